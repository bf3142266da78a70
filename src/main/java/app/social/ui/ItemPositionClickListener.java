/*
 * Click handler that forwards an item and its list position to the adapter's listener, with action
 * code 14.
 */
package app.social.ui;

import android.view.View;

import model.Item;

public final class ItemPositionClickListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final Item item;
    public final int position;

    public ItemPositionClickListener(TimelineAdapter adapter, Item item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, not at construction, so it must be set by then.
        adapter.listener.onItemAction(item, 14, position);
    }
}
