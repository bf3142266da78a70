/*
 * Click handler for a hashtag feed item's delete option: it closes the bottom sheet, then shows a
 * cancelable Yes/No alert. No goes to DeleteCancelListener. Yes hands the fragment and the stored
 * item position to DeleteItemConfirmListener, so nothing is deleted until that second tap.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.R;

public final class DeleteConfirmListener2
implements View.OnClickListener {
	public final HashtagFragment owner;
	public final int position;

	@Override
	public final void onClick(View view) {
		// The bottom sheet is dismissed before the alert is built, so the two are never on screen
		// together.
		this.owner.bottomSheetDialog.dismiss();
		HashtagFragment hashtagFragment = this.owner;
		int position = this.position;
		AlertDialog.Builder builder = new AlertDialog.Builder(hashtagFragment.getActivity());
		builder.setTitle(hashtagFragment.getText(R.string.label_delete));
		CharSequence message = hashtagFragment.getText(R.string.label_delete_msg);
		builder.setMessage(message);
		builder.setCancelable(true);
		builder.setNegativeButton(hashtagFragment.getText(R.string.action_no), new DeleteCancelListener());
		builder.setPositiveButton(hashtagFragment.getText(R.string.action_yes), new DeleteItemConfirmListener(hashtagFragment, position));
		builder.show();
	}

	public DeleteConfirmListener2(HashtagFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}
}
