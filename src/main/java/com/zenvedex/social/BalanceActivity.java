/*
 * Shows the user's credit balance from App. When App.allowRewardedAds is 1, it also shows a button
 * that loads and plays a rewarded ad. onCreate restores the loading flag, sets up the toolbar and
 * button, and calls loadRewardedAd. The load callback keeps the ad, attaches a
 * RewardedAdFullScreenCallback and enables the button. A tap then shows the ad with a
 * BalanceRewardListener. onResume redraws the label each time the screen comes back.
 */
package com.zenvedex.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zenvedex.social.app.App;

import app.ui.BalanceRewardListener;

import org.jetbrains.annotations.NotNull;

import social.base.BaseActivity;

public class BalanceActivity extends BaseActivity {
    public TextView creditsLabel;
    public Button rewardedAdButton;
    public RewardedAd rewardedAd;
    /**
     * Saved and restored under the "loading" key. When it comes back true, onCreate shows the
     * loading panel again.
     */
    public Boolean loading = false;

    public final void updateCreditsLabel() {
        // For example, a label_credits text of "Credits" with a balance of 25 gives "Credits
        // (25)".
        creditsLabel.setText(getString(R.string.label_credits) + " (" + Integer.toString(App.getInstance().balance) + ")");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);

        // Loading panel state
        loading = savedInstanceState != null ? savedInstanceState.getBoolean("loading") : false;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Show loading panel
        if (loading) {
            showLoadingPanel();
        }

        // Labels
        creditsLabel = (TextView)findViewById(R.id.labelCredits);
        rewardedAdButton = (Button) findViewById(R.id.rewarded_ad_btn);
        // Hidden and disabled by default. It becomes visible only when rewarded ads are allowed,
        // and enabled only after an ad has loaded.
        rewardedAdButton.setVisibility(View.GONE);
        rewardedAdButton.setEnabled(false);

        if (App.getInstance().allowRewardedAds == 1) {
            rewardedAdButton.setVisibility(View.VISIBLE);
            loadRewardedAd();
        }

        rewardedAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rewardedAd is null before loading finishes or after a failed load. In that case
                // the tap only logs.
                if (rewardedAd != null) {
                    Activity activityContext = BalanceActivity.this;
                    rewardedAd.show(
                            activityContext,
                            new BalanceRewardListener(BalanceActivity.this)
                    );
                } else {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                }
            }
        });

        updateCreditsLabel();
    }

    public final void loadRewardedAd() {
        // The button keeps this loading text until onAdLoaded replaces it. After a failed load the
        // text stays and the button stays disabled.
        rewardedAdButton.setText(
                getString(R.string.msg_loading));
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        RewardedAd.load(this, getString(R.string.rewarded_ad_unit_id),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("Rewarded Ad", loadAdError.getMessage());
                        // Cleared so that the click handler treats the ad as unavailable.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;

                        // The callback is attached before the button is enabled, so it is in place
                        // before the ad can be shown.
                        ad.setFullScreenContentCallback(new RewardedAdFullScreenCallback(BalanceActivity.this));

                        rewardedAdButton.setText(getString(R.string.action_view_rewarded_video_ad));
                        rewardedAdButton.setEnabled(true);

                        Log.d("Rewarded Ad", "onAdLoaded");
                    }
                });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Loading panel state
        outState.putBoolean("loading", this.loading);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so returning true adds no items to the toolbar.
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the screen, and every other item goes to the base class.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismiss loading panel
        hideLoadingPanel();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redrawn on every resume, including a return from the full-screen ad, so any change to
        // App.balance made meanwhile appears.
        updateCreditsLabel();
    }
}
