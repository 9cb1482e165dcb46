/*
 * Shows a full-screen app-open ad whenever the whole process returns to the foreground, if a flag
 * on MainActivity allows it and a set interval has passed since the last showing. The constructor
 * registers the object for per-activity callbacks, which track the activity in front, and for
 * process-wide lifecycle events, which trigger the showing. Ads are loaded ahead of time and used
 * for at most four hours. Only one ad is held at a time, and a new load starts as soon as one is
 * dismissed.
 */
package com.garbeza.calc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

import app.settings.crypto.StringLookup;

import com.galvitor.ui.App;
import com.galvitor.ui.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String logTag = StringLookup.lookup(-677240478472L);
    private static final String adUnitId = StringLookup.lookup(-741664987912L);
    /**
     * Static, so it is shared by every instance; it is true from the moment an ad appears until it
     * is dismissed, which blocks a second show over it.
     */
    private static boolean isShowingAd = false;

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private Activity currentActivity;
    private final App app;
    /**
     * Wall-clock milliseconds of the last successful load; it stays zero until an ad arrives.
     */
    private long loadTime = 0L;

    /**
     * Starting at zero makes the first interval check pass, so the first foregrounding can show an
     * ad.
     */
    long shownTime = 0L;

    public AppOpenManager(App app) {
        this.app = app;
        this.app.registerActivityLifecycleCallbacks(this);
        // ON_START from the process owner fires when the app as a whole comes to the foreground,
        // not on each switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if(MainActivity.appOpenAdEnabled) {
            if (isIntervalElapsed()) {
                showAdIfAvailable();
            }

        }
    }

    private boolean isIntervalElapsed() {
        long currentTime = System.currentTimeMillis();

        long timeElapsed = currentTime - shownTime;

        // With an interval of 30 seconds the limit is 30000 ms, so an ad shown 20 seconds ago
        // blocks the next one.
        return timeElapsed >= MainActivity.appOpenAdIntervalSeconds * 1000L ;
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    private boolean isAdFresh(long hours) {
        long diff = new Date().getTime() - this.loadTime;
        // For 4 hours this gives 14,400,000 ms, so an ad loaded five hours ago counts as stale.
        long numMilli = 3600000L * hours;
        return diff < numMilli;
    }

    public void loadAd() {
        // This keeps a fresh cached ad from being replaced; a stale or absent ad falls through to
        // a new request.
        if (isAdAvailable()) {
            return;
        }

        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(StringLookup.lookup(-106009828104L), StringLookup.lookup(-170434337544L) + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                // A failed load only logs, leaving the old value in place, so the next
                // foregrounding tries again.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }
        };
        AdRequest request = createAdRequest();
        AppOpenAd.load(app, adUnitId, request, 1, loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && isAdFresh(4);
    }

    public void showAdIfAvailable() {
        // When no fresh ad is ready, the else branch starts a load so one may be waiting next
        // time.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(StringLookup.lookup(-247743748872L), StringLookup.lookup(-312168258312L));

            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The ad is cleared first so that isAdAvailable is false and loadAd goes
                    // ahead.
                    appOpenAd = null;
                    isShowingAd = false;
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(StringLookup.lookup(-2930613000L), StringLookup.lookup(-67355122440L));
                    // Recording the show time restarts the interval counted by isIntervalElapsed.
                    shownTime = System.currentTimeMillis();
                    isShowingAd = true;
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // currentActivity is the activity most recently started or resumed.
            appOpenAd.show(currentActivity);

        } else {
            Log.d(StringLookup.lookup(-372297800456L), StringLookup.lookup(-436722309896L));
            loadAd();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
