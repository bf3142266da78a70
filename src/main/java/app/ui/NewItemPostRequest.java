package app.ui;

import com.zenvedex.social.NewItemFragment;
import com.zenvedex.social.app.App;
import network.ApiCallbacks;
import social.api.ApiRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the fragment's current item as a new post. All values are read when getParams runs, so
 * edits made after the request is built are still sent.
 */
public final class NewItemPostRequest
extends ApiRequest {

	public final NewItemFragment fragment;

	public NewItemPostRequest(final NewItemFragment newItemFragment, final ApiCallbacks.SuccessCallback successCallback, final ApiCallbacks.ErrorCallback errorCallback) {
		super(1, "https://app-backend.example/api/v2/method/items.new", successCallback, errorCallback);
		this.fragment = newItemFragment;
	}

	@Override
	public final Map<String, String> getParams() {
		HashMap hashMap = new HashMap<>();
		hashMap.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().account, hashMap, "accountId").accessToken);
		hashMap.put("groupId", Long.toString(this.fragment.groupId));
		hashMap.put("rePostId", Long.toString(this.fragment.item.rePostId));
		hashMap.put("postMode", Integer.toString(this.fragment.item.postMode));
		hashMap.put("postText", this.fragment.item.getPostText());
		hashMap.put("postImg", this.fragment.item.getPostImg());
		// Empty strings are written back onto the item itself, so these keys never carry null and
		// the item keeps "" afterwards.
		if (this.fragment.item.postArea == null) {
			this.fragment.item.postArea = "";
		}
		hashMap.put("postArea", this.fragment.item.postArea);
		if (this.fragment.item.postCountry == null) {
			this.fragment.item.postCountry = "";
		}
		hashMap.put("postCountry", this.fragment.item.postCountry);
		if (this.fragment.item.postCity == null) {
			this.fragment.item.postCity = "";
		}
		hashMap.put("postCity", this.fragment.item.postCity);
		hashMap.put("postLat", Double.toString(this.fragment.item.postLat));
		hashMap.put("postLng", Double.toString(this.fragment.item.postLng));
		hashMap.put("feeling", Integer.toString(this.fragment.item.feeling));
		if (this.fragment.item.images.size() != 0) {
			// Reverses the item's list in place, so each call flips the stored order. Only type 0
			// entries are sent, keyed by their reversed index, so keys can skip numbers: types
			// [0,1,0] give images[0] and images[2].
			Collections.reverse(this.fragment.item.images);
			int index = 0;
			while (index < this.fragment.item.images.size()) {
				if (this.fragment.item.images.get(index).type == 0) {
					hashMap.put("images[" + index + "]", this.fragment.item.images.get(index).getUrl());
				}
				++index;
			}
		}
		hashMap.put("videoImgUrl", this.fragment.item.getVideoImgUrl());
		hashMap.put("videoUrl", this.fragment.item.getVideoUrl());
		return hashMap;
	}
}
