/*
 * Opens a profile report dialog from ProfileFragment's actions menu: it closes the actions dialog
 * and shows a single-choice list of four reasons, with cancel going to CancelDialogListener and OK
 * to ReportChoiceClickListener.
 */
package app.ui;

import android.view.View;

import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.R;

public final class ReportDialogClickListener2 implements View.OnClickListener {
    public final ProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.actionsDialog.dismiss();
        ProfileFragment profileFragment = fragment;
        String[] reasons = {profileFragment.getText(R.string.label_profile_report_0).toString(),
                profileFragment.getText(R.string.label_profile_report_1).toString(),
                profileFragment.getText(R.string.label_profile_report_2).toString(),
                profileFragment.getText(R.string.label_profile_report_3).toString()};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(profileFragment.getActivity());
        builder.setTitle(profileFragment.getText(R.string.label_post_report_title));
        // Reason 0 starts checked and no item listener is set, so tapping a reason only moves the
        // check; the choice is available only from the dialog's checked position when OK is
        // pressed.
        builder.setSingleChoiceItems(reasons, 0, null);
        builder.setCancelable(true);
        builder.setNegativeButton(profileFragment.getText(R.string.action_cancel), new CancelDialogListener());
        builder.setPositiveButton(profileFragment.getText(R.string.action_ok), new ReportChoiceClickListener(profileFragment));
        builder.show();
    }

    public ReportDialogClickListener2(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
