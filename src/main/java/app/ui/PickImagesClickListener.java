/*
 * Click handler for adding images to a new post. It closes the chooser dialog if one is open and
 * enforces a limit of 7 images. It then either requests read permission or calls pickImages. Only
 * media of type 0 count toward the limit, so other media types never block picking.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenvedex.social.NewItemFragment;
import com.zenvedex.social.R;

import java.util.Locale;

public final class PickImagesClickListener
implements View.OnClickListener {
	public final NewItemFragment fragment;

	@Override
	public final void onClick(View view) {
		if (this.fragment.chooseDialog != null) {
			this.fragment.chooseDialog.dismiss();
		}
		int imgs = 0;
		if (this.fragment.mediaList.size() > 0) {
			for (int i = 0; i < this.fragment.mediaList.size(); ++i) {
				if (this.fragment.mediaList.get(i).type != 0) continue;
				++imgs;
			}
		}
		// At 7 or more images, the limit is formatted into a localized toast and nothing is
		// picked; with 6 images one more pick is still allowed.
		if (imgs >= 7) {
			Toast.makeText(this.fragment.getActivity(), String.format(Locale.getDefault(), this.fragment.getString(R.string.images_limit_of), 7), Toast.LENGTH_SHORT).show();
			return;
		}
		// If permission is missing, it is requested (photos on Android 13+, storage before) and this
		// click ends without picking.
		String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
		int granted = ContextCompat.checkSelfPermission(this.fragment.getActivity(), permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
		if (granted == 0) {
			// WRITE_EXTERNAL_STORAGE is requested together with the read permission in a single
			// launch.
			this.fragment.permissionLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, permission});
			return;
		}
		this.fragment.pickImages();
	}

	public PickImagesClickListener(NewItemFragment fragment) {
		this.fragment = fragment;
	}
}
