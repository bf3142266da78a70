/*
 * Clears the hashtag fragment's reference to its bottom sheet once that sheet is dismissed, so the
 * fragment does not keep holding a closed sheet.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final HashtagFragment fragment;

    public DialogDismissListener2(HashtagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.fragment.bottomSheetDialog = null;
    }
}
