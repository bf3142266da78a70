/*
 * Volley POST request that sends the user's allow-comments setting to the account.setAllowComments
 * endpoint. The response and any error go to the listeners passed in.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.api.ApiRequest;

public final class SetAllowCommentsRequest extends ApiRequest {
    public final SettingsFragment settings;

    public SetAllowCommentsRequest(SettingsFragment settingsFragment, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // The URL is App.SERVER_URL joined directly to the path, so SERVER_URL has to end with a
        // slash.
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.setAllowComments", successListener, errorListener);
        this.settings = settingsFragment;
    }

    /**
     * Volley calls getParams when it builds the POST body, so the values are read at send time,
     * not at construction.
     */
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("clientId", App.CLIENT_ID);
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        // The setting is taken from the fragment's current allowCommentsState and sent as a
        // decimal integer string.
        params.put("allowComments", Integer.toString(settings.allowCommentsState));
        return params;
    }
}
