package app.ui;

import android.util.Log;

import app.bundle.AccessTokens;
import app.bundle.ProfileRequest;
import com.zenvedex.social.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookProfileCallback
implements ProfileRequest.JsonCallback {
	public final RegisterActivity activity;

	@Override
	public final void onUserDataReceived(JSONObject object) {
		// Missing keys leave the activity's earlier values as they were. oauthType is set to 0
		// only when parsing ends without an exception.
		try {
			if (object.has("id")) {
				this.activity.oauthId = object.getString("id");
			}
			if (object.has("name")) {
				this.activity.fullname = object.getString("name");
			}
			if (object.has("email")) {
				this.activity.email = object.getString("email");
			}
			this.activity.oauthType = 0;
			return;
		}
		catch (JSONException jsonException) {
			Log.e("Facebook Login", "Could not parse malformed JSON: \"" + object.toString() + "\"");
			return;
		}
		finally {
			// Runs after success and after a parse failure alike. An oauthId of "" selects the
			// failure path.
			if (AccessTokens.current() != null) {
				com.facebook.login.a0_2.c().f();
			}
			if (!this.activity.oauthId.equals("")) {
				this.activity.signInWithFacebook();
			} else {
				this.activity.onFacebookLoginFailed();
			}
		}
	}

	public FacebookProfileCallback(RegisterActivity activity) {
		this.activity = activity;
	}
}
