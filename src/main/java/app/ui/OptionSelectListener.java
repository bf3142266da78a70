/*
 * Share option in the favourites action sheet: closes the sheet, then opens the fragment's share
 * dialog for the stored list position.
 */
package app.ui;

import android.view.View;

/**
 * Called When User Tap Share Option
 * */
public final class OptionSelectListener
        implements android.view.View.OnClickListener {

    public final FavoritesFragment fragment;
    public final int position;

    public OptionSelectListener(FavoritesFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        fragment.sheetDialog.dismiss();
        fragment.showShareDialog(position);
    }
}
