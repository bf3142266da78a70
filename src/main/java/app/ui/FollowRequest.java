/*
 * Volley POST to the profile follow method, sending the account id, access token and the given
 * fragment's profile id; the caller's listeners receive the JSON reply.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import social.api.ApiRequest;

public final class FollowRequest extends ApiRequest {
    public final ProfileFragment fragment;

    public FollowRequest(ProfileFragment profileFragment, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/profile.follow", listener, errorListener);
        this.fragment = profileFragment;
    }

    @Override
    public final Map<String, String> getParams() {
        // profileId is read from the fragment when Volley builds the body, not when the request is
        // constructed.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("accountId", Long.toString(App.getInstance().accountId));
        hashMap.put("accessToken", App.getInstance().accessToken);
        hashMap.put("profileId", Long.toString(this.fragment.profileId));
        return hashMap;
    }
}
