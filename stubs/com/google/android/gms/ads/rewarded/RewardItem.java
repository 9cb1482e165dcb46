/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: the reward a
 * rewarded ad hands to OnUserEarnedRewardListener.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
