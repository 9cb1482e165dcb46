/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: the status handed
 * to OnInitializationCompleteListener. No adapters are set up, so it holds nothing.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
