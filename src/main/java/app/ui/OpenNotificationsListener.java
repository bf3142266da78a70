/*
 * Preference click handler for SettingsFragment that starts NotificationsSettingsActivity from the
 * fragment's activity and returns true to report the click as handled, so no default handling
 * follows.
 */
package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.NotificationsSettingsActivity;

public final class OpenNotificationsListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public OpenNotificationsListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), NotificationsSettingsActivity.class);
        fragment.startActivity(intent);
        return true;
    }
}
