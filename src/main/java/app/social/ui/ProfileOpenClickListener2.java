package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.ProfileActivity;

import model.Gift;

/**
 * Opens ProfileActivity for the gift's fromUserId, using the same "profileId" extra as the other
 * profile-opening listeners.
 */
public final class ProfileOpenClickListener2 implements View.OnClickListener {
    public final GiftListAdapter host;
    public final Gift user;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.host.context, ProfileActivity.class);
        intent.putExtra("profileId", this.user.fromUserId);
        this.host.context.startActivity(intent);
    }

    public ProfileOpenClickListener2(GiftListAdapter host, Gift user) {
        this.host = host;
        this.user = user;
    }
}
