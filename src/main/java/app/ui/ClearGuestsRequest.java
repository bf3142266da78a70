package app.ui;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import social.api.ApiRequest;

/**
 * Request that clears the guests list.
 */
public final class ClearGuestsRequest extends ApiRequest {

    /**
     * Constructs an request with given parameters.
     * @param listener a callback fired on successful response
     * @param errorListener a callback fired on error
     */
    public ClearGuestsRequest(m2.q_2.b_2 listener, m2.q_2.a_2 errorListener) {
        super(1, "https://app-server.example/api/v2/method/guests.clear", listener, errorListener);
    }

    @Override
    public Map<String, String> g() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().accountId, params, "accountId").accessToken);
        return params;
    }
}
