package social.api;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import network.ApiCallbacks;

/**
 * Asks the server to reject the friend request from friendId.
 */
public final class RejectFriendRequest extends ApiRequest {
    public final long friendId;

    public RejectFriendRequest(ApiCallbacks.SuccessCallback successCb, ApiCallbacks.ErrorCallback errorCb, long friendId) {
        super(1, "https://app-server.example/api/v2/method/friends.rejectRequest", successCb, errorCb);
        this.friendId = friendId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        params.put("friendId", Long.toString(friendId));
        return params;
    }
}
