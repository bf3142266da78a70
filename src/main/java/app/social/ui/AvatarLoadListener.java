/*
 * Glide callback for an avatar load. However the load ends, the spinner is hidden and the image
 * view is shown, so the row does not stay in its loading state.
 */
package app.social.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvedex.social.R;

/**
 * Glide counterpart of ThumbnailLoadCallback: both paths hide the spinner and show the image, and
 * a failure also sets the default photo.
 */
public final class AvatarLoadListener implements RequestListener<Drawable> {
    public final ProgressBar progressBar;
    public final ImageView imageView;

    public AvatarLoadListener(ProgressBar progressBar, ImageView imageView) {
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.progressBar.setVisibility(View.GONE);
        this.imageView.setVisibility(View.VISIBLE);
        // Returning false lets Glide go on to put the loaded drawable into the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.progressBar.setVisibility(View.GONE);
        this.imageView.setVisibility(View.VISIBLE);
        // The default photo is set by hand here. Returning false below still leaves the failure to
        // Glide's normal handling of the target.
        this.imageView.setImageResource(R.drawable.profile_default_photo);
        return false;
    }
}
