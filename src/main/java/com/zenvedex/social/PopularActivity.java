/*
 * Hosts a single PopularFragment in the container body and closes on back or up. The fragment
 * instance is saved into the state bundle and taken back on recreation, and every activity result
 * is passed on to it. onSaveInstanceState and the restore branch in onCreate must use the same
 * key.
 */
package com.zenvedex.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.ui.PopularFragment;
import social.base.BaseActivity;

/**
 * Host of PopularFragment; the fragment is kept under "currentFragment" across recreation.
 */
public class PopularActivity extends BaseActivity {

    public Fragment currentFragment;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_stream);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A non-null bundle means recreation, so the fragment the manager already restored is
        // reused instead of building a new one.
        if (bundle != null) {
            currentFragment = getSupportFragmentManager().getFragment(bundle, "currentFragment");
        } else {
            currentFragment = new PopularFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, currentFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment receives every result, whatever the request code.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        getSupportFragmentManager().putFragment(bundle, "currentFragment", currentFragment);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity outright instead of walking any fragment back stack.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
