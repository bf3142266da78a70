/*
 * Sends the user to the system's details screen for this app, so that storage permission can be
 * granted by hand. The toast shown after the screen opens tells the user which permission is
 * needed.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import util.StringUtil;
import com.zenvedex.social.NewItemFragment;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

public final class OpenAppSettingsClickListener implements View.OnClickListener {
    public final NewItemFragment fragment;

    @Override
    public final void onClick(View view) {
        // The settings screen needs a package URI. It is built from the app's own package name,
        // for example "package:" followed by the package name from App.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(StringUtil.newBuilder("package:").append(App.getInstance().getPackageName()).toString()));
        fragment.startActivity(intent);
        // The toast is raised after startActivity, so it shows on top of the system settings
        // screen.
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.label_grant_storage_permission), Toast.LENGTH_SHORT).show();
    }

    public OpenAppSettingsClickListener(NewItemFragment fragment) {
        this.fragment = fragment;
    }
}
