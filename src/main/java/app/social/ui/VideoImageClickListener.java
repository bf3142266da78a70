/*
 * Click handler for the preview image of a post's own video. It chooses between the direct URL and
 * the YouTube code and passes the choice to the adapter. getVideoUrl() must not return null.
 */
package app.social.ui;

import android.view.View;

import model.Item;

public final class VideoImageClickListener implements View.OnClickListener {
    public final TimelineAdapter adapter;
    public final Item item;

    public VideoImageClickListener(TimelineAdapter adapter, Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // A non-empty direct video URL always wins; the YouTube code is used only when it is empty.
        if (item.getVideoUrl().length() != 0) {
            adapter.openVideo(item.getVideoUrl());
        } else {
            // A null YouTube code is stored back as an empty string, so openYouTubeVideo never
            // receives null.
            if (item.youTubeVideoCode == null) {
                // This changes the Item the adapter holds, so later binds and clicks also see an
                // empty string instead of null.
                item.youTubeVideoCode = "";
            }
            adapter.openYouTubeVideo(item.youTubeVideoCode);
        }
    }
}
