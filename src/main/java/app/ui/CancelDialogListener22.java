/*
 * Dialog button handler that simply cancels the dialog it was clicked in.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelDialogListener22 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
