/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: a banner size. The
 * adaptive size keeps the width the caller gives; the empty ad has no height of its own.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
