package app.ui;

import com.zenvedex.social.ChangePasswordFragment;
import network.ApiCallbacks.ErrorCallback;
import network.ApiError;

public final class ChangePasswordResponseListener2 implements ErrorCallback {
    public final ChangePasswordFragment fragment;

    public ChangePasswordResponseListener2(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On failure this only resets state: it clears loading so another attempt can start, and hides
     * the progress dialog. No message is shown.
     */
    @Override
    public void onError(ApiError error) {
        ChangePasswordFragment changePasswordFragment = this.fragment;
        changePasswordFragment.loading = false;
        changePasswordFragment.hideProgressDialog();
    }
}
