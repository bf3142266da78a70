/*
 * A ProfileFragment bottom-sheet action that closes the sheet and opens NewItemActivity with the
 * chosen item and its list position, so that screen can edit it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import model.Item;

import com.zenvedex.social.NewItemActivity;
import com.zenvedex.social.ProfileFragment;

public final class EditItemClickListener4 implements View.OnClickListener {

    public final ProfileFragment fragment;
    public final Item item;
    public final int position;

    public EditItemClickListener4(
            ProfileFragment fragment,
            Item item,
            int position)
    {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Close the bottom sheet
        fragment.bottomSheetDialog.dismiss();

        // Open the new item activity
        Intent newItem = new Intent(fragment.getActivity(), NewItemActivity.class);
        // The item and position travel as extras keyed "item" and "position".
        newItem.putExtra("item", this.item);
        newItem.putExtra("position", this.position);

        // Request code 10 lets the fragment's onActivityResult tell this edit result apart from
        // other results.
        fragment.startActivityForResult(newItem, 10);
    }
}
