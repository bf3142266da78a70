package app.social.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvedex.social.R;

public final class ProfileImageLoadCallback implements kc.e_2 {
    public final ProgressBar progress;
    public final ImageView image;

    public ProfileImageLoadCallback(ProgressBar progress, ImageView image) {
        this.progress = progress;
        this.image = image;
    }

    /**
     * On failure the image is still made visible, holding the default profile photo. This matches
     * ProfileAdapter's no-URL branch.
     */
    @Override
    public final void a() {
        progress.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.profile_default_photo);
    }

    @Override
    public final void onSuccess() {
        progress.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
    }
}
