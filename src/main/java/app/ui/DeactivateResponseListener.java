/*
 * Handles the server's reply to a deactivation request. An "error" of true shows a password error
 * toast, and false hands control to the fragment's onDeactivated.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.zenvedex.social.DeactivateFragment;
import com.zenvedex.social.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeactivateResponseListener implements Response.Listener<JSONObject> {
	public final DeactivateFragment fragment;

	public DeactivateResponseListener(DeactivateFragment deactivateFragment) {
		fragment = deactivateFragment;
	}

	@Override
	public final void onResponse(JSONObject response) {
		JSONObject json = (JSONObject) response;
		try {
			// A reply without an "error" key does nothing beyond the cleanup in finally.
			if (json.has("error")) {
				boolean bool = json.getBoolean("error");
				if (bool) {
					Toast.makeText(fragment.getActivity(), fragment.getText(R.string.error_password), Toast.LENGTH_SHORT).show();
				} else {
					fragment.onDeactivated();
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} finally {
			fragment.loading = false;
			fragment.hideLoadingDialog();
		}
	}
}
