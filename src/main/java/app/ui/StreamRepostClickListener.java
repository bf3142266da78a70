/*
 * Hands the repost entry of a stream post's bottom sheet to StreamFragment.showRepostDialog,
 * passing the row position captured when the sheet was built.
 */
package app.ui;

import android.view.View;

/**
 * Stream sheet entry that closes the sheet, then asks to repost the item at position.
 */
public final class StreamRepostClickListener implements View.OnClickListener {
    public final StreamFragment fragment;
    public final int position;

    public StreamRepostClickListener(StreamFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes before the repost dialog opens, so the two are never shown together.
        fragment.sheetDialog.dismiss();
        fragment.showRepostDialog(this.position);
    }
}
