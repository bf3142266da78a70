/*
 * On a failed request for a ProfileFragment, it ends the loading state and hides progress if the
 * fragment is still attached. A detached fragment is only logged.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.ProfileFragment;

public final class ProfileErrorListener implements Response.ErrorListener {

    public final ProfileFragment owner;

    @Override
    public final void onErrorResponse(VolleyError error) {

        if (owner.isAdded() && owner.getActivity() != null) {

            owner.loading = false;
            owner.hideProgress();
        } else {

            Log.e("ERROR", "ProfileFragment Not Added to Activity");
        }
    }

    public ProfileErrorListener(ProfileFragment owner){
        this.owner = owner;
    }
}
