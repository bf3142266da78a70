/*
 * Sends a POST to the account.recovery endpoint. The body carries the app's client id and the
 * email held by the given RecoveryFragment, and the success and error callbacks are passed
 * straight to ApiRequest.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.RecoveryFragment;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.api.ApiRequest;

public final class RecoveryRequest extends ApiRequest {
    public final RecoveryFragment fragment;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", App.CLIENT_ID);
        params.put("email", fragment.email);
        return params;
    }

    public RecoveryRequest(RecoveryFragment fragment, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        // The endpoint URL is built from App.SERVER_URL, and the request method is always POST.
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.recovery", successCallback, errorCallback);
        this.fragment = fragment;
    }
}
