/*
 * Picasso callback that hides the spinner and reveals the image when a load succeeds.
 */
package app.social.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public final class ImageLoadSuccessCallback implements Callback {
    public final ProgressBar progress;
    public final ImageView image;

    public ImageLoadSuccessCallback(ProgressBar progress, ImageView image) {
        this.progress = progress;
        this.image = image;
    }

    /**
     * Failure leaves both views as they are, so the spinner stays visible and the image keeps its
     * prior state.
     */
    @Override
    public final void onError() {
    }

    @Override
    public final void onSuccess() {
        progress.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
    }
}
