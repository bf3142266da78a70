/*
 * Click handler for a post's repost button. It performs no repost itself. It hands the item, its
 * bind-time position and action code 15 to the adapter's listener, which decides what the action
 * does.
 */
package app.social.ui;

import android.view.View;

import model.Item;
import com.zenvedex.social.app.App;

/**
 * Signed-out users (accountId 0) get the authorization dialog. Otherwise action code 15, the item
 * and its position go to the adapter listener.
 */
public final class RepostButtonClickListener implements View.OnClickListener {
    public final TimelineAdapter owner;
    public final Item item;
    public final int position;

    public RepostButtonClickListener(TimelineAdapter owner, Item item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (App.getInstance().accountId == 0) {
            owner.showAuthorizationDialog();
        } else {
            owner.listener.onItemAction(item, 15, position);
        }
    }
}
