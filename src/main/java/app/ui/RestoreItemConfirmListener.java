/*
 * Handles the positive answer of the restore dialog on RecentlyDeletedFragment. It takes the entry
 * at position out of the owner's list and redraws the adapter, and when the device is connected it
 * queues a RestoreItem request for that entry's id. The owner's items, adapter and
 * showEmptyMessage are used directly, so the owner must still have its views when the button is
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import model.Item;

import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import social.api.ApiClient;
import social.api.EmptyResponseListener2;
import social.api.LoadErrorToastListener3;
import social.api.RestoreItem;

public final class RestoreItemConfirmListener implements DialogInterface.OnClickListener {
    public final RecentlyDeletedFragment owner;
    /**
     * Adapter position captured when the dialog was built, not looked up again at click time.
     */
    public final int position;
    public RestoreItemConfirmListener(RecentlyDeletedFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The item is read before removal because remove shifts later entries. position must still
        // be a valid index.
        Item item = owner.items.get(position);
        owner.items.remove(position);
        owner.adapter.notifyDataSetChanged();
        // Shows the empty-state text once the last entry is gone.
        if (owner.adapter.getItemCount() == 0) {
            owner.showEmptyMessage(owner.getText(R.string.label_empty_list).toString());
        }
        // The local list changes even when offline. The server request goes out only when
        // connected; otherwise only a toast appears.
        if (App.getInstance().isConnected()) {
            long itemId = item.id;
            // The error listener wraps an ApiClient built from the owner's activity at click time;
            // the response listener is a separate listener class passed in.
            RestoreItem restoreItem = new RestoreItem(new EmptyResponseListener2(), new LoadErrorToastListener3(new ApiClient(owner.getActivity())), itemId);
            App.getInstance().addToRequestQueue(restoreItem);
            return;
        }
        Toast.makeText(owner.getActivity(), owner.getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
    }
}
