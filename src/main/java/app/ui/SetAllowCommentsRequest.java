package app.ui;

import com.zenvedex.social.app.App;

import java.util.Map;

import social.api.ApiRequest;

public final class SetAllowCommentsRequest extends ApiRequest {
    public final SettingsFragment settings;

    public SetAllowCommentsRequest(SettingsFragment settingsFragment, m2.q_2.b_2 successListener, m2.q_2.a_2 errorListener) {
        super(1, "https://app-backend.example/api/v2/method/account.setAllowComments", successListener, errorListener);
        this.settings = settingsFragment;
    }

    /**
     * allowCommentsState is read when these params are built, not when the request is constructed,
     * so later changes to the field are sent.
     */
    @Override
    public final Map<String, String> g() {
        Map<String, String> params = androidx.appcompat.widget.d_2.j("clientId", "YOUR_CLIENT_ID");
        params.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().account, params, "accountId").accessToken);
        params.put("allowComments", Integer.toString(settings.allowCommentsState));
        return params;
    }
}
