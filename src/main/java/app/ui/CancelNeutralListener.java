/*
 * Dialog click listener that cancels the dialog on any click, which also runs any cancel listener
 * set on it.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelNeutralListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
