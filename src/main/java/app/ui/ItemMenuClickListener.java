/*
 * Click handler for a stream item's sheet that closes the sheet and passes the item at its stored
 * position to ApiClient.share.
 */
package app.ui;

import android.view.View;

import model.Item;
import social.api.ApiClient;

public final class ItemMenuClickListener implements View.OnClickListener {
    public final StreamFragment fragment;
    public final int position;

    public ItemMenuClickListener(StreamFragment streamFragment, int position) {
        this.fragment = streamFragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.sheetDialog.dismiss();
        StreamFragment streamFragment = this.fragment;
        // The position is looked up at click time, so it must still index the fragment's list.
        Item item = streamFragment.items.get(this.position);
        new ApiClient(streamFragment.getActivity()).share(item);
    }
}
