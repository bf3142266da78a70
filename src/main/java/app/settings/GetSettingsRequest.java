/*
 * Builds a POST request to the account.getSettings endpoint under App.SERVER_URL and passes
 * results to the given listeners.
 */
package app.settings;

import social.api.ApiRequest;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public final class GetSettingsRequest extends ApiRequest {
    
    public GetSettingsRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.getSettings", listener, errorListener);
    }
    
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params;
        params = new HashMap<>();
        params.put("clientId", App.CLIENT_ID);
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        params.put("lat", Double.toString(App.getInstance().getLat()));
        params.put("lng", Double.toString(App.getInstance().getLng()));
        return params;
    }
}
