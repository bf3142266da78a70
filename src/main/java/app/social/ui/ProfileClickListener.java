/*
 * Opens the author's profile when a timeline item is clicked. Guests, whose account id is 0, get
 * the adapter's sign-in dialog instead. Reposts, which have a nonzero repostId, ignore the click.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.ProfileActivity;
import com.zenvedex.social.app.App;

import model.Item;

public final class ProfileClickListener implements View.OnClickListener {
    public final TimelineAdapter owner;

    public final Item item;

    public ProfileClickListener(TimelineAdapter timelineAdapter, Item item) {
        this.owner = timelineAdapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (App.getInstance().accountId != 0L) {
            if (this.item.repostId == 0L) {
                Intent intent = new Intent(this.owner.context, (Class<?>) ProfileActivity.class);
                // The profile opened is the item's fromUserId, passed under the "profileId" extra.
                intent.putExtra("profileId", this.item.fromUserId);
                this.owner.context.startActivity(intent);
                return;
            }
            return;
        }
        this.owner.showAuthorizationDialog();
    }
}
