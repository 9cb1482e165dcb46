/*
 * Stand-in for Firebase Crashlytics (firebase-crashlytics), which is not served here: there is no
 * crash-report server, so recorded exceptions are dropped.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
    }
}
