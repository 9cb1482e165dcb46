package com.galvitor.ui;

import static app.settings.crypto.StringLookup.lookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import c.a.b.b.c.h;
import com.garbeza.calculator.R;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    static boolean sharedFlag;
    static boolean initialFlag = false;
    private static final char[] WESTERN_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    private static final char[] KANNADA_DIGITS = {'\u0ce6', '\u0ce7', '\u0ce8', '\u0ce9', '\u0cea', '\u0ceb', '\u0cec', '\u0ced',
            '\u0cee', '\u0cef'};
    private static final char[] PERSIAN_DIGITS = {'\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4', '\u06f5', '\u06f6', '\u06f7',
            '\u06f8', '\u06f9'};
    private CutCopyPasteEditText inputField;
    private boolean hasUnsavedResult;
    private String errorMessage = lookup(-597015167333369595L);
    private long lastAdShownTime = 0;
    long adIntervalSeconds = 300;
    long lastAdDisplayTime = 0;
    long adIntervalMinutes = 1440;
    long extraMinutes;
    long adShownTime;
    long adFrequency = 1;
    boolean animateLayout = true;
    private boolean adReady = false;
    private boolean bannerEnabled = false;
    boolean autoFit = true;
    boolean adjustingText;
    boolean animateButtons;
    boolean adsEnabled2;
    boolean autoAdEnabled;
    private boolean consentShown;
    private boolean adLoading = false;
    private AppPreferences prefs;
    private com.google.android.gms.ads.c0.a_2 interstitialAd;
    float minTextSize;
    static boolean adsEnabled;
    static boolean autoSized;
    int maxInputWidth = -1;

    static float lineHeight;
    Button activeButton;
    boolean adDisabled;
    LinearLayout topPanel, middlePanel, bottomPanel, sidePanel;
    long lastAdShownTime2;
    boolean inForeground = false;
    Button buttonC, buttonDelete, buttonBack;
    Button buttonAdd, buttonSubtract, buttonMultiply, buttonDivide;
    int animationDuration = 150;
    boolean canAnimate = true;
    Paint measurePaint;
    boolean resumeCheckNeeded = false;
    boolean isAnimating;
    private boolean isBusy = false;
    // Grid dimensions
    int fullHeight, rowHeight;

    /**
     * Sets canAnimate false and never sets it back here, so later calls depend on other code
     * restoring it. isAnimating is cleared only by the top panel's listener. All four animators
     * share animationDuration and the interpolator, so the top panel's end stands for all of them.
     */
    void animatePanels() {
        canAnimate = false;
        isAnimating = true;

        // Create interpolator
        DecelerateInterpolator interpolator = new DecelerateInterpolator();

        // The first call records the top panel's current height. If the panel has not been laid
        // out yet, this is 0 and gets captured again on the next call. Later calls keep the first
        // value even when the panel has already shrunk.
        if (fullHeight == 0) {
            fullHeight = topPanel.getHeight();  // Capture original height dynamically
        }

        // Calculate animation parameters
        if (rowHeight == 0) rowHeight = (fullHeight + fullHeight / 7) / 7;  // Ensure rowHeight is calculated once

        // Top Panel: From full height to seven rows
        ValueAnimator topPanelAnimator = ValueAnimator.ofInt(fullHeight, rowHeight * (7));
        topPanelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, animatedValue);
                topPanel.setLayoutParams(layoutParams);
            }
        });
        topPanelAnimator.setDuration(animationDuration);
        topPanelAnimator.setInterpolator(interpolator);

        // Bottom Panel: From 0 to two rows
        ValueAnimator bottomPanelAnimator = ValueAnimator.ofInt(0, (rowHeight * (2)));
        bottomPanelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, animatedValue);
                bottomPanel.setLayoutParams(layoutParams);
            }
        });
        bottomPanelAnimator.setDuration(animationDuration);
        bottomPanelAnimator.setInterpolator(interpolator);

        // Middle Panel: From full height to rowHeight * 5 (five rows)
        ValueAnimator middlePanelAnimator = ValueAnimator.ofInt(fullHeight, rowHeight * (5));
        middlePanelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, animatedValue);
                middlePanel.setLayoutParams(layoutParams);
            }
        });
        middlePanelAnimator.setDuration(animationDuration);
        middlePanelAnimator.setInterpolator(interpolator);

        // Side Panel: From 0 to a fifth of the middle panel's width
        ValueAnimator sidePanelAnimator = ValueAnimator.ofInt(0, middlePanel.getWidth() / 5);
        sidePanelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Update width to animate
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    animatedValue, ViewGroup.LayoutParams.MATCH_PARENT);
                sidePanel.setLayoutParams(layoutParams);
            }
        });
        sidePanelAnimator.setDuration(animationDuration);
        sidePanelAnimator.setInterpolator(interpolator);

        // Start animations
        topPanelAnimator.start();
        // The listener is attached after start(). It still gets the end and cancel events because
        // they are delivered later on the same thread.
        topPanelAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isAnimating = false;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }
        });
        bottomPanelAnimator.start();
        middlePanelAnimator.start();
        sidePanelAnimator.start();
    }
    /**
     * Fetches remote config values and stores them in the preferences.
     */
    void fetchAdConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.s(new com.google.firebase.remoteconfig.o.b_2()
            .d(3600)
            .c());
        // Default values
        HashMap<String, Object> defaults = new HashMap<>();
        // Defaults are taken from the current field values. Calling this before those fields hold
        // their intended values registers other defaults.
        defaults.put(lookup(-597022108000519931L), adIntervalMinutes);
        defaults.put(lookup(-597022150950192891L), extraMinutes);
        defaults.put(lookup(-597022198194833147L), adShownTime);
        defaults.put(lookup(-597022262619342587L), animateLayout);
        defaults.put(lookup(-597022335633786619L), adReady);
        defaults.put(lookup(-597022365698557691L), bannerEnabled);
        defaults.put(lookup(-597022425828099835L), consentShown);
        defaults.put(lookup(-597022473072740091L), autoFit);
        defaults.put(lookup(-597022571856987899L), adjustingText);
        defaults.put(lookup(-597022666346268411L), animateButtons);
        defaults.put(lookup(-597022786605352699L), adsEnabled2);
        defaults.put(lookup(-597022885389600507L), autoAdEnabled);
        defaults.put(lookup(-597022966993979131L), adIntervalSeconds);
        defaults.put(lookup(-597023044303390459L), adFrequency);
        defaults.put(lookup(-597023117317834491L), adsEnabled);
        remoteConfig.t(defaults);

        // Fetch the latest config values
        remoteConfig.c().b(MainActivity.this, new c.a.b.b.c.c_2<Boolean>() {
            @Override
            public void a(h<Boolean> task) {
                if (task.m()) {
                    Log.i(lookup(-597008733472360187L), lookup(-597008789306935035L) + String.valueOf(task.j()));

                    // Store the fetched values
                    prefs.putLong(lookup(-597008892386150139L), remoteConfig.g(lookup(-597008935335823099L)));
                    prefs.putLong(lookup(-597008978285496059L), remoteConfig.g(lookup(-597009025530136315L)));
                    prefs.putLong(lookup(-597009072774776571L), remoteConfig.g(lookup(-597009137199286011L)));
                    prefs.putBoolean(lookup(-597009201623795451L), remoteConfig.d(lookup(-597009274638239483L)));
                    prefs.putBoolean(lookup(-597009347652683515L), remoteConfig.d(lookup(-597009377717454587L)));
                    prefs.putBoolean(lookup(-597009407782225659L), remoteConfig.d(lookup(-597009467911767803L)));
                    prefs.putBoolean(lookup(-597009528041309947L), remoteConfig.d(lookup(-597009575285950203L)));
                    prefs.putBoolean(lookup(-597009622530590459L), remoteConfig.d(lookup(-597009721314838267L)));
                    prefs.putBoolean(lookup(-597009820099086075L), remoteConfig.d(lookup(-597009914588366587L)));
                    prefs.putBoolean(lookup(-597010009077647099L), remoteConfig.d(lookup(-597010129336731387L)));
                    prefs.putBoolean(lookup(-597010249595815675L), remoteConfig.d(lookup(-597010348380063483L)));
                    prefs.putBoolean(lookup(-597010447164311291L), remoteConfig.d(lookup(-597010528768689915L)));
                    prefs.putLong(lookup(-597010610373068539L), remoteConfig.g(lookup(-597010687682479867L)));
                    prefs.putLong(lookup(-597010764991891195L), remoteConfig.g(lookup(-597010838006335227L)));
                    prefs.putBoolean(lookup(-597010911020779259L), remoteConfig.d(lookup(-597010984035223291L)));
                } else {
                    Log.i(lookup(-597011057049667323L), lookup(-597011112884242171L));
                }
            }
        });
    }

    void fetchRatingConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.s(new com.google.firebase.remoteconfig.o.b_2()
            .d(3600)
            .c());
        // Default values
        HashMap<String, Object> defaults = new HashMap<>();
        // Defaults come from the current resumeCheckNeeded and inForeground fields.
        defaults.put(lookup(-597023190332278523L), resumeCheckNeeded);
        defaults.put(lookup(-597023263346722555L), inForeground);
        remoteConfig.t(defaults);
        // Fetch the latest config values
        remoteConfig.c().b(MainActivity.this, new c.a.b.b.c.c_2<Boolean>() {
            @Override
            public void a(h<Boolean> task) {
                if (task.m()) {
                    Log.i(lookup(-597011168718817019L), lookup(-597011224553391867L) + String.valueOf(task.j()));
                    // Store the fetched values
                    if (task.j()) {
                        prefs.putBoolean(lookup(-597011353402410747L), remoteConfig.d(lookup(-597011426416854779L)));
                        resumeCheckNeeded = remoteConfig.d(lookup(-597011499431298811L));
                        prefs.putBoolean(lookup(-597011572445742843L), remoteConfig.d(lookup(-597011645460186875L)));
                        inForeground = remoteConfig.d(lookup(-597011718474630907L));
                        Log.i(lookup(-597011791489074939L), lookup(-597011847323649787L) + remoteConfig.d(lookup(-597011933222995707L)));
                    }
                }
            }
        });
    }


    /**
     * Recomputes the available input width and resets the text sizes.
     */
    void updateDisplayLayout() {
        int screenWidth = inputField.getWidth();
        int leftPadding = inputField.getPaddingLeft();
        int rightPadding = inputField.getPaddingRight();

        // Calculate the available width for text
        maxInputWidth = screenWidth - leftPadding - rightPadding;
        float buttonTextSize = getResources().getDimensionPixelSize(adLoading ? R.dimen.numbers_text_size_land : R.dimen.numbers_text_size);
        setButtonTextSize(buttonTextSize);
        applyTextScale(buttonTextSize);
        // Example: a 40 px button text gives a lineHeight of 48 and a minTextSize of 24.
        // lineHeight is static, so every instance shares it.
        lineHeight = (buttonTextSize * 1.2f);
        minTextSize = lineHeight * 0.5f;
        // Auto-sizing is turned off before a fixed pixel size is set, so the explicit size is the
        // one that applies.
        androidx.core.widget.i.g(activeButton, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        activeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        autoSized = false;

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(d.a.a.a.g_2.b(base));
    }


    // Method to try showing interstitial ad
    boolean tryShowInterstitial() {
        // Returns false without calling shouldTick when the ad is not ready or ads are disabled.
        if (!adReady || adDisabled) {
            return false;
        }
        boolean result = shouldTick();
        boolean shown = false;
        Log.i(lookup(-597019329156679419L), lookup(-597019376401319675L) + result);
        Log.i(lookup(-597019436530861819L), lookup(-597019483775502075L) + hasIntervalElapsed());
        if (result) {
            if (hasIntervalElapsed() && interstitialAd != null) {
                Log.i(lookup(-597019591149684475L), lookup(-597019638394324731L));
                interstitialAd.d(this);  // Show the ad
                lastAdDisplayTime = System.currentTimeMillis();
                shown = true;
            } else {
                // When the interval has not elapsed or no ad is loaded, lastAdShownTime2 is set to
                // adFrequency - 1. With the default adFrequency of 1, that is 0.
                lastAdShownTime2 = adFrequency - 1;
                Log.i(lookup(-597019685638964987L), lookup(-597019732883605243L));
            }
            // Runs whether or not an ad was shown on this pass.
            showInterstitialAd();
        }
        return shown;
    }

    // Splits the text into the consecutive chunks returned by wrapText2
    List<String> splitIntoChunks(String text) {
        // The loop ends only if wrapText2 returns a non-empty prefix of the remaining text each
        // time. An empty input gives an empty list.
        List<String> chunks = new ArrayList<>();
        while (text.length() > 0) {
            String chunk = wrapText2(text);
            text = text.substring(chunk.length());
            chunks.add(chunk);
        }
        return chunks;
    }

    void requestReview() {
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        c.a.b.c.a.f.e_2<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.a(new c.a.b.c.a.f.a_2<ReviewInfo>() {
            @Override
            public void a(c.a.b.c.a.f.e_2<ReviewInfo> task) {
                if (task.g()) { // Request succeeded
                    Log.i(lookup(-597014879570560763L), lookup(-597014926815201019L));
                    ReviewInfo reviewInfo = task.e();
                    // Launch the in-app review flow
                    c.a.b.c.a.f.e_2<Void> flow = reviewManager.launchReviewFlow(MainActivity.this, reviewInfo);
                    flow.a(new c.a.b.c.a.f.a_2<Void>() {
                        @Override
                        public void a(c.a.b.c.a.f.e_2<Void> task) {
                        }
                    });
                } else { // Request failed
                    // A failed review request resets lastAdShownTime to 0. A successful flow's
                    // completion callback does nothing.
                    lastAdShownTime = 0;
                    Log.i(lookup(-597014982649775867L), lookup(-597015029894416123L));
                }
            }
        });
    }

    /**
     * Shows the rating popup if it is enabled in the preferences; returns whether it was shown.
     */
    boolean showRatePopup() {
        // Returns false when the stored flag is false. An absent flag counts as true, so the popup
        // shows.
        if (!prefs.getBoolean(lookup(-597017950472177403L), true)) {
            return false;
        }
        // Create a custom dialog
        final Dialog popup = new Dialog(this);
        popup.setContentView(R.layout.rate_popup);  // Use the custom layout


        // Close button logic
        popup.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Each action button stores false under its key. Cancelling by touching outside
                // writes nothing.
                prefs.putBoolean(lookup(-597012122201556731L), false);
            }
        });

        // Suggestions button logic
        popup.findViewById(R.id.suggestions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SettingsActivity.sendFeedbackEmail(MainActivity.this);
                prefs.putBoolean(lookup(-597013788648867579L), false);
                popup.dismiss();
            }
        });

        popup.findViewById(R.id.fiveStars).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The second intent is the fallback used when no activity can handle the first
                    // one.
                    startActivity(new Intent(lookup(-597014304044943099L), Uri.parse(lookup(-597014420009060091L) + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(lookup(-597014510203373307L), Uri.parse(lookup(-597014626167490299L) + getPackageName())));
                }
                popup.dismiss();
                prefs.putBoolean(lookup(-597014828030953211L), false);
            }
        });

        popup.setCanceledOnTouchOutside(true);
        // Set the dialog window background
        Window window = popup.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        popup.show();  // Show the dialog
        return true;
    }

    /**
     * Prepends str to the line at index and pushes any overflow into the next line, recursing
     * until everything fits. Example: line "45" with "123" prepended becomes "12345". If only four
     * characters fit, it keeps "1234" and "5" moves to index + 1. Requires a positive
     * maxInputWidth and measurePaint already set to the text size.
     */
    List<String> wrapLines(int index, String str, List<String> list) {
        if (index >= list.size()) {
            list.add(str);
        } else {
            list.set(index, str + list.get(index));
            String shavedStr = list.get(index);
            boolean canFitAllChars = measurePaint.measureText(shavedStr) < maxInputWidth;
            if (!canFitAllChars) {
                int maxCharsThatCanFit = shavedStr.length();
                // Drops characters one at a time from the end until the prefix measures below
                // maxInputWidth. This step costs one measurement per removed character.
                do {
                    maxCharsThatCanFit--;
                } while (measurePaint.measureText(shavedStr.substring(0, maxCharsThatCanFit)) >= maxInputWidth) ;
                String charsThatCanFit = shavedStr.substring(0, maxCharsThatCanFit);
                String charsThatCannotFit = shavedStr.substring(maxCharsThatCanFit);
                list.set(index, charsThatCanFit);
                return wrapLines(index + 1, charsThatCannotFit, list);
            }
        }
        return (list);
    }
    boolean fitsWidth(String text, float textSize) {
        // Changes measurePaint's text size as a side effect. Later wrapLines measurements use this
        // size.
        measurePaint.setTextSize(textSize);
        return (measurePaint.measureText(text) <= maxInputWidth);
    }
}
