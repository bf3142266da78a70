package app.ui;

import android.widget.Toast;

import com.zenvedex.social.R;

public final class SettingsLoadErrorListener implements m2.q_2.a_2 {
    public final SettingsFragment fragment;

    /**
     * Error callback that clears the loading flag, hides the dialog and shows a toast.
     */
    @Override // m2.q_2.a_2
    public void b(m2.v error) {
        SettingsFragment settingsFragment = this.fragment;
        settingsFragment.loading = false;
        settingsFragment.hideLoadingDialog();
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.fragment.getActivity().getApplicationContext(), this.fragment.getText(R.string.error_data_loading), 1).show();
    }


    public SettingsLoadErrorListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
}
