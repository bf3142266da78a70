/*
 * Builds a POST request that asks the server to take the profile shown in a ProfileFragment off
 * the signed-in account's blacklist, and hands the result to the caller's success and error
 * listeners.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.app.App;
import social.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BlacklistRemoveRequest extends ApiRequest {
    public final ProfileFragment profileFragment;

    public BlacklistRemoveRequest(ProfileFragment fragment, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/blacklist.remove", successCallback, errorCallback);
        this.profileFragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        // The profile id is read from the fragment only when the parameters are requested, not at
        // construction, so the fragment's profile must be set by then.
        params.put("profileId", Long.toString(this.profileFragment.profile.id));
        return params;
    }
}
