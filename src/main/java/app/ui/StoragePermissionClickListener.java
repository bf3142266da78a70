/*
 * On click, opens the system app-details settings screen for this app, where storage permission
 * can be granted, and shows a toast asking for it.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.R;
import com.zenvedex.social.app.App;
import util.StringUtil;

public final class StoragePermissionClickListener implements View.OnClickListener {
	public final ChatFragment fragment;

	public StoragePermissionClickListener(ChatFragment chatFragment) {
		fragment = chatFragment;
	}

	@Override
	public final void onClick(View v) {
		// The data URI is "package:" followed by this app's package name, which that settings
		// action uses to pick the app.
		final Intent intent = new Intent(
				Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(StringUtil.newBuilder("package:")
				.append(App.getInstance().getPackageName()).toString()));
		fragment.startActivity(intent);
		Toast.makeText(fragment.getActivity(), fragment.getString(R.string.label_grant_storage_permission), Toast.LENGTH_SHORT).show();
	}
}
