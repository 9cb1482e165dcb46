/*
 * Stand-in for Google Mobile Ads (play-services-ads), which is not served here: an ad request.
 * Nothing is sent anywhere, so the network extras are not kept.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
