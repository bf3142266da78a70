package app.ui;

import com.zenvedex.social.app.App;
import network.ApiCallbacks;
import social.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the fragment's chat ids, msgId and both user ids as strings. They are read when getParams
 * runs, not when the request is built, so later fragment changes are included.
 */
public final class ChatHistoryRequest
extends ApiRequest {

	public final ChatFragment fragment;

	public ChatHistoryRequest(final ChatFragment chatFragment, final ApiCallbacks.SuccessCallback successCallback, final ApiCallbacks.ErrorCallback errorCallback) {
		super(1, "https://app-backend.example/api/v2/method/chat.getPrevious", successCallback, errorCallback);
		this.fragment = chatFragment;
	}

	@Override
	public final Map<String, String> getParams() {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().account, hashMap, "accountId").accessToken);
		hashMap.put("profileId", Long.toString(this.fragment.profileId));
		hashMap.put("chatId", Integer.toString(this.fragment.chatId));
		hashMap.put("msgId", Integer.toString(this.fragment.msgId));
		hashMap.put("chatFromUserId", Long.toString(this.fragment.chatFromUserId));
		hashMap.put("chatToUserId", Long.toString(this.fragment.chatToUserId));
		return hashMap;
	}
}
