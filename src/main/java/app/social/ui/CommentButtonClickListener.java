/*
 * Click handler for a post's comment button, created when the row is bound with the adapter, the
 * item and its position. The position is the bind-time index and goes to showComments unchanged.
 */
package app.social.ui;

import android.view.View;

import model.Item;
import com.zenvedex.social.app.App;

/**
 * Opens the item's comments. Signed-out users (accountId 0) get the
 * authorization dialog instead.
 */
public final class CommentButtonClickListener implements View.OnClickListener {
    public final TimelineAdapter owner;
    public final Item item;
    public final int position;

    public CommentButtonClickListener(TimelineAdapter owner, Item item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (App.getInstance().accountId == 0) {
            owner.showAuthorizationDialog();
        } else {
            TimelineAdapter.showComments(owner, item, position);
        }
    }
}
