package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.zenvedex.social.R;

/**
 * Closes the feed action sheet, then asks for confirmation before deleting the item at index.
 */
public final class ItemDeleteClickListener implements View.OnClickListener {
    public final FeedFragment fragment;
    public final int index;

    @Override
    public final void onClick(View view) {
        fragment.actionSheetDialog.dismiss();
        FeedFragment feedFragment = fragment;
        int itemIndex = index;
        androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(feedFragment.getActivity());
        builder.setTitle(feedFragment.getText(R.string.label_delete));
        CharSequence text = feedFragment.getText(R.string.label_delete_msg);
        AlertController.b_2 params = builder.a;
        params.f = text;
        params.m = true;
        builder.a(feedFragment.getText(R.string.action_no), new CancelDialogClickListener());
        // The index is captured when the item is clicked. Only the yes button passes it on to
        // DeleteItemClickListener3; no goes to CancelDialogClickListener.
        builder.b(feedFragment.getText(R.string.action_yes), new DeleteItemClickListener3(feedFragment, itemIndex));
        builder.d();
    }

    public ItemDeleteClickListener(FeedFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }
}
