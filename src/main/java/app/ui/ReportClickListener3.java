/*
 * Closes the profile's bottom sheet and opens a dialog with a single-choice list of four report
 * reasons taken from string resources. Cancel just closes it, while OK hands the fragment and the
 * captured position to ReportConfirmListener.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.R;

public final class ReportClickListener3 implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int position;

    public ReportClickListener3(ProfileFragment profileFragment, int position) {
        this.fragment = profileFragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.bottomSheetDialog.dismiss();
        ProfileFragment profileFragment = this.fragment;
        int itemPosition = this.position;
        String[] strArr = {profileFragment.getText(R.string.label_profile_report_0).toString(), profileFragment.getText(R.string.label_profile_report_1).toString(), profileFragment.getText(R.string.label_profile_report_2).toString(), profileFragment.getText(R.string.label_profile_report_3).toString()};
        AlertDialog.Builder builder = new AlertDialog.Builder(profileFragment.getActivity());
        builder.setTitle(profileFragment.getText(R.string.label_post_report_title));
        // Index 0 starts checked. With a null choice listener, tapping a reason only moves the
        // check mark and the dialog stays open until a button is pressed.
        builder.setSingleChoiceItems(strArr, 0, null);
        builder.setCancelable(true);
        builder.setNegativeButton(profileFragment.getText(R.string.action_cancel), new CancelDialogListener4());
        builder.setPositiveButton(profileFragment.getText(R.string.action_ok), new ReportConfirmListener(profileFragment, itemPosition));
        builder.show();
    }
}
