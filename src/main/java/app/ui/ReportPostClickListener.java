/*
 * Confirms a report from a StreamFragment's dialog. It takes the checked reason index and reports
 * the post at the saved row position through ApiClient. A reported-post toast follows.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.R;

import model.Item;
import social.api.ApiClient;

public final class ReportPostClickListener implements DialogInterface.OnClickListener {

    public final StreamFragment owner;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        AlertDialog dialogV7 = (AlertDialog) dialog;
        // The index of the selected reason from the dialog's list, or -1 when none is checked.
        int reportId = dialogV7.getListView().getCheckedItemPosition();

        final Item item = owner.items.get(position);

        ApiClient apiClient = new ApiClient(owner.getActivity());
        apiClient.report(item.id, 0, reportId);

        // Shown immediately, whatever the server later answers.
        Toast.makeText(owner.getActivity(), owner.getActivity().getString(R.string.label_post_reported), Toast.LENGTH_SHORT).show();
    }

    public ReportPostClickListener(StreamFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
