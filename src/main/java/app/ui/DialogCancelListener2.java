/*
 * Dialog button handler that just cancels the dialog, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogCancelListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
