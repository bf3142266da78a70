/*
 * Volley POST request that fetches the gift selection for the signed-in account.
 */
package social.api;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public final class SelectGifts extends ApiRequest {

    public SelectGifts(Response.Listener<JSONObject> successCb, Response.ErrorListener errorCb) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/gifts.select", successCb, errorCb);
    }

    /**
     * Besides the session credentials, it always sends itemId "0" and language "en"; the
     * constructor takes no arguments beyond the two callbacks.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        params.put("itemId", Integer.toString(0));
        params.put("language", "en");
        return params;
    }
}
