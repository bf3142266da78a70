/*
 * Hosts a single StreamFragment in container_body under a toolbar with an up button. The fragment
 * is saved under "currentFragment" and restored on recreation, and activity results are forwarded
 * to it. Back and up both finish the activity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zenvedex.social.R;

import social.base.BaseActivity;

public final class StreamActivity extends BaseActivity {

    /**
     * Set in onCreate, which runs before the other callbacks that use it.
     */
    public Fragment currentFragment;

    public StreamActivity() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_stream);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // After recreation, getFragment returns the instance the manager restored, so its state
        // carries over instead of a fresh StreamFragment being made.
        if (bundle != null) {
            currentFragment = getSupportFragmentManager().getFragment(bundle, "currentFragment");
        } else {
            currentFragment = new StreamFragment();
        }
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container_body, currentFragment);
        transaction.commit();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Forwarded as received, so the fragment sees every result this activity gets.
        currentFragment.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly; no transaction here is added to a back stack.
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Pairs with getFragment in onCreate under the same key.
        getSupportFragmentManager().putFragment(bundle, "currentFragment", currentFragment);
    }
}
