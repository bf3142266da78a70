/*
 * Volley error handler for the change-password request. It holds the fragment whose loading flag
 * and progress dialog the request opened.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.ChangePasswordFragment;

public final class ChangePasswordErrorListener implements Response.ErrorListener {
    public final ChangePasswordFragment fragment;

    public ChangePasswordErrorListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On failure this only resets state: it clears loading so another attempt can start, and hides
     * the progress dialog. No message is shown.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // The error itself is not read, so a timeout and a server rejection end the same way.
        ChangePasswordFragment changePasswordFragment = this.fragment;
        changePasswordFragment.loading = false;
        changePasswordFragment.hideLoadingDialog();
    }
}
