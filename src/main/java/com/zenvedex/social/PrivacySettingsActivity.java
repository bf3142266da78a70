/*
 * Shows the settings fragment cut down to one nested preference screen, and closes on the up
 * button.
 */
package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.preference.PreferenceScreen;

import app.ui.SettingsFragment;
import social.base.BaseActivity;

/**
 * The three privacy switches (allow comments, gallery comments, messages): the settings fragment
 * showing only its "settings_privacy_switches" screen.
 */
public class PrivacySettingsActivity extends BaseActivity {
    public SettingsFragment settingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_services);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        settingsFragment = new SettingsFragment();
        // commitNow runs the transaction at once, so the fragment is created and attached before
        // findPreference is called on the next line; with a plain commit the lookup would run on a
        // fragment that has not been set up yet.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, settingsFragment).commitNow();
        settingsFragment.setPreferenceScreen((PreferenceScreen) settingsFragment.findPreference("settings_privacy_switches"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
