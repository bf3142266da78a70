/*
 * Volley POST that removes one notification, by id, for the signed-in account. The constructor
 * fixes the endpoint, the listeners and the id. getParams runs when Volley builds the request
 * body, so the account id and access token are the ones App holds at that moment.
 */
package api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.api.ApiRequest;

/**
 * Deletes one of the account's notifications (notifications.remove).
 */
public final class DeleteItemRequest extends ApiRequest {
    public final long itemId;

    public DeleteItemRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, long itemId) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/notifications.remove", listener, errorListener);
        this.itemId = itemId;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        params.put("itemId", Long.toString(itemId));
        return params;
    }
}
