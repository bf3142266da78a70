/*
 * Click handler for the edit entry in the feed's action dialog. It closes the dialog and opens
 * NewItemActivity with the item and its list position as extras, and the result comes back to the
 * fragment.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import model.Item;
import com.zenvedex.social.NewItemActivity;

public final class EditPostClickListener implements View.OnClickListener {
    public final FeedFragment fragment;
    public final Item item;
    public final int position;

    @Override
    public final void onClick(View view) {
        fragment.dialog.dismiss();

        Intent intent = new Intent(fragment.getActivity(), NewItemActivity.class);
        // This putExtra overload only compiles if Item is Serializable or Parcelable.
        intent.putExtra("item", this.item);
        intent.putExtra("position", this.position);
        // Request code 10 marks an edit result, and the position lets the edited item be put back
        // at the same index.
        fragment.startActivityForResult(intent, 10);
    }

    public EditPostClickListener(FeedFragment fragment, Item item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }
}
