/*
 * Confirms deletion of a feed item. It removes the item from the fragment's list at once,
 * refreshes the adapter and shows the empty-list message when nothing is left, then asks the
 * server to remove it when online.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import model.Item;
import social.api.ApiClient;

public final class DeleteItemClickListener3 implements DialogInterface.OnClickListener {
	public final FeedFragment fragment;
	public final int position;

	public DeleteItemClickListener3(FeedFragment feedFragment2, int i) {
		fragment = feedFragment2;
		position = i;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Read before removal so its id can still be sent to the server.
		final Item item = fragment.items.get(position);
		fragment.items.remove(position);
		fragment.adapter.notifyDataSetChanged();
		if (fragment.adapter.getItemCount() == 0) {
			fragment.showEmptyMessage(fragment.getText(R.string.label_empty_list).toString());
		}
		if (App.getInstance().isConnected()) {
			final ApiClient apiClient = new ApiClient(fragment.getActivity());
			apiClient.removeItem(item.id, 1);
		} else {
			Toast.makeText(fragment.getActivity(), fragment.getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
		}
	}
}
