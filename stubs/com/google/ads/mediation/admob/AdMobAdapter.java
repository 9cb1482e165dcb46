/*
 * Stand-in for Google Mobile Ads' AdMob adapter (play-services-ads), which is not served here: the
 * class that AdRequest.Builder.addNetworkExtrasBundle files the extras under.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
