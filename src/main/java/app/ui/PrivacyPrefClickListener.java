/*
 * Preference click handler for SettingsFragment that starts PrivacySettingsActivity from the
 * fragment's activity and returns true to report the click as handled, so no default handling
 * follows.
 */
package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.PrivacySettingsActivity;

public final class PrivacyPrefClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public PrivacyPrefClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), PrivacySettingsActivity.class);
        fragment.startActivity(intent);
        return true;
    }
}
