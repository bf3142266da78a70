/*
 * Hosts the services screen, which is a single ServicesFragment inside container_body. A fresh
 * ServicesFragment is created on a first start; after recreation the same fragment is fetched back
 * from the saved state. Activity results are forwarded to that fragment, and the Up button closes
 * the screen.
 */
package com.zenvedex.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import social.base.BaseActivity;

/**
 * Hosts one ServicesFragment, kept across recreation under the "currentFragment" key, the same
 * way SupportActivity keeps its fragment.
 */
public class ServicesActivity extends BaseActivity {
    /**
     * The hosted fragment. It is written in onSaveInstanceState and read back in onCreate under
     * the same key, so it must be set before either of those runs.
     */
    public Fragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_services);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A saved state means the FragmentManager still knows the earlier fragment, so that
        // instance is reused and a second copy is not created.
        if (savedInstanceState != null) {
            contentFragment = this.getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        } else {
            contentFragment = new ServicesFragment();
        }
        // replace, rather than add, keeps container_body holding exactly one fragment whichever
        // branch supplied it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, contentFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook CallbackManager gets its login result through the fragment.
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up finishes this activity rather than starting a parent, so the user returns to whatever
        // screen opened it.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This stores a reference to the fragment, which the getFragment call in onCreate resolves
        // after recreation.
        this.getSupportFragmentManager().putFragment(outState, "currentFragment", contentFragment);
    }
}
