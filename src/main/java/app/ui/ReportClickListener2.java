/*
 * Sends a report for a favourites item when the report dialog's button is pressed, using the
 * position checked in the dialog's single-choice list as the reason index.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.R;
import social.api.ApiClient;
import model.Item;

public final class ReportClickListener2 implements DialogInterface.OnClickListener {
    public final FavoritesFragment fragment;
    public final int itemPosition;

    public ReportClickListener2(FavoritesFragment fragment, int itemPosition) {
        this.fragment = fragment;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Item item = this.fragment.items.get(this.itemPosition);
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        // The cast holds only for an androidx AlertDialog; with nothing checked,
        // getCheckedItemPosition returns ListView.INVALID_POSITION, which is -1, and that value is
        // sent as it is.
        int selectedItem = alertDialog.getListView().getCheckedItemPosition();
        ApiClient client = new ApiClient(fragment.getActivity());
        client.report(item.id, 0, selectedItem);
        // The confirmation toast appears as soon as the call is made, without waiting for the
        // server's answer.
        Toast.makeText(this.fragment.getActivity(),
                this.fragment.getActivity().getString(R.string.label_post_reported), Toast.LENGTH_SHORT)
                .show();
    }
}
