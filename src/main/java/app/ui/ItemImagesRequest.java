package app.ui;

import com.zenvedex.social.NewItemFragment;
import com.zenvedex.social.app.App;

import social.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public final class ItemImagesRequest extends ApiRequest {
	public final NewItemFragment fragment;

	/**
	 * Request type 1 and the fixed endpoint are passed to ApiRequest.
	 */
	public ItemImagesRequest(NewItemFragment newItemFragment,
			m2.q_2.b_2 loginListener,
			m2.q_2.a_2 errorCallback) {
		super(1, "https://app.example/api/v2/method/item.getImages",
				loginListener, errorCallback);
		fragment = newItemFragment;
	}

	@Override
	public final Map<String, String> g() {
		HashMap<String, String> params = new HashMap<>();
		// puts the account id under "accountId" and yields the object holding the access token
		params.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().account, params, "accountId").accessToken);
		// fragment.item must be set before the parameters are built.
		params.put("itemId", Long.toString(fragment.item.id));
		// The language is always sent as "en".
		params.put("language", "en");
		return params;
	}
}
