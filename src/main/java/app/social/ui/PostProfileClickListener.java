package app.social.ui;

import android.view.View;

import model.Item;

/**
 * A non-empty getVideoUrl() opens that video; otherwise youTubeVideoCode is opened. getVideoUrl()
 * must not return null.
 */
public final class PostProfileClickListener implements View.OnClickListener {
    public final TimelineAdapter host;
    public final Item post;

    @Override
    public final void onClick(View view) {
        if (this.post.getVideoUrl().length() != 0) {
            this.host.openVideo(this.post.getVideoUrl());
        } else {
            this.host.openYouTubeVideo(this.post.youTubeVideoCode);
        }
    }

    public PostProfileClickListener(TimelineAdapter host, Item post) {
        this.host = host;
        this.post = post;
    }
}
