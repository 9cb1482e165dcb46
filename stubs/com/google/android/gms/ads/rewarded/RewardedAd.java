/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: a rewarded ad.
 * Loads succeed with an empty ad; show() displays nothing and reports shown, the reward earned,
 * then dismissed, on the main thread as the SDK does. The empty ad's reward has no amount or type.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback shown = callback;
        Handler main = new Handler(Looper.getMainLooper());
        if (shown != null) main.post(shown::onAdShowedFullScreenContent);
        main.post(() -> rewardListener.onUserEarnedReward(new RewardItem() {
            public int getAmount() {
                return 0;
            }

            public String getType() {
                return "";
            }
        }));
        if (shown != null) main.post(shown::onAdDismissedFullScreenContent);
    }
}
