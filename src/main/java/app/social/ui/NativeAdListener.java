/*
 * Handles the result of loading a native ad into a timeline post row. On success, the native ad
 * view replaces the spinner. On failure, the error's domain, code and message are logged, and the
 * row falls back to a banner ad loaded with a new, empty AdRequest.
 */
package app.social.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdListener extends AdListener {
    public final TimelineAdapter.PostViewHolder views;

    public NativeAdListener(TimelineAdapter.PostViewHolder views) {
        this.views = views;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.e("admob", "Failed to load native ad with error " + String.format("domain: %s, code: %d, message: %s", error.getDomain(), Integer.valueOf(error.getCode()), error.getMessage()));
        // The banner is made visible before its load starts, so the slot stays in the row while
        // the request runs.
        this.views.adBannerView.setVisibility(0);
        this.views.adNativeView.setVisibility(8);
        this.views.adProgressBar.setVisibility(8);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.views.adBannerView.loadAd(adRequest);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        Log.e("admob", "Ad loaded");
        this.views.adNativeView.setVisibility(0);
        this.views.adProgressBar.setVisibility(8);
    }
}
