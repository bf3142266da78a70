package app.ui;

import com.zenvedex.social.ChangePasswordFragment;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import network.ApiCallbacks;
import social.api.ApiRequest;

/**
 * Changes the account password. Both passwords are read from the fragment when params are built,
 * not when the request is constructed.
 */
public final class SetPasswordRequest extends ApiRequest {
    public final ChangePasswordFragment fragment;

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        // access token; the helper also puts the account id into params
        params.put("accessToken", androidx.appcompat.widget.d_2.g(App.getInstance().accountId, params, "accountId").accessToken);
        params.put("currentPassword", fragment.currentPassword);
        params.put("newPassword", fragment.newPassword);
        return params;
    }

    public SetPasswordRequest(ChangePasswordFragment fragment, ApiCallbacks.SuccessCallback successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        super(1, "https://social-app.example/api/v2/method/account.setPassword", successCallback, errorCallback);
        this.fragment = fragment;
    }
}
