/*
 * Builds a POST request to the item.getImages endpoint for the item held by NewItemFragment. It
 * sends the current account's id and access token with the item id, and replies go to the given
 * callbacks.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.NewItemFragment;
import com.zenvedex.social.app.App;

import social.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ItemImagesRequest extends ApiRequest {
	public final NewItemFragment fragment;

	public ItemImagesRequest(NewItemFragment newItemFragment,
			Response.Listener<JSONObject> successCallback,
			Response.ErrorListener errorCallback) {
		super(Request.Method.POST, App.SERVER_URL + "api/v2/method/item.getImages",
				successCallback, errorCallback);
		fragment = newItemFragment;
	}

	/**
	 * Parameters are read from App and the fragment each time this runs rather than stored, so
	 * they reflect the fragment's item at send time. The language is always "en".
	 */
	@Override
	public final Map<String, String> getParams() {
		HashMap<String, String> params = new HashMap<>();
		// puts the account id under "accountId" and yields the object holding the access token
		params.put("accountId", Long.toString(App.getInstance().accountId));
		params.put("accessToken", App.getInstance().accessToken);
		params.put("itemId", Long.toString(fragment.item.id));
		params.put("language", "en");
		return params;
	}
}
