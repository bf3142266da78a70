/*
 * Opens the author's profile for a timeline item, or asks a signed-out user to authorize first.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.ProfileActivity;
import com.zenvedex.social.app.App;

import model.Item;

public final class ProfileOpenClickListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final Item item;

    public ProfileOpenClickListener(TimelineAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (App.getInstance().accountId == 0) {
            adapter.showAuthorizationDialog();
        } else {
            // Only an author state of 0 opens the profile, passing fromUserId as profileId; any
            // other state makes the click do nothing.
            if (item.authorState == 0) {
                Intent intent = new Intent(adapter.context, ProfileActivity.class);
                intent.putExtra("profileId", item.fromUserId);
                adapter.context.startActivity(intent);
            }
        }
    }
}
