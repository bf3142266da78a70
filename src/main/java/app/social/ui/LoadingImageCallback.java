/*
 * Picasso callback that reveals an image view and its caption once a load ends, hiding the
 * progress spinner in both outcomes. On success, Picasso's picture stays in place. On failure, the
 * img_loading drawable is set instead, so the image view and caption are shown either way.
 */
package app.social.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvedex.social.R;
import com.squareup.picasso.Callback;

public final class LoadingImageCallback implements Callback {
    public final ProgressBar progressBar;

    public final ImageView imageView;
    public final TextView textView;

    public LoadingImageCallback(ProgressBar progressBar, ImageView imageView, TextView textView) {
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override // com.squareup.picasso.Callback
    public final void onError() {
        this.progressBar.setVisibility(8);
        this.imageView.setVisibility(0);
        // The failure path shows a placeholder picture rather than leaving the view empty.
        this.imageView.setImageResource(R.drawable.img_loading);
        this.textView.setVisibility(0);
    }

    @Override // com.squareup.picasso.Callback
    public final void onSuccess() {
        this.progressBar.setVisibility(8);
        this.imageView.setVisibility(0);
        this.textView.setVisibility(0);
    }
}
