/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: an error reported
 * to the ad callbacks. The stand-in's loads and shows never fail, so none is made.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
