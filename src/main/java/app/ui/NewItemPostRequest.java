/*
 * Volley POST to the items.new endpoint that turns the NewItemFragment's draft into form fields.
 * Session credentials come from App. The group id comes from the fragment. Repost id, access mode,
 * text, image, location, feeling and video URLs come from fragment.item, and extra image URLs come
 * from fragment.mediaList. The map is built when getParams is called, so the fragment's state at
 * send time is what goes out.
 */
package app.ui;

import com.zenvedex.social.NewItemFragment;
import com.zenvedex.social.app.App;
import com.android.volley.Request;
import com.android.volley.Response;
import social.api.ApiRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import model.Media;

import org.json.JSONObject;

public final class NewItemPostRequest
extends ApiRequest {

	public final NewItemFragment fragment;

	public NewItemPostRequest(final NewItemFragment newItemFragment, final Response.Listener<JSONObject> successCallback, final Response.ErrorListener errorCallback) {
		super(Request.Method.POST, App.SERVER_URL + "api/v2/method/items.new", successCallback, errorCallback);
		this.fragment = newItemFragment;
	}

	@Override
	public final Map<String, String> getParams() {
		HashMap hashMap = new HashMap<>();
		hashMap.put("accountId", Long.toString(App.getInstance().accountId));
		hashMap.put("accessToken", App.getInstance().accessToken);
		hashMap.put("groupId", Long.toString(this.fragment.groupId));
		hashMap.put("rePostId", Long.toString(this.fragment.item.repostId));
		hashMap.put("postMode", Integer.toString(this.fragment.item.accessMode));
		hashMap.put("postText", this.fragment.item.getPost());
		hashMap.put("postImg", this.fragment.item.getImageUrl());
		// A null area, country or city is replaced with "" on the item itself, so the change stays
		// after the request and these three keys never carry null.
		if (this.fragment.item.area == null) {
			this.fragment.item.area = "";
		}
		hashMap.put("postArea", this.fragment.item.area);
		if (this.fragment.item.country == null) {
			this.fragment.item.country = "";
		}
		hashMap.put("postCountry", this.fragment.item.country);
		if (this.fragment.item.city == null) {
			this.fragment.item.city = "";
		}
		hashMap.put("postCity", this.fragment.item.city);
		// Coordinates are formatted with Double.toString, for example 55.75 becomes "55.75".
		hashMap.put("postLat", Double.toString(this.fragment.item.lat));
		hashMap.put("postLng", Double.toString(this.fragment.item.lng));
		hashMap.put("feeling", Integer.toString(this.fragment.item.feeling));
		// With an empty media list no images[] keys are sent at all.
		if (this.fragment.mediaList.size() != 0) {
			// Reverses a copy of the media list, so the stored order stays. Only type 0 entries are
			// sent, keyed by their reversed index, so keys can skip numbers: types [0,1,0] give
			// images[0] and images[2].
			ArrayList<Media> images = new ArrayList<>(this.fragment.mediaList);
			Collections.reverse(images);
			int index = 0;
			while (index < images.size()) {
				if (images.get(index).type == 0) {
					hashMap.put("images[" + index + "]", images.get(index).url());
				}
				++index;
			}
		}
		// The video fields are sent whether or not any images were added.
		hashMap.put("videoImgUrl", this.fragment.item.getVideoPreviewUrl());
		hashMap.put("videoUrl", this.fragment.item.getVideoUrl());
		return hashMap;
	}
}
