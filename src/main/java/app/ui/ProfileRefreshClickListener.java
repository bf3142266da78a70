/*
 * Lets a tap on the profile option sheet reload the profile. It closes the sheet, turns on the
 * refresh spinner and calls the fragment's onRefresh.
 */
package app.ui;

import android.view.View;

import com.zenvedex.social.ProfileFragment;

public final class ProfileRefreshClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.sheetDialog.dismiss();
        // The spinner is turned on before onRefresh runs, because a programmatic refresh does not
        // turn it on the way a pull gesture does.
        fragment.refreshLayout.setRefreshing(true);
        fragment.onRefresh();
    }

    public ProfileRefreshClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
