/*
 * Restore button handler for the recently deleted sheet. It closes the fragment's bottom sheet and
 * asks the user to confirm with a cancelable yes/no dialog. Yes hands the fragment and the stored
 * position to RestoreItemConfirmListener.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.R;

public final class RestoreItemClickListener implements View.OnClickListener {
    public final RecentlyDeletedFragment fragment;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The sheet is dismissed first so the confirmation dialog is not stacked on top of it.
        this.fragment.bottomSheetDialog.dismiss();
        final int pos = position;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getText(R.string.label_restore_post));
        //message body
        builder.setMessage(fragment.getText(R.string.label_restore_post_desc));
        builder.setCancelable(true);
        // add the buttons
        builder.setNegativeButton(fragment.getText(R.string.action_no), new CancelDialogListener3());
        // The position was fixed when the sheet opened; it is passed on unchanged, not re-resolved
        // against the list.
        builder.setPositiveButton(fragment.getText(R.string.action_yes), new RestoreItemConfirmListener(fragment, pos));
        // create and show the alert dialog
        builder.show();
    }


    public RestoreItemClickListener(RecentlyDeletedFragment recentlyDeletedFragment, int i) {
        this.fragment = recentlyDeletedFragment;
        this.position = i;
    }

}
