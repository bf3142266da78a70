package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import common.BaseActivity;

import app.ui.SettingsFragment;

public class SettingsActivity extends BaseActivity {

    public androidx.preference.b_2 settingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        this.getSupportActionBar().n(true);
        this.getSupportActionBar().p(true);

        // On restore, reuses the saved fragment instance under "currentFragment". The key must
        // match the one written in onSaveInstanceState.
        if (savedInstanceState != null) {
            settingsFragment = (androidx.preference.b_2) this.getSupportFragmentManager().G(savedInstanceState, "currentFragment");
        } else {
            settingsFragment = new SettingsFragment();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.e(R.id.settings_content, settingsFragment);
        transaction.c();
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

        // Saves the fragment reference under the key read back in onCreate.
        this.getSupportFragmentManager().W(outState, "currentFragment", settingsFragment);
    }
}
