package com.zenrotor.gamesdk.listener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnRewardedFullScreenCallback {
    void onAdDismissedFullScreenContent();

    void onAdFailedToShowFullScreenContent(AdError adError);

    void onAdImpression();

    void onAdShowedFullScreenContent();

    void onAdClicked();

    void onAdUserEarnedReward(RewardItem rewardItem);

    /** Nothing could be shown: no ad was loaded. */
    void onAdShowError(String s);
}
