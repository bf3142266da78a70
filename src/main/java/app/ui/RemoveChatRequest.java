/*
 * A POST request to chat.remove that identifies the chat to the server by both the other profile's
 * id and the chat id, taken from the ChatFragment.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import social.api.ApiRequest;

public final class RemoveChatRequest extends ApiRequest {

    public final ChatFragment fragment;

    public RemoveChatRequest(
        ChatFragment fragment,
        Response.Listener successListener,
        Response.ErrorListener errorListener
    ) {
        // Super constructor
        super(
            Request.Method.POST,
            App.SERVER_URL + "api/v2/method/chat.remove",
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
        // profileId is a long and chatId an int; each is sent as its decimal string.
        data.put("profileId", Long.toString(fragment.profileId));
        data.put("chatId", Integer.toString(fragment.chatId));

        return data;
    }
}
