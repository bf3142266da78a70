/*
 * Shares one FavoritesFragment entry. A tap closes the option sheet, then passes the item at the
 * stored position to ApiClient.share.
 */
package app.ui;

import android.view.View;

import model.Item;
import social.api.ApiClient;

public final class ShareFeedItemClickListener implements View.OnClickListener {
    public final FavoritesFragment fragment;
    public final int position;

    @Override
    public final void onClick(View view) {
        fragment.sheetDialog.dismiss();

        // The item is looked up at tap time, so the stored position must still match that entry in
        // the fragment's list.
        Item itemToShare = fragment.items.get(position);
        ApiClient apiClient = new ApiClient(fragment.getActivity());
        apiClient.share(itemToShare);
    }

    public ShareFeedItemClickListener(FavoritesFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
