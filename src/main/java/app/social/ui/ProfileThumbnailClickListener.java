/*
 * Click handler for a profile thumbnail. It starts the profile screen from the adapter's context,
 * with the row Profile's id as the "profileId" extra. The profile and position are fixed when the
 * listener is created at bind time.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.ProfileActivity;

import model.Profile;

/**
 * Opens the profile of the row's Profile.
 */
public final class ProfileThumbnailClickListener implements View.OnClickListener {
    public final ProfileThumbnailAdapter adapter;
    public final Profile profile;
    public final int position;

    public ProfileThumbnailClickListener(ProfileThumbnailAdapter adapter, Profile profile, int position) {
        this.adapter = adapter;
        this.profile = profile;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, ProfileActivity.class);
        intent.putExtra("profileId", this.profile.id);
        this.adapter.context.startActivity(intent);
    }
}
