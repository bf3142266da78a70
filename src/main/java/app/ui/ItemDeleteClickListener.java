/*
 * Asks for confirmation before deleting a FeedFragment item: it closes the item's dialog and shows
 * a yes/no AlertDialog whose yes button hands the fragment and the stored index to
 * DeleteItemClickListener3, while no goes to CancelDialogClickListener.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.R;

public final class ItemDeleteClickListener implements View.OnClickListener {
    public final FeedFragment fragment;
    public final int index;

    @Override
    public final void onClick(View view) {
        fragment.dialog.dismiss();
        FeedFragment feedFragment = fragment;
        int itemIndex = index;
        AlertDialog.Builder builder = new AlertDialog.Builder(feedFragment.getActivity());
        builder.setTitle(feedFragment.getText(R.string.label_delete));
        CharSequence text = feedFragment.getText(R.string.label_delete_msg);
        builder.setMessage(text);
        // Cancelable, so the back key also closes the confirmation without deleting anything.
        builder.setCancelable(true);
        builder.setNegativeButton(feedFragment.getText(R.string.action_no), new CancelDialogClickListener());
        builder.setPositiveButton(feedFragment.getText(R.string.action_yes), new DeleteItemClickListener3(feedFragment, itemIndex));
        builder.show();
    }

    public ItemDeleteClickListener(FeedFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
