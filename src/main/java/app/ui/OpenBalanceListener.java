/*
 * Opens BalanceActivity when its preference entry is clicked in SettingsFragment.
 */
package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.BalanceActivity;

public final class OpenBalanceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment settingsFragment;

    public OpenBalanceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(settingsFragment.getActivity(), BalanceActivity.class);
        settingsFragment.startActivity(intent);
        // Returning true tells the preference framework that the click was handled, so the
        // preference does nothing else by default.
        return true;
    }
}
