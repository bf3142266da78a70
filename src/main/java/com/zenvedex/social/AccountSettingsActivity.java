/*
 * Hosts one settings fragment under a toolbar with an Up button and keeps that fragment across
 * recreation. onCreate either restores the fragment that onSaveInstanceState stored under the
 * "currentFragment" key or builds a new AccountSettingsFragment, then places it in container_body.
 * Activity results are passed on to that fragment, and onPause hides the soft keyboard.
 */
package com.zenvedex.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.jetbrains.annotations.NotNull;

import social.base.BaseActivity;

public class AccountSettingsActivity extends BaseActivity {

    /**
     * Set in onCreate before any other callback runs. onActivityResult and onSaveInstanceState
     * both dereference it, so it must never be left null.
     */
    public Fragment contentFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Fragments
        if (savedInstanceState != null) {
            // Reads back the instance that onSaveInstanceState wrote. The key must match the one
            // used there.
            contentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        } else {
            contentFragment = new AccountSettingsFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ts = fragmentManager.beginTransaction();

        // replace removes whatever fragment sits in container_body before adding this one, so the
        // container ends up holding a single settings fragment.
        ts.replace(R.id.container_body, contentFragment);
        ts.commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the hosted fragment, whatever its request code.
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_account_settings, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The Up arrow closes this screen instead of navigating to a parent activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            // Flag 0 asks for the keyboard to be hidden with no extra conditions. Doing it on
            // pause keeps the keyboard from staying open once this screen loses the foreground.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public final void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the fragment reference so the next onCreate can restore it under the same key.
        getSupportFragmentManager().putFragment(outState, "currentFragment", contentFragment);
    }
}
