/*
 * Settings preference handler that starts the support screen from the settings fragment; returning
 * true tells the preference framework that the click was consumed and needs no further handling.
 */
package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.SupportActivity;

public final class SupportPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public SupportPreferenceClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), SupportActivity.class);
        fragment.startActivity(intent);
        return true;
    }
}
