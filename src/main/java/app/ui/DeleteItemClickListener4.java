/*
 * Handles a tap on the delete entry of the notifications item sheet. It closes the sheet, drops
 * the row at the stored position from the fragment's list, and refreshes either the list or its
 * empty message. Then, when the app reports a connection, it queues a delete request for that
 * row's id; otherwise it shows a network-error toast, and the row stays removed locally in both
 * cases.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import model.NotificationItem;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import social.api.ApiClient;
import social.api.EmptyResponseListener1;
import social.api.LoadErrorToastListener1;
import api.DeleteItemRequest;

public final class DeleteItemClickListener4 implements View.OnClickListener {
    public final NotificationsFragment fragment;
    public final int position;

    public DeleteItemClickListener4(NotificationsFragment notificationsFragment, int position) {
        this.fragment = notificationsFragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dialog.dismiss();
        // The item is read before removal because remove shifts later rows down, so afterwards
        // this position would point at the next item.
        NotificationItem value = this.fragment.items.get(this.position);
        this.fragment.items.remove(this.position);
        this.fragment.adapter.notifyDataSetChanged();
        if (this.fragment.recyclerView.getAdapter().getItemCount() == 0) {
            NotificationsFragment notificationsFragment = this.fragment;
            notificationsFragment.showEmptyMessage(notificationsFragment.getText(R.string.label_empty_list).toString());
        } else {
            this.fragment.updateViews();
        }
        if (App.getInstance().isConnected()) {
            ApiClient apiClient = new ApiClient(this.fragment.getActivity());
            long itemId = value.id;
            App.getInstance().addToRequestQueue(new DeleteItemRequest(new EmptyResponseListener1(), new LoadErrorToastListener1(apiClient), itemId));
            return;
        }
        Toast.makeText(this.fragment.getActivity(), this.fragment.getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
    }
}
