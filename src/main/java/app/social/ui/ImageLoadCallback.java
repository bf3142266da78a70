package app.social.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zenvedex.social.R;

/**
 * Success only makes the view visible. Failure puts in the default profile photo and also makes
 * the view visible, so the view never stays hidden.
 */
public final class ImageLoadCallback implements l3.c_2<Drawable> {
    public final ImageView imageView;

    public ImageLoadCallback(ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public void a(Object object) {
        Drawable thumbnail = (Drawable) object;
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void b() {
        imageView.setImageResource(R.drawable.profile_default_photo);
        imageView.setVisibility(View.VISIBLE);
    }
}
