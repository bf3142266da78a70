/*
 * Picasso callback that hides a loading spinner when an image request finishes and, on failure,
 * puts an error picture in the target view.
 */
package app.social.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvedex.social.R;
import com.squareup.picasso.Callback;

public final class ErrorImageCallback implements Callback {
    public final ProgressBar progressBar;

    public final ImageView imageView;

    public ErrorImageCallback(ProgressBar progressBar, ImageView imageView) {
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override // com.squareup.picasso.Callback
    public final void onError() {
        // 8 is View.GONE, so the spinner also stops taking layout space.
        this.progressBar.setVisibility(8);
        this.imageView.setImageResource(R.drawable.img_loading_error);
    }

    @Override // com.squareup.picasso.Callback
    public final void onSuccess() {
        this.progressBar.setVisibility(8);
    }
}
