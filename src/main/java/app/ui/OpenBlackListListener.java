/*
 * Preference click handler for SettingsFragment that starts BlackListActivity from the fragment's
 * activity and returns true to report the click as handled, so no default handling follows.
 */
package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.BlackListActivity;

public final class OpenBlackListListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public OpenBlackListListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), BlackListActivity.class);
        fragment.startActivity(intent);
        return true;
    }
}
