/*
 * Confirm-button handler that removes the item at the given position from FavoritesFragment's list
 * at once and shows the empty message when no rows remain. If the device is connected, it then
 * asks the server to remove the item.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import social.api.ApiClient;
import model.Item;

/**
 * Handles a click on the confirm button of the remove item dialog.
 */

public final class RemoveItemListener implements DialogInterface.OnClickListener {

    public final FavoritesFragment owner;
    public final int position;

    public RemoveItemListener(FavoritesFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item is read before removal because the server call below needs its id after the row
        // is gone.
        Item item = owner.items.get(position);

        owner.items.remove(position);
        owner.adapter.notifyDataSetChanged();

        if (owner.adapter.getItemCount() == 0) {
            owner.showMessage(owner.getText(R.string.label_empty_list).toString());
        }

        if (App.getInstance().isConnected()) {

            ApiClient client = new ApiClient(owner.getActivity());
            client.removeItem(item.id, 1);

        } else {

            // Offline, the row still disappears locally but no server call is made; a toast
            // reports the network error.
            Toast.makeText(owner.getActivity(), owner.getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();

        }


    }
}
