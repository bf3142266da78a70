/*
 * Picasso callback that hides the spinner once a load ends and, on failure, swaps in an error
 * drawable. It never changes the image view's visibility, so the image keeps whatever state it had
 * before the load.
 */
package app.social.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvedex.social.R;
import com.squareup.picasso.Callback;

public final class ImageLoadErrorCallback implements Callback {
    public final ProgressBar progress;
    public final ImageView image;

    public ImageLoadErrorCallback(ProgressBar progress, ImageView image) {
        this.progress = progress;
        this.image = image;
    }

    @Override
    public final void onError() {
        progress.setVisibility(View.GONE);
        image.setImageResource(R.drawable.img_loading_error);
    }

    @Override
    public final void onSuccess() {
        progress.setVisibility(View.GONE);
    }
}
