/*
 * Hosts DeactivateFragment in a container, with an up button that finishes the activity. After
 * recreation the existing fragment is found under "currentFragment", the key onSaveInstanceState
 * writes, so a retained fragment with a request in flight is reused rather than replaced by a
 * fresh one.
 */
package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import social.base.BaseActivity;

/** Hosts DeactivateFragment. */
public class DeactivateActivity extends BaseActivity {
    public Fragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_container);

        // Used with no null check, so the theme must provide an action bar.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState != null) {
            contentFragment = this.getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        } else {
            contentFragment = new DeactivateFragment();
        }

        this.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, contentFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Pairs with the getFragment lookup in onCreate; the keys must match.
        this.getSupportFragmentManager().putFragment(outState, "currentFragment", contentFragment);
    }
}
