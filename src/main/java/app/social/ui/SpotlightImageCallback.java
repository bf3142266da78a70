package app.social.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvedex.social.R;

/**
 * Ends a spotlight tile's loading state: both methods hide the spinner and reveal the name, which
 * stays hidden until then. b() also sets the default photo.
 */
public final class SpotlightImageCallback implements l3.c_2<Drawable> {
    public final TextView nameView;
    public final ProgressBar progressBar;
    public final ImageView imageView;

    @Override
    public final void a(Drawable drawable) {
        progressBar.setVisibility(View.GONE);
        nameView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void b() {
        nameView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.profile_default_photo);
    }

    public SpotlightImageCallback(TextView nameView, ProgressBar progressBar, ImageView imageView) {
        this.nameView = nameView;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }
}
