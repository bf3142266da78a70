/*
 * Sets ItemStreamFragment.sheetDialog back to null whenever the sheet it listens to closes,
 * whether by one of its actions, Back or an outside tap.
 */
package app.ui;

import android.content.DialogInterface;

public final class StreamSheetDismissListener implements DialogInterface.OnDismissListener {
    public final ItemStreamFragment fragment;

    public StreamSheetDismissListener(ItemStreamFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Drops the reference once the sheet closes, so the fragment holds no closed dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.fragment.sheetDialog = null;
    }
}
