package app.ui;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import social.api.ApiRequest;

/**
 * Like request for the item shown in the detail fragment.
 */
public final class LikeRequest extends ApiRequest {
    public final ItemDetailFragment fragment;

    public LikeRequest(ItemDetailFragment itemDetailFragment, m2.q_2.b_2 listener, m2.q_2.a_2 errorListener) {
        super(1, "https://api.example/api/v2/method/likes.like", listener, errorListener);
        this.fragment = itemDetailFragment;
    }

    @Override
    public final Map<String, String> g() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().accountId, hashMap, "accountId").accessToken);
        // The item id is read from the fragment when the parameters are built, not when the
        // request is created.
        hashMap.put("itemId", Long.toString(this.fragment.item.id));
        // The item type is sent as the fixed value 4.
        hashMap.put("itemType", Integer.toString(4));
        return hashMap;
    }
}
