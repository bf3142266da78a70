/*
 * When a RecentlyDeletedFragment's bottom sheet is dismissed, this clears the fragment's reference
 * to that sheet.
 */
package app.ui;

import android.content.DialogInterface;

public final class SettingsSheetDismissListener implements DialogInterface.OnDismissListener {

    public final RecentlyDeletedFragment owner;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.bottomSheetDialog = null;
    }

    public SettingsSheetDismissListener(RecentlyDeletedFragment owner) {
        this.owner = owner;
    }
}
