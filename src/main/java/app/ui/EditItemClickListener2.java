/*
 * Opens the post editor for one item from the popular feed's action sheet, closing the sheet first
 * and passing the item and its list position.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import model.Item;

import com.zenvedex.social.NewItemActivity;

public final class EditItemClickListener2 implements View.OnClickListener {

    public final PopularFragment fragment;
    public final Item item;
    public final int position;

    public EditItemClickListener2(PopularFragment fragment, Item item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        fragment.bottomSheetDialog.dismiss();

        Intent intent = new Intent(fragment.getActivity(), NewItemActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("position", position);

        // Request code 10 marks the result as an edit, and the position extra lets the caller
        // replace the right list entry.
        fragment.startActivityForResult(intent, 10);
    }
}
