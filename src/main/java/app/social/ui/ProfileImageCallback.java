package app.social.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvedex.social.R;
import com.squareup.picasso.Callback;

/**
 * Both methods hide the spinner and show the image, and onError() also sets the default photo. This
 * matches ThumbnailLoadCallback.
 */
public final class ProfileImageCallback implements Callback {
    public final ProgressBar progressBar;
    public final ImageView imageView;

    @Override
    public final void onError() {
        this.progressBar.setVisibility(8);
        this.imageView.setVisibility(0);
        this.imageView.setImageResource(R.drawable.profile_default_photo);
    }

    @Override
    public final void onSuccess() {
        this.progressBar.setVisibility(8);
        this.imageView.setVisibility(0);
    }

    public ProfileImageCallback(ProgressBar progressBar, ImageView imageView) {
        this.progressBar = progressBar;
        this.imageView = imageView;
    }
}
