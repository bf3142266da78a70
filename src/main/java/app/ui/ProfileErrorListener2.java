/*
 * On a failed profile request, shows the fragment's loading-error state, or only logs when the
 * fragment is no longer attached to an activity.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.ProfileFragment;

public final class ProfileErrorListener2 implements Response.ErrorListener {
	public final ProfileFragment fragment;

	public ProfileErrorListener2(ProfileFragment profileFragment2) {
		fragment = profileFragment2;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (fragment.isAdded() && fragment.getActivity() != null) {
			fragment.showLoadingError();
		} else {
			Log.e("ERROR", "ProfileFragment Not Added to Activity");
		}
	}
}
