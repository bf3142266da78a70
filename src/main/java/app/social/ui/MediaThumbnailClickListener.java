package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.MediaViewerActivity;

import model.Item;
import model.Media;

import java.util.ArrayList;

/**
 * Opens MediaViewerActivity at index 0 with a one-element list built from post.imageUrl. The count
 * extra carries post.imagesCount, which can differ from that list's size.
 */
public final class MediaThumbnailClickListener implements View.OnClickListener {
    public final TimelineAdapter host;
    public final Item post;

    @Override
    public final void onClick(View view) {
        ArrayList<Media> arrayList = new ArrayList<>();
        arrayList.add(new Media("", this.post.imageUrl, "", 0));

        Intent intent = new Intent(this.host.context, MediaViewerActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("itemId", this.post.id);
        intent.putExtra("count", this.post.imagesCount);
        intent.putParcelableArrayListExtra("images", arrayList);
        this.host.context.startActivity(intent);
    }

    public MediaThumbnailClickListener(TimelineAdapter host, Item post) {
        this.host = host;
        this.post = post;
    }
}
