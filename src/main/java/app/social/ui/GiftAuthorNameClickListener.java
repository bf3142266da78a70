/*
 * Click handler for the sender name on a gift row. It carries the GiftItem fixed at bind time and
 * uses the adapter's context to start the profile screen, the same way the gift photo listener
 * does.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.ProfileActivity;

public final class GiftAuthorNameClickListener implements View.OnClickListener {
    public final GiftListAdapter adapter;

    public final model.GiftItem item;

    public GiftAuthorNameClickListener(GiftListAdapter giftListAdapter, model.GiftItem giftItem) {
        this.adapter = giftListAdapter;
        this.item = giftItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Opens the profile of item.fromUserId under the "profileId" extra, started from the adapter's
        // context.
        Intent intent = new Intent(adapter.context, (Class<?>) ProfileActivity.class);
        intent.putExtra("profileId", this.item.fromUserId);
        adapter.context.startActivity(intent);
    }
}
