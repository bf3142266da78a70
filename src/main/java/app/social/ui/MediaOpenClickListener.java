/*
 * Opens the media viewer for a timeline item, passing its id, its image count and a start position
 * of 0.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.MediaViewerActivity;

import java.util.ArrayList;

import model.Item;
import model.Media;

public final class MediaOpenClickListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final Item item;

    public MediaOpenClickListener(TimelineAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The list always holds a single entry built from the item's image URL, even when
        // imagesCount is larger.
        ArrayList<Media> images = new ArrayList<>();
        Media image = new Media("", item.getImageUrl(), "", 0);
        images.add(image);
        Intent intent = new Intent(adapter.context, MediaViewerActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("itemId", item.id);
        intent.putExtra("count", item.imagesCount);
        intent.putParcelableArrayListExtra("images", images);
        // The viewer is started from the adapter's context.
        adapter.context.startActivity(intent);
    }
}
