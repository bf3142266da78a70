package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.zenvedex.social.R;

/**
 * Closes PopularFragment's bottom sheet, then asks for confirmation before deleting the item at
 * index.
 */
public final class SavedItemDeleteClickListener implements View.OnClickListener {
    public final PopularFragment fragment;
    public final int index;

    @Override
    public final void onClick(View view) {
        fragment.bottomSheetDialog.dismiss();
        PopularFragment popularFragment = fragment;
        int itemIndex = index;
        androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(popularFragment.getActivity());
        builder.setTitle(popularFragment.getText(R.string.label_delete));
        CharSequence text = popularFragment.getText(R.string.label_delete_msg);
        AlertController.b_2 params = builder.a;
        params.f = text;
        params.m = true;
        builder.a(popularFragment.getText(R.string.action_no), new CancelDialogListener22());
        // The index is captured when the item is clicked. Only the yes button passes it on to
        // DeleteItemClickListener; no goes to CancelDialogListener22.
        builder.b(popularFragment.getText(R.string.action_yes), new DeleteItemClickListener(popularFragment, itemIndex));
        builder.d();
    }

    public SavedItemDeleteClickListener(PopularFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
