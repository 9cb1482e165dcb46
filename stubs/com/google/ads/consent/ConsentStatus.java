/*
 * Stand-in for Google's Consent SDK (com.google.android.ads.consent:consent-library), which is not
 * served here: the user's choice about ads.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
