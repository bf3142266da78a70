/*
 * Click handler for the sender photo on a gift row. The gift is fixed when the row is bound, but
 * the adapter's context is read at click time, so the screen starts from whatever context the
 * adapter holds then.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.ProfileActivity;

import model.GiftItem;

/**
 * Opens ProfileActivity for the gift's fromUserId, using the same "profileId" extra as the other
 * profile-opening listeners.
 */
public final class GiftAuthorPhotoClickListener implements View.OnClickListener {
    public final GiftListAdapter host;
    public final GiftItem user;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.host.context, ProfileActivity.class);
        intent.putExtra("profileId", this.user.fromUserId);
        this.host.context.startActivity(intent);
    }

    public GiftAuthorPhotoClickListener(GiftListAdapter host, GiftItem user) {
        this.host = host;
        this.user = user;
    }
}
