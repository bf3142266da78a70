/*
 * Click handler for the report entry in the favorites action sheet. It closes the sheet and opens
 * a cancelable single-choice dialog with four report reasons. Cancel goes to DialogCancelListener,
 * and OK hands the fragment and the post's position to ReportClickListener2.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.R;

/**
 * Opens the report-reason picker for a post in the favorites list.
 */
public final class FavoritesReportClickListener implements View.OnClickListener {
    public final FavoritesFragment owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        owner.sheetDialog.dismiss();

        // The reasons are read from string resources, and their order here sets each choice's
        // index in the dialog.
        String[] listItems = new String[]{
                owner.getText(R.string.label_profile_report_0).toString(),
                owner.getText(R.string.label_profile_report_1).toString(),
                owner.getText(R.string.label_profile_report_2).toString(),
                owner.getText(R.string.label_profile_report_3).toString()
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        builder.setTitle(owner.getText(R.string.label_post_report_title));
        // The first reason starts checked and no per-choice listener is set, so tapping a reason
        // only moves the check mark.
        builder.setSingleChoiceItems(listItems, 0, null);
        builder.setCancelable(true);
        builder.setNegativeButton(owner.getText(R.string.action_cancel), new DialogCancelListener());
        builder.setPositiveButton(owner.getText(R.string.action_ok), new ReportClickListener2(owner, position));
        builder.show();
    }

    public FavoritesReportClickListener(FavoritesFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
