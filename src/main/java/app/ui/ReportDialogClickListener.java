/*
 * Opens the report dialog for a post in the popular list. It closes the bottom sheet, then shows a
 * single-choice list of four report reasons with cancel and OK buttons; the OK listener gets the
 * post position.
 */
package app.ui;

import android.view.View;

import com.zenvedex.social.R;

public final class ReportDialogClickListener implements View.OnClickListener {
    public final PopularFragment menu;
    public final int position;
    public ReportDialogClickListener(PopularFragment popularFragment, int i) {
        this.menu = popularFragment;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Close the bottom sheet first so the report dialog is not stacked on top of it.
        menu.bottomSheetDialog.dismiss();
        PopularFragment fragment = menu;
        // Array order gives each reason its list index, from 0 to 3.
        String[] reportReasons = {fragment.getText(R.string.label_profile_report_0).toString(), fragment.getText(R.string.label_profile_report_1).toString(), fragment.getText(R.string.label_profile_report_2).toString(), fragment.getText(R.string.label_profile_report_3).toString() };
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getText(R.string.label_post_report_title));
        // Row 0 starts checked, so pressing OK without a new pick reports the first reason; the
        // null listener means tapping a row only moves the selection.
        builder.setSingleChoiceItems(reportReasons, 0, null);
        builder.setCancelable(true);
        builder.setNegativeButton(fragment.getText(R.string.action_cancel), new AppSettingsCancelListener());
        builder.setPositiveButton(fragment.getText(R.string.action_ok), new ReportChoiceListener(fragment, position));
        builder.show();
    }
}
