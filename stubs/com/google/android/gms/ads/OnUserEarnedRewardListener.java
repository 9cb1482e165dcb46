/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: told when the user
 * has earned a rewarded ad's reward.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
