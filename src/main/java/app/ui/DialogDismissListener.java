/*
 * Clears the favorites fragment's reference to its bottom sheet once that dialog is dismissed, so
 * the fragment does not hold a closed dialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final FavoritesFragment fragment;

    public DialogDismissListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.sheetDialog = null;
    }
}
