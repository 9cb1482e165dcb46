/*
 * Stand-in for Google's Consent SDK (com.google.android.ads.consent:consent-library), which is not
 * served here. The status is UNKNOWN until the user chooses, and nothing here lets them choose. No
 * server tells where the request comes from, so its location is unknown, which the SDK reports as
 * "in the EEA or unknown". Updates are reported on the main thread as the SDK does.
 */
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
