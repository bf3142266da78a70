/*
 * Asks the user to confirm deleting one entry of a StreamFragment list. A tap closes the
 * fragment's option sheet and opens a cancelable Yes/No alert. The Yes button goes to
 * ConfirmDeleteItemListener with the same fragment and position. No only closes the alert.
 */
package app.ui;

import android.view.View;

import com.zenvedex.social.R;

public final class DeleteEntryClickListener implements View.OnClickListener {
    public final StreamFragment fragment;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The option sheet is closed first, so the confirmation alert is the only dialog left on
        // screen.
        fragment.sheetDialog.dismiss();

        int position = this.position;

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getText(R.string.label_delete));

        // message, and the dialog can be cancelled
        CharSequence message = fragment.getText(R.string.label_delete_msg);
        builder.setMessage(message);
        builder.setCancelable(true);

        builder.setNegativeButton(fragment.getText(R.string.action_no), new CancelNegativeListener());
        // The position is fixed when the listener is built and is passed on unchanged, so it must
        // still match the list when Yes is tapped.
        builder.setPositiveButton(fragment.getText(R.string.action_yes), new ConfirmDeleteItemListener(fragment, position));
        builder.show();
    }

    /**
     * One instance is made per opened sheet, bound to the entry's position at that moment.
     */
    public DeleteEntryClickListener(StreamFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
