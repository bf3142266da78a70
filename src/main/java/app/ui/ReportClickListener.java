/*
 * Report button on a HashtagFragment's action sheet. It closes the sheet, then opens a
 * single-choice dialog of four report reasons with the first one preselected. OK passes the
 * fragment and row position to ReportConfirmClickListener, and Cancel goes to
 * DialogCancelListener.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.R;

public final class ReportClickListener implements View.OnClickListener {

    public final HashtagFragment owner;
    public final int position;

    @Override
    public final void onClick(View view) {

        owner.bottomSheetDialog.dismiss();

        // The index of the checked entry, from 0 to 3, follows the order of this array.
        String[] listItems = new String[]{
                owner.getText(R.string.label_profile_report_0).toString(),
                owner.getText(R.string.label_profile_report_1).toString(),
                owner.getText(R.string.label_profile_report_2).toString(),
                owner.getText(R.string.label_profile_report_3).toString()
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        builder.setTitle(owner.getText(R.string.label_post_report_title));
        // With a null listener, tapping a reason only marks it, and nothing is sent until OK is
        // pressed.
        builder.setSingleChoiceItems(listItems, 0, null);
        // cancelable flag
        builder.setCancelable(true);

        builder.setNegativeButton(owner.getText(R.string.action_cancel), new DialogCancelListener());
        builder.setPositiveButton(owner.getText(R.string.action_ok), new ReportConfirmClickListener(owner, position));
        builder.show();
    }

    public ReportClickListener(HashtagFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
