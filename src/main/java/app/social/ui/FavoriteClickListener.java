package app.social.ui;

import android.view.View;

import model.Item;
import com.zenvedex.social.app.App;

/**
 * Despite the name, this opens the item's comments. Signed-out users (accountId 0) get the
 * authorization dialog instead.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final TimelineAdapter owner;
    public final Item item;
    public final int position;

    public FavoriteClickListener(TimelineAdapter owner, Item item, int position) {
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
