/*
 * Hosts one blocked-list fragment under a toolbar, following the same pattern as the settings
 * screen. onCreate takes the fragment saved under "currentFragment", or a new BlackListFragment,
 * and puts it in container_body. Activity results are passed to that fragment, and it is saved
 * again in onSaveInstanceState. Up and Back both simply finish the screen.
 */
package com.zenvedex.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.jetbrains.annotations.NotNull;

import social.base.BaseActivity;

public class BlackListActivity extends BaseActivity {
    public Fragment contentFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Fragments
        this.contentFragment = savedInstanceState != null ? getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment") : new BlackListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ts = fragmentManager.beginTransaction();

        ts.replace(R.id.container_body, contentFragment);
        ts.commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the fragment, whatever its request code.
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
            {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        // Replaces the default Back handling without calling super, so the activity finishes
        // directly.
        finish();
    }

    @Override
    public final void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "currentFragment", contentFragment);
    }
}
