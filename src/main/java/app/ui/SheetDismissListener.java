/*
 * Drops a PopularFragment's bottomSheetDialog reference once that sheet is dismissed.
 */
package app.ui;

import android.content.DialogInterface;

public final class SheetDismissListener implements DialogInterface.OnDismissListener {

    public final PopularFragment owner;

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        owner.bottomSheetDialog = null;
    }

    public SheetDismissListener(PopularFragment owner) {
        this.owner = owner;
    }
}
