/*
 * Volley POST to account.deactivate that carries the signed-in account id and access token from
 * App, together with the fragment's password field. The response and any failure go to the
 * listeners passed in, such as DeactivateErrorListener.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.DeactivateFragment;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.api.ApiRequest;

/** Deactivates the account; the password is read from the fragment when params are built. */
public final class DeactivateRequest extends ApiRequest {
    public final DeactivateFragment fragment;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        // getParams runs when the request is sent, so the password must already be set by then. A
        // value assigned after queueing but before sending is still picked up.
        params.put("password", fragment.password);
        return params;
    }

    public DeactivateRequest(DeactivateFragment fragment, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.deactivate", successCallback, errorCallback);
        this.fragment = fragment;
    }
}
