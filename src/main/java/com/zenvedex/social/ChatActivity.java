/*
 * Hosts ChatFragment in a container, with an up button that finishes the activity. The fragment is
 * created only on a fresh start; after recreation the same instance is looked up under
 * "currentFragment", where onSaveInstanceState stored it, so the chat isn't started from scratch.
 */
package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.ui.ChatFragment;

import social.base.BaseActivity;

/**
 * Hosts app.ui.ChatFragment. Extras: "profileId" (long, the other side) and "chatId" (int, 0 when
 * not known yet).
 */
public class ChatActivity extends BaseActivity {

    public Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // getSupportActionBar returns null when the theme provides no action bar, hence the check.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState != null) {
            // Must use the same key that onSaveInstanceState uses below.
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        } else {
            currentFragment = new ChatFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, currentFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves a reference the FragmentManager resolves on the next onCreate; the fragment must
        // still be added here.
        getSupportFragmentManager().putFragment(outState, "currentFragment", currentFragment);
    }
}
