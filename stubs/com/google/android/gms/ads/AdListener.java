/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: the banner's
 * listener. The empty ad loads and is never opened.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
