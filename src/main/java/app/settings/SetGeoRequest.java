package app.settings;

import social.api.ApiRequest;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import m2.q_2;

public final class SetGeoRequest extends ApiRequest {

    /**
     * Sends the current coordinates to account.setGeoLocation. Unlike GetSettingsRequest, no
     * clientId is sent.
     */
    public SetGeoRequest(q_2.b_2 listener, q_2.a_2 errorListener) {
        super(1, "https://backend.example/api/v2/method/" + "account.setGeoLocation", listener, errorListener);
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().accountId, params, "accountId").accessToken);
        params.put("lat", Double.toString(App.getInstance().getLat()));
        params.put("lng", Double.toString(App.getInstance().lng));
        return params;
    }
}
