package app.ui;

import com.zenvedex.social.NewItemFragment;
import com.zenvedex.social.app.App;

import social.api.ApiRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the form fields for an item edit from the fragment's current item.
 */
public final class ItemEditRequest extends ApiRequest {

    public final NewItemFragment fragment;

    public ItemEditRequest(NewItemFragment fragment, m2.q_2.b_2 successCallback, m2.q_2.a_2 errorCallback) {
        super(1, "https://api-host.example/api/v2/method/items.edit", successCallback, errorCallback);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> g() {
        HashMap<String, String> params = new HashMap<>();

        params.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().accountId, params, "accountId").accessToken);

        params.put("groupId", Long.toString(fragment.groupId));
        params.put("postId",
                Long.toString(fragment.item.id));

        params.put("rePostId", Long.toString(fragment.item.rePostId));
        params.put("postMode", Integer.toString(fragment.item.postMode));

        params.put("postText",
                fragment.item.getPostText());
        params.put("postImg",
                fragment.item.getImgUrl());

        // Null area, country and city become empty strings and are written back into the item, so
        // later reads of the item see "" too.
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

        // Coordinates are sent as decimal text, e.g. 51.5 becomes "51.5".
        params.put("postLat",
                Double.toString(fragment.item.lat));

        params.put("postLng",
                Double.toString(fragment.item.lng));

        params.put("feeling", Integer.toString(fragment.item.feeling));

        if (fragment.item.mediaList.size() != 0){

            Collections.reverse(fragment.item.mediaList);

            // i counts every media entry, so the images keys skip numbers at non-image entries:
            // image, video, image gives images[0] and images[2].
            for (int i = 0; i < fragment.item.mediaList.size(); i++) {

                if (fragment.item.mediaList.get(i).type == 0) {

                    String key = "images[" + i + "]";
                    params.put(key, fragment.item.mediaList.get(i).getImageUrl());
                }
            }
        }

        params.put("videoImgUrl",
                fragment.item.getVideoImgUrl());

        params.put("videoUrl",
                fragment.item.getVideoUrl());

        return params;
    }
}
