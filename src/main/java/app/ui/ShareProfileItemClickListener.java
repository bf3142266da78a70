/*
 * Shares one ItemStreamFragment entry. A tap closes the option sheet, then passes the item at the
 * stored position to ApiClient.share.
 */
package app.ui;

import android.view.View;

import model.Item;
import social.api.ApiClient;

public final class ShareProfileItemClickListener implements View.OnClickListener {
    public final ItemStreamFragment fragment;
    public final int position;

    @Override
    public final void onClick(View view) {
        fragment.sheetDialog.dismiss();

        // The lookup happens after the sheet is closed, using the position fixed when the sheet
        // opened, so it must still match the list.
        Item itemToShare = fragment.items.get(position);
        ApiClient apiClient = new ApiClient(fragment.getActivity());
        apiClient.share(itemToShare);
    }

    public ShareProfileItemClickListener(ItemStreamFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
