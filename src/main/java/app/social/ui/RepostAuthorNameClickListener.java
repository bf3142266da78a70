/*
 * Click handler for the original author's name on a repost row. Sign-in is checked at click time,
 * so a row bound before the user signed in opens the profile once they have.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.ProfileActivity;
import com.zenvedex.social.app.App;

import model.Item;

/**
 * Opens the profile of the reposted post's author. Signed-out users get the authorization dialog.
 */
public final class RepostAuthorNameClickListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final Item item;

    public RepostAuthorNameClickListener(TimelineAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (App.getInstance().accountId == 0) {
            adapter.showAuthorizationDialog();
        } else {
            Intent intent = new Intent(adapter.context, ProfileActivity.class);
            // The profile screen receives repostFromUserId, the author of the reposted post.
            intent.putExtra("profileId", item.repostFromUserId);
            adapter.context.startActivity(intent);
        }
    }
}
