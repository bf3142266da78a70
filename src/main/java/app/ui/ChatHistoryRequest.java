/*
 * Volley POST request to the chat.getPrevious endpoint. Its form parameters come from the App
 * session and from the fields of the given ChatFragment. Only a reference to the fragment is kept,
 * so profileId, chatId, msgId and the two user ids are read when Volley asks for the parameters,
 * not when the request is built.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.app.App;
import social.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ChatHistoryRequest
extends ApiRequest {

	public final ChatFragment fragment;

	public ChatHistoryRequest(final ChatFragment chatFragment, final Response.Listener<JSONObject> successCallback, final Response.ErrorListener errorCallback) {
		super(Request.Method.POST, App.SERVER_URL + "api/v2/method/chat.getPrevious", successCallback, errorCallback);
		this.fragment = chatFragment;
	}

	@Override
	public final Map<String, String> getParams() {
		HashMap<String, String> hashMap = new HashMap<>();
		// The account id and access token are re-read from the App singleton on each call, so a
		// changed session is reflected in requests queued earlier.
		hashMap.put("accountId", Long.toString(App.getInstance().accountId));
		hashMap.put("accessToken", App.getInstance().accessToken);
		hashMap.put("profileId", Long.toString(this.fragment.profileId));
		hashMap.put("chatId", Integer.toString(this.fragment.chatId));
		hashMap.put("msgId", Integer.toString(this.fragment.msgId));
		hashMap.put("chatFromUserId", Long.toString(this.fragment.fromUserId));
		hashMap.put("chatToUserId", Long.toString(this.fragment.toUserId));
		return hashMap;
	}
}
