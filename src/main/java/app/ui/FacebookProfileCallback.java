/*
 * Handles the Facebook Graph profile response during registration. It copies id, name and email
 * into the RegisterActivity when the JSON has them, then sets oauthType to 0. The finally block
 * runs after success and after a JSON error alike. It logs out of any active Facebook SDK session,
 * then continues sign-in if oauthId is non-empty and reports login failure if it is empty.
 */
package app.ui;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.zenvedex.social.RegisterActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookProfileCallback
implements GraphRequest.GraphJSONObjectCallback {
	public final RegisterActivity activity;

	@Override
	public final void onCompleted(JSONObject object, GraphResponse response) {
		try {
			// A missing key leaves the activity's earlier value in place. A JSONException skips
			// the remaining fields and the oauthType assignment.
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
			if (AccessToken.getCurrentAccessToken() != null) {
				com.facebook.login.LoginManager.getInstance().logOut();
			}
			// equals is called on oauthId, so it must be non-null here; a value left from before
			// this callback also counts as present.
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
