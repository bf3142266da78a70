/*
 * Action-sheet button in an ItemStreamFragment. It closes the sheet and opens NewItemActivity with
 * the post under "item" and its row position, expecting a result for request code 10.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.NewItemActivity;

import model.Item;

public final class RepostClickListener implements View.OnClickListener {

    public final ItemStreamFragment owner;
    public final Item post;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The sheet closes first so it is not left open behind the new screen.
        owner.sheetDialog.dismiss();

        Intent intent = new Intent(owner.getActivity(), NewItemActivity.class);
        intent.putExtra("item", post);
        intent.putExtra("position", position);

        owner.startActivityForResult(intent, 10);
    }

    public RepostClickListener(ItemStreamFragment owner, Item post, int position) {
        this.owner = owner;
        this.post = post;
        this.position = position;
    }
}
