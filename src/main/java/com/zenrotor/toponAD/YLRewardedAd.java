package com.zenrotor.toponAD;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zenrotor.gamesdk.listener.OnRewardedAdLoadCallback;
import com.zenrotor.gamesdk.listener.OnRewardedFullScreenCallback;

/** Keeps the rewarded ad that loadAD loaded until showAd shows it, once. */
public class YLRewardedAd {
    private static final YLRewardedAd instance = new YLRewardedAd();
    private RewardedAd rewardedAd;

    public static YLRewardedAd getInstance() {
        return instance;
    }

    public void loadAD(Activity activity, String adUnitId, OnRewardedAdLoadCallback callback) {
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                callback.onAdLoaded(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("YLRewardedAd", "onAdFailedToLoad " + loadAdError);
                callback.onAdFailedToLoad(loadAdError);
            }
        });
    }

    public void showAd(Activity activity, String extra, OnRewardedFullScreenCallback callback) {
        Log.d("YLRewardedAd", "showAd " + extra);
        RewardedAd ad = rewardedAd;
        rewardedAd = null;
        if (ad == null) {
            callback.onAdShowError("No rewarded ad loaded");
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                callback.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callback.onAdFailedToShowFullScreenContent(adError);
            }

            @Override
            public void onAdImpression() {
                callback.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                callback.onAdShowedFullScreenContent();
            }
        });
        ad.show(activity, callback::onAdUserEarnedReward);
    }
}
