/*
 * Volley POST request that rejects a pending friend request, identifying the other user by
 * friendId along with the session account id and access token.
 */
package social.api;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public final class RejectFriendRequest extends ApiRequest {
    public final long friendId;

    public RejectFriendRequest(Response.Listener<JSONObject> successCb, Response.ErrorListener errorCb, long friendId) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/friends.rejectRequest", successCb, errorCb);
        this.friendId = friendId;
    }

    /**
     * The account id and token are read from the App singleton at send time; friendId is sent as a
     * decimal string.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        params.put("friendId", Long.toString(friendId));
        return params;
    }
}
