/*
 * Dialog button handler that only cancels its dialog; the cancel also dismisses the dialog and
 * fires any cancel listener set on it.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Handles a click on cancel request button on dialog.
 */
public final class CancelDialogListener3 implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
