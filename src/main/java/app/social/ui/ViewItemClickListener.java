/*
 * Click handler for a timeline item that opens ViewItemActivity, with the "itemId" extra filled
 * from the item's repostId. When accountId is 0 the tap does nothing.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import model.Item;
import com.zenvedex.social.ViewItemActivity;
import com.zenvedex.social.app.App;

public final class ViewItemClickListener implements View.OnClickListener {
    public final TimelineAdapter owner;
    public final Item item;

    public ViewItemClickListener(TimelineAdapter owner, Item item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (App.getInstance().accountId != 0) {
            Intent intent = new Intent(owner.context, ViewItemActivity.class);
            intent.putExtra("itemId", item.repostId);
            owner.context.startActivity(intent);
        }
    }
}
