/*
 * Closes the favourites item sheet and opens the post editor for that item, passing the item and
 * its list position and starting it for a result with request code 10, which the fragment's result
 * handler can match to this edit.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.NewItemActivity;
import model.Item;

public final class NewItemClickListener implements View.OnClickListener {
    public final FavoritesFragment fragment;
    public final Item item;
    public final int position;

    public NewItemClickListener(FavoritesFragment fragment, Item item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.fragment.sheetDialog.dismiss();
        Intent intent = new Intent(this.fragment.getActivity(), NewItemActivity.class);
        // The item travels inside the intent, so the editor works on its own copy rather than on
        // the list entry.
        intent.putExtra("item", this.item);
        intent.putExtra("position", position);
        this.fragment.startActivityForResult(intent, 10);
    }
}
