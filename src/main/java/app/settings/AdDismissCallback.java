/*
 * Clears the owning load callback's app.interstitialAd when a loaded full-screen ad fails to show
 * or is dismissed, so no used ad reference stays stored. Each event is also logged under the
 * "admob" tag.
 */
package app.settings;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdDismissCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback owner;
    
    public AdDismissCallback(InterstitialLoadCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        owner.app.interstitialAd = null;
        Log.d("admob", "The ad failed to show.");
    }
    
    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("admob", "The ad was shown.");
    }
    
    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.app.interstitialAd = null;
        Log.d("admob", "The ad was dismissed.");
    }
}
