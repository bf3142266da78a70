/*
 * Handles a failed Volley request from the account settings screen by ending the fragment's
 * loading state.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvedex.social.AccountSettingsFragment;

public final class AccountSettingsErrorListener implements Response.ErrorListener {
    public final AccountSettingsFragment fragment;

    public AccountSettingsErrorListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Cleared here so that a failed request does not leave the fragment marked as loading.
        fragment.loading = Boolean.FALSE;
        fragment.hideProgressDialog();
    }
}
