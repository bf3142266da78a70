/*
 * Sends a POST to item.getImages carrying the signed-in account's id and token and the
 * MediaViewerActivity's itemId. Unlike the other requests here, it sends no client id and fixes
 * the language to "en".
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.MediaViewerActivity;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.api.ApiRequest;

public final class MediaImagesRequest extends ApiRequest {

    public final MediaViewerActivity activity;

    @Override
    public final Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        // Read from the activity at send time, so the item it shows then is the one requested.
        params.put("itemId", Long.toString(activity.itemId));
        params.put("language", "en");

        return params;
    }

    public MediaImagesRequest(MediaViewerActivity activity, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/item.getImages", successListener, errorListener);
        this.activity = activity;
    }
}
