/*
 * Stand-in for Firebase Remote Config (firebase-config), which is not served here: the config's
 * settings. No fetch reaches a server, so the minimum fetch interval has nothing to space out and is
 * not kept.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
