/*
 * Picasso callback for a video thumbnail that always hides the spinner. Success shows the
 * thumbnail; failure hides it and puts the video preview icon on the preview view instead.
 */
package app.social.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvedex.social.R;
import com.squareup.picasso.Callback;

public final class VideoThumbnailLoadCallback implements Callback {
    public final ProgressBar progress;
    public final ImageView image;
    public final ImageView previewImage;

    public VideoThumbnailLoadCallback(ProgressBar progress, ImageView image, ImageView previewImage) {
        this.progress = progress;
        this.image = image;
        this.previewImage = previewImage;
    }

    @Override
    public final void onError() {
        progress.setVisibility(View.GONE);
        // Once the failed thumbnail is hidden, the preview view is the only visual left in its
        // place.
        image.setVisibility(View.GONE);
        previewImage.setImageResource(R.drawable.ic_video_preview);
    }

    @Override
    public final void onSuccess() {
        progress.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
    }
}
