/*
 * Negative-button handler for the repost dialog; cancelling closes the dialog without starting a
 * repost.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Handles a click on the cancel button of the repost dialog.
 */
public final class ShareCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
