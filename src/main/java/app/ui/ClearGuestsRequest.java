/*
 * POST request to the guests.clear endpoint that sends only the signed-in account id and access
 * token, both read from the App singleton. Results go to the caller's listener and error listener.
 * Nothing is sent until the caller adds the request to a request queue.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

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
    public ClearGuestsRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/guests.clear", listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        return params;
    }
}
