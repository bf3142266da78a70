/*
 * Click listener for a dialog's negative button that cancels the dialog and ignores which button
 * was pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelNegativeListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
