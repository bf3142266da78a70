/*
 * Drops the activity's rewarded ad and starts loading a new one, both after the user closes the ad
 * and after it fails to show, so that the next request never reuses an ad that is already spent.
 */
package com.zenvedex.social;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * When the rewarded ad closes or cannot show, it is dropped and the next one is loaded.
 */
public final class RewardedAdFullScreenCallback extends FullScreenContentCallback {
    /**
     * The activity whose rewardedAd field this callback clears and whose loader it calls again.
     */
    public final BalanceActivity activity;

    public RewardedAdFullScreenCallback(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The reference is cleared before the reload, so the activity holds no ad until the reload
        // supplies a new one.
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.rewardedAd = null;
        activity.loadRewardedAd();
    }
}
