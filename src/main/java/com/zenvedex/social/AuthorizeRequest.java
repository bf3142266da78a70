package com.zenvedex.social;

import social.api.ApiRequest;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import m2.q_2;

/**
 * Parameters for account.authorize. fcm_regId is whatever App holds when the request is built,
 * which may be before the token fetch completes.
 */
public final class AuthorizeRequest extends ApiRequest {

    @Override
    public final Map<String, String> g() {
        HashMap params = androidx.appcompat.widget.d_2.j("clientId", "YOUR_CLIENT_ID");

        params.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().accountId, params, "accountId").accessToken);
        params.put("appType", Integer.toString(2));
        params.put("fcm_regId", App.getInstance().getFcmRegId());

        return params;
    }

    public AuthorizeRequest(q_2.b_2 successListener, q_2.a_2 errorListener) {
        super(1, "https://books.example/api/v2/method/account.authorize", successListener, errorListener);
    }
}
