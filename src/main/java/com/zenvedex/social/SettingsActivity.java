/*
 * Settings screen that puts a SettingsFragment into settings_content below a toolbar whose Up
 * button finishes the activity. On recreation the fragment is taken back from the saved state
 * under "currentFragment", the key onSaveInstanceState writes with putFragment, so the two keys
 * must match.
 */
package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import social.base.BaseActivity;

import app.ui.SettingsFragment;

public class SettingsActivity extends BaseActivity {

    public PreferenceFragmentCompat settingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);

        if (savedInstanceState != null) {
            settingsFragment = (PreferenceFragmentCompat) this.getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        } else {
            settingsFragment = new SettingsFragment();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever fragment the manager already restored into the container, so
        // only the one chosen above stays there.
        transaction.replace(R.id.settings_content, settingsFragment);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // putFragment stores a reference the manager can resolve on recreation; it works only for
        // a fragment currently added to this manager.
        this.getSupportFragmentManager().putFragment(outState, "currentFragment", settingsFragment);
    }
}
