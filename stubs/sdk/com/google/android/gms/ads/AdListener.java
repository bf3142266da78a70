/* Stand-in for the Google Mobile Ads SDK (AdMob), which the registry does not serve in the version the app calls: ads load and show as plain placeholders and call back as the real SDK does. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
