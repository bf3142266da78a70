package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.RecentlyDeletedActivity;

/**
 * Opens the recently deleted items screen.
 */
public final class OpenRecentlyDeletedListener implements Preference.e_2 {

    public final SettingsFragment host;

    public OpenRecentlyDeletedListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public void a() {

        Intent intent = new Intent(host.getActivity(),
                RecentlyDeletedActivity.class);

        host.startActivity(intent);

    }
}
