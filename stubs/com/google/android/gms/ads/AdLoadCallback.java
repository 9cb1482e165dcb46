/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: the load callback
 * the interstitial, rewarded and app-open ads share. Loads succeed with an empty ad.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
