/*
 * Click handler on the registration screen that opens the system app-details settings page for
 * this app's package. It then shows a short toast asking the user to grant the storage permission
 * there.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.R;
import com.zenvedex.social.RegisterActivity;
import com.zenvedex.social.app.App;
import util.StringUtil;

public final class OpenAppSettingsListener
implements View.OnClickListener {
	public final RegisterActivity activity;

	@Override
	public final void onClick(View view) {
		// The data URI must have the form "package:" plus the package name for
		// ACTION_APPLICATION_DETAILS_SETTINGS to open this app's page.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(StringUtil.newBuilder("package:").append(App.getInstance().getPackageName()).toString()));
		this.activity.startActivity(intent);
		// The toast is raised right after the settings screen is started, so the user sees it
		// while arriving there.
		Toast.makeText(this.activity, this.activity.getString(R.string.label_grant_storage_permission), Toast.LENGTH_SHORT).show();
	}

	public OpenAppSettingsListener(RegisterActivity activity) {
		this.activity = activity;
	}
}
