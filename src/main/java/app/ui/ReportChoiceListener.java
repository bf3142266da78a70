/*
 * OK button of the popular feed's report dialog: reports the item at the stored position with the
 * reason the user checked, then confirms with a toast.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import model.Item;

import com.zenvedex.social.R;

import social.api.ApiClient;

public final class ReportChoiceListener implements DialogInterface.OnClickListener {

    public final PopularFragment fragment;
    public final int position;

    public ReportChoiceListener(PopularFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The cast needs an androidx AlertDialog built with a single-choice list; the checked row
        // index is sent as the report reason.
        int chosenPosition = ((androidx.appcompat.app.AlertDialog) dialogInterface).getListView().getCheckedItemPosition();

        Item item = fragment.items.get(position);

        ApiClient api = new ApiClient(fragment.getActivity());
        api.report(item.id, 0, chosenPosition);

        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.label_post_reported), Toast.LENGTH_SHORT).show();
    }
}
