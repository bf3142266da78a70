/*
 * Hosts ViewImageFragment in the stream layout, with a toolbar that has an Up button. A new
 * fragment is created on a first start; after recreation the saved instance is taken back under
 * the "currentFragment" key, which is the same key onSaveInstanceState writes.
 */
package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.ui.ViewImageFragment;
import social.base.BaseActivity;

/**
 * Host of ViewImageFragment. Start it with the gallery photo (a model.Item) in the "item" extra.
 */
public class ViewImageActivity extends BaseActivity {

    /**
     * The fragment that is shown. It must be non-null by the time onSaveInstanceState runs,
     * because that method stores it.
     */
    public Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream);

        // The layout's toolbar becomes the action bar here, so getSupportActionBar in the lines
        // that follow returns it and not null.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // On recreation the FragmentManager already holds the old fragment, so it is reused rather
        // than building a second ViewImageFragment.
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        } else {
            currentFragment = new ViewImageFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, currentFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up button simply finishes the activity, returning the user to the screen that
        // launched it.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "currentFragment", currentFragment);
    }
}
