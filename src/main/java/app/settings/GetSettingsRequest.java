package app.settings;

import social.api.ApiRequest;

import com.zenvedex.social.app.App;

import java.util.Map;

import m2.q_2;

public final class GetSettingsRequest extends ApiRequest {
    
    /**
     * Calls account.getSettings. Responses go to listener and failures go to errorListener.
     */
    public GetSettingsRequest(q_2.b_2 listener, q_2.a_2 errorListener) {
        super(1, "https://backend.example/api/v2/method/" + "account.getSettings", listener, errorListener);
    }
    
    @Override
    public final Map<String, String> getParams() {
        // Sends the client id, access token and account id, plus the current coordinates.
        Map<String, String> params;
        (params = androidx.appcompat.widget.d_2.j("clientId", "YOUR_CLIENT_ID")).put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().accountId, params, "accountId").accessToken);
        params.put("lat", Double.toString(App.getInstance().getLat()));
        params.put("lng", Double.toString(App.getInstance().lng));
        return params;
    }
}
