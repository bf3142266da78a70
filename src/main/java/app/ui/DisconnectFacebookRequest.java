/*
 * A POST request to the account.disconnectFromFacebook endpoint that sends the client id, access
 * token and account id as form parameters.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.api.ApiRequest;

public final class DisconnectFacebookRequest extends ApiRequest {

    public DisconnectFacebookRequest(
            Response.Listener<JSONObject> successListener,
            Response.ErrorListener errorListener
    ) {
        // Super constructor
        super(
                Request.Method.POST,
                App.SERVER_URL + "api/v2/method/account.disconnectFromFacebook",
                successListener,
                errorListener);
    }

    /**
     * The values are read from App each time this runs, so the current token and account are sent
     * rather than those present at construction.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> data;
        data = new HashMap<>();

        data.put("clientId", App.CLIENT_ID);
        data.put("accessToken", App.getInstance().accessToken);
        // The long account id is sent as its decimal string.
        data.put("accountId", Long.toString(App.getInstance().accountId));

        return data;
    }
}
