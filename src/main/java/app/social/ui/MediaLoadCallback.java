/*
 * Glide listener that ends a media row's loading state. On either outcome it hides the spinner and
 * reveals the layout, and for media with a nonzero type it also shows the preview overlay. A
 * failed load additionally sets a loading placeholder image.
 */
package app.social.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvedex.social.R;

import model.Media;

public final class MediaLoadCallback implements RequestListener<Drawable> {
    public final ProgressBar progress;
    public final ImageView image;
    public final LinearLayout layout;
    public final Media media;
    public final ImageView previewImage;

    public MediaLoadCallback(ProgressBar progress, ImageView image, LinearLayout layout, Media media, ImageView previewImage) {
        this.progress = progress;
        this.image = image;
        this.layout = layout;
        this.media = media;
        this.previewImage = previewImage;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        progress.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        // A type of 0 leaves the preview view's visibility untouched rather than hiding it.
        if (media.type != 0) {
            previewImage.setVisibility(View.VISIBLE);
        }
        // Returning false lets Glide go on to apply the loaded drawable to the target as usual.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        progress.setVisibility(View.GONE);
        image.setImageResource(R.drawable.img_loading);
        layout.setVisibility(View.VISIBLE);
        if (media.type != 0) {
            previewImage.setVisibility(View.VISIBLE);
        }
        // Returning false here likewise lets Glide carry out its normal failure handling for the
        // target.
        return false;
    }
}
