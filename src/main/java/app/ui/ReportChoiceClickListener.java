/*
 * Positive-button listener for the profile report dialog. It reads the reason the user picked,
 * sends a report for the shown profile through ApiClient and confirms with a toast.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.R;

import social.api.ApiClient;

public final class ReportChoiceClickListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;

    public ReportChoiceClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int choice) {
        // The reason is the checked row's index in the single-choice list, not the button index
        // passed in as choice.
        int reportType = ((androidx.appcompat.app.AlertDialog) dialog).getListView().getCheckedItemPosition();
        ApiClient api = new ApiClient(fragment.getActivity());
        api.report(fragment.profile.id, 1, reportType);
        Toast.makeText(fragment.getActivity(), fragment.getText(R.string.label_profile_reported), Toast.LENGTH_SHORT).show();
    }
}
