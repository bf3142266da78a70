/*
 * Pages through a list of Media in a ViewPager, each page showing its item's url in a
 * TouchImageView loaded by Glide.
 */
package app.social.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zenvedex.social.R;
import com.zenvedex.social.view.TouchImageView;

import model.Media;

import java.util.List;

/**
 * Pager adapter. Each page is a freshly inflated media_viewer_item, returned from instantiateItem
 * as the page key. isViewFromObject then matches by identity and destroyItem removes that same
 * view. The layout root must be a RelativeLayout for these casts.
 */
public final class MediaViewerAdapter extends PagerAdapter {
    public Activity activity;
    public List<Media> items;

    public MediaViewerAdapter(Activity activity, List<Media> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so the pager only sees list changes after
        // notifyDataSetChanged.
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Media media = this.items.get(position);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false because the view is added to the pager explicitly just
        // below; attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.media_viewer_item, container, false);

        TouchImageView imageView = view.findViewById(R.id.image);

        // Any exception while building the Glide request is only logged, and the page is still
        // added with an empty image.
        try {
            RequestBuilder<Drawable> load = Glide.with(activity).load(media.url());
            // New images fade in over 300 ms.
            load.transition(DrawableTransitionOptions.withCrossFade(300));
            load.into(imageView);
        } catch (Exception e) {
            Log.e("MediaViewerAdapter", e.toString());
        }

        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
