/*
 * Button handler that cancels its dialog, so any cancel listener set on the dialog also runs.
 */
package app.social.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
