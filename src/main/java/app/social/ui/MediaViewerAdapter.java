package app.social.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenvedex.social.R;
import com.zenvedex.social.view.TouchImageView;

import model.Media;

import java.util.List;
import java.util.Objects;

/**
 * Pager adapter. Each page is a freshly inflated media_viewer_item, returned from e as the page
 * key. f then matches by identity and a removes that same view. The layout root must be a
 * RelativeLayout for these casts.
 */
public final class MediaViewerAdapter extends w1.a_2 {
    public Activity activity;
    public List<Media> items;

    public MediaViewerAdapter(Activity activity, List<Media> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int c() {
        return this.items.size();
    }

    @Override
    public boolean f(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object e(ViewGroup container, int position) {
        Media media = this.items.get(position);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.media_viewer_item, container, false);

        // This id comes from another package's R class. It must be the id used in
        // media_viewer_item, or findViewById returns null.
        TouchImageView imageView = view.findViewById(com.applovin.sdk.R.id.image);

        // Any failure while starting the load is only logged. The page is still added, with an
        // empty image view.
        try {
            Objects.requireNonNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            p2.h_2 load = p2.c_2.b(activity).f.a(activity).j(media.url());
            p2.j_2 transition = new e3.c_2();
            transition.a = new n3.a_2(300);
            load.g = transition;
            load.d(imageView);
        } catch (Exception e) {
            Log.e("MediaViewerAdapter", e.toString());
        }

        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
