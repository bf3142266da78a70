/*
 * OK handler of a report dialog in HashtagFragment: it reads the checked reason from the dialog's
 * list, reports the item at the stored index through ApiClient and shows a confirmation toast.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import model.Item;

import com.zenvedex.social.R;

import social.api.ApiClient;

public final class ReportConfirmClickListener implements DialogInterface.OnClickListener {
    public final HashtagFragment fragment;
    public final int index;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog must be an androidx AlertDialog; the checked list position is sent as the
        // reason index.
        int checkedItemPosition = ((androidx.appcompat.app.AlertDialog) dialog).getListView().getCheckedItemPosition();
        Item item = fragment.items.get(index);
        new ApiClient(fragment.getActivity()).report(item.id, 0, checkedItemPosition);
        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.label_post_reported), Toast.LENGTH_SHORT).show();
    }

    public ReportConfirmClickListener(HashtagFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
