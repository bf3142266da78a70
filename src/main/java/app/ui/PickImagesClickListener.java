package app.ui;

import android.view.View;
import android.widget.Toast;

import com.zenvedex.social.NewItemFragment;
import com.zenvedex.social.R;

import compat.ContextHelper;

import java.util.Locale;

public final class PickImagesClickListener
implements View.OnClickListener {
	public final NewItemFragment fragment;

	@Override
	public final void onClick(View view) {
		if (this.fragment.chooseDialog != null) {
			this.fragment.chooseDialog.dismiss();
		}
		NewItemFragment newItemFragment = this.fragment;
		// Only type 0 media count toward the limit of 7, so other media never block adding images.
		// At 7 or more, a toast names the limit and nothing opens.
		int imgs = 0;
		if (newItemFragment.mediaItems.size() > 0) {
			for (int i = 0; i < newItemFragment.mediaItems.size(); ++i) {
				if (newItemFragment.mediaItems.get(i).type != 0) continue;
				++imgs;
			}
		}
		if (imgs >= 7) {
			Toast.makeText(this.fragment.getActivity(), String.format(Locale.getDefault(), this.fragment.getString(R.string.images_limit_of), 7), 0).show();
			return;
		}
		// A result of 0 is taken as granted. If permission is missing, both storage permissions
		// are requested and this click ends without picking.
		int granted = ContextHelper.checkPermission(this.fragment.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == 0 ? 1 : 0;
		if (granted == 0) {
			this.fragment.permissionLauncher.launch(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
			return;
		}
		this.fragment.pickImages();
	}

	public PickImagesClickListener(NewItemFragment fragment) {
		this.fragment = fragment;
	}
}
