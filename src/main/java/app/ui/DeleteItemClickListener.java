/*
 * Deletes an item from the popular list when the confirming dialog's button is pressed. The item
 * leaves the local list first and the adapter refreshes, an empty-list message appears if nothing
 * is left, and only then is the server asked to delete it, and only while online.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenvedex.social.R;
import com.zenvedex.social.app.App;
import social.api.ApiClient;
import model.Item;

public final class DeleteItemClickListener implements DialogInterface.OnClickListener {
    public final PopularFragment fragment;
    public final int position;

    public DeleteItemClickListener(PopularFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The item is read before removal because its id is still needed for the server call once
        // it has left the list.
        Item item = this.fragment.items.get(this.position);
        this.fragment.items.remove(this.position);
        this.fragment.adapter.notifyDataSetChanged();
        if (this.fragment.adapter.getItemCount() == 0) {
            PopularFragment popularFragment = this.fragment;
            popularFragment.showMessage(popularFragment.getText(R.string.label_empty_list).toString());
        }
        // When offline the item stays gone from the screen but no request is sent; only a toast
        // reports the network error.
        if (App.getInstance().isConnected()) {
            new ApiClient(this.fragment.getActivity()).removeItem(item.id, 1);
        } else {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
        }
    }
}
