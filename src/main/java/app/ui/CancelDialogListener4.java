/*
 * Button handler whose only effect is to cancel the dialog it belongs to.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelDialogListener4 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
