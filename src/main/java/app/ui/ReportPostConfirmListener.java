/*
 * Handles the OK button of the Feed's report dialog. It reads the checked row of the single-choice
 * list and reports the post at index through ApiClient.report, then shows a "post reported" toast
 * at once, whatever the outcome of the request.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import model.Item;

import com.zenvedex.social.R;

import social.api.ApiClient;

/**
 * OK of the Feed's report dialog: the checked row (0-3) is sent as the reason.
 */
public final class ReportPostConfirmListener implements DialogInterface.OnClickListener {
    public final FeedFragment fragment;
    public final int index;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The cast needs a dialog built with the androidx AlertDialog builder; any other dialog
        // throws ClassCastException.
        int checkedItemPosition = ((androidx.appcompat.app.AlertDialog) dialog).getListView().getCheckedItemPosition();
        Item item = fragment.items.get(index);
        // The middle argument is always 0; the reason is the checked row's position.
        new ApiClient(fragment.getActivity()).report(item.id, 0, checkedItemPosition);
        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.label_post_reported), Toast.LENGTH_SHORT).show();
    }

    public ReportPostConfirmListener(FeedFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
