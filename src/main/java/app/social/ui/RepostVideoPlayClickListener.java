/*
 * Click handler for the play button of a video inside a repost. It makes the same choice as the
 * repost preview-image listener, reading the Item at click time and leaving the opening to the
 * adapter.
 */
package app.social.ui;

import android.view.View;

import model.Item;

/**
 * On a repost: a non-empty getRepostVideoUrl() opens the repost's video; otherwise its
 * repostYouTubeVideoCode is opened. getRepostVideoUrl() must not return null.
 */
public final class RepostVideoPlayClickListener implements View.OnClickListener {
    public final TimelineAdapter host;
    public final Item post;

    @Override
    public final void onClick(View view) {
        if (this.post.getRepostVideoUrl().length() != 0) {
            this.host.openVideo(this.post.getRepostVideoUrl());
        } else {
            this.host.openYouTubeVideo(this.post.repostYouTubeVideoCode);
        }
    }

    public RepostVideoPlayClickListener(TimelineAdapter host, Item post) {
        this.host = host;
        this.post = post;
    }
}
