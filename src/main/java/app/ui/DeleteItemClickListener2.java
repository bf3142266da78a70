/*
 * Asks the user to confirm removing one entry of a FavoritesFragment list. A tap closes the
 * fragment's option sheet and opens a cancelable Yes/No alert. Yes hands the fragment and position
 * to RemoveItemListener, and No only closes the alert.
 */
package app.ui;

import android.view.View;

import com.zenvedex.social.R;

public final class DeleteItemClickListener2 implements View.OnClickListener {
    public final FavoritesFragment fragment;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The option sheet is closed before the alert is built, so only one dialog stays visible.
        fragment.sheetDialog.dismiss();

        int position = this.position;

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getText(R.string.label_delete));

        // message, and the dialog can be cancelled
        CharSequence message = fragment.getText(R.string.label_delete_msg);
        builder.setMessage(message);
        builder.setCancelable(true);

        builder.setNegativeButton(fragment.getText(R.string.action_no), new CancelDialogListener2());
        // The position is captured when this listener is built, not when Yes is tapped.
        builder.setPositiveButton(fragment.getText(R.string.action_yes), new RemoveItemListener(fragment, position));
        builder.show();
    }

    /**
     * Each instance is bound to one list position of one fragment.
     */
    public DeleteItemClickListener2(FavoritesFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
