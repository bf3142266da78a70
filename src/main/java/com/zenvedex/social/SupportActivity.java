/*
 * Support screen that hosts a SupportFragment in container_body below a toolbar and inflates
 * menu_support into the action bar. Item taps the activity does not handle fall through to the
 * superclass, and activity results are handed to the fragment as well. The fragment instance is
 * kept across recreation through putFragment and getFragment under the key "currentFragment".
 */
package com.zenvedex.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import social.base.BaseActivity;

public class SupportActivity extends BaseActivity {
    public Fragment contentFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_support);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);

        if (savedInstanceState != null) {
            contentFragment = this.getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        } else {
            contentFragment = new SupportFragment();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container_body, contentFragment);
        transaction.commit();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result to the hosted fragment, whatever its request code.
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_support, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                // Items other than Up go through this super call, which gives the hosted
                // fragment's onOptionsItemSelected a chance to handle them.
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        this.getSupportFragmentManager().putFragment(outState, "currentFragment", contentFragment);
    }
}
