/*
 * Handles a click on the logout preference in SettingsFragment with a Yes/No confirmation dialog;
 * only Yes hands this listener to LogoutConfirmClickListener.
 */
package app.ui;

import android.app.AlertDialog;

import androidx.preference.Preference;

import com.zenvedex.social.R;

public final class LogoutPreferenceListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public LogoutPreferenceListener(
            SettingsFragment fragment
    ) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setMessage(fragment.getText(R.string.msg_action_logout));
        // Back or an outside tap dismisses the dialog, as No does.
        builder.setCancelable(true);

        builder.setNegativeButton(
                fragment.getText(R.string.action_no),
                new CancelDialogListener5());

        builder.setPositiveButton(
                fragment.getText(R.string.action_yes),
                new LogoutConfirmClickListener(this));

        builder.show();
        // Returning true marks the click as handled.
        return true;
    }
}
