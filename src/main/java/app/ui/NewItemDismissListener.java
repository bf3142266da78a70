/*
 * Clears the fragment's chooseDialog reference when that dialog is dismissed, so a later null
 * check there sees that no chooser is open.
 */
package app.ui;

import android.content.DialogInterface;

import com.zenvedex.social.NewItemFragment;

public final class NewItemDismissListener
implements DialogInterface.OnDismissListener {
	public final NewItemFragment fragment;

	public NewItemDismissListener(NewItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		this.fragment.chooseDialog = null;
	}
}
