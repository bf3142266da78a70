package app.ui;

import com.zenvedex.social.AccountSettingsFragment;

public final class AccountSettingsErrorListener implements m2.q_2.a_2 {
    public final AccountSettingsFragment fragment;

    public AccountSettingsErrorListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any error ends the loading state, so the screen never stays blocked behind the progress
     * dialog.
     */
    @Override
    public final void b(m2.v error) {
        fragment.loading = Boolean.FALSE;
        fragment.hideProgressDialog();
    }
}
