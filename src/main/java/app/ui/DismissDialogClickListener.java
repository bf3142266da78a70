/*
 * Handles a tap on one entry of the profile options dialog: it closes the dialog, then passes the
 * entry's position to onOptionSelected.
 */
package app.ui;

import android.view.View;

import com.zenvedex.social.ProfileFragment;

public final class DismissDialogClickListener implements View.OnClickListener {
	public final ProfileFragment fragment;
	public final int position;

	public DismissDialogClickListener(ProfileFragment profileFragment, int i) {
		fragment = profileFragment;
		position = i;
	}

	@Override
	public final void onClick(View v) {
		fragment.optionsDialog.dismiss();
		fragment.onOptionSelected(position);
	}
}
