/*
 * Asks for confirmation before deleting a PopularFragment item: it closes the bottom sheet and
 * shows a yes/no AlertDialog whose yes button passes the fragment and stored index to
 * DeleteItemClickListener, while no goes to CancelDialogListener22.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenvedex.social.R;

public final class SavedItemDeleteClickListener implements View.OnClickListener {
    public final PopularFragment fragment;
    public final int index;

    @Override
    public final void onClick(View view) {
        fragment.bottomSheetDialog.dismiss();
        PopularFragment popularFragment = fragment;
        // The index was fixed when this listener was created, so it names the item by its position
        // at that time.
        int itemIndex = index;
        AlertDialog.Builder builder = new AlertDialog.Builder(popularFragment.getActivity());
        builder.setTitle(popularFragment.getText(R.string.label_delete));
        CharSequence text = popularFragment.getText(R.string.label_delete_msg);
        builder.setMessage(text);
        builder.setCancelable(true);
        builder.setNegativeButton(popularFragment.getText(R.string.action_no), new CancelDialogListener22());
        builder.setPositiveButton(popularFragment.getText(R.string.action_yes), new DeleteItemClickListener(popularFragment, itemIndex));
        builder.show();
    }

    public SavedItemDeleteClickListener(PopularFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
