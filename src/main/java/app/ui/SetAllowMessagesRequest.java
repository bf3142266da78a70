/*
 * Sends a POST to account.setAllowMessages. The body carries the client id, the signed-in account
 * id and access token, and the setting value held by SettingsFragment, and the callbacks are
 * passed through to ApiRequest.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.api.ApiRequest;

public final class SetAllowMessagesRequest extends ApiRequest {
    public final SettingsFragment settingsFragment;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", App.CLIENT_ID);

        // account id and access token
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        // The value is sent as the decimal text of allowMessagesState, read from the fragment when
        // the parameters are built.
        params.put("allowMessages", Integer.toString(settingsFragment.allowMessagesState));
        return params;
    }

    public SetAllowMessagesRequest(SettingsFragment settingsFragment, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/account.setAllowMessages", successCallback, errorCallback);
        this.settingsFragment = settingsFragment;
    }
}
