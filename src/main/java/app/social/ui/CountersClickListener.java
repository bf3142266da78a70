/*
 * Click handler for a post's counters row; it leads to the same comments screen as the comment
 * button. The adapter, item and position are fixed when the row is bound, so showComments receives
 * the bind-time index.
 */
package app.social.ui;

import android.view.View;

import com.zenvedex.social.app.App;

import model.Item;

public final class CountersClickListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final Item item;
    public final int position;

    public CountersClickListener(TimelineAdapter adapter, Item item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // An account id of 0 gets the authorization dialog and stops. A signed-in click opens
        // comments for this item.
        if (App.getInstance().accountId == 0) {
            adapter.showAuthorizationDialog();
            return;
        }

        TimelineAdapter.showComments(adapter, item, position);
    }
}
