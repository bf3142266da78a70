package app.ui;

import com.zenvedex.social.RecoveryFragment;

import java.util.HashMap;
import java.util.Map;

import network.ApiCallbacks;
import social.api.ApiRequest;

public final class RecoveryRequest extends ApiRequest {
    public final RecoveryFragment fragment;

    @Override
    public final Map<String, String> getParams() {
        // Sends only clientId and the email: no accessToken or accountId, unlike the account
        // requests.
        HashMap<String, String> params = androidx.appcompat.widget.d_2.j("clientId", "YOUR_CLIENT_ID");
        params.put("email", fragment.email);
        return params;
    }

    public RecoveryRequest(RecoveryFragment fragment, ApiCallbacks.SuccessCallback successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        super(1, "https://social-app.example/api/v2/method/account.recovery", successCallback, errorCallback);
        this.fragment = fragment;
    }
}
