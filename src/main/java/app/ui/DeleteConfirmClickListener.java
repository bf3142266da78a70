/*
 * Turns a tap on an item's delete action into a confirmation step: the item's bottom sheet closes,
 * then an alert dialog asks yes or no. Yes hands the fragment and item position to
 * ConfirmDeleteEntryListener, no goes to CancelNeutralListener, and the dialog can also be
 * cancelled.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.R;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final ItemStreamFragment fragment;
    public final int position;

    public DeleteConfirmClickListener(ItemStreamFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The sheet closes before the alert is built, so the two dialogs are never on screen
        // together.
        this.fragment.sheetDialog.dismiss();
        ItemStreamFragment fragment = this.fragment;
        int position = this.position;

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getText(R.string.label_delete));
        CharSequence msg = fragment.getText(R.string.label_delete_msg);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setNegativeButton(fragment.getText(R.string.action_no), new CancelNeutralListener());
        // The position captured at construction is passed on unchanged, so it must still point at
        // the same item when yes is pressed.
        builder.setPositiveButton(fragment.getText(R.string.action_yes), new ConfirmDeleteEntryListener(fragment, position));
        builder.show();
    }
}
