/*
 * Volley POST request that removes one gallery item, posting the session account id, access token
 * and item id as form fields.
 */
package social.api;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public final class RemoveGalleryItem extends ApiRequest {
    public final long itemId;

    public RemoveGalleryItem(Response.Listener<JSONObject> successCb, Response.ErrorListener errorCb, long itemId) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/gallery.remove", successCb, errorCb);
        this.itemId = itemId;
    }

    /**
     * Volley reads these when it sends the request, so the App singleton's current credentials are
     * used rather than those at construction.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        params.put("itemId", Long.toString(itemId));
        return params;
    }
}
