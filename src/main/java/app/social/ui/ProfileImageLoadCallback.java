/*
 * Picasso callback that ends a profile photo load. Both outcomes hide the spinner and show the
 * image, and a failure substitutes the default profile photo.
 */
package app.social.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvedex.social.R;
import com.squareup.picasso.Callback;

public final class ProfileImageLoadCallback implements Callback {
    public final ProgressBar progress;
    public final ImageView image;

    public ProfileImageLoadCallback(ProgressBar progress, ImageView image) {
        this.progress = progress;
        this.image = image;
    }

    @Override
    public final void onError() {
        progress.setVisibility(View.GONE);
        // The image has to be made visible here because the adapter hid it before the load
        // started.
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.profile_default_photo);
    }

    @Override
    public final void onSuccess() {
        progress.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
    }
}
