/*
 * Clears the FeedFragment's dialog reference when its dialog is dismissed.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogDismissListener4 implements DialogInterface.OnDismissListener {

    public final FeedFragment host;

    public DialogDismissListener4(FeedFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Lets the host treat null as "no dialog open."
        host.dialog = null;
    }
}
