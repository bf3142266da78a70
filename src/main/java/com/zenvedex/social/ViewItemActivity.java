/*
 * Shows a single post by hosting ItemStreamFragment in the stream layout, with a toolbar that has
 * an Up button. onCreate reads the "itemId" extra, then either creates the fragment or restores
 * the saved one under "currentFragment" and puts it into container_body. Up closes the screen.
 */
package com.zenvedex.social;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.ui.ItemStreamFragment;
import social.base.BaseActivity;

/**
 * Shows one post. ItemStreamFragment reads the "itemId" extra from this activity's intent.
 */
public class ViewItemActivity extends BaseActivity {

    /**
     * The hosted fragment. It is kept across recreation by onSaveInstanceState and the getFragment
     * call in onCreate.
     */
    public Fragment currentFragment;
    /**
     * The post id from the intent. It is 0 when the "itemId" extra is absent.
     */
    public long itemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream);

        // The toolbar has to be installed as the action bar first, because the two calls below go
        // through getSupportActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        itemId = getIntent().getLongExtra("itemId", 0);

        // Reusing the saved fragment after recreation avoids stacking a fresh ItemStreamFragment
        // on top of the restored one.
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        } else {
            currentFragment = new ItemStreamFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, currentFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up finishes the activity instead of navigating to a declared parent.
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
