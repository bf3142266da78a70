/*
 * Volley POST to the chat.get endpoint whose form fields come from the App session and from
 * ChatFragment's current chat state. ChatLoadResponseListener writes msgId and chatId back into
 * the fragment from each reply without error, so a request built afterward sends those values.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.app.App;

import social.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ChatGetRequest extends ApiRequest {
    public final ChatFragment chatFragment;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("accountId", Long.toString(App.getInstance().accountId));
        map.put("accessToken", App.getInstance().accessToken);
        map.put("profileId", Long.toString(this.chatFragment.profileId));
        map.put("chatId", Integer.toString(this.chatFragment.chatId));
        map.put("msgId", Integer.toString(this.chatFragment.msgId));
        map.put("chatFromUserId", Long.toString(this.chatFragment.fromUserId));
        map.put("chatToUserId", Long.toString(this.chatFragment.toUserId));
        return map;
    }

    public ChatGetRequest(ChatFragment chatFragment, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/chat.get", successCallback, errorCallback);
        this.chatFragment = chatFragment;
    }
}
