package app.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.zenvedex.social.SupportActivity;

public final class SupportPreferenceClickListener implements Preference.e_2 {

    public final SettingsFragment fragment;

    public SupportPreferenceClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the support screen from settings; the intent carries no extras.
     */
    @Override
    public void a() {
        Intent intent = new Intent(fragment.getActivity(), SupportActivity.class);
        fragment.startActivity(intent);
    }
}
