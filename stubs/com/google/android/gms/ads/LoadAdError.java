/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: a failed load's
 * error. The stand-in's loads always succeed, so none is made.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    LoadAdError(String message) {
        super(message);
    }
}
