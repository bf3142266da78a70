/*
 * Opens ProfileActivity for the tapped spotlight profile, passing its id as "profileId". The
 * activity is started through the fragment that the adapter's listener holds.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.ProfileActivity;
import com.zenvedex.social.ProfileFragment;

import model.Profile;

public final class SpotlightProfileClickListener implements View.OnClickListener {
    public final FriendsSpotlightAdapter host;
    public final Profile profile;

    @Override
    public final void onClick(View v) {
        // Taps are ignored until the adapter's listener is set. The listener is cast to
        // ProfileFragment.FriendsSpotlightClickHandler without a check, so it must be of that
        // type.
        if (host.listener != null) {
            Profile item = this.profile;
            ProfileFragment.FriendsSpotlightClickHandler spotlightListener = (ProfileFragment.FriendsSpotlightClickHandler) host.listener;

            Intent intent = new Intent(spotlightListener.fragment.getActivity(), ProfileActivity.class);
            intent.putExtra("profileId", item.id);
            spotlightListener.fragment.startActivity(intent);

        }
    }

    public SpotlightProfileClickListener(FriendsSpotlightAdapter host, Profile profile, int index) {
        this.host = host;
        this.profile = profile;
    }
}
