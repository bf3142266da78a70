/*
 * Preference click handler on SettingsFragment that starts RecentlyDeletedActivity from the
 * fragment's activity.
 */
package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.RecentlyDeletedActivity;

/**
 * Opens the recently deleted items screen.
 */
public final class OpenRecentlyDeletedListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment host;

    public OpenRecentlyDeletedListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        Intent intent = new Intent(host.getActivity(),
                RecentlyDeletedActivity.class);

        host.startActivity(intent);

        // Returning true reports the click as handled.
        return true;
    }
}
