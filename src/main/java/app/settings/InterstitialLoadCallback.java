/*
 * Receives the result of an interstitial ad load. On success it stores the ad in the App,
 * registers AdDismissCallback and shows the ad on the activity captured at construction. On
 * failure it clears the stored ad and logs the error's domain, code and message.
 */
package app.settings;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zenvedex.social.app.App;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;
    public final App app;
    
    public InterstitialLoadCallback(App app) {
        this.app = app;
        // The activity is taken once, here, so the ad shows on whichever activity was current when
        // the load began, even if another activity is current when loading finishes.
        this.activity = app.currentActivity;
    }
    
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.i("admob", error.getMessage());
        app.interstitialAd = null;
        String details = String.format("domain: %s, code: %d, message: %s", error.getDomain(), Integer.valueOf(error.getCode()), error.getMessage());
        Log.e("admob", "onAdFailedToLoad() with error: " + details);
    }
    
    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        app.interstitialAd = ad;
        Log.i("admob", "onAdLoaded");
        // Registers the callback that clears app.interstitialAd when showing fails or the ad is
        // dismissed, before the ad shows.
        ad.setFullScreenContentCallback(new AdDismissCallback(this));
        InterstitialAd loaded;
        if ((loaded = app.interstitialAd) != null) {
            loaded.show(this.activity);
        }
    }
}
