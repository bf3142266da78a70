/*
 * Volley POST to the account sign-in method, with form fields read from the LoginFragment when the
 * body is built. The fields are username, password, client id, an app type of 2, the stored FCM
 * registration id and a derived hash value.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.LoginFragment;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.api.ApiRequest;
import social.api.EmailValidator;

public final class SignInRequest extends ApiRequest {
    public final LoginFragment fragment;

    public SignInRequest(LoginFragment loginFragment, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.signIn", listener, errorListener);
        this.fragment = loginFragment;
    }

    @Override
    public final Map<String, String> getParams() {
        LoginFragment loginFragment = this.fragment;
        String string = loginFragment.username;
        String str = loginFragment.password;
        HashMap map = new HashMap();
        map.put("username", string);
        map.put("password", str);
        map.put("clientId", App.CLIENT_ID);
        // The hash is EmailValidator.hash of the username, with App.HASH_SALT appended to that
        // result, and the combined string hashed again.
        String strHash = EmailValidator.hash(EmailValidator.hash(string) + App.HASH_SALT);
        map.put("hash", strHash);
        map.put("appType", Integer.toString(2));
        map.put("fcm_regId", App.getInstance().getFcmRegId());
        return map;
    }
}
