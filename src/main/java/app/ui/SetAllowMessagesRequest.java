package app.ui;

import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import network.ApiCallbacks;
import social.api.ApiRequest;

/**
 * Sends the allow-messages setting. The value is read from settingsFragment when params are built,
 * not when the request is created.
 */
public final class SetAllowMessagesRequest extends ApiRequest {
    public final SettingsFragment settingsFragment;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = androidx.appcompat.widget.d_2.j("clientId", "YOUR_CLIENT_ID");

        // access token; the helper also puts the account id into params
        params.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().accountId, params, "accountId").accessToken);
        // Sent as a decimal string, so state 1 becomes "1".
        params.put("allowMessages", Integer.toString(settingsFragment.allowMessagesState));
        return params;
    }

    public SetAllowMessagesRequest(SettingsFragment settingsFragment, ApiCallbacks.SuccessCallback successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        super(1, "https://social-app.example/api/v2/method/account.setAllowMessages", successCallback, errorCallback);
        this.settingsFragment = settingsFragment;
    }
}
