/*
 * Report option in the item stream's action sheet: closes the sheet and shows a single-choice
 * dialog of four report reasons, whose OK button hands the fragment and item position to
 * ReportItemClickListener.
 */
package app.ui;

import android.view.View;

import com.zenvedex.social.R;

/**
 * Dialog Opened When User Tap Report Item Option
 * */

public final class ReportDialogOpener
        implements View.OnClickListener {

    public final ItemStreamFragment fragment;
    public final int position;

    public ReportDialogOpener(ItemStreamFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        fragment.sheetDialog.dismiss();

        // The array order fixes the reason indexes 0 to 3 that a checked-row lookup returns.
        String[] items =
                new String[]{
                        fragment.getText(R.string.label_profile_report_0).toString(),
                        fragment.getText(R.string.label_profile_report_1).toString(),
                        fragment.getText(R.string.label_profile_report_2).toString(),
                        fragment.getText(R.string.label_profile_report_3).toString()
                };

        // Report Dialog
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getText(R.string.label_post_report_title));
        // Row 0 starts checked and the choice listener is null, so tapping a row only moves the
        // check; the reason is read when OK is pressed.
        builder.setSingleChoiceItems(items, 0, null);
        builder.setCancelable(true); // cancelable
        builder.setNegativeButton(fragment.getText(R.string.action_cancel), new CloseDialogListener());
        builder.setPositiveButton(fragment.getText(R.string.action_ok), new ReportItemClickListener(fragment, position));
        builder.show();
    }
}
