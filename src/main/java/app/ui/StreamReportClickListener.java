/*
 * Closes StreamFragment's bottom sheet and opens a single-choice dialog of four report reasons for
 * the post at position. OK hands the post's position to ReportPostClickListener, and Cancel goes
 * to CancelDialogListener3. The dialog is cancelable, so Back or an outside tap closes it without
 * reporting.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.R;

/**
 * Opens the report-reason picker for a post in the public stream.
 */
public final class StreamReportClickListener implements View.OnClickListener {
    public final StreamFragment owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        owner.sheetDialog.dismiss();

        // The order of this array sets each reason's row index 0 to 3, which is what the OK
        // handler reads as the checked position; reordering it changes which reason is sent.
        String[] listItems = new String[]{
                owner.getText(R.string.label_profile_report_0).toString(),
                owner.getText(R.string.label_profile_report_1).toString(),
                owner.getText(R.string.label_profile_report_2).toString(),
                owner.getText(R.string.label_profile_report_3).toString()
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        builder.setTitle(owner.getText(R.string.label_post_report_title));
        // Row 0 is preselected, so a row is always checked when OK is pressed.
        builder.setSingleChoiceItems(listItems, 0, null);
        builder.setCancelable(true);
        builder.setNegativeButton(owner.getText(R.string.action_cancel), new CancelDialogListener3());
        // The position captured when this listener was built is passed on unchanged, so the stream
        // list must not change before OK is pressed.
        builder.setPositiveButton(owner.getText(R.string.action_ok), new ReportPostClickListener(owner, position));
        builder.show();
    }

    public StreamReportClickListener(StreamFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
