package app.ui;

import android.util.Log;

import com.zenvedex.social.ProfileFragment;

/**
 * On a failed request, clears the profile's loading state, but only while the fragment is
 * attached.
 */
public final class ProfileErrorListener implements m2.q_2.a_2 {

    public final ProfileFragment owner;

    @Override
    public final void b(m2.v error) {

        if (owner.isAdded() && owner.getActivity() != null) {

            owner.loading = false;
            owner.hideLoadingDialog();
        } else {

            Log.e("ERROR", "ProfileFragment Not Added to Activity");
        }
    }

    public ProfileErrorListener(ProfileFragment owner){
        this.owner = owner;
    }
}
