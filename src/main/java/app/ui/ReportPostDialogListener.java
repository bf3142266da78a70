/*
 * Click handler for reporting a feed post. It closes the options dialog and shows a cancelable
 * single-choice dialog of four localized report reasons, with the first one preselected. Cancel
 * goes to DialogCancelListener2. OK hands the fragment and the stored post position to
 * ReportPostConfirmListener.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.R;

public final class ReportPostDialogListener
implements View.OnClickListener {
	public final FeedFragment owner;
	public final int position;

	@Override
	public final void onClick(View view) {
		this.owner.dialog.dismiss();
		FeedFragment feedFragment = this.owner;
		int position = this.position;
		String[] reasons = new String[]{feedFragment.getText(R.string.label_profile_report_0).toString(), feedFragment.getText(R.string.label_profile_report_1).toString(), feedFragment.getText(R.string.label_profile_report_2).toString(), feedFragment.getText(R.string.label_profile_report_3).toString()};
		AlertDialog.Builder builder = new AlertDialog.Builder(feedFragment.getActivity());
		builder.setTitle(feedFragment.getText(R.string.label_post_report_title));
		// The null item listener means a tap only moves the selection; nothing is sent until OK is
		// pressed.
		builder.setSingleChoiceItems(reasons, 0, null);
		builder.setCancelable(true);
		builder.setNegativeButton(feedFragment.getText(R.string.action_cancel), new DialogCancelListener2());
		builder.setPositiveButton(feedFragment.getText(R.string.action_ok), new ReportPostConfirmListener(feedFragment, position));
		builder.show();
	}

	public ReportPostDialogListener(FeedFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}
}
