/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: the callbacks of a
 * full-screen (interstitial, rewarded, app-open) ad. show() reports shown, then dismissed.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
