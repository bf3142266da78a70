/*
 * Handles the positive answer of the delete dialog in the profile's post list. The row is taken
 * out of ProfileFragment's list and the adapter is redrawn before the network is checked, so the
 * row disappears even offline. When the list becomes empty the empty message is shown. The delete
 * request goes through ApiClient only when connected; otherwise a network-error toast appears.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.R;
import com.zenvedex.social.app.App;

import model.Item;
import social.api.ApiClient;

/**
 * Yes of the profile post list's delete dialog: the row goes at once, and the server is told when
 * online.
 */
public final class ProfileDeleteItemListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Read before removal, because remove shifts every later entry down by one.
        Item item = fragment.items.get(position);

        fragment.items.remove(position);
        fragment.adapter.notifyDataSetChanged();

        // Checks the adapter's count after the redraw, so the empty message appears as the last
        // row goes.
        if (fragment.adapter.getItemCount() == 0) {
            fragment.showMessage(fragment.getText(R.string.label_empty_list).toString());
        }

        if (App.getInstance().isConnected()) {
            // Sends the item's id with the argument 1; nothing here waits for or reads the result.
            new ApiClient(fragment.getActivity()).removeItem(item.id, 1);
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getText(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
        }
    }

    public ProfileDeleteItemListener(ProfileFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
