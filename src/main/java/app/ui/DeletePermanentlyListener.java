/*
 * Dialog handler for the permanent-delete confirmation in the recently-deleted list. It works on
 * the fragment's shared items list and adapter. It also builds an anonymous ApiRequest whose
 * parameters come from App's session fields and the removed item.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import model.Item;

import com.android.volley.Request;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import java.util.HashMap;
import java.util.Map;

import social.api.ApiClient;
import social.api.ApiRequest;
import social.api.EmptyResponseListener2;
import social.api.LoadErrorToastListener3;

/**
 * Yes of the delete-permanently confirmation: drops the row at once and, when connected, asks the
 * server to purge the soft-deleted item.
 */
public final class DeletePermanentlyListener implements DialogInterface.OnClickListener {
    public final RecentlyDeletedFragment owner;
    public final int position;

    public DeletePermanentlyListener(RecentlyDeletedFragment recentlyDeletedFragment, int i) {
        this.owner = recentlyDeletedFragment;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The item is captured before it is removed, because the request built below runs after
        // the list has changed and still needs the item's id.
        final Item item = owner.items.get(position);
        owner.items.remove(position);
        owner.adapter.notifyDataSetChanged();
        // A list that has just been emptied shows the empty-list message; for example, deleting
        // the only item leaves getItemCount() at 0.
        if (owner.adapter.getItemCount() == 0) {
            owner.showEmptyMessage(owner.getText(R.string.label_empty_list).toString());
        }
        if (App.getInstance().isConnected()) {
            // Both the success listener and the error listener come from social.api; the error
            // listener gets a new ApiClient bound to the host activity.
            ApiRequest request = new ApiRequest(Request.Method.POST, App.SERVER_URL + "api/v2/method/items.removePermanently",
                    new EmptyResponseListener2(), new LoadErrorToastListener3(new ApiClient(owner.getActivity()))) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("accountId", Long.toString(App.getInstance().accountId));
                    params.put("accessToken", App.getInstance().accessToken);
                    params.put("itemId", Long.toString(item.id));
                    return params;
                }
            };
            App.getInstance().addToRequestQueue(request);
            return;
        }
        // Offline, the row stays removed on screen and only this toast appears; no request is
        // queued.
        Toast.makeText(owner.getActivity(), owner.getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
    }
}
