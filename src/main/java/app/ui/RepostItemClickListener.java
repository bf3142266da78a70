package app.ui;

import android.view.View;

public final class RepostItemClickListener implements View.OnClickListener {
    public final ItemStreamFragment fragment;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The sheet is dismissed before the repost dialog so only one is on screen.
        fragment.sheetDialog.dismiss();
        fragment.showRepostDialog(position);
    }

    public RepostItemClickListener(ItemStreamFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
