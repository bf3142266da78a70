/*
 * Preference click handler that opens ServicesActivity from the settings fragment's activity and
 * returns true, marking the click as handled so no default preference action follows.
 */
package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.ServicesActivity;

public final class ServicesPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public ServicesPreferenceListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.fragment.getActivity(), ServicesActivity.class);
        this.fragment.startActivity(intent);
        return true;
    }
}
