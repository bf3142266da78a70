/*
 * Builds a Volley POST to the likes method for the item held by the given ViewImageFragment. It
 * sends the account id, access token, item id and a fixed item type of 4.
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
 * Like request for the gallery photo shown in ViewImageFragment.
 */
public final class LikeRequest extends ApiRequest {
    public final ViewImageFragment fragment;

    public LikeRequest(ViewImageFragment viewImageFragment, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/likes.like", listener, errorListener);
        this.fragment = viewImageFragment;
    }

    @Override
    public final Map<String, String> getParams() {
        // The item id comes from fragment.item when Volley builds the body, so the fragment's item
        // must be set before the request is queued.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("accountId", Long.toString(App.getInstance().accountId));
        hashMap.put("accessToken", App.getInstance().accessToken);
        hashMap.put("itemId", Long.toString(this.fragment.item.id));
        hashMap.put("itemType", Integer.toString(4));
        return hashMap;
    }
}
