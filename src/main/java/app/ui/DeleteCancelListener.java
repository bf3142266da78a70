/*
 * Closes the dialog it is attached to by cancelling it when its button is pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class DeleteCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
