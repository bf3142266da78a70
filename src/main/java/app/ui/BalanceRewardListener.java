/*
 * Called by the rewarded-ad SDK once the user has earned the reward. It marks the balance screen
 * as loading and queues a payment request, whose listeners update or clear that state.
 */
package app.ui;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.zenvedex.social.BalanceActivity;
import com.zenvedex.social.app.App;

/**
 * A rewarded ad was watched to its end: the server records the payment and answers the new
 * balance (it decides the credits).
 */
public final class BalanceRewardListener implements OnUserEarnedRewardListener {

    public final BalanceActivity activity;

    public BalanceRewardListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        activity.loading = true;
        activity.showLoadingPanel();
        // rewardItem.getAmount() is passed to the request unchanged.
        App.getInstance().addToRequestQueue(new PaymentRequest(new BalancePurchaseListener(activity), new BalanceErrorListener(activity), rewardItem.getAmount()));
    }
}
