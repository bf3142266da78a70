package app.ui;

import android.view.View;

import androidx.appcompat.app.d_2;

import com.zenvedex.social.R;

/**
 * Swaps the post's action sheet for a report dialog about the post at the captured position.
 */
public final class ReportPostDialogListener
implements View.OnClickListener {
	public final FeedFragment owner;
	public final int position;

	@Override
	public final void onClick(View view) {
		this.owner.actionSheetDialog.dismiss();
		FeedFragment feedFragment = this.owner;
		int position = this.position;
		// Reasons are listed in the order of their label ids, 0 to 3.
		String[] reasons = new String[]{feedFragment.getText(R.string.label_profile_report_0).toString(), feedFragment.getText(R.string.label_profile_report_1).toString(), feedFragment.getText(R.string.label_profile_report_2).toString(), feedFragment.getText(R.string.label_profile_report_3).toString()};
		d_2.a_2 builder = new d_2.a_2(feedFragment.getActivity());
		builder.setTitle(feedFragment.getText(R.string.label_post_report_title));
		builder.c(reasons, 0, null);
		builder.a.m = true;
		builder.a(feedFragment.getText(R.string.action_cancel), new DialogCancelListener2());
		// Only OK passes the position on, through ReportPostConfirmListener. Cancel gets no
		// position and acts on nothing.
		builder.b(feedFragment.getText(R.string.action_ok), new ReportPostConfirmListener(feedFragment, position));
		builder.d();
	}

	public ReportPostDialogListener(FeedFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}
}
