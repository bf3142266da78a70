package app.ui;

import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import social.api.ApiRequest;

/**
 * Follow request for the profile shown in the profile fragment.
 */
public final class FollowRequest extends ApiRequest {
    public final ProfileFragment fragment;

    public FollowRequest(ProfileFragment profileFragment, m2.q_2.b_2 listener, m2.q_2.a_2 errorListener) {
        super(1, "https://api.example/api/v2/method/profile.follow", listener, errorListener);
        this.fragment = profileFragment;
    }

    @Override
    public final Map<String, String> g() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().accountId, hashMap, "accountId").accessToken);
        // profileId is read from the fragment when the parameters are built, so it must be set
        // before the request is queued.
        hashMap.put("profileId", Long.toString(this.fragment.profileId));
        return hashMap;
    }
}
