/*
 * Button listener on the location permission screen that opens this app's details page in system
 * settings. It also shows a toast telling the user to grant location access.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import util.StringUtil;

import com.zenvedex.social.R;

public final class GrantLocationClickListener implements View.OnClickListener {
    public final LocationPermissionFragment fragment;

    public GrantLocationClickListener(LocationPermissionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The details-settings action needs a "package:" URI with the app's own package name to pick
     * the app; request code 10001 tags the result when it comes back to the fragment.
     */
    @Override
    public final void onClick(View view) {
        // Opens the system settings page of this app so the user can grant the permission
        this.fragment.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse(StringUtil.newBuilder("package:").append(this.fragment.getActivity().getPackageName()).toString())), 10001);
        // The hint toast is shown just after the settings screen is launched.
        Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.label_grant_location_permission), Toast.LENGTH_SHORT).show();
    }
}
