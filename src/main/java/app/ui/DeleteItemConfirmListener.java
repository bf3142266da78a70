/*
 * Carries out a confirmed delete for a HashtagFragment entry. On Yes it takes the item out of the
 * fragment's list, refreshes the adapter and shows the empty-list message if nothing is left.
 * After that it asks ApiClient to remove the item on the server, or shows a short network-error
 * toast when the app reports no connection.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import model.Item;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;
import social.api.ApiClient;

public final class DeleteItemConfirmListener implements DialogInterface.OnClickListener {
    public final HashtagFragment fragment;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The item is read before it is removed, because its id is still needed for the server
        // call after the list has changed.
        int position = this.position;
        // Item to delete
        Item item = fragment.items.get(position);

        // Delete Item
        fragment.items.remove(position);
        // The local list and adapter are updated before the connection check, so the entry leaves
        // the screen whether or not the server call is made.
        fragment.adapter.notifyDataSetChanged();

        // show empty view if list empty
        if (fragment.adapter.getItemCount() == 0) {
            fragment.showMessage(fragment.getText(R.string.label_empty_list).toString());
        }

        // Delete item from server
        if (App.getInstance().isConnected()) {
            // A new ApiClient is made for each delete and bound to the fragment's activity.
            ApiClient apiClient = new ApiClient(fragment.getActivity());
            apiClient.removeItem(item.id, 1);
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
        }
    }

    public DeleteItemConfirmListener(HashtagFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
