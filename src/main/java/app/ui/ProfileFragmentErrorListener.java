/*
 * Volley error handler for ProfileFragment that resets its loading flag and hides progress when
 * attached, and only logs when not.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.ProfileFragment;

public final class ProfileFragmentErrorListener implements Response.ErrorListener {

    public final ProfileFragment fragment;

    public ProfileFragmentErrorListener(
            ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // If the fragment is added and the activity is not null
        if (fragment.isAdded()
                && fragment.getActivity() != null) {
            // The loading flag and progress indicator are both reset, and no message is shown to
            // the user.
            fragment.loading = false;

            fragment.hideProgress();
        }
        else {
            // Nothing is reset once detached.
            Log.e("ERROR", "ProfileFragment Not Added to Activity");
        }
    }
}
