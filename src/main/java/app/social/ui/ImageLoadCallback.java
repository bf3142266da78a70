/*
 * Glide request listener that makes its ImageView visible once a load ends, and on failure first
 * shows the default profile photo.
 */
package app.social.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvedex.social.R;

public final class ImageLoadCallback implements RequestListener<Drawable> {
    public final ImageView imageView;

    public ImageLoadCallback(ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        // Returning false here and in onLoadFailed lets Glide carry on with its own handling of
        // the target.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        imageView.setImageResource(R.drawable.profile_default_photo);
        imageView.setVisibility(View.VISIBLE);
        return false;
    }
}
