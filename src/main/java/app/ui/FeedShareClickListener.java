/*
 * Feed action-sheet handler that looks up an item by its stored index in FeedFragment's items list
 * and passes it to an ApiClient bound to the host activity for sharing.
 */
package app.ui;

import android.view.View;

import model.Item;

import social.api.ApiClient;

/**
 * Closes the feed action sheet, then shares the item at index.
 */
public final class FeedShareClickListener implements View.OnClickListener {
    public final FeedFragment fragment;
    public final int index;

    @Override
    public final void onClick(View view) {
        this.fragment.dialog.dismiss();
        FeedFragment feedFragment = this.fragment;
        int itemIndex = index;
        // index must still be valid in items when the click happens; otherwise get throws
        // IndexOutOfBoundsException.
        Item item = feedFragment.items.get(itemIndex);
        // A new ApiClient is created on every click and bound to the activity current at that
        // moment.
        new ApiClient(feedFragment.getActivity()).share(item);
    }

    public FeedShareClickListener(FeedFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
