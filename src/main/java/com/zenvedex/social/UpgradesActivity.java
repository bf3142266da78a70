/*
 * Upgrades screen that hosts an UpgradesFragment in container_body below a toolbar and forwards
 * every activity result to it. The fragment is saved with putFragment and taken back with
 * getFragment under the key "currentFragment" when the activity is recreated. Up and Back both
 * close the screen at once through finish.
 */
package com.zenvedex.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import social.base.BaseActivity;

import app.ui.UpgradesFragment;

public class UpgradesActivity extends BaseActivity {

    public Fragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_upgrades);

        Toolbar toolbar =  this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);

        if (savedInstanceState != null) {
            contentFragment = this.getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        } else {
            contentFragment = new UpgradesFragment();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container_body, contentFragment);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passed on whatever the request code, so the fragment decides which results are its own.
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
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

        this.getSupportFragmentManager().putFragment(outState, "currentFragment", contentFragment);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling, including any fragment back stack, is
        // skipped and the screen simply closes.
        this.finish();
    }
}
