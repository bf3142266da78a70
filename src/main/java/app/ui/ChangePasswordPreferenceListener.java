/*
 * Handles a click on the change-password preference in SettingsFragment by starting
 * ChangePasswordActivity, using the fragment's activity as context.
 */
package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.ChangePasswordActivity;

public final class ChangePasswordPreferenceListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public ChangePasswordPreferenceListener(
            SettingsFragment fragment
    ) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Open the change password screen
        Intent changePassword = new Intent(fragment.getActivity(), ChangePasswordActivity.class);
        fragment.startActivity(changePassword);
        // Returning true marks the click as handled.
        return true;
    }
}
