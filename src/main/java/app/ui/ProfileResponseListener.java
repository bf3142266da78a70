package app.ui;

import android.util.Log;

import com.zenvedex.social.ProfileFragment;
import network.ApiCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileResponseListener
implements ApiCallbacks.SuccessCallback {
	public final ProfileFragment fragment;

	@Override
	public final void onResponse(Object response) {
		// Assumes the response is always a JSONObject.
		JSONObject jsonObject = (JSONObject) response;
		if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
			try {
				// Only error false turns followed off and lowers followersCount by 1. The finally
				// block ends loading even when "error" is missing or not a boolean.
				if (!jsonObject.getBoolean("error")) {
					this.fragment.profile.followed = false;
					this.fragment.profile.followersCount -= 1;
					this.fragment.updateProfileView();
				}
			}
			catch (JSONException jsonException) {
				jsonException.printStackTrace();
			}
			finally {
				this.fragment.loading = false;
				this.fragment.loadingComplete();
			}
		} else {
			Log.e("ERROR", "ProfileFragment Not Added to Activity");
			return;
		}
	}

	public ProfileResponseListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}
}
