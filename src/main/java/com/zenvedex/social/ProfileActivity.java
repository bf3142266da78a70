/*
 * Places a ProfileFragment in the container body and keeps it across recreation under the
 * "currentFragment" key. A missing "profileId" extra becomes 0, which ProfileFragment turns into
 * the signed-in account, so starting this activity without the extra opens one's own profile.
 */
package com.zenvedex.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import social.base.BaseActivity;

/**
 * Hosts one ProfileFragment for the long extra "profileId" and forwards every activity result to
 * it (request codes 3, 10 and 12 come back here).
 */
public class ProfileActivity extends BaseActivity {

    public Fragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // On recreation the fragment comes from the saved state, so its arguments and retained
        // data are kept and no profileId is read from the intent again.
        if (savedInstanceState != null) {
            contentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        } else {
            contentFragment = new ProfileFragment();
            Bundle args = new Bundle();
            args.putLong("profileId", getIntent().getLongExtra("profileId", 0));
            contentFragment.setArguments(args);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ts = fragmentManager.beginTransaction();
        ts.replace(R.id.container_body, contentFragment);
        ts.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the fragment because its own handler decides by request code and updates
        // its post list.
        contentFragment.onActivityResult(requestCode, resultCode, data);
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must use the same key that onCreate reads back.
        getSupportFragmentManager().putFragment(outState, "currentFragment", contentFragment);
    }
}
