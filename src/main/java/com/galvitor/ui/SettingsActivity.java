/*
 * Builds the settings screen and keeps it in step with SettingsStore. The activity reads each
 * persisted option into its switches and labels, and its public handlers that take a View either
 * flip a switch or open a dialog, then write the choice back to the store and usually set the
 * static settingsChanged or repeatChanged flag. Most dialog handlers post their work with a
 * delayMillis Handler delay, and several end in recreate() or a finish-and-restart, so that
 * onCreate applies theme, window flags and locale again from the store and from MainActivity's
 * static fields. It also loads and shows rewarded ads that store a reward time, builds feedback,
 * share and store intents, and can clear the store while carrying selected mode and ad values
 * across the reset. Keys, labels, URIs and actions come from StringLookup.lookup calls instead of
 * literals.
 */
package com.galvitor.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.ConfigurationCompat;

import com.garbeza.calculator.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.wx.wheelview.widget.WheelView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.settings.crypto.StringLookup;
import wheelkit.view.list.adapter.WheelAdapter;
import wheelkit.view.list.model.WheelConfig;
import wheelkit.view.list.model.WheelItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All screen state lives in instance fields, and the view references are filled only by initViews,
 * so every handler relies on onCreate having run. Besides SettingsStore, the class writes static
 * fields of MainActivity (themeResId, locale, currentMode, fullScreen) and its own two static
 * flags, and all of these outlive this instance.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Holds the rewarded ad from the last successful load. onAdLoaded sets it, and it is set back
     * to null when a load fails or once the ad has been shown.
     */
    private RewardedAd rewardAd;

    /**
     * Both contexts are assigned at the start of onCreate. activityContext is this activity and
     * serves dialogs, themed wrappers and the isFinishing checks, while appContext backs the
     * SettingsStore and the toasts.
     */
    private Context activityContext;
    private Context appContext;
    /**
     * The one store behind every read and write in this class, except the reset branch of
     * onOptionsItemSelected, which writes through a fresh local instance after the preferences are
     * cleared.
     */
    private SettingsStore settingsStore;

    /**
     * The night-time row holding the two time buttons. animateTimeContainer moves its height
     * between 0 and 140 dp, and initViews sets it straight to WRAP_CONTENT when the feature is
     * already on.
     */
    private LinearLayout timeContainer;
    private Button fromTimeButton, toTimeButton;
    /**
     * Shows the minutes that getRemainingMinutes returns. It is written in initViews and again
     * after a reward is earned.
     */
    private TextView remainingMinutesText;

    /**
     * Looked up in initViews. Each switch mirrors a boolean in the store, and each has a handler
     * below that toggles it and stores the new state in the same step.
     */
    private SwitchCompat
            switchBip,
            switchVibrate,
            switchRepeatCalc,
            switchKeepRecord,
            switchKeepScreen,
            switchENotation,
            switchForceLandMode,
            switchNightTime,
            switchFullScreen,
            switch00,
            switch000;

    /**
     * Static, so they survive recreate() and the finish-and-restart paths. Handlers only ever set
     * them to true, and nothing in this class sets them back to false. repeatChanged is set by
     * repeatCalc alone.
     */
    static boolean settingsChanged = false, repeatChanged = false;
    /**
     * Resolved once through StringLookup.lookup, when the class is initialised.
     */
    static final String
            stringKeyOne = StringLookup.lookup(-597068742755419899L),
            stringKeyTwo = StringLookup.lookup(-597068875899406075L);

    /**
     * Stays true until onCreate reads the system 12/24-hour setting. formatTime and both time
     * pickers follow it.
     */
    private boolean is24HourFormat = true;

    /**
     * Listed when the instance is constructed, before onCreate runs. listFiles returns null when
     * the path is not a readable directory. initViews hides the font row in that case and also
     * when there is at most one file, so the row that leads to changeFont is shown only when the
     * array holds two or more files.
     */
    File[] fontFiles = new File(StringLookup.lookup(-597046168407312123L)).listFiles();

    // Delay time before menu appears
    private final int delayMillis = 250;

    /**
     * One slot per wheel in manageBtns, each holding a position in the buildWheelItems list.
     * manageBtns replaces the whole array with the stored values, and the wheel listeners write
     * into whatever array the field points to when they fire.
     */
    int[] selectedButtons = new int[5];
    /**
     * One item list shared by all five wheels. manageBtns rebuilds it before calling setupWheel,
     * so its icons are drawn with the current theme.
     */
    ArrayList<WheelItem> wheelItems = new ArrayList<>();

    /**
     * Wrapping the base context in ViewPump sends every view this activity inflates through
     * ViewPump's interceptors. It has to happen here, before any layout is inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Order matters here. The window feature and the full-screen flags are set before
     * super.onCreate and setContentView, because requestWindowFeature throws once content has been
     * added. setTheme also comes first, so the inflated layout uses MainActivity.themeResId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The contexts and the store are set before anything else because the full-screen check
        // just below already reads the store.
        activityContext = this;
        appContext = getApplicationContext();
        settingsStore = new SettingsStore(appContext);

        // A stored boolean decides full-screen mode. switchFullScreen stores its flag and calls
        // recreate(), which runs this check again.
        if (settingsStore.getBoolean(StringLookup.lookup(-597046228536854267L), false)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // MainActivity.themeResId is used as a style resource id. changeColor and the settings
        // reset rebuild it with getIdentifier.
        setTheme(MainActivity.themeResId);
        // activityContext was set to this on the first line of onCreate, so the cast to Activity
        // always holds.
        MainActivity.tintStatusBar((Activity) activityContext);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // Read once per creation, so a change to the system setting shows up only the next time
        // the activity is created.
        is24HourFormat = DateFormat.is24HourFormat(appContext);

        // Set toolbar
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        // With the toolbar installed as the action bar, the up arrow arrives in
        // onOptionsItemSelected as android.R.id.home, which finishes the activity.
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        // initViews looks up views in the inflated layout, so it must run after setContentView.
        initViews();
    }

    /**
     * Shows a long toast with its text centred. If getView() gives null, the chained findViewById
     * throws, and the catch block logs the message and shows a plain toast with the same text, so
     * the user sees the message either way.
     */
    private void showToast(String message) {
        try {
            Toast mToast = Toast.makeText(appContext, message, Toast.LENGTH_LONG);
            TextView tv = mToast.getView().findViewById(android.R.id.message);
            if (tv != null) tv.setGravity(Gravity.CENTER);
            mToast.show();
        } catch (Exception exception) {
            // The log tag comes from StringLookup. The fallback toast after the stack trace
            // repeats the message without the centring.
            Log.d(StringLookup.lookup(-597065598839359227L), exception.getMessage());
            exception.printStackTrace();
            Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the six wheel entries in a fixed order: history at 0, unitConverter at 1, functions
     * at 2, nightMode at 3, settings at 4 and an icon-less spacer at 5. manageBtns depends on
     * these positions, because it treats 4 as the settings entry and lets hasDuplicates skip 5.
     */
    private ArrayList<WheelItem> buildWheelItems() {

        // Wheel items
        ArrayList<WheelItem> wheelItems = new ArrayList<>();

        WheelItem history = new WheelItem();
        history.setIcon(getThemedDrawable(R.drawable.ic_history));
        wheelItems.add(history);

        WheelItem unitConverter = new WheelItem();
        unitConverter.setIcon(getThemedDrawable(R.drawable.ic_length));
        wheelItems.add(unitConverter);

        WheelItem functions = new WheelItem();
        functions.setIcon(getThemedDrawable(R.drawable.fn_bg));
        wheelItems.add(functions);

        WheelItem nightMode = new WheelItem();
        nightMode.setIcon(getThemedDrawable(R.drawable.ic_day_night_mode));
        wheelItems.add(nightMode);

        WheelItem settings = new WheelItem();
        settings.setIcon(getThemedDrawable(R.drawable.ic_settings));
        wheelItems.add(settings);

        // The spacer gets no icon. Its position, 5, is the value manageBtns allows on several
        // wheels at once.
        WheelItem spacer = new WheelItem();
        wheelItems.add(spacer);

        return wheelItems;
    }

    /**
     * Converts dp to pixels using the system display density and truncates toward zero. For
     * example, 140 dp at density 2.75 gives 385 px, and at density 1.5 gives 210 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Parses a stored time with one pattern and formats it again. With convertToEN true or a
     * 24-hour device it uses a single Locale.US pattern. Otherwise it formats two patterns and
     * joins them, the second one in MainActivity.locale. If parsing fails, the input comes back
     * unchanged, so callers may get the raw stored text.
     */
    private String formatTime(String timeSetting, boolean convertToEN) {

        try {
            // Parse the time from the settings
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(-597065186522498811L), Locale.US);
            Date date = sdf.parse(timeSetting);

            if (date == null) {
                return timeSetting;
            }

            // The convertToEN output is what gets stored and what fromTime and toTime slice by
            // character position, so it ignores the device's 12-hour setting.
            if (convertToEN || is24HourFormat) {
                sdf = new SimpleDateFormat(StringLookup.lookup(-597065212292302587L), Locale.US);
                return sdf.format(date);
            } else {

                sdf = new SimpleDateFormat(StringLookup.lookup(-597065238062106363L), Locale.US);
                String formattedTime = sdf.format(date);

                // Only this second part uses the app locale, while the first part stays in
                // Locale.US.
                sdf = new SimpleDateFormat(StringLookup.lookup(-597065263831910139L), MainActivity.locale);
                formattedTime += sdf.format(date);

                return formattedTime;
            }

        } catch (Exception e) {
            // Any parse or format failure returns the input untouched, so a value that cannot be
            // parsed is shown exactly as stored.
            return timeSetting;
        }
    }

    /**
     * Returns a plain request when the consent status is PERSONALIZED. For any other status it
     * first adds one string pair as network extras for the AdMob adapter.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        // Without personalized consent, pass extras to the AdMob adapter
        if (!ConsentInformation.getInstance(activityContext).getConsentStatus()
                .equals(ConsentStatus.PERSONALIZED)) {

            Bundle extras = new Bundle();
            extras.putString(StringLookup.lookup(-597068716985616123L), StringLookup.lookup(-597068734165485307L));

            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /**
     * Static, so sendFeedbackEmail can call it with any Context. Any exception, such as the
     * package lookup failing, returns the StringLookup fallback text instead of propagating.
     */
    static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return StringLookup.lookup(-597065276716812027L);
        }
    }

    /**
     * Resolves the drawable through a ContextThemeWrapper on MainActivity.themeResId, so theme
     * attributes used inside the drawable take the chosen theme's values. Each call makes a new
     * wrapper.
     */
    private Drawable getThemedDrawable(int drawable) {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(activityContext, MainActivity.themeResId);
        return ResourcesCompat.getDrawable(getResources(), drawable, themedContext.getTheme());
    }

    /**
     * Builds the device text that the feedback intents append to their subject. It holds brand,
     * model, the OS release (a fixed fallback text below Android M), the app's language and
     * MainActivity.currentMode, with fixed fragments between them.
     */
    static String getDeviceInfo() {
        String android_version;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            android_version = Build.VERSION.RELEASE;
        } else {
            android_version = StringLookup.lookup(-597067561639413499L);
        }
        return StringLookup.lookup(-597067578819282683L) + Build.BRAND +
                StringLookup.lookup(-597067600294119163L) + Build.MODEL +
                StringLookup.lookup(-597067608884053755L) + android_version +
                StringLookup.lookup(-597067617473988347L) + MainActivity.locale.getLanguage() +
                StringLookup.lookup(-597067626063922939L) + MainActivity.currentMode +
                StringLookup.lookup(-597067634653857531L);
    }

    /**
     * Fills the views from the store and hides rows that cannot work here: the font row, the
     * ad-removal row, the number-size row and the two feedback rows. Every findViewById here
     * assumes settings_activity has already been set as content.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {

        // With at most one font file, or no readable folder (listFiles gives null), the font row
        // is hidden.
        if (fontFiles == null || fontFiles.length <= 1)
            findViewById(R.id.changeFont).setVisibility(View.GONE);

        // Get references to views and switchs
        switchBip = findViewById(R.id.switchBip);
        switchVibrate = findViewById(R.id.switchVibrate);
        switchKeepRecord = findViewById(R.id.keepRecord);
        switchRepeatCalc = findViewById(R.id.repeatCalc);
        switchKeepScreen = findViewById(R.id.keepScreen);
        switchENotation = findViewById(R.id.E_notation);
        switchForceLandMode = findViewById(R.id.forceLandMode);
        switchNightTime = findViewById(R.id.switchNightTime);
        fromTimeButton = findViewById(R.id.fromTime_btn);
        toTimeButton = findViewById(R.id.toTime_btn);
        timeContainer = findViewById(R.id.timeContainer);
        switchFullScreen = findViewById(R.id.switchFullScreen);
        switch00 = findViewById(R.id.switch_00);
        switch000 = findViewById(R.id.switch_000);

        // Load saved states from SettingsStore
        switchBip.setChecked(settingsStore.getBoolean(
                StringLookup.lookup(-597064280284399355L), false)
        );
        // The second argument is the value used when nothing is stored. On a fresh store
        // switchRepeatCalc, switchKeepScreen, switchENotation, switchForceLandMode and switch00
        // start checked, and the others start unchecked.
        switchVibrate.setChecked(settingsStore.getBoolean(
                StringLookup.lookup(-597064318939105019L), false)
        );
        switchRepeatCalc.setChecked(settingsStore.getBoolean(
                StringLookup.lookup(-597064357593810683L), true)
        );
        switchKeepRecord.setChecked(settingsStore.getBoolean(
                StringLookup.lookup(-597064404838450939L), false)
        );
        switchKeepScreen.setChecked(settingsStore.getBoolean(
                StringLookup.lookup(-597064452083091195L), true)
        );
        switchENotation.setChecked(settingsStore.getBoolean(
                StringLookup.lookup(-597064499327731451L), true)
        );
        switchForceLandMode.setChecked(settingsStore.getBoolean(
                StringLookup.lookup(-597064546572371707L), true)
        );
        switchFullScreen.setChecked(settingsStore.getBoolean(
                StringLookup.lookup(-597064619586815739L), false)
        );
        switch00.setChecked(settingsStore.getBoolean(
                StringLookup.lookup(-597064666831455995L), true)
        );
        switch000.setChecked(settingsStore.getBoolean(
                StringLookup.lookup(-597064679716357883L), false)
        );

        // Read once into a local because it drives the switch, the row's height and whether the
        // time labels are filled.
        boolean nightTime = settingsStore.getBoolean(
                StringLookup.lookup(-597064696896227067L), false
        );
        switchNightTime.setChecked(nightTime);
        if (nightTime) {
            // The row is opened here with WRAP_CONTENT and no animation. animateTimeContainer
            // later works with fixed pixel heights instead.
            ViewGroup.LayoutParams lParams = timeContainer.getLayoutParams();
            lParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            timeContainer.setLayoutParams(lParams);
        }

        // The labels are filled only while the feature is on; switchNightTime fills them if it is
        // turned on later. The stored value, or its default, goes through formatTime with
        // convertToEN false, so it appears in the device's 12- or 24-hour style, and
        // normalizeDigits is applied to the result.
        if (nightTime) {
            // Use formatTime function for 12-hour/24-hour compatibility
            fromTimeButton.setText(MainActivity.normalizeDigits(formatTime(
                    settingsStore.getString(
                            StringLookup.lookup(-597064765615703803L),
                            StringLookup.lookup(-597064804270409467L)),
                    false
            )));
            toTimeButton.setText(MainActivity.normalizeDigits(formatTime(settingsStore.getString(
                    StringLookup.lookup(-597064830040213243L),
                    StringLookup.lookup(-597064860104984315L)),
                    false
            )));
        }

        // Show the app version
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.version) + StringLookup.lookup(-597064881579820795L) + MainActivity.normalizeDigits(getAppVersion(activityContext)));

        remainingMinutesText = findViewById(R.id.remaingMinutes);
        // getRemainingMinutes may write 0 back to the store while it computes this label.
        remainingMinutesText.setText(getResources().getString(R.string.remaingMinutes) + StringLookup.lookup(-597064890169755387L) + MainActivity.normalizeDigits(String.valueOf(getRemainingMinutes())));

        // The ad-removal row stays visible only when MainActivity.adsEnabled and
        // MainActivity.adDue are both true. If either is false, the row is hidden.
        if (!MainActivity.adsEnabled || !MainActivity.adDue)
            findViewById(R.id.disableAds).setVisibility(View.GONE);

        // The number-size row appears only when MainActivity.autoSized is true.
        if (!MainActivity.autoSized)
            findViewById(R.id.changeNumbersSize).setVisibility(View.GONE);

        // Checks whether any installed app handles this action and URI. If none does, both
        // feedback rows are hidden.
        Intent intent = new Intent(StringLookup.lookup(-597064898759689979L));
        intent.setData(Uri.parse(StringLookup.lookup(-597065023313741563L)));
        if (intent.resolveActivity(getPackageManager()) == null) {
            findViewById(R.id.reportProblem).setVisibility(View.GONE);
            findViewById(R.id.sendSuggestion).setVisibility(View.GONE);
        }
    }

    /**
     * Sets up one of the five wheels from the shared wheelItems list and starts it at startPos.
     * index chooses which selectedButtons slot the listener writes, so each wheel needs its own
     * index from 0 to 4. WheelConfig's colours are static, so every call sets the same values for
     * all wheels.
     */
    private WheelView setupWheel(final int index, WheelView wheelView, int startPos) {
        // Adapter for the wheel items
        wheelView.setWheelAdapter(new WheelAdapter(activityContext));

        // Setup our data for all items
        wheelView.setWheelData(wheelItems);

        // Number of visible items
        wheelView.setWheelSize(3);

        // Text color / background color
        WheelConfig.textColor = MainActivity.textColor;
        WheelConfig.backgroundColor = this.getResources().getColor(R.color.resultBackgroundColor);

        // The Common skin is applied before setStyle below, which then sets the style's
        // background.
        wheelView.setSkin(WheelView.Skin.Common);

        // Set click-to-position
        wheelView.setClickToPosition(true);

        // Select the starting item
        wheelView.setSelection(startPos);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        // 0 is fully transparent in ARGB, so the wheel shows the dialog's background behind it.
        style.backgroundColor = 0;
        wheelView.setStyle(style);

        // Remember the item the user selects
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object target) {
                // Writes into the selectedButtons array the field points to when the listener
                // fires. manageBtns' OK handler then checks and saves that same array.
                selectedButtons[index] = position;
            }
        });

        return wheelView;
    }

    /**
     * Shows an indeterminate progress dialog (the last argument is true), loads one rewarded ad
     * and shows it as soon as it arrives. If loading fails, the dialog closes and a toast reports
     * it. When a reward is earned, the store gets the fixed int 1001 and the current time, the
     * minutes label is refreshed and settingsChanged is set.
     */
    private void showRewardAd() {
        final ProgressDialog progressDialog = ProgressDialog.show(SettingsActivity.this,
                StringLookup.lookup(-597068712690648827L),
                getResources().getString(R.string.loadingPleaseWait),
                true);

        // The thread only posts the load back to the UI thread, where RewardedAd.load is called.
        // The callbacks below are then delivered on the main thread, so they can touch views and
        // dialogs.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Load the ad on the UI thread
                runOnUiThread(new Runnable() {
                    public void run() {

                        RewardedAd.load(
                                activityContext,
                                StringLookup.lookup(-597038355861800699L),
                                buildAdRequest(),
                                new RewardedAdLoadCallback() {

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        Log.d(StringLookup.lookup(-597037913480169211L),
                                                StringLookup.lookup(-597037960724809467L) + loadAdError.getMessage());
                                        // Cleared so that no earlier ad object is kept after a
                                        // failed load. The progress dialog is closed before the
                                        // toast.
                                        rewardAd = null;

                                        // Dismiss the progress dialog
                                        progressDialog.dismiss();

                                        showToast(getResources().getString(R.string.rewardAdNotLoaded));
                                    }

                                    @Override
                                    public void onAdLoaded(RewardedAd r) {
                                        // The full-screen callback is attached before show(), so
                                        // that show, dismiss and failure events all reach it.
                                        rewardAd = r;

                                        rewardAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                Log.d(StringLookup.lookup(-597037320774682363L),
                                                        StringLookup.lookup(-597037368019322619L));
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                Log.d(StringLookup.lookup(-597037191925663483L),
                                                        StringLookup.lookup(-597037239170303739L));
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                Log.d(StringLookup.lookup(-597037084551481083L),
                                                        StringLookup.lookup(-597037131796121339L));
                                                // Cleared once the ad is on screen, so the shown ad
                                                // object is not kept in the field. The next request
                                                // loads a new one anyway.
                                                rewardAd = null;
                                            }
                                        });

                                        Log.d(StringLookup.lookup(-597038050919122683L),
                                                StringLookup.lookup(-597038098163762939L));

                                        // Dismiss the progress dialog
                                        progressDialog.dismiss();

                                        if (rewardAd != null) {
                                            rewardAd.show(SettingsActivity.this, new OnUserEarnedRewardListener() {
                                                @SuppressLint("SetTextI18n")
                                                @Override
                                                public void onUserEarnedReward(RewardItem rewardItem) {
                                                    Log.d(StringLookup.lookup(-597037445328733947L),
                                                            StringLookup.lookup(-597037492573374203L));

                                                    // Handle the reward.
                                                    int rewardAmount = rewardItem.getAmount();
                                                    String rewardType = rewardItem.getType();

                                                    Log.d(
                                                            StringLookup.lookup(-597037612832458491L),
                                                            StringLookup.lookup(-597037660077098747L) + rewardAmount
                                                    );
                                                    Log.d(
                                                            StringLookup.lookup(-597037728796575483L),
                                                            StringLookup.lookup(-597037776041215739L) + rewardType
                                                    );

                                                    // The reward's own amount and type are only logged.
                                                    // What gets stored is the fixed int 1001 and the
                                                    // current time in milliseconds, both through the
                                                    // synchronous put variants, before the label below
                                                    // reads the store again.
                                                    settingsStore.putIntSync(
                                                            StringLookup.lookup(-597037836170757883L),
                                                            1001
                                                    );
                                                    settingsStore.putLongSync(
                                                            StringLookup.lookup(-597037866235528955L),
                                                            Calendar.getInstance().getTimeInMillis()
                                                    );

                                                    // Recomputed after the writes above, from the
                                                    // store's current state, and digits are normalised
                                                    // as in initViews.
                                                    remainingMinutesText.setText(
                                                            getResources().getString(R.string.remaingMinutes) +
                                                                    StringLookup.lookup(-597037904890234619L) +
                                                                    MainActivity.normalizeDigits(String.valueOf(getRemainingMinutes()))
                                                    );

                                                    settingsChanged = true;
                                                }
                                            });
                                        } else {
                                            Log.d(
                                                    StringLookup.lookup(-597038162588272379L),
                                                    StringLookup.lookup(-597038209832912635L)
                                            );
                                            // Same not-loaded toast as the failure callback, shown
                                            // if the field is null at this point.
                                            showToast(getResources().getString(R.string.rewardAdNotLoaded));
                                        }
                                    }
                                }
                        );
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the whole minutes left, computed from a stored start time plus a stored count of
     * minutes, and writes 0 to the count once nothing is left. A missing start time defaults to
     * now, and a start time not earlier than now also counts as nothing left. For example, a count
     * of 1001 and a start 10 minutes ago give 60,060,000 − 600,000 = 59,460,000 ms, which becomes
     * 991 minutes.
     */
    private int getRemainingMinutes() {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        long lastAdTime = settingsStore.getLong(
                StringLookup.lookup(-597065057673479931L),
                currentTime
        );

        // A start time equal to now (the default when none is stored) or one in the future makes
        // the result 0, and the stored count is reset as well.
        if (lastAdTime >= currentTime) {
            settingsStore.putInt(
                    StringLookup.lookup(-597065096328185595L),
                    0
            );
            return 0;
        }

        int premiumMinutesAcquired = settingsStore.getInt(
                StringLookup.lookup(-597065126392956667L),
                0
        );

        // The product is computed in int: 1001 × 60 × 1000 = 60,060,000, which fits. Adding
        // lastAdTime promotes the sum to long.
        long remainingTime = (lastAdTime + premiumMinutesAcquired * 60 * 1000) - currentTime;

        // A negative remainder means the stored period has passed, so the count is reset and 0 is
        // returned.
        if (remainingTime < 0) {
            // The rewarded time has run out
            settingsStore.putInt(
                    StringLookup.lookup(-597065156457727739L),
                    0
            );
            return 0;
        }

        // Gives whole minutes, truncated. For example, 59,999 ms left gives 0, and 60,000 ms gives
        // 1.
        return (int) remainingTime / 60 / 1000;
    }

    /**
     * Builds a subject from fixed fragments, the package name, the app version and a fixed "45",
     * then appends getDeviceInfo(). It puts a StringLookup value and that text, each URI-encoded,
     * into the data URI of an intent whose action also comes from StringLookup. It starts the
     * intent only if some app resolves it, and otherwise does nothing. Being static, it can be
     * called with any Context.
     */
    static void sendFeedbackEmail(Context context) {

        // Extract app information
        String subject = StringLookup.lookup(-597066011156219643L) + context.getPackageName() +
                StringLookup.lookup(-597066084170663675L) + getAppVersion(context) +
                StringLookup.lookup(-597066101350532859L) + "45" + StringLookup.lookup(-597066114235434747L) ;

        // Send an email
        Intent intent = new Intent(StringLookup.lookup(-597066122825369339L));
        // Uri.encode escapes the free text, so spaces and separators in the subject or device info
        // cannot break the URI's structure.
        intent.setData(Uri.parse(StringLookup.lookup(-597066247379420923L) + Uri.encode(StringLookup.lookup(-597066281739159291L))
                + StringLookup.lookup(-597066414883145467L) + Uri.encode(subject + getDeviceInfo())));
        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
    }

    /**
     * Does nothing when the chosen code equals currentLocale. Otherwise it builds a Locale, sets
     * it as the JVM default, pushes it into the resource configuration and MainActivity.locale,
     * stores the code and restarts this activity so its strings reload in the new language.
     */
    private void changeLocale(String locale, String currentLocale, String deviceLocale) {
        // Change locale
        if (!currentLocale.equals(locale)) {
            // If the chosen code equals this StringLookup value, the device language passed in by
            // changeLanguage is used instead of the code itself.
            Locale myLocale = new Locale(locale.equals(StringLookup.lookup(-597065281011779323L)) ? deviceLocale : locale);
            Locale.setDefault(myLocale);
            android.content.res.Resources res = activityContext.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.setLocale(myLocale);
            res.updateConfiguration(conf, dm);
            MainActivity.locale = myLocale;
            // The chosen code is stored exactly as chosen, not the resolved language, so the entry
            // that follows the device stays stored as that entry.
            settingsStore.putString(
                    StringLookup.lookup(-597065315371517691L),
                    locale
            );
            // Calling finish() and then startActivity with the same intent gives a fresh instance
            // that inflates under the updated configuration.
            Intent refresh = getIntent();
            finish();
            startActivity(refresh);
        }
    }

    /**
     * Called from manageBtns when the saved buttons do not include the settings entry, and returns
     * at once if a stored boolean is already true. The dialog cannot be cancelled. reminder_layout
     * must have a TextView as its first child and a CheckBox as its second, because both are
     * reached by position. The checkbox stores its state on every change.
     */
    @SuppressLint("SetTextI18n")
    private void showHideSettingsDialog() {
        // Check if the dialog should be shown
        if (settingsStore.getBoolean(StringLookup.lookup(-597068115690194683L), false)) {
            return;
        }

        // Create an AlertDialog
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(activityContext, MainActivity.themeResId));
        // The builder uses a ContextThemeWrapper on MainActivity.themeResId, so the dialog follows
        // the chosen theme colour.
        builder.setTitle(getResources().getString(R.string.hide_settings_btn));

        // Inflate custom layout
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the builder takes over the view. The child indexes
        // used below depend on this layout's order.
        ViewGroup dialogLayout = (ViewGroup) inflater.inflate(R.layout.reminder_layout, null);
        builder.setView(dialogLayout);

        ((TextView) dialogLayout.getChildAt(0)).setText(
                getResources().getString(R.string.hide_settings_hint) + StringLookup.lookup(-597068235949278971L) + MainActivity.decimalSeparatorText +
                        StringLookup.lookup(-597068253129148155L)
        );

        ((CheckBox) dialogLayout.getChildAt(1)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change writes, so unchecking before OK stores false again.
                settingsStore.putBoolean(StringLookup.lookup(-597036964292396795L), isChecked);
            }
        });

        // Set the OK button
        builder.setPositiveButton(getResources().getString(android.R.string.ok), null);

        // Show the dialog
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returning true shows the inflated settings_menu in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }

    /**
     * The up arrow finishes the activity. The reset item clears the preferences while keeping a
     * set of mode and ad values, restores the default theme, locale and mode, and restarts this
     * activity, either at once or through showRestartDialog when a stored int was non-zero. Any
     * other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();
        // android.R.id.home is the up arrow that onCreate enabled with setDisplayHomeAsUpEnabled.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.reset_settings) {
            // The flag is static, so it survives the restart at the end of this branch.
            // MainActivity.themeResId is reset to the default theme resource, which setTheme
            // applies in the next onCreate.
            settingsChanged = true;

            // Reset the theme color to the default
            MainActivity.themeResId = getResources().getIdentifier(
                    StringLookup.lookup(-597046275781494523L),
                    StringLookup.lookup(-597046323026134779L),
                    activityContext.getPackageName()
            );

            // Read before the clear below, since after it the getter would only return the default
            // 0 and no restart would ever be asked for.
            boolean restartRequired = settingsStore.getInt(
                    StringLookup.lookup(-597046348795938555L),
                    0
            ) != 0;

            // Values kept across the reset
            String currentMode = settingsStore.getString(
                    StringLookup.lookup(-597046370270775035L),
                    StringLookup.lookup(-597046430400317179L)
            );

            // All of these reads must come before clear(), because afterwards every getter would
            // return its default. Each local is written back, one for one, after the clear.
            long startTime = settingsStore.getLong(
                    StringLookup.lookup(-597062356139050747L),
                    0L
            );

            boolean interstitialEnabled = settingsStore.getBoolean(
                    StringLookup.lookup(-597062429153494779L),
                    true
            );
            boolean bottomBanner = settingsStore.getBoolean(
                    StringLookup.lookup(-597062459218265851L),
                    false
            );
            boolean topBanner = settingsStore.getBoolean(
                    StringLookup.lookup(-597062519347807995L),
                    false
            );
            boolean interstitialOnReturn = settingsStore.getBoolean(
                    StringLookup.lookup(-597062566592448251L),
                    false
            );
            boolean interstitialOnUnitConverter = settingsStore.getBoolean(
                    StringLookup.lookup(-597062665376696059L),
                    true
            );
            boolean interstitialOnHistory = settingsStore.getBoolean(
                    StringLookup.lookup(-597062759865976571L),
                    true
            );
            boolean interstitialOnSettings = settingsStore.getBoolean(
                    StringLookup.lookup(-597062880125060859L),
                    true
            );
            boolean interstitialOnBack = settingsStore.getBoolean(
                    StringLookup.lookup(-597062978909308667L),
                    false
            );

            long interstitialIntervalSeconds = settingsStore.getLong(
                    StringLookup.lookup(-597063060513687291L),
                    300L
            );

            long interstitialFrequency = settingsStore.getLong(
                    StringLookup.lookup(-597063137823098619L),
                    1L
            );

            boolean inAppReview = settingsStore.getBoolean(
                    StringLookup.lookup(-597063210837542651L),
                    true
            );

            // Reset settings by clearing the SharedPreferences
            SharedPreferences sharedPref = getSharedPreferences(
                    StringLookup.lookup(-597063262377150203L),
                    Context.MODE_PRIVATE
            );
            // Empties the whole preferences file named by this StringLookup value. apply() updates
            // the in-memory state at once and writes to disk later.
            sharedPref.edit().clear().apply();

            // Restore the kept values
            SettingsStore settingsStore = new SettingsStore(appContext);
            settingsStore.putString(
                    StringLookup.lookup(-597063288146953979L),
                    currentMode
            );
            settingsStore.putLong(
                    StringLookup.lookup(-597063348276496123L),
                    startTime
            );
            settingsStore.putBoolean(
                    StringLookup.lookup(-597063421290940155L),
                    interstitialEnabled
            );
            settingsStore.putBoolean(
                    StringLookup.lookup(-597063451355711227L),
                    bottomBanner
            );
            settingsStore.putBoolean(
                    StringLookup.lookup(-597063511485253371L),
                    topBanner
            );
            settingsStore.putBoolean(
                    StringLookup.lookup(-597063558729893627L),
                    interstitialOnReturn
            );
            settingsStore.putBoolean(
                    StringLookup.lookup(-597063657514141435L),
                    interstitialOnUnitConverter
            );
            settingsStore.putBoolean(
                    StringLookup.lookup(-597063752003421947L),
                    interstitialOnHistory
            );
            settingsStore.putBoolean(
                    StringLookup.lookup(-597063872262506235L),
                    interstitialOnSettings
            );
            settingsStore.putBoolean(
                    StringLookup.lookup(-597063971046754043L),
                    interstitialOnBack
            );
            settingsStore.putLong(
                    StringLookup.lookup(-597064052651132667L),
                    interstitialIntervalSeconds
            );
            settingsStore.putLong(
                    StringLookup.lookup(-597064129960543995L),
                    interstitialFrequency
            );
            settingsStore.putBoolean(
                    StringLookup.lookup(-597064202974988027L),
                    inAppReview
            );

            // Set language to default
            Locale mLocale = Locale.getDefault();
            Locale.setDefault(mLocale);
            android.content.res.Resources res = activityContext.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.setLocale(mLocale);
            res.updateConfiguration(conf, dm);
            MainActivity.locale = mLocale;

            // Set mode to default
            MainActivity.currentMode = StringLookup.lookup(-597064254514595579L);

            // In the dialog, the negative button runs the same in-process restart as the else
            // branch. The positive button relaunches through AlarmManager instead.
            if (restartRequired) {
                showRestartDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Restart the activity
                        Intent refresh = getIntent();
                        finish();
                        startActivity(refresh);
                    }
                });
            } else {
                // Restart the activity
                Intent refresh = getIntent();
                finish();
                startActivity(refresh);
            }

            // Returns true for the reset item even though the activity has just been finished, so
            // the superclass does not handle it again.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers two choices. The positive button schedules this activity to start again about 100 ms
     * later and ends the process with System.exit(0), so everything is rebuilt from the store. The
     * negative button runs the given listener, and a null listener only closes the dialog.
     */
    void showRestartDialog(DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(
                        activityContext, MainActivity.themeResId
                ));
        builder.setTitle(getResources().getString(R.string.restartRequired));
        builder.setMessage(getResources().getString(R.string.restartMsg));
        builder.setPositiveButton(getResources().getString(R.string.restartNow), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Schedule a relaunch of this activity shortly, then exit the process
                Intent intent = new Intent(activityContext, SettingsActivity.class);
                // The fixed request code and FLAG_UPDATE_CURRENT mean repeated restarts reuse one
                // PendingIntent and replace its extras instead of stacking new ones. From target
                // SDK 31 on, getActivity throws without FLAG_IMMUTABLE or FLAG_MUTABLE.
                PendingIntent pendingIntent = PendingIntent.getActivity(activityContext, 123456, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // The PendingIntent has to be handed to AlarmManager before System.exit, because
                // nothing in this process runs after that. AlarmManager.RTC with now + 100 ms
                // fires without waking the device.
                AlarmManager alarmManager = (AlarmManager) activityContext.getSystemService(StringLookup.lookup(-597038669394413307L));
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
                System.exit(0);
            }
        });
        // changeFont passes null here, so "later" just closes the dialog and the stored font
        // applies on a later start.
        builder.setNegativeButton(getResources().getString(R.string.restartLater), onClickListener);
        builder.show();
    }

    /**
     * Opens the URI from StringLookup with an intent action that also comes from StringLookup.
     */
    public void privacy(View view) {
        String url = StringLookup.lookup(-597068266014050043L);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringLookup.lookup(-597068596726531835L), uri);
        startActivity(intent);
    }

    /**
     * Hands this activity to the static sendFeedbackEmail, which builds and sends the intent.
     */
    public void sendSuggestion(View view) {
        sendFeedbackEmail(this);
    }

    /**
     * Builds a subject of the same shape as sendFeedbackEmail does, from its own fragments, and
     * adds a third encoded part after another StringLookup fragment. Like sendFeedbackEmail, it
     * starts the intent only when some app resolves it.
     */
    public void reportProblem(View view) {
        String subject = StringLookup.lookup(-597067651833726715L) + getPackageName()
                + StringLookup.lookup(-597067707668301563L) + getAppVersion(activityContext)
                + StringLookup.lookup(-597067724848170747L) + "45" + StringLookup.lookup(-597067737733072635L);
        Intent intent = new Intent(StringLookup.lookup(-597067746323007227L));
        intent.setData(Uri.parse(StringLookup.lookup(-597067870877058811L) + Uri.encode(StringLookup.lookup(-597067905236797179L))
                + StringLookup.lookup(-597068038380783355L) + Uri.encode(subject + getDeviceInfo())
                + StringLookup.lookup(-597068081330456315L) + Uri.encode(StringLookup.lookup(-597068111395227387L))));
        if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
    }

    /**
     * Tries the first action and URI built with developerId. If no app handles it,
     * ActivityNotFoundException leads to a second intent that uses another URI prefix with the
     * same id.
     */
    public void otherApps(View view) {
        String developerId = StringLookup.lookup(-597066457832818427L);
        try {
            startActivity(new Intent(StringLookup.lookup(-597066539437197051L),
                    Uri.parse(StringLookup.lookup(-597066655401314043L) + developerId)));
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent(StringLookup.lookup(-597066938869155579L),
                    Uri.parse(StringLookup.lookup(-597066728415758075L) + developerId)));
        }
    }

    /**
     * Each toggle handler below follows the same pattern: read the old switch state, set its
     * opposite and store that opposite. The read has to come first, because after setChecked the
     * switch already holds the new state. This handler and the next three also set
     * settingsChanged.
     */
    public void enable_00(View view) {
        boolean isChecked = switch00.isChecked();
        switch00.setChecked(!isChecked);
        settingsStore.putBoolean(StringLookup.lookup(-597065568774588155L), !isChecked);
        settingsChanged = true;
    }

    public void enable_000(View view) {
        boolean isChecked = switch000.isChecked();
        switch000.setChecked(!isChecked);
        settingsStore.putBoolean(StringLookup.lookup(-597065581659490043L), !isChecked);
        settingsChanged = true;
    }

    public void forceLandMode(View view) {
        boolean isChecked = switchForceLandMode.isChecked();
        switchForceLandMode.setChecked(!isChecked);
        settingsStore.putBoolean(StringLookup.lookup(-597065671853803259L), !isChecked);
        settingsChanged = true;
    }

    public void E_notation(View view) {
        boolean isChecked = switchENotation.isChecked();
        switchENotation.setChecked(!isChecked);
        settingsStore.putBoolean(StringLookup.lookup(-597065624609163003L), !isChecked);
        settingsChanged = true;
    }

    /**
     * Sets repeatChanged instead of settingsChanged, and is the only place that sets it.
     */
    public void repeatCalc(View view) {
        boolean isChecked = switchRepeatCalc.isChecked();
        switchRepeatCalc.setChecked(!isChecked);
        settingsStore.putBoolean(StringLookup.lookup(-597065744868247291L), !isChecked);
        repeatChanged = true;
    }

    /**
     * isChecked is the old state, so the removal below runs when the switch has just been turned
     * on.
     */
    public void keepRecord(View view) {
        boolean isChecked = switchKeepRecord.isChecked();
        switchKeepRecord.setChecked(!isChecked);
        settingsStore.putBoolean(StringLookup.lookup(-597065839357527803L), !isChecked);

        if (!isChecked) {
            // Runs only on the off-to-on change. Turning the switch off leaves whatever that key
            // holds.
            settingsStore.remove(
                    StringLookup.lookup(-597065886602168059L)
            );
        }
    }

    /**
     * keepScreen, switchVibrate and switchBip store their new state without setting either static
     * flag.
     */
    public void keepScreen(View view) {
        boolean isChecked = switchKeepScreen.isChecked();
        switchKeepScreen.setChecked(!isChecked);
        settingsStore.putBoolean(StringLookup.lookup(-597065792112887547L), !isChecked);
    }

    /**
     * Stores the new state, then expands the time row from 0 to 140 dp when turning on, or
     * collapses it from 140 to 0 when turning off. When turning on it also fills both time labels
     * from the store, because initViews fills them only if the feature was on at start.
     */
    public void switchNightTime(View view) {
        boolean isChecked = switchNightTime.isChecked();
        switchNightTime.setChecked(!isChecked);
        settingsStore.putBoolean(StringLookup.lookup(-597065336846354171L), !isChecked);

        if (!isChecked) {
            // !isChecked is the new state, so true here means the feature was just turned on and
            // the row opens.
            animateTimeContainer(0, 140);
        } else {
            animateTimeContainer(140, 0);
        }

        if (!isChecked) {
            // Use formatTime function for 12-hour/24-hour compatibility
            fromTimeButton.setText(MainActivity.normalizeDigits(formatTime(
                    settingsStore.getString(
                            StringLookup.lookup(-597065405565830907L),
                            StringLookup.lookup(-597065444220536571L)
                    ),
                    false
            )));

            toTimeButton.setText(MainActivity.normalizeDigits(formatTime(
                    settingsStore.getString(
                            StringLookup.lookup(-597065469990340347L),
                            StringLookup.lookup(-597065500055111419L)
                    ),
                    false
            )));
        }
    }

    /**
     * Animates timeContainer's height from startHeight to endHeight dp over 250 ms with
     * deceleration. Both ends are converted once with dpToPx, and each frame writes the integer
     * pixel height into the layout params. The last value stays, so a collapse leaves the row at 0
     * px rather than hidden.
     */
    void animateTimeContainer(int startHeight, int endHeight) {

        // Create a ValueAnimator with the start and end values
        ValueAnimator valueAnimator = ValueAnimator.ofInt(dpToPx(startHeight), dpToPx(endHeight));

        // Add a update listener to the ValueAnimator
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Update the height of the timeContainer based on the animation progress
                int animatedValue = (int) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = timeContainer.getLayoutParams();
                layoutParams.height = animatedValue;
                // Setting the params again, not just changing the field, asks for a new layout, so
                // each frame's height actually shows.
                timeContainer.setLayoutParams(layoutParams);
            }
        });

        // Set animation duration and interpolator
        valueAnimator.setDuration(250);
        // DecelerateInterpolator changes the height quickly at first and slowly near the end.
        valueAnimator.setInterpolator(new DecelerateInterpolator());

        // Start the animation
        valueAnimator.start();
    }

    public void switchVibrate(View view) {
        boolean isChecked = switchVibrate.isChecked();
        switchVibrate.setChecked(!isChecked);
        settingsStore.putBoolean(StringLookup.lookup(-597065933846808315L), !isChecked);
    }

    public void switchBip(View view) {
        boolean isChecked = switchBip.isChecked();
        switchBip.setChecked(!isChecked);
        settingsStore.putBoolean(StringLookup.lookup(-597065972501513979L), !isChecked);
    }

    /**
     * Puts the app name, a share text and fixed fragments ending with the package name into the
     * text extra of a send intent, and opens it through a chooser whose title also comes from
     * StringLookup.
     */
    public void shareApp(View view) {
        Intent sendIntent = new Intent(StringLookup.lookup(-597067054833272571L));
        sendIntent.setType(StringLookup.lookup(-597067170797389563L));
        sendIntent.putExtra(StringLookup.lookup(-597067218042029819L), getString(R.string.app_name) + StringLookup.lookup(-597067329711179515L) + getString(R.string.share_text) + StringLookup.lookup(-597067346891048699L) +
                StringLookup.lookup(-597067355480983291L) + getPackageName());
        startActivity(Intent.createChooser(sendIntent, StringLookup.lookup(-597067557344446203L)));
    }

    /**
     * Stores the flag, copies it into MainActivity.fullScreen and recreates this activity after
     * delayMillis. recreate runs onCreate again, where the window feature and flags are set before
     * any content.
     */
    public void switchFullScreen(View view) {
        boolean isChecked = switchFullScreen.isChecked();
        switchFullScreen.setChecked(!isChecked);
        settingsStore.putBoolean(StringLookup.lookup(-597065521529947899L), !isChecked);
        settingsChanged = true;

        MainActivity.fullScreen = !isChecked;

        // Recreate the activity after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // recreate() rebuilds the activity with its current intent, and the static flags
                // keep their values.
                recreate();
            }
        }, delayMillis);
    }

    /**
     * After the usual delay, asks for confirmation. Only the positive button calls showRewardAd,
     * and cancel just closes the dialog.
     */
    public void disableAds(View view) {
        // Delay time before menu appears
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Create an AlertDialog
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(new ContextThemeWrapper(activityContext, MainActivity.themeResId));
                builder.setTitle(getResources().getString(R.string.disableAds));
                builder.setMessage(getResources().getString(R.string.disableAdsHint));
                builder.setPositiveButton(getResources().getString(R.string.startWatching), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog and the ad load start only from here, after the user
                        // confirms.
                        showRewardAd();
                    }
                });

                // Set a negative button that will dismiss the dialog
                builder.setNegativeButton(android.R.string.cancel, null);

                // Show the AlertDialog
                builder.create().show();
            }
        }, delayMillis);
    }

    /**
     * Offers the default entry plus 14 number formats and preselects the stored position, 0 when
     * none is stored. A pick writes two strings and one boolean for that position, then stores the
     * position itself and closes the dialog.
     */
    public void changeDecimal(View view) {
        // Delay time before menu appears
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Create an AlertDialog
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(new ContextThemeWrapper(activityContext, MainActivity.themeResId));
                builder.setTitle(getResources().getString(R.string.change_format));

                ArrayAdapter<String> arrayAdapter =
                        new ArrayAdapter<String>(activityContext, android.R.layout.select_dialog_singlechoice);

                arrayAdapter.addAll(
                        getResources().getString(R.string.default_format),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597045335183656699L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597045391018231547L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597045446852806395L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597045502687381243L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597045558521956091L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597045614356530939L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597045670191105787L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597045726025680635L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597045781860255483L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597045837694830331L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597045893529405179L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597045949363980027L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597046005198554875L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597046052443195131L)));

                // Adapter positions 0 to 14 each have a case below, so every pick writes all three
                // of its values.
                int selectedFormat = settingsStore.getInt(StringLookup.lookup(-597046099687835387L), 0);
                builder.setSingleChoiceItems(arrayAdapter, selectedFormat, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Adding a format needs a new adapter entry and a case at the same
                        // position, because the position is the only link between them.
                        switch (which) {
                            case 0:
                                settingsStore.putString(StringLookup.lookup(-597042960066742011L),
                                StringLookup.lookup(-597042994426480379L));
                                settingsStore.putString(StringLookup.lookup(-597043028786218747L),
                                        StringLookup.lookup(-597043071735891707L));
                                settingsStore.putBoolean(StringLookup.lookup(-597043106095630075L), false);
                                break;

                            case 1:
                                settingsStore.putString(StringLookup.lookup(-597043161930204923L),
                                        StringLookup.lookup(-597043196289943291L));
                                settingsStore.putString(StringLookup.lookup(-597043204879877883L),
                                        StringLookup.lookup(-597043247829550843L));
                                settingsStore.putBoolean(StringLookup.lookup(-597043256419485435L), false);
                                break;

                            case 2:
                                settingsStore.putString(
                                        StringLookup.lookup(-597043312254060283L),
                                        StringLookup.lookup(-597043346613798651L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597043355203733243L),
                                        StringLookup.lookup(-597043398153406203L)
                                );
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597043406743340795L),
                                        false
                                );
                                break;

                            case 3:
                                settingsStore.putString(
                                        StringLookup.lookup(-597043462577915643L),
                                        StringLookup.lookup(-597043496937654011L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597043505527588603L),
                                        StringLookup.lookup(-597043548477261563L)
                                );
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597043557067196155L),
                                        false
                                );
                                break;

                            case 4:
                                settingsStore.putString(
                                        StringLookup.lookup(-597043612901771003L),
                                        StringLookup.lookup(-597043647261509371L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597043655851443963L),
                                        StringLookup.lookup(-597043698801116923L)
                                );
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597043707391051515L),
                                        false
                                );
                                break;

                            case 5:
                                settingsStore.putString(
                                        StringLookup.lookup(-597043763225626363L),
                                        StringLookup.lookup(-597043797585364731L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597043806175299323L),
                                        StringLookup.lookup(-597043849124972283L)
                                );
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597043857714906875L),
                                        false
                                );
                                break;

                            case 6:
                                settingsStore.putString(
                                        StringLookup.lookup(-597043913549481723L),
                                        StringLookup.lookup(-597043947909220091L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597043956499154683L),
                                        StringLookup.lookup(-597043999448827643L)
                                );
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597044008038762235L),
                                        false
                                );
                                break;

                            case 7:
                                settingsStore.putString(
                                        StringLookup.lookup(-597044063873337083L),
                                        StringLookup.lookup(-597044098233075451L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597044106823010043L),
                                        StringLookup.lookup(-597044149772683003L)
                                );
                                // From position 7 through 12 the boolean is true. Positions 0 to
                                // 6, 13 and 14 write false.
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597044158362617595L),
                                        true
                                );
                                break;

                            case 8:
                                settingsStore.putString(
                                        StringLookup.lookup(-597044214197192443L),
                                        StringLookup.lookup(-597044248556930811L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597044257146865403L),
                                        StringLookup.lookup(-597044300096538363L)
                                );
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597044308686472955L),
                                        true
                                );
                                break;

                            case 9:
                                settingsStore.putString(
                                        StringLookup.lookup(-597044364521047803L),
                                        StringLookup.lookup(-597044398880786171L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597044407470720763L),
                                        StringLookup.lookup(-597044450420393723L)
                                );
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597044459010328315L),
                                        true
                                );
                                break;

                            case 10:
                                settingsStore.putString(
                                        StringLookup.lookup(-597044514844903163L),
                                        StringLookup.lookup(-597044549204641531L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597044557794576123L),
                                        StringLookup.lookup(-597044600744249083L)
                                );
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597044609334183675L),
                                        true
                                );
                                break;

                            case 11:
                                settingsStore.putString(
                                        StringLookup.lookup(-597044665168758523L),
                                        StringLookup.lookup(-597044699528496891L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597044708118431483L),
                                        StringLookup.lookup(-597044751068104443L)
                                );
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597044759658039035L),
                                        true
                                );
                                break;

                            case 12:
                                settingsStore.putString(
                                        StringLookup.lookup(-597044815492613883L),
                                        StringLookup.lookup(-597044849852352251L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597044858442286843L),
                                        StringLookup.lookup(-597044901391959803L)
                                );
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597044909981894395L),
                                        true
                                );
                                break;

                            case 13:
                                settingsStore.putString(
                                        StringLookup.lookup(-597044965816469243L),
                                        StringLookup.lookup(-597045000176207611L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597045008766142203L),
                                        StringLookup.lookup(-597045051715815163L)
                                );
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597045060305749755L),
                                        false
                                );
                                break;

                            case 14:
                                settingsStore.putString(
                                        StringLookup.lookup(-597045116140324603L),
                                        StringLookup.lookup(-597045150500062971L)
                                );
                                settingsStore.putString(
                                        StringLookup.lookup(-597045159089997563L),
                                        StringLookup.lookup(-597045202039670523L)
                                );
                                settingsStore.putBoolean(
                                        StringLookup.lookup(-597045210629605115L),
                                        false
                                );
                                break;
                        }

                        // Save the user's selection in settings
                        settingsStore.putInt(StringLookup.lookup(-597045266464179963L), which);
                        dialog.dismiss();
                    }
                });

                // Set a negative button that will dismiss the dialog
                builder.setNegativeButton(android.R.string.cancel, null);

                // Show the AlertDialog
                builder.show();
            }
        }, delayMillis);
    }

    /**
     * Shows three labels built from MainActivity.aboutText and decimalSeparatorText and stores the
     * picked position, 0 to 2, under a key chosen by two stored booleans. If both booleans are
     * false, the initial labels and key stay. Left only, right only and both true each choose
     * their own labels and key.
     */
    public void commaPosition(View view) {
        // Delay time before menu appears
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Create an AlertDialog
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(new ContextThemeWrapper(activityContext, MainActivity.themeResId));
                builder.setTitle(getResources().getString(R.string.change_comma_position));

                ArrayAdapter<String> arrayAdapter =
                        new ArrayAdapter<String>(activityContext, R.layout.select_dialog_singlechoice_ltr);

                String comma_position = StringLookup.lookup(-597042062418577147L);
                String comma_position_01 = MainActivity.aboutText + StringLookup.lookup(-597042126843086587L) + MainActivity.decimalSeparatorText;
                String comma_position_02 = StringLookup.lookup(-597042161202824955L) +
                        MainActivity.decimalSeparatorText + StringLookup.lookup(-597042182677661435L) + MainActivity.aboutText;
                String comma_position_03 = StringLookup.lookup(-597042199857530619L) +
                        MainActivity.aboutText + StringLookup.lookup(-597042221332367099L) + MainActivity.decimalSeparatorText;

                // With nothing stored, left is true and right false, so the first branch applies.
                boolean isCommaPositionLeft = settingsStore.getBoolean(
                        StringLookup.lookup(-597042238512236283L),
                        true
                );
                boolean isCommaPositionRight = settingsStore.getBoolean(
                        StringLookup.lookup(-597042251397138171L),
                        false
                );

                // In each branch comma_position first holds a label prefix used for option 01,
                // then is overwritten with the key under which the choice is read and stored.
                if (isCommaPositionLeft && !isCommaPositionRight) {
                    comma_position = StringLookup.lookup(-597042268577007355L);
                    comma_position_01 = comma_position + MainActivity.decimalSeparatorText;
                    comma_position_02 = StringLookup.lookup(-597042311526680315L) +
                            MainActivity.decimalSeparatorText + StringLookup.lookup(-597042333001516795L);
                    comma_position_03 = StringLookup.lookup(-597042358771320571L) +
                            MainActivity.decimalSeparatorText;
                    comma_position = StringLookup.lookup(-597042401720993531L);
                } else if (isCommaPositionRight && !isCommaPositionLeft) {
                    comma_position = StringLookup.lookup(-597042479030404859L);
                    comma_position_01 = comma_position + MainActivity.decimalSeparatorText;
                    comma_position_02 = StringLookup.lookup(-597042526275045115L) +
                            MainActivity.decimalSeparatorText + StringLookup.lookup(-597042547749881595L);
                    comma_position_03 = StringLookup.lookup(-597042577814652667L) +
                            MainActivity.decimalSeparatorText;
                    comma_position = StringLookup.lookup(-597042625059292923L);
                } else if (isCommaPositionRight) {
                    comma_position = StringLookup.lookup(-597042706663671547L);
                    comma_position_01 = comma_position + MainActivity.decimalSeparatorText;
                    comma_position_02 = StringLookup.lookup(-597042758203279099L) +
                            MainActivity.decimalSeparatorText + StringLookup.lookup(-597042783973082875L);
                    comma_position_03 = StringLookup.lookup(-597042814037853947L) +
                            MainActivity.decimalSeparatorText;
                    comma_position = StringLookup.lookup(-597042865577461499L);
                }

                // The three labels pass through normalizeDigits in the same order as the positions
                // stored below.
                arrayAdapter.addAll(
                        MainActivity.normalizeDigits(comma_position_01),
                        MainActivity.normalizeDigits(comma_position_02),
                        MainActivity.normalizeDigits(comma_position_03)
                );

                // Reads from the key chosen above, 0 when nothing is stored there.
                int selectedPosition = settingsStore.getInt(comma_position, 0);

                // The anonymous listener needs an effectively final copy, because comma_position
                // is assigned more than once.
                String comma_position_holder = comma_position;
                builder.setSingleChoiceItems(arrayAdapter, selectedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Save the selection in settings
                        settingsStore.putInt(comma_position_holder, which);
                        dialog.dismiss();

                        // Set only when a position is picked. Cancel leaves the flag and the
                        // stored value untouched.
                        settingsChanged = true;
                    }
                });

                // Set a negative button that will dismiss the dialog
                builder.setNegativeButton(android.R.string.cancel, null);

                // Show the AlertDialog
                builder.show();
            }
        }, delayMillis);
    }

    /**
     * Offers 11 entries and stores the picked position, 0 to 10, as an int. The preselection reads
     * an int that defaults to 0.
     */
    public void decimalPlaces(View view) {
        // Delay time before menu appears
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Create an AlertDialog
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(new ContextThemeWrapper(activityContext, MainActivity.themeResId));
                builder.setTitle(getResources().getString(R.string.decimal_places));

                ArrayAdapter<String> arrayAdapter =
                        new ArrayAdapter<String>(activityContext, android.R.layout.select_dialog_singlechoice);

                arrayAdapter.addAll(
                        MainActivity.normalizeDigits(StringLookup.lookup(-597036332932204283L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597036345817106171L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597036354407040763L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597036362996975355L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597036371586909947L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597036380176844539L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597036388766779131L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597036397356713723L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597036405946648315L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597036414536582907L)),
                        MainActivity.normalizeDigits(StringLookup.lookup(-597036423126517499L))
                );

                int selectedPlaces = settingsStore.getInt(
                        StringLookup.lookup(-597036431716452091L),
                        0
                );
                builder.setSingleChoiceItems(arrayAdapter, selectedPlaces, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Save selected text in settings
                        settingsStore.putInt(StringLookup.lookup(-597036268507694843L), which);
                        dialog.dismiss();
                    }
                });

                // Set a negative button that will dismiss the dialog
                builder.setNegativeButton(android.R.string.cancel, null);

                // Show the AlertDialog
                builder.show();
            }
        }, delayMillis);
    }

    /**
     * Shows color_menu on a transparent window with a check mark on the saved colour, and on a
     * pick stores the swatch's id name. If the swatch's colour differs from the changeColor row's,
     * it rebuilds MainActivity.themeResId from a prefix plus that name and recreates the activity,
     * so setTheme in onCreate applies the new theme.
     */
    public void changeColor(View view) {

        // Delay time before menu appears
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Inflate the color menu
                ViewGroup dialogLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.color_menu, null);

                // Retrieve the value of the key
                String savedColorName = settingsStore.getString(
                        StringLookup.lookup(-597036809673574139L),
                        StringLookup.lookup(-597036835443377915L)
                );

                // The saved name has to be the entry name of a view id inside color_menu, because
                // the view found with it is used without a null check.
                int savedColorId = getResources().getIdentifier(
                        savedColorName,
                        StringLookup.lookup(-597036848328279803L),
                        getPackageName()
                );
                ImageView savedColorImage = dialogLayout.findViewById(savedColorId);
                savedColorImage.setImageDrawable(ContextCompat.getDrawable(
                        appContext,
                        R.drawable.ic_checked
                ));

                AlertDialog.Builder builder =
                        new AlertDialog.Builder(activityContext);
                builder.setView(dialogLayout);
                final AlertDialog dialog = builder.create();

                // The dialog is not shown if the activity is finishing, as the delayed post can
                // run after finish(). The window setup below still runs in that case.
                if (!((Activity) activityContext).isFinishing()) {
                    dialog.show();
                }

                // Set the dialog's background to be transparent
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    // The transparent window background leaves only the layout's own drawing
                    // visible.
                    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // A swatch's id entry name serves both as the stored colour name and as the
                    // suffix of the theme style name, so the ids in color_menu must match the
                    // style names.
                    View.OnClickListener colorListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Get the resource string value of the selected color
                            String selectedColorValue = getResources().getResourceEntryName(view.getId());

                            // Save the selected color value in settings
                            settingsStore.putString(
                                    StringLookup.lookup(-597036719479260923L),
                                    selectedColorValue
                            );

                            TextView changeColorButton = findViewById(R.id.changeColor);
                            // Both backgrounds have to be ColorDrawables for these casts.
                            // Comparing the colours skips the rebuild when the current colour is
                            // picked again, although the name is stored anyway.
                            int changeColorButtonBackgroundColor = ((ColorDrawable) changeColorButton.getBackground()).getColor();
                            int colorListenerBackgroundColor = ((ColorDrawable) view.getBackground()).getColor();

                            if (changeColorButtonBackgroundColor != colorListenerBackgroundColor) {

                                settingsChanged = true;

                                // The row takes the swatch's background object directly, so the
                                // next comparison reads the new colour from it.
                                changeColorButton.setBackground(view.getBackground());

                                // The style name is a fixed prefix plus the swatch name, looked up
                                // by name at run time.
                                MainActivity.themeResId = getResources().getIdentifier(
                                        StringLookup.lookup(-597036745249064699L) + selectedColorValue,
                                        StringLookup.lookup(-597036783903770363L),
                                        activityContext.getPackageName()
                                );

                                // recreate() runs onCreate again, and its setTheme uses the new
                                // themeResId. dismiss below still runs on this instance.
                                recreate();
                            }

                            // Dismiss dialog when the color is selected
                            dialog.dismiss();
                        }
                    };

                    // Add click listeners to each color image view
                    ViewGroup linearLayout = (ViewGroup) dialogLayout.getChildAt(0);
                    // Only the direct children of the layout's first child get the listener, so
                    // every swatch has to sit directly in that group.
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        linearLayout.getChildAt(i).setOnClickListener(colorListener);
                    }
                }
            }
        }, delayMillis);
    }

    /**
     * Lists a default entry and then each file name from fontFiles in listing order, so any
     * position n above 0 means fontFiles[n − 1]. The picked position is stored synchronously, and
     * the restart dialog opens only when it differs from the position stored before.
     */
    public void changeFont(View view) {

        // Delay time before menu appears
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Create an AlertDialog
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(new ContextThemeWrapper(activityContext, MainActivity.themeResId));
                builder.setTitle(getResources().getString(R.string.changeFont));

                ArrayAdapter<String> arrayAdapter =
                        new FontAdapter(activityContext, android.R.layout.select_dialog_singlechoice);

                // First add the default font
                arrayAdapter.add(getString(R.string.default_format));

                // Add fonts names
                for (File fontFile : fontFiles) {
                    // listFiles gives no guaranteed order, so a stored position refers to whatever
                    // file is at that index in the current listing.
                    arrayAdapter.add(fontFile.getName());
                }

                int selectedFont = settingsStore.getInt(
                        StringLookup.lookup(-597038544840361723L),
                        0
                );
                // selectedFont is captured at opening time, so picking the already stored entry
                // does not trigger the restart dialog.
                builder.setSingleChoiceItems(arrayAdapter, selectedFont, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Save the user's selection in settings
                        settingsStore.putIntSync(StringLookup.lookup(-597038523365525243L), which);

                        // Ask for a restart when the selection changed
                        if (selectedFont != which)
                            showRestartDialog(null);

                        dialog.dismiss();
                    }
                });

                // Set a negative button that will dismiss the dialog
                builder.setNegativeButton(android.R.string.cancel, null);

                // Show the AlertDialog
                Dialog dialog = builder.create();

                if (!((Activity) activityContext).isFinishing()) {
                    dialog.show();
                }
            }
        }, delayMillis);
    }

    /**
     * Maps the seek bar's progress to a size by adding 25. The default 40 shows as progress 15,
     * and progress 20 saves 45. The value text follows the bar live, but the size is stored, and
     * settingsChanged set, only on OK. Any other way out keeps the old value.
     */
    public void changeNumbersSize(View view) {

        // Delay time before menu appears
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Create an AlertDialog
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(new ContextThemeWrapper(activityContext, MainActivity.themeResId));
                builder.setTitle(getResources().getString(R.string.changeNumbersSize));

                // Inflate custom layout
                ViewGroup viewGroup = (ViewGroup) getLayoutInflater()
                        .inflate(R.layout.change_numbers_size, null);

                AppCompatSeekBar seekBar = viewGroup.findViewById(R.id.seekBar);

                TextView valueText = viewGroup.findViewById(R.id.value);

                int savedSize = settingsStore.getInt(
                        StringLookup.lookup(-597038617854805755L),
                        40
                );
                // This offset must match the +25 in onProgressChanged and in the OK handler.
                seekBar.setProgress(savedSize - 25);
                valueText.setText(MainActivity.normalizeDigits(String.valueOf(savedSize)));

                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The label shows the size that OK would store, not the raw progress.
                        valueText.setText(MainActivity.normalizeDigits(String.valueOf(progress + 25)));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Not used
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Not used
                    }
                });

                // The view is set before create(), and the dialog is shown only if the activity is
                // not finishing.
                builder.setView(viewGroup);

                // Set a confirmation button that will dismiss the dialog
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Save selected size in settings
                        settingsStore.putInt(
                                StringLookup.lookup(-597038566315198203L),
                                seekBar.getProgress() + 25
                        );

                        settingsChanged = true;
                    }
                });

                // Show the AlertDialog
                Dialog dialog = builder.create();

                if (!((Activity) activityContext).isFinishing()) {
                    dialog.show();
                }
            }
        }, delayMillis);
    }

    /**
     * Lists MainActivity.numeralSystems and stores one string for each position from 0 to 21;
     * positions past 21 store none. It then sets settingsChanged, stores the position, reloads
     * MainActivity.currentMode from the store with the old value as default, and recreates the
     * activity.
     */
    public void changeNumerals(View view) {

        // Delay time before menu appears
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Create an AlertDialog
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(new ContextThemeWrapper(activityContext, MainActivity.themeResId));
                builder.setTitle(getResources().getString(R.string.change_numerals));

                ArrayAdapter<String> arrayAdapter =
                        new ArrayAdapter<String>(activityContext, android.R.layout.select_dialog_singlechoice);
                arrayAdapter.addAll(MainActivity.numeralSystems);

                int selectedNumerals = settingsStore.getInt(
                        StringLookup.lookup(-597036191198283515L),
                        0
                );
                builder.setSingleChoiceItems(arrayAdapter, selectedNumerals, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Each case writes one string pair. A new numeral system needs an entry in
                        // MainActivity.numeralSystems and a case at the same position.
                        switch (which) {
                            case 0:
                                settingsStore.putString(StringLookup.lookup(-597034438851626747L),
                                        StringLookup.lookup(-597034477506332411L));
                                break;
                            case 1:
                                settingsStore.putString(StringLookup.lookup(-597034503276136187L),
                                        StringLookup.lookup(-597034541930841851L));
                                break;
                            case 2:
                                settingsStore.putString(StringLookup.lookup(-597034571995612923L),
                                        StringLookup.lookup(-597034610650318587L));
                                break;
                            case 3:
                                settingsStore.putString(StringLookup.lookup(-597034645010056955L),
                                        StringLookup.lookup(-597034683664762619L));
                                break;
                            case 4:
                                settingsStore.putString(StringLookup.lookup(-597034748089272059L),
                                        StringLookup.lookup(-597034786743977723L));
                                break;
                            case 5:
                                settingsStore.putString(StringLookup.lookup(-597034855463454459L),
                                        StringLookup.lookup(-597034894118160123L));
                                break;
                            case 6:
                                settingsStore.putString(StringLookup.lookup(-597034954247702267L),
                                        StringLookup.lookup(-597034992902407931L));
                                break;
                            case 7:
                                settingsStore.putString(StringLookup.lookup(-597035040147048187L),
                                        StringLookup.lookup(-597035078801753851L));
                                break;
                            case 8:
                                settingsStore.putString(StringLookup.lookup(-597035117456459515L),
                                        StringLookup.lookup(-597035156111165179L));
                                break;
                            case 9:
                                settingsStore.putString(StringLookup.lookup(-597035194765870843L),
                                        StringLookup.lookup(-597035233420576507L));
                                break;
                            case 10:
                                settingsStore.putString(StringLookup.lookup(-597035267780314875L),
                                        StringLookup.lookup(-597035306435020539L));
                                break;
                            case 11:
                                settingsStore.putString(StringLookup.lookup(-597035332204824315L),
                                        StringLookup.lookup(-597035370859529979L));
                                break;
                            case 12:
                                settingsStore.putString(StringLookup.lookup(-597035388039399163L),
                                        StringLookup.lookup(-597035426694104827L));
                                break;
                            case 13:
                                settingsStore.putString(StringLookup.lookup(-597035452463908603L),
                                        StringLookup.lookup(-597035491118614267L));
                                break;
                            case 14:
                                settingsStore.putString(StringLookup.lookup(-597035534068287227L),
                                        StringLookup.lookup(-597035572722992891L));
                                break;
                            case 15:
                                settingsStore.putString(StringLookup.lookup(-597035615672665851L),
                                        StringLookup.lookup(-597035654327371515L));
                                break;
                            case 16:
                                settingsStore.putString(StringLookup.lookup(-597035688687109883L),
                                        StringLookup.lookup(-597035727341815547L));
                                break;
                            case 17:
                                settingsStore.putString(StringLookup.lookup(-597035748816652027L),
                                        StringLookup.lookup(-597035787471357691L));
                                break;
                            case 18:
                                settingsStore.putString(StringLookup.lookup(-597035813241161467L),
                                        StringLookup.lookup(-597035851895867131L));
                                break;
                            case 19:
                                settingsStore.putString(StringLookup.lookup(-597035881960638203L),
                                        StringLookup.lookup(-597035920615343867L));
                                break;
                            case 20:
                                settingsStore.putString(StringLookup.lookup(-597035942090180347L),
                                        StringLookup.lookup(-597035980744886011L));
                                break;
                            case 21:
                                settingsStore.putString(StringLookup.lookup(-597036015104624379L),
                                        StringLookup.lookup(-597036053759330043L));
                                break;
                            default:
                                break;
                        }

                        settingsChanged = true;

                        // Save the user's selection in settings
                        settingsStore.putInt(StringLookup.lookup(-597036075234166523L), which);
                        // Passing the current value as default leaves currentMode as it is when
                        // that key holds nothing.
                        MainActivity.currentMode = settingsStore.getString(
                                StringLookup.lookup(-597036152543577851L),
                                MainActivity.currentMode
                        );
                        // The recreate is scheduled, and dismiss() after it still runs on this
                        // instance.
                        recreate();
                        dialog.dismiss();
                    }
                });

                // Set a negative button that will dismiss the dialog
                builder.setNegativeButton(android.R.string.cancel, null);

                // Show the AlertDialog
                builder.show();
            }
        }, delayMillis);
    }

    /**
     * Builds a single-choice list. Entry 0 is the default label, which includes the device
     * language's name when that language is in the list, and every other language name follows.
     * languagesCodes is kept aligned so that position which maps to languagesCodes.get(which). The
     * pick goes to changeLocale together with the saved code and the device language.
     */
    public void changeLanguage(View view) {

        // Delay time before menu appears
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Create an AlertDialog
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(new ContextThemeWrapper(activityContext, MainActivity.themeResId));
                builder.setTitle(getResources().getString(R.string.changeLanguage));

                ArrayAdapter<String> arrayAdapter;
                arrayAdapter = new ArrayAdapter<String>(activityContext, android.R.layout.select_dialog_singlechoice);

                String defaultLabel = getString(R.string.default_format);

                List<String> languagesNames = new ArrayList<String>(Arrays.asList(
                        StringLookup.lookup(-597038695164217083L),
                        StringLookup.lookup(-597038729523955451L),
                        StringLookup.lookup(-597038763883693819L),
                        StringLookup.lookup(-597038798243432187L),
                        StringLookup.lookup(-597038832603170555L),
                        StringLookup.lookup(-597038858372974331L),
                        StringLookup.lookup(-597038897027679995L),
                        StringLookup.lookup(-597038922797483771L),
                        StringLookup.lookup(-597038965747156731L),
                        StringLookup.lookup(-597038982927025915L),
                        StringLookup.lookup(-597039025876698875L),
                        StringLookup.lookup(-597039060236437243L),
                        StringLookup.lookup(-597039090301208315L),
                        StringLookup.lookup(-597039103186110203L),
                        StringLookup.lookup(-597039137545848571L),
                        StringLookup.lookup(-597039176200554235L),
                        StringLookup.lookup(-597039214855259899L),
                        StringLookup.lookup(-597039249214998267L),
                        StringLookup.lookup(-597039283574736635L),
                        StringLookup.lookup(-597039326524409595L),
                        StringLookup.lookup(-597039365179115259L),
                        StringLookup.lookup(-597039412423755515L),
                        StringLookup.lookup(-597039438193559291L),
                        StringLookup.lookup(-597039481143232251L),
                        StringLookup.lookup(-597039511208003323L),
                        StringLookup.lookup(-597039541272774395L),
                        StringLookup.lookup(-597039571337545467L),
                        StringLookup.lookup(-597039588517414651L),
                        StringLookup.lookup(-597039631467087611L),
                        StringLookup.lookup(-597039657236891387L),
                        StringLookup.lookup(-597039704481531643L),
                        StringLookup.lookup(-597039756021139195L),
                        StringLookup.lookup(-597039790380877563L),
                        StringLookup.lookup(-597039816150681339L),
                        StringLookup.lookup(-597039854805387003L),
                        StringLookup.lookup(-597039880575190779L),
                        StringLookup.lookup(-597039902050027259L),
                        StringLookup.lookup(-597039936409765627L),
                        StringLookup.lookup(-597039970769503995L),
                        StringLookup.lookup(-597040018014144251L),
                        StringLookup.lookup(-597040043783948027L),
                        StringLookup.lookup(-597040091028588283L),
                        StringLookup.lookup(-597040116798392059L),
                        StringLookup.lookup(-597040155453097723L),
                        StringLookup.lookup(-597040185517868795L),
                        StringLookup.lookup(-597040219877607163L),
                        StringLookup.lookup(-597040254237345531L),
                        StringLookup.lookup(-597040292892051195L),
                        StringLookup.lookup(-597040318661854971L),
                        StringLookup.lookup(-597040344431658747L),
                        StringLookup.lookup(-597040387381331707L),
                        StringLookup.lookup(-597040417446102779L),
                        StringLookup.lookup(-597040447510873851L),
                        StringLookup.lookup(-597040481870612219L),
                        StringLookup.lookup(-597040520525317883L),
                        StringLookup.lookup(-597040559180023547L),
                        StringLookup.lookup(-597040606424663803L),
                        StringLookup.lookup(-597040636489434875L),
                        StringLookup.lookup(-597040666554205947L),
                        StringLookup.lookup(-597040692324009723L),
                        StringLookup.lookup(-597040722388780795L),
                        StringLookup.lookup(-597040752453551867L),
                        StringLookup.lookup(-597040782518322939L),
                        StringLookup.lookup(-597040808288126715L),
                        StringLookup.lookup(-597040859827734267L),
                        StringLookup.lookup(-597040902777407227L),
                        StringLookup.lookup(-597040928547211003L),
                        StringLookup.lookup(-597040958611982075L),
                        StringLookup.lookup(-597040980086818555L)
                ));

                // languagesCodes starts with defaultLabel, so it has one more entry than
                // languagesNames, and the code at index i belongs to the name at i − 1.
                List<String> languagesCodes = new ArrayList<String>(Arrays.asList(
                        defaultLabel,
                        StringLookup.lookup(-597041014446556923L),
                        StringLookup.lookup(-597041027331458811L),
                        StringLookup.lookup(-597041040216360699L),
                        StringLookup.lookup(-597041053101262587L),
                        StringLookup.lookup(-597041065986164475L),
                        StringLookup.lookup(-597041078871066363L),
                        StringLookup.lookup(-597041091755968251L),
                        StringLookup.lookup(-597041104640870139L),
                        StringLookup.lookup(-597041117525772027L),
                        StringLookup.lookup(-597041130410673915L),
                        StringLookup.lookup(-597041143295575803L),
                        StringLookup.lookup(-597041156180477691L),
                        StringLookup.lookup(-597041169065379579L),
                        StringLookup.lookup(-597041181950281467L),
                        StringLookup.lookup(-597041194835183355L),
                        StringLookup.lookup(-597041207720085243L),
                        StringLookup.lookup(-597041220604987131L),
                        StringLookup.lookup(-597041233489889019L),
                        StringLookup.lookup(-597041246374790907L),
                        StringLookup.lookup(-597041259259692795L),
                        StringLookup.lookup(-597041272144594683L),
                        StringLookup.lookup(-597041285029496571L),
                        StringLookup.lookup(-597041297914398459L),
                        StringLookup.lookup(-597041310799300347L),
                        StringLookup.lookup(-597041323684202235L),
                        StringLookup.lookup(-597041336569104123L),
                        StringLookup.lookup(-597041349454006011L),
                        StringLookup.lookup(-597041362338907899L),
                        StringLookup.lookup(-597041375223809787L),
                        StringLookup.lookup(-597041388108711675L),
                        StringLookup.lookup(-597041400993613563L),
                        StringLookup.lookup(-597041413878515451L),
                        StringLookup.lookup(-597041426763417339L),
                        StringLookup.lookup(-597041439648319227L),
                        StringLookup.lookup(-597041452533221115L),
                        StringLookup.lookup(-597041465418123003L),
                        StringLookup.lookup(-597041478303024891L),
                        StringLookup.lookup(-597041491187926779L),
                        StringLookup.lookup(-597041504072828667L),
                        StringLookup.lookup(-597041516957730555L),
                        StringLookup.lookup(-597041529842632443L),
                        StringLookup.lookup(-597041542727534331L),
                        StringLookup.lookup(-597041555612436219L),
                        StringLookup.lookup(-597041572792305403L),
                        StringLookup.lookup(-597041585677207291L),
                        StringLookup.lookup(-597041598562109179L),
                        StringLookup.lookup(-597041611447011067L),
                        StringLookup.lookup(-597041624331912955L),
                        StringLookup.lookup(-597041637216814843L),
                        StringLookup.lookup(-597041650101716731L),
                        StringLookup.lookup(-597041662986618619L),
                        StringLookup.lookup(-597041675871520507L),
                        StringLookup.lookup(-597041688756422395L),
                        StringLookup.lookup(-597041701641324283L),
                        StringLookup.lookup(-597041714526226171L),
                        StringLookup.lookup(-597041727411128059L),
                        StringLookup.lookup(-597041740296029947L),
                        StringLookup.lookup(-597041753180931835L),
                        StringLookup.lookup(-597041766065833723L),
                        StringLookup.lookup(-597041778950735611L),
                        StringLookup.lookup(-597041791835637499L),
                        StringLookup.lookup(-597041804720539387L),
                        StringLookup.lookup(-597041817605441275L),
                        StringLookup.lookup(-597041830490343163L),
                        StringLookup.lookup(-597041843375245051L),
                        StringLookup.lookup(-597041856260146939L),
                        StringLookup.lookup(-597041869145048827L),
                        StringLookup.lookup(-597041882029950715L),
                        StringLookup.lookup(-597041894914852603L)
                ));
                String defaultCode = StringLookup.lookup(-597041907799754491L);

                // Get the device's language
                String deviceLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();

                // Check if device's locale is in list
                for (String language : languagesCodes) {
                    // For example, a device language matching code index 5 puts name index 4 into
                    // the default entry, removes name 4 and code 5, and replaces code 0.
                    // Afterwards code i still pairs with name i − 1, and adapter position i
                    // matches code index i.
                    if (language.equals(deviceLocale)) {
                        // Move the device's language to the default entry
                        int itemIndex = languagesCodes.indexOf(language);
                        String defaultLanguageName = languagesNames.get(itemIndex - 1);
                        arrayAdapter.add(defaultLabel + StringLookup.lookup(-597041912094721787L) + defaultLanguageName +
                                StringLookup.lookup(-597041924979623675L));
                        languagesNames.remove(itemIndex - 1);
                        languagesCodes.remove(itemIndex);

                        // Set default system code
                        languagesCodes.set(0, StringLookup.lookup(-597041937864525563L));
                        defaultCode = language;
                        // The break must follow the removal, because continuing the for-each over
                        // the list just modified would throw ConcurrentModificationException.
                        break;
                    }
                }
                // Without a match the default entry is the label alone, with the same replacement
                // code at index 0, so positions map the same way.
                if (arrayAdapter.isEmpty()) {
                    // Without a match, entry 0 is the plain label, and code 0 gets the same
                    // replacement value, so positions map exactly as in the matched case.
                    arrayAdapter.add(defaultLabel);
                    languagesCodes.set(0, StringLookup.lookup(-597041937864525563L));
                }

                // Add list of languages
                arrayAdapter.addAll(languagesNames);

                // Get previously selected locale from settings
                String savedLang = settingsStore.getString(
                        StringLookup.lookup(-597041972224263931L),
                        StringLookup.lookup(-597041993699100411L)
                );

                // A saved code equal to the StringLookup value compared here, or equal to
                // defaultCode, selects entry 0. Any other code is searched in languagesCodes, and
                // a code that is not found gives −1, which checks no entry.
                int savedLangIndex = 0;
                if (!savedLang.equals(StringLookup.lookup(-597042028058838779L)) && !savedLang.equals(defaultCode)) {
                    // Get index of saved language from languagesCodes
                    savedLangIndex = languagesCodes.indexOf(savedLang);
                }

                builder.setSingleChoiceItems(arrayAdapter, savedLangIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // savedLang is passed as the current code, so picking the saved language
                        // again does nothing in changeLocale.
                        changeLocale(languagesCodes.get(which), savedLang, deviceLocale);
                        dialog.dismiss();
                    }
                });

                // Set a negative button that will dismiss the dialog
                builder.setNegativeButton(android.R.string.cancel, null);

                // Show the AlertDialog
                builder.show();

            }
        }, delayMillis);
    }

    /**
     * Opens a time picker preset from the stored start time. On a pick it shows the time in the
     * device's style and stores it in the convertToEN form. The preset takes the hour from
     * characters 0 and 1 and the minute from index 3 onward of formatTime's convertToEN output, so
     * that output has to follow this layout.
     */
    public void fromTime(View view) {

        // Delay time before menu appears
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Use formatTime function for 12-hour/24-hour compatibility
                String savedTime = formatTime(settingsStore.getString(
                        StringLookup.lookup(-597036551975536379L),
                        StringLookup.lookup(-597036590630242043L)),
                        true
                );

                // Both the hour and the minute are read from the convertToEN text, which ignores
                // the device's 12-hour setting, so the values passed to the picker are on the
                // 24-hour scale it expects.
                int hour = Integer.parseInt(savedTime.substring(0, 2));
                int minute = Integer.parseInt(savedTime.substring(3));

                TimePickerDialog timePickerDialog = new TimePickerDialog(activityContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // Use formatTime function for 12-hour/24-hour compatibility
                        fromTimeButton.setText(MainActivity.normalizeDigits(formatTime(
                                hourOfDay + StringLookup.lookup(-597036496140961531L) + minute,
                                false
                        )));
                        // hourOfDay and minute are joined without padding (for example 7 and 5),
                        // and this relies on formatTime's parse to accept that. The stored value
                        // is the formatted convertToEN text, the same layout the preset above
                        // slices.
                        settingsStore.putString(
                                StringLookup.lookup(-597036504730896123L),
                                formatTime(
                                        hourOfDay + StringLookup.lookup(-597036543385601787L) + minute,
                                        true
                                )
                        );
                    }
                }, hour, minute, is24HourFormat);
                // The title is set before show(). This picker uses activityContext directly,
                // without the theme wrapper that toTime uses.
                timePickerDialog.setTitle(getResources().getString(R.string.from_time));
                timePickerDialog.show();
            }
        }, delayMillis);
    }

    /**
     * Follows the same flow as fromTime for the end time, except that the picker is built on a
     * ContextThemeWrapper of MainActivity.themeResId.
     */
    public void toTime(View view) {

        // Delay time before menu appears
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Get saved time from settings
                String savedTime = formatTime(settingsStore.getString(
                        StringLookup.lookup(-597036663644686075L),
                        StringLookup.lookup(-597036693709457147L)),
                        true
                );

                // This slicing has the same layout requirement as in fromTime, since the stored
                // text comes from the same convertToEN formatting.
                int hour = Integer.parseInt(savedTime.substring(0, 2));
                int minute = Integer.parseInt(savedTime.substring(3));

                // Create TimePickerDialog to get time from user
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        new ContextThemeWrapper(activityContext, MainActivity.themeResId),
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                toTimeButton.setText(MainActivity.normalizeDigits(formatTime(
                                        hourOfDay + StringLookup.lookup(-597036616400045819L) + minute,
                                        false
                                )));

                                // Save selected time to settings
                                settingsStore.putString(
                                        StringLookup.lookup(-597036624989980411L),
                                        formatTime(
                                                hourOfDay + StringLookup.lookup(-597036655054751483L) + minute,
                                                true)
                                );
                            }
                        }, hour, minute, is24HourFormat);
                timePickerDialog.setTitle(getResources().getString(R.string.to_time));
                timePickerDialog.show();
            }
        }, delayMillis);
    }

    /**
     * Loads five stored positions, builds five wheels over a fresh item list, and saves the
     * positions on OK only when no two wheels share a non-spacer entry. If no wheel holds the
     * settings entry, showHideSettingsDialog runs first. The save, settingsChanged and the dismiss
     * follow either way.
     */
    public void manageBtns(View view) {

        // Delay time before menu appears
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Get saved buttons if available
                selectedButtons = settingsStore.getInts(
                        StringLookup.lookup(-597036912752789243L),
                        0, 1, 2, 3, 4
                );

                // Inflate the dialog layout
                View dialogLayout = getLayoutInflater().inflate(R.layout.manage_btns_wheel, null);

                // Rebuilt before setupWheel, which reads the wheelItems field, so the drawables
                // match the current theme.
                wheelItems = buildWheelItems();

                WheelView wheelView1 = dialogLayout.findViewById(R.id.wheel_1);
                // The first argument ties each wheel to the selectedButtons slot its listener
                // writes, so the five calls use indexes 0 to 4 in order.
                setupWheel(0, wheelView1, selectedButtons[0]);

                WheelView wheelView2 = dialogLayout.findViewById(R.id.wheel_2);
                setupWheel(1, wheelView2, selectedButtons[1]);

                WheelView wheelView3 = dialogLayout.findViewById(R.id.wheel_3);
                setupWheel(2, wheelView3, selectedButtons[2]);

                WheelView wheelView4 = dialogLayout.findViewById(R.id.wheel_4);
                setupWheel(3, wheelView4, selectedButtons[3]);

                WheelView wheelView5 = dialogLayout.findViewById(R.id.wheel_5);
                setupWheel(4, wheelView5, selectedButtons[4]);

                // Create the dialog builder
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(activityContext);
                builder.setTitle(getString(R.string.manage_task_bar_btns));
                // Both buttons start with null listeners. The positive one is replaced after
                // show() below.
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setView(dialogLayout);

                // Show the dialog
                AlertDialog dialog = builder.create();

                // The positive button gets its own listener below, replacing the default one that
                // would close the dialog on every tap; the dialog is dismissed only once the
                // choice passes the duplicate check. getButton hands back a button only after
                // show(), so that override has to stay after this show call, and nothing is set
                // up once the activity is finishing.
                if (((Activity) activityContext).isFinishing())
                    return;
                dialog.show();

                // Override the positive button click listener
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The spacer value 5 may repeat. For example, {0, 5, 5, 3, 4} passes,
                        // while {0, 1, 1, 3, 4} shows the duplicates toast and keeps the dialog
                        // open for another try.
                        if (hasDuplicates(selectedButtons, 5)) {
                            // Handle duplicate selected items
                            showToast(getString(R.string.duplicates_items_selected));

                        } else {
                            boolean containsSettings = false;
                            // 4 is the position of the settings entry in buildWheelItems.
                            int settingsPosition = 4;

                            for (int value : selectedButtons) {
                                if (value == settingsPosition) {
                                    containsSettings = true;
                                    break;
                                }
                            }

                            // The notice is shown before saving. It is not cancelable, and it
                            // returns at once when its stored flag is already true.
                            if (!containsSettings) {
                                // Without the settings button, show how to reach the settings
                                showHideSettingsDialog();
                            }

                            // Save selected buttons to settings
                            settingsStore.putInts(StringLookup.lookup(-597036861213181691L), selectedButtons);
                            // The dialog closes only on this path, after the positions are saved.
                            settingsChanged = true;
                            dialog.dismiss();
                        }
                    }
                });
            }
        }, delayMillis);
    }

    /**
     * Compares every pair once and returns true at the first pair of equal values, unless that
     * value equals excluded. An empty or one-element array gives false. For example, with excluded
     * 5, {2, 5, 5} gives false and {2, 3, 2} gives true.
     */
    boolean hasDuplicates(int[] arr, int excluded) {
        for (int i = 0; i < arr.length; i++) {
            for (int j = i + 1; j < arr.length; j++) {
                if (j != i && arr[j] == arr[i] && arr[j] != excluded) {
                    return true;
                }
            }
        }
        return false;
    }
}
