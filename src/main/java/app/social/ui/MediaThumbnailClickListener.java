/*
 * Handles a tap on a repost's thumbnail in the timeline by launching the media viewer with a list
 * holding one image.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;

import com.zenvedex.social.MediaViewerActivity;

import model.Item;
import model.Media;

import java.util.ArrayList;

/**
 * Opens MediaViewerActivity on the repost's images: index 0 is post.repostImageUrl, the count
 * extra is post.repostImagesCount and the item id is post.repostId.
 */
public final class MediaThumbnailClickListener implements View.OnClickListener {
    public final TimelineAdapter host;
    public final Item post;

    @Override
    public final void onClick(View view) {
        ArrayList<Media> arrayList = new ArrayList<>();
        // Only the second Media argument carries data. Because the list has a single entry, the
        // "position" of 0 selects it, while the full image count travels separately in "count".
        arrayList.add(new Media("", this.post.repostImageUrl, "", 0));

        Intent intent = new Intent(this.host.context, MediaViewerActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("itemId", this.post.repostId);
        intent.putExtra("count", this.post.repostImagesCount);
        intent.putParcelableArrayListExtra("images", arrayList);
        this.host.context.startActivity(intent);
    }

    public MediaThumbnailClickListener(TimelineAdapter host, Item post) {
        this.host = host;
        this.post = post;
    }
}
