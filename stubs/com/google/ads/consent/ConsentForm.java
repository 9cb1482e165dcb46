/*
 * Stand-in for Google's Consent SDK (com.google.android.ads.consent:consent-library), which is not
 * served here: the consent form. It loads, and when shown it opens and closes at once with no
 * choice made, so the status stays what ConsentInformation holds and no ad-free wish is reported.
 * Callbacks come on the main thread as the SDK's do.
 */
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(listener::onConsentFormLoaded);
    }

    public void show() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onConsentFormOpened);
        main.post(() -> listener.onConsentFormClosed(ConsentInformation.getInstance(context).getConsentStatus(), false));
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener = new ConsentFormListener() {};

        // The form shows nothing, so the privacy policy and the offered options are not kept.
        public Builder(Context context, URL privacyPolicy) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
