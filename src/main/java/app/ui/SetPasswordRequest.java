/*
 * Sends a POST to account.setPassword with the signed-in account id and access token and the
 * fragment's current and new passwords. The success and error callbacks are handled by whoever
 * builds the request and are passed to ApiRequest.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.ChangePasswordFragment;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.api.ApiRequest;

public final class SetPasswordRequest extends ApiRequest {
    public final ChangePasswordFragment fragment;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        // account id and access token
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        // The password strings are taken from the fragment as they are and sent as plain form
        // values.
        params.put("currentPassword", fragment.currentPassword);
        params.put("newPassword", fragment.newPassword);
        return params;
    }

    public SetPasswordRequest(ChangePasswordFragment fragment, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.setPassword", successCallback, errorCallback);
        this.fragment = fragment;
    }
}
