/* Stand-in for the app.bundle name of com.facebook.AccessToken: wraps the real token, whose JSON form is SDK-internal. */
package app.bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessToken {
    public final com.facebook.AccessToken token;

    public AccessToken(com.facebook.AccessToken token) {
        this.token = token;
    }

    public JSONObject toJson() throws JSONException {
        return token.toJSONObject$facebook_core_release();
    }
}
