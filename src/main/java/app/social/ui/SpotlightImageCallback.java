/*
 * Glide request listener tied to one spotlight tile. It holds that tile's name, spinner and image
 * views so the outcome of the load can update them directly, without looking up the holder again.
 */
package app.social.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvedex.social.R;

/**
 * Ends a spotlight tile's loading state: both methods hide the spinner and reveal the name, which
 * stays hidden until then. onLoadFailed also sets the default photo.
 */
public final class SpotlightImageCallback implements RequestListener<Drawable> {
    public final TextView nameView;
    public final ProgressBar progressBar;
    public final ImageView imageView;

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false leaves it to Glide to put the drawable into the target; this method only
        // changes the spinner and the name.
        progressBar.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load still reveals the name, so the tile stays labelled even without a photo.
        nameView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.profile_default_photo);
        return false;
    }

    public SpotlightImageCallback(TextView nameView, ProgressBar progressBar, ImageView imageView) {
        this.nameView = nameView;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }
}
