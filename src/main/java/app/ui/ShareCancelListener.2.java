package app.ui;

import android.content.DialogInterface;

/**
 * Negative button of the repost dialog: it only cancels it.
 */
public final class ShareCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
