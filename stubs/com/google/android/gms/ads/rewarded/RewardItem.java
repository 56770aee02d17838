/*
 * Stand-in for Google Mobile Ads' RewardItem (see rewarded/RewardedAd).
 */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
