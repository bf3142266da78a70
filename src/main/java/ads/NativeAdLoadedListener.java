/*
 * Fills a recycled timeline ad row when the ads SDK delivers a native ad. The NativeAdView's tag
 * holds the ad the row currently shows. Each load destroys that ad, stores the new one in the tag,
 * rebuilds the headline view and then hands the ad to the view.
 */
package ads;

import android.widget.TextView;

import app.social.ui.TimelineAdapter;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Puts a loaded native ad into the ad row. The row's NativeAdView is empty in the layout, so the
 * headline view is added here; the ad shown before in a recycled row is destroyed.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final TimelineAdapter adapter;
    public final TimelineAdapter.PostViewHolder views;

    public NativeAdLoadedListener(TimelineAdapter adapter, TimelineAdapter.PostViewHolder views) {
        this.adapter = adapter;
        this.views = views;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdView adView = this.views.adNativeView;
        // A tag of any other type, including null on a row that has not shown an ad yet, is left
        // alone.
        if (adView.getTag() instanceof NativeAd) {
            ((NativeAd) adView.getTag()).destroy();
        }
        adView.setTag(nativeAd);
        // Clearing the old children first keeps a reused row from stacking one headline per load.
        adView.removeAllViews();
        TextView headline = new TextView(adapter.context);
        headline.setText(nativeAd.getHeadline());
        adView.addView(headline);
        // The headline view is registered before setNativeAd, because the SDK reads the registered
        // asset views when the ad is set.
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
    }
}
