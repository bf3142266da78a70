package app.ui;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import social.api.ApiRequest;

/**
 * Sends the account's allowGalleryComments state, taken from the settings object.
 */
public final class AllowGalleryCommentsRequest extends ApiRequest {

    public final AccountSettings settings;

    @Override
    public final Map<String, String> g() {

        Map<String, String> params = new HashMap<>();
        params.put("clientId", "YOUR_CLIENT_ID");
        params.put("accountId", Long.toString(App.getInstance().accountId));
        params.put("accessToken", App.getInstance().accessToken);
        // The state is read from settings each time the parameters are built. It is not captured
        // when the request is constructed.
        params.put("allowGalleryComments", Integer.toString(settings.allowGalleryCommentsState));

        return params;
    }

    public AllowGalleryCommentsRequest(AccountSettings settings, m2.q_2.b_2 successListener, m2.q_2.a_2 errorListener) {

        super(1, "https://social-api.example/api/v2/method/account.setAllowGalleryComments", successListener, errorListener);
        this.settings = settings;
    }
}
