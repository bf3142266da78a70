/*
 * Keeps the feed fragment and an item index fixed at construction. On click it uses the fragment's
 * dialog field, which must be set while the sheet is open, and passes the unchanged index to
 * showRepostDialog.
 */
package app.ui;

import android.view.View;

/**
 * Closes the feed action sheet, then opens the repost dialog for the item at index.
 */
public final class FeedRepostClickListener implements View.OnClickListener {
    public final FeedFragment fragment;
    public final int index;

    @Override
    public final void onClick(View view) {
        fragment.dialog.dismiss();
        fragment.showRepostDialog(index);
    }

    public FeedRepostClickListener(FeedFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
