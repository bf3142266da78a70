/*
 * Builds the POST to the account.authorize endpoint. It sends the client id, the stored account id
 * and access token, app type 2, and the FCM registration id held in App. Callers supply the
 * success and error listeners, and AppActivity uses it for sign-in at launch.
 */
package com.zenvedex.social;

import social.api.ApiRequest;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public final class AuthorizeRequest extends ApiRequest {

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", App.CLIENT_ID);

        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        params.put("appType", Integer.toString(2));
        params.put("fcm_regId", App.getInstance().getFcmRegId());

        return params;
    }

    public AuthorizeRequest(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.authorize", successListener, errorListener);
    }
}
