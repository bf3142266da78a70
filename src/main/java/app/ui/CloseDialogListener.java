/*
 * Dialog button handler that cancels, and so dismisses, its dialog; the button id is ignored.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Handles a user triggered click for closing a dialog.
 */
public final class CloseDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
