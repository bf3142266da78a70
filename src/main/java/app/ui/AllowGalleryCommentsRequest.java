/*
 * Sends a POST to the account.setAllowGalleryComments endpoint. The form body carries the client
 * id, the signed-in account's id and access token, and the gallery-comments state taken from the
 * given SettingsFragment.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.api.ApiRequest;

public final class AllowGalleryCommentsRequest extends ApiRequest {

    public final SettingsFragment settings;

    @Override
    public final Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put("clientId", App.CLIENT_ID);
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        // The state is read when Volley builds the body, not when the request is constructed, so
        // the value the fragment holds at send time is the one posted.
        params.put("allowGalleryComments", Integer.toString(settings.allowGalleryCommentsState));

        return params;
    }

    public AllowGalleryCommentsRequest(SettingsFragment settings, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.setAllowGalleryComments", successListener, errorListener);
        this.settings = settings;
    }
}
