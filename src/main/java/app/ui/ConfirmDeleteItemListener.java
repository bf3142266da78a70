/*
 * Confirm-button handler for deleting one item in a StreamFragment. It drops the item at the
 * stored position from the fragment's list, refreshes the adapter and shows the empty-list message
 * when the list becomes empty. The server delete is sent only while App reports a connection;
 * otherwise a network-error toast appears and the item stays removed locally.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import model.Item;
import social.api.ApiClient;

public final class ConfirmDeleteItemListener implements DialogInterface.OnClickListener {
    public final StreamFragment fragment;
    public final int position;

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        Item deleteItem = this.fragment.items.get(this.position);
        this.fragment.items.remove(this.position);
        this.fragment.adapter.notifyDataSetChanged();
        // The count is checked after removal, so deleting the only remaining item (1 becomes 0)
        // switches to the empty message.
        if (this.fragment.adapter.getItemCount() == 0) {
            StreamFragment streamFragment = this.fragment;
            streamFragment.showMessage(streamFragment.getText(R.string.label_empty_list).toString());
        }
        if (App.getInstance().isConnected()) {
            new ApiClient(this.fragment.getActivity()).removeItem(deleteItem.id, 1);
        } else {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getText(R.string.msg_network_error), 0).show();
        }
    }


    public ConfirmDeleteItemListener(StreamFragment streamFragment, int i) {
        this.fragment = streamFragment;
        this.position = i;
    }

}
