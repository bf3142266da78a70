package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.zenvedex.social.ProfileFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileResponseListener
implements Response.Listener<JSONObject> {
	public final ProfileFragment fragment;

	@Override
	public final void onResponse(JSONObject response) {
		// Assumes the response is always a JSONObject.
		JSONObject jsonObject = (JSONObject) response;
		if (this.fragment.isAdded() && this.fragment.getActivity() != null) {
			try {
				// Only error false turns follow off and lowers followersCount by 1. The finally
				// block ends loading even when "error" is missing or not a boolean.
				if (!jsonObject.getBoolean("error")) {
					this.fragment.profile.follow = false;
					this.fragment.profile.friend = false;
					this.fragment.profile.followersCount -= 1;
					this.fragment.updateLayout();
					this.fragment.updateCounters();
				}
			}
			catch (JSONException jsonException) {
				jsonException.printStackTrace();
			}
			finally {
				this.fragment.loading = false;
				this.fragment.hideProgress();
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
