/*
 * Opens the item editor from HashtagFragment's bottom sheet: it closes the sheet, then starts
 * NewItemActivity with the item and its list position as extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import model.Item;

import com.zenvedex.social.NewItemActivity;

public final class EditItemClickListener3 implements View.OnClickListener {
    public final HashtagFragment fragment;
    public final Item item;
    public final int position;

    @Override
    public final void onClick(View view) {
        fragment.bottomSheetDialog.dismiss();
        Intent intent = new Intent(fragment.getActivity(), NewItemActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("position", position);
        // Started for a result with request code 10, which the fragment's result handling must
        // match to recognize this edit.
        fragment.startActivityForResult(intent, 10);
    }

    public EditItemClickListener3(HashtagFragment fragment, Item item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }
}
