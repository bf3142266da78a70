/*
 * A POST request to friends.remove that sends the access token, the account id, and the viewed
 * profile's id as friendId.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import social.api.ApiRequest;

public final class RemoveFriendRequest extends ApiRequest {

    public final ProfileFragment fragment;

    public RemoveFriendRequest(
            ProfileFragment fragment,
            Response.Listener successListener,
            Response.ErrorListener errorListener
    ) {
        // Super constructor
        super(
                Request.Method.POST,
                App.SERVER_URL + "api/v2/method/friends.remove",
                successListener,
                errorListener);
        // Store the reference to the parent fragment
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> data;
        data = new HashMap<>();

        data.put("accessToken", App.getInstance().accessToken);
        data.put("accountId", Long.toString(App.getInstance().accountId));
        // The fragment's profile must be loaded when the request is sent, since its id is read
        // here and not at construction.
        data.put("friendId", Long.toString(this.fragment.profile.id));

        return data;
    }
}
