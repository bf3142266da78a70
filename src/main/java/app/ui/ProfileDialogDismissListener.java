/*
 * Sets the fragment's actionsDialog to null when that dialog is dismissed, so the fragment drops
 * its reference to the closed dialog.
 */
package app.ui;

import android.content.DialogInterface;

import com.zenvedex.social.ProfileFragment;

public final class ProfileDialogDismissListener
implements DialogInterface.OnDismissListener {
	public final ProfileFragment fragment;

	public ProfileDialogDismissListener(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		this.fragment.actionsDialog = null;
	}
}
