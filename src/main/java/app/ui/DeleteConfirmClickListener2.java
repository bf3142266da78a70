/*
 * A bottom-sheet action on a ProfileFragment item that swaps the sheet for a Yes/No alert dialog,
 * so the delete happens only after a second tap.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.ProfileFragment;
import com.zenvedex.social.R;

/**
 * Closes the bottom sheet and asks for confirmation. Only the Yes button hands fragment and
 * position to ProfileDeleteItemListener.
 */
public final class DeleteConfirmClickListener2 implements View.OnClickListener {

    /**
     * Must have a live bottomSheetDialog and activity when onClick runs.
     */
    public final ProfileFragment fragment;
    /**
     * Item index captured when the sheet was built and passed unchanged to the delete listener.
     */
    public final int position;

    public DeleteConfirmClickListener2(
            ProfileFragment fragment,
            int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Close the bottom sheet
        fragment.bottomSheetDialog.dismiss();

        // The fragment's activity is the dialog's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getText(R.string.label_delete));
        builder.setMessage(fragment.getText(R.string.label_delete_msg));
        // Back or an outside tap closes the dialog without deleting, like No.
        builder.setCancelable(true);

        builder.setNegativeButton(fragment.getText(R.string.action_no), new DeleteCancelListener());

        // The delete listener gets the same fragment and position this listener was built with.
        builder.setPositiveButton(fragment.getText(R.string.action_yes),
                new ProfileDeleteItemListener(
                        fragment,
                        position));

        builder.show();
    }
}
