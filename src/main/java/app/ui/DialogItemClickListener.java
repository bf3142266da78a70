/*
 * Click handler for a popular feed item's menu entry: it closes the fragment's bottom sheet and
 * opens the share dialog for the stored item position.
 */
package app.ui;

import android.view.View;

public final class DialogItemClickListener
implements View.OnClickListener {
	public final PopularFragment owner;
	public final int position;

	@Override
	public final void onClick(View view) {
		this.owner.bottomSheetDialog.dismiss();
		this.owner.showShareDialog(this.position);
	}

	public DialogItemClickListener(PopularFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}
}
