/*
 * Volley POST to the items.edit endpoint that saves changes to an existing post. It reads the
 * editing fragment's item, group and media list only when getParams runs, so the values match the
 * fragment's state at that moment. The success and error callbacks are supplied by the caller.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.zenvedex.social.NewItemFragment;
import com.zenvedex.social.app.App;

import social.api.ApiRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import model.Media;

import org.json.JSONObject;

public final class ItemEditRequest extends ApiRequest {

    public final NewItemFragment fragment;

    public ItemEditRequest(NewItemFragment fragment, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) {
        super(Request.Method.POST, App.SERVER_URL + "api/v2/method/items.edit", successCallback, errorCallback);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();

        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);

        params.put("groupId", Long.toString(fragment.groupId));
        params.put("postId",
                Long.toString(fragment.item.id));

        params.put("rePostId", Long.toString(fragment.item.repostId));
        params.put("postMode", Integer.toString(fragment.item.accessMode));

        params.put("postText",
                fragment.item.getPost());
        params.put("postImg",
                fragment.item.getImageUrl());

        // A null area, country or city is replaced by an empty string on the item itself, so the
        // item keeps the empty value after this call.
        fragment.item.area =
                (fragment.item.area == null) ? "" : fragment.item.area;

        params.put("postArea",
                fragment.item.area);

        fragment.item.country =
                (fragment.item.country == null) ? "" : fragment.item.country;

        params.put("postCountry",
                fragment.item.country);

        fragment.item.city =
                (fragment.item.city == null) ? "" : fragment.item.city;

        params.put("postCity",
                fragment.item.city);

        params.put("postLat",
                Double.toString(fragment.item.lat));

        params.put("postLng",
                Double.toString(fragment.item.lng));

        params.put("feeling", Integer.toString(fragment.item.feeling));

        // Only type 0 media become images[i] entries, and i counts positions in the reversed list,
        // so indexes can skip: image A, video, image B sends images[0]=B and images[2]=A.
        if (fragment.mediaList.size() != 0){

            // A copy is reversed, so a retry sends the same order.
            ArrayList<Media> images = new ArrayList<>(fragment.mediaList);
            Collections.reverse(images);

            for (int i = 0; i < images.size(); i++) {

                if (images.get(i).type == 0) {

                    String key = "images[" + i + "]";
                    params.put(key, images.get(i).url());
                }
            }
        }

        // The video fields come from the item, not from the media list.
        params.put("videoImgUrl",
                fragment.item.getVideoPreviewUrl());

        params.put("videoUrl",
                fragment.item.getVideoUrl());

        return params;
    }
}
