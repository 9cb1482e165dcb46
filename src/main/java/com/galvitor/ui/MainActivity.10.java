package com.galvitor.ui;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.room.Room;

import com.garbeza.calc.db.AppDatabase;
import com.garbeza.calculator.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import static app.settings.crypto.StringLookup.lookup;

public class MainActivity extends AppCompatActivity {

    public static Locale locale;

    RelativeLayout rootLayout;
    long lastCheckTime;
    private TextView resultView;
    private CutCopyPasteEditText inputField;
    private Button backspaceButton3, decimalButton;
    Button buttonDelete, keypadButton20, buttonDivide,
            buttonClear, equalsButton, digitButton9, decimalButton2,
            cosButton, addButton, clearAllButton;

    private AppDatabase database;
    private FrameLayout bannerContainer;
    private ImageView backspaceIcon;
    private AlertDialog unitDialog;
    private MediaPlayer clickSound, errorSound;

    private boolean optionEnabled, adReady, bannerEnabled;
    boolean adsEnabled2;

    int bannerHeight;
    private static int alarmState;

    private Context context;
    static boolean fullScreen, formulaTapEnabled;
    boolean editing;
    private boolean fnEnabled = true;
    boolean animateButtons;
    static int textColor, precision;

    static boolean pasteResultPending, adsEnabled;
    private long lastAdShownTime = 0;
    long adShownTime;
    long adIntervalSeconds = 300, lastAdDisplayTime = 0, lastAdShownTime2,
            adIntervalMinutes = 1440, extraMinutes;
    static boolean activityOpened = false;
    boolean autoAdEnabled, resumeCheckNeeded, inForeground;
    static boolean hapticEnabled = false, soundEnabled = false;
    private SettingsStore prefs;
    static String currentMode = lookup(-597032463166670587L), errorText = lookup(-597032497526408955L),
            savedResult = lookup(-597032501821376251L);
    static float lineHeight;
    float minTextSize, savedTextSize;
    private boolean adLoading = false;
    boolean autoFit = true, adjustingText, animateLayout = true, canAnimate = true;
    static boolean rtlLanguage = false, adDue = true, adDueExtended = true;
    long adFrequency = 1;
    private static Boolean pendingState = Boolean.FALSE;
    private boolean isBusy = false;
    Paint measurePaint;
    LinearLayout displayLayout, primaryPanelTop, fnPanelBottom, fnPanelTop,
            primaryPanelBottom, buttonPanel;

    private static final char[] mongolianDigits = { // Mongolian: U+1810 to U+1819
            '\u1810', '\u1811', '\u1812', '\u1813', '\u1814',
            '\u1815', '\u1816', '\u1817', '\u1818', '\u1819'
    }, // Myanmar: U+1040 to U+1049
            myanmarDigits = {'\u1040', '\u1041', '\u1042', '\u1043', '\u1044',
                    '\u1045', '\u1046', '\u1047', '\u1048', '\u1049'
            };

    private static final char[] oriyaDigits = { // Oriya: U+0B66 to U+0B6F
            '\u0B66', '\u0B67', '\u0B68', '\u0B69', '\u0B6A',
            '\u0B6B', '\u0B6C', '\u0B6D', '\u0B6E', '\u0B6F'
    }, // Tamil: U+0BE6 to U+0BEF
            tamilDigits = {'\u0BE6', '\u0BE7', '\u0BE8', '\u0BE9', '\u0BEA',
                    '\u0BEB', '\u0BEC', '\u0BED', '\u0BEE', '\u0BEF'
            }, // Thai: U+0E50 to U+0E59
            thaiDigits = {'\u0E50', '\u0E51', '\u0E52', '\u0E53', '\u0E54',
                    '\u0E55', '\u0E56', '\u0E57', '\u0E58', '\u0E59'
            };

    // Tibetan: U+0F20 to U+0F29
    private static final char[] tibetanDigits = {'\u0F20', '\u0F21', '\u0F22', '\u0F23', '\u0F24',
            '\u0F25', '\u0F26', '\u0F27', '\u0F28', '\u0F29'
    };

    static char decimalSeparator = '.', groupSeparator = ' ';
    static String decimalSeparatorText = String.valueOf('.');
    private static String groupingSeparatorText = String.valueOf(groupSeparator);
    int maxInputWidth = -1;
    private com.google.android.gms.ads.c0.a_2 interstitialAd;
    static boolean hintsEnabled = true, isVibrateOn = true, consentShown = false;
    static int decimalPlaces = 10;
    boolean adDisabled;

    /**
     * Shrinks the size in steps of 1 from lineHeight until the text fits or minTextSize is
     * reached. With lineHeight 40, minTextSize 24 and a first fit at 31, it returns 31; if nothing
     * fits, it returns 24. Before the width is known (maxInputWidth starts at -1) it returns
     * lineHeight unchanged.
     */
    float fitTextSize(String expr) {
        if (maxInputWidth <= 0) return lineHeight;

        float size = lineHeight;
        while (!fitsWidth(expr, size) && size > minTextSize) {
            size -= 1f;
        }
        // Leaves measurePaint at minTextSize whatever size is returned.
        measurePaint.setTextSize(minTextSize);
        return Math.max(size, minTextSize);
    }

    @Override
    public void onBackPressed() {
        // Order matters: in editing mode back always closes. Otherwise the empty branches consume
        // the press when an interstitial or refresh check reports true, so the activity stays
        // open.
        if (editing) super.onBackPressed();
        else if (autoAdEnabled && tryShowInterstitial()) ;
        else if (inForeground && checkAdRefresh()) ;
        else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        Log.i(lookup(-597015330542126843L), lookup(-597015364901865211L));

        lastCheckTime = System.currentTimeMillis();
        context = getApplicationContext();
        prefs = new SettingsStore(context);
        hintsEnabled = prefs.getBoolean(lookup(-597015403556570875L), true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) editing = extras.getBoolean(lookup(-597015450801211131L));
        // The timestamp is written once, while the stored value is still 0, and is never
        // overwritten afterwards.
        if (prefs.getLong(lookup(-597015480865982203L), 0) == 0)
            prefs.putLong(lookup(-597015553880426235L), System.currentTimeMillis()); // Stored only while no value is saved yet
        fullScreen = prefs.getBoolean(lookup(-597015626894870267L), false);
        // In editing mode the title bar and full-screen flags are never touched here; landscape
        // always gets full screen otherwise.
        if (!editing) {
            if (fullScreen || (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        String primStr = prefs.getString(lookup(-597015674139510523L), lookup(-597015699909314299L));
        // Holds a style resource id found by name, not a digit count; getIdentifier returns 0 when
        // no resource of that name exists.
        precision =
                getResources().getIdentifier(lookup(-597015712794216187L) + primStr, lookup(-597015751448921851L), context.getPackageName());
        if (editing) {
            int editResId = getResources().getIdentifier(lookup(-597015777218725627L) + primStr, lookup(-597015845938202363L),
                    context.getPackageName());
            setTheme(editResId);
        } else setTheme(precision);
        // Theme and window features must be set before super.onCreate and setContentView; moving
        // this call earlier would apply neither.
        super.onCreate(savedInstance);
        loadCalcMode();
        textColor = getPrimaryColor();

        if (!editing) {
            optionEnabled = prefs.getBoolean(lookup(-597015871708006139L), true);
            adReady = prefs.getBoolean(lookup(-597015901772777211L), false);
            bannerEnabled = prefs.getBoolean(lookup(-597015961902319355L), false);
            autoFit = prefs.getBoolean(lookup(-597016009146959611L), false);
            adjustingText = prefs.getBoolean(lookup(-597016107931207419L), true);
            animateButtons = prefs.getBoolean(lookup(-597016202420487931L), true);
            adsEnabled2 = prefs.getBoolean(lookup(-597016322679572219L), true);
            autoAdEnabled = prefs.getBoolean(lookup(-597016421463820027L), false);
            adIntervalSeconds = prefs.getLong(lookup(-597016503068198651L), adIntervalSeconds);
            adFrequency = prefs.getLong(lookup(-597016580377609979L), adFrequency);
            resumeCheckNeeded = prefs.getBoolean(lookup(-597016653392054011L), true);
            inForeground = prefs.getBoolean(lookup(-597016726406498043L), false);
            adIntervalMinutes = prefs.getLong(lookup(-597016799420942075L), adIntervalMinutes);
            extraMinutes = prefs.getLong(lookup(-597016842370615035L), extraMinutes);
            adShownTime = prefs.getLong(lookup(-597016889615255291L), adShownTime);
            animateLayout = prefs.getBoolean(lookup(-597016954039764731L), animateLayout);
            adsEnabled = prefs.getBoolean(lookup(-597017027054208763L), adsEnabled);
            // The elapsed milliseconds since the saved timestamp are compared with minutes times
            // 60000; with the default 1440 minutes the threshold is 86,400,000 ms, i.e. 24 hours.
            // adDueExtended adds extraMinutes on top, so it never turns true before adDue does.
            adDue = (System.currentTimeMillis() - readSavedLong()) >= (adIntervalMinutes * 60000);
            adDueExtended =
                    (System.currentTimeMillis() - readSavedLong()) >= ((extraMinutes + adIntervalMinutes) * 60000);
            Log.i(lookup(-597017100068652795L), lookup(-597017173083096827L) + adsEnabled);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    fetchAdConfig();
                }
            };
            // Both handlers post to the main thread's looper, because onCreate runs there; the
            // rating fetch is scheduled only while no ad is due.
            new Handler().postDelayed(runnable, 6000);
            if (!adDue) {
                Runnable ratingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        fetchRatingConfig();
                    }
                };
                new Handler().postDelayed(ratingRunnable, 5000);
            }
        } else supportRequestWindowFeature(1);
        adDisabled = getRemainingLockMinutes() > 0;
        Log.i(lookup(-597017258982442747L), lookup(-597017297637148411L) + adDisabled);

        // The plain layout is used unless ads are due, not locked and at least one banner flag is
        // set; bannerEnabled selects the top layout, adReady alone selects the bottom one.
        if (editing || !adDue || adDisabled || (!bannerEnabled && !adReady)) {
            setContentView(R.layout.activity_main);
        } else {
            setContentView(bannerEnabled ? R.layout.activity_main_banner_top : R.layout.activity_main_banner_bottom);
            rootLayout = findViewById(bannerEnabled ? R.id.top_banner_container : R.id.bottom_banner_container);
            bannerHeight = prefs.getInt(lookup(adLoading ? -597017349176755963L : -597017430781134587L), 0);
            // A saved height of 0 means none was recorded, and the container is then left unsized.
            if (bannerHeight > 0) rootLayout.setMinimumHeight(bannerHeight);
            if (adReady) {
                ((ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams()).setMargins(0, SettingsActivity.dpToPx(5), 0, 0);
                rootLayout.requestLayout();
            }
        }

        currentMode = prefs.getString(lookup(-597017529565382395L), currentMode);


        initViews();
        setupListeners();
        updateButtonLabels();

        // The database is built only outside editing mode; in editing mode the field stays null.
        if (!editing) {
            database = Room.databaseBuilder(context, AppDatabase.class, lookup(-597017568220088059L))
                    .addMigrations(AppDatabase.MIGRATION_2_3).e().build();
            requestConsent();
        } else {
            if (UnitConverterActivity.pendingCalcText != null) {
                updateDisplay(UnitConverterActivity.pendingCalcText);
                setCursorPosition(inputField, UnitConverterActivity.pendingCalcText.length());
            }
            Toolbar toolbar = findViewById(R.id.my_toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                toolbar.setTitle(UnitConverterActivity.pendingCalcLabel);
                toolbar.setVisibility(View.VISIBLE);
            }
        }
        Log.i(lookup(-597017589694924539L), lookup(-597017645529499387L) + (System.currentTimeMillis() - lastCheckTime));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item reports handled, even ones other than close.
        if (id == R.id.close) finish();

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Editing mode keeps no state. The players released here are recreated in onResume only
        // while sound is enabled.
        if (editing) return;
        if (errorSound != null) errorSound.release();
        if (clickSound != null) clickSound.release();
        prefs.putInt(lookup(-597018362789037819L), alarmState);

        // Input and result are kept in static fields so onResume can rebuild the display from
        // them.
        errorText = convertDigits(inputField.getText().toString());
        savedResult = convertDigits(resultView.getText().toString());
    }

    @Override
    protected void onResume() {
        Log.i(lookup(-597019780128245499L), lookup(-597019814487983867L));
        super.onResume();
        // Runs before the editing check, so the saved panel (1 or 2, default 1) is restored in
        // editing mode as well.
        if (DialogCalc.panelSwitchPending) {
            int btn = prefs.getInt(lookup(-597019853142689531L), 1);
            try {
                if (btn == 1) switchToPrimary(backspaceButton3);
                else switchToSecondary(backspaceButton3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DialogCalc.panelSwitchPending = false;
        }
        if (editing) return;
        // The static flags are cleared before restarting; otherwise the new instance would see
        // them and restart again.
        if (SettingsActivity.settingsChanged) {
            SettingsActivity.settingsChanged = false;
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else if (SettingsActivity.repeatChanged) {
            SettingsActivity.repeatChanged = false;
            recreate();
        }

        if (!inForeground && activityOpened && !consentShown) checkAdRefresh();

        if (autoFit && activityOpened && isVibrateOn) tryShowInterstitial();
        // These flags are reset after one use, so each return from another screen is checked only
        // once.
        isVibrateOn = true;
        consentShown = activityOpened = false;
        locale = resolveLocale();
        applyLanguageDigits();
        rtlLanguage =
                prefs.getBoolean(lookup(-597019896092362491L), false) || (locale.getLanguage().equals(new Locale(lookup(-597019951926937339L)).getLanguage()));

        String dSepS = prefs.getString(lookup(-597019964811839227L), lookup(-597019999171577595L)),
                gSepS = prefs.getString(lookup(-597020033531315963L), lookup(-597020076480988923L));
        if (dSepS.equals(lookup(-597020110840727291L))) {
            char procSep = decimalSeparator, procSegrl = groupSeparator;
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
            decimalSeparator = symbols.getDecimalSeparator();
            groupSeparator = symbols.getGroupingSeparator();
            // Avoid conflict or fallback
            if (decimalSeparator == groupSeparator) {
                if (decimalSeparator != '\000') groupSeparator = ' ';
                decimalSeparator = '.';
            }
            decimalSeparatorText = String.valueOf(decimalSeparator);
            groupingSeparatorText = String.valueOf(groupSeparator);
            // The kept expression is rewritten from the old separators to the new ones only when
            // either one changed, so it stays parseable.
            if (decimalSeparator != procSep || groupSeparator != procSegrl)
                errorText = translateChars(
                        errorText,
                        asCharArray(procSep, procSegrl),
                        decimalSeparator,
                        groupSeparator
                );
        } else if (!decimalSeparatorText.equals(dSepS) || !groupingSeparatorText.equals(gSepS)) {
            // Both stored strings must be non-empty; charAt(0) throws on an empty string.
            char newDecimal = dSepS.charAt(0);
            // For one stored value the expression is translated using '§' as grouping character,
            // while groupSeparator below still takes the first character of the stored string.
            char newGroup = gSepS.equals(lookup(-597020145200465659L)) ? '§' : gSepS.charAt(0);
            errorText = translateChars(
                    errorText,
                    asCharArray(decimalSeparator, groupSeparator),
                    newDecimal, newGroup
            );
            decimalSeparator = newDecimal;
            decimalSeparatorText = dSepS;
            groupSeparator = gSepS.charAt(0);
            groupingSeparatorText = gSepS;
        }
        decimalButton.setText(decimalSeparatorText); // Update button label

        // The stored value counts digits removed from 10; a stored 3 gives 7 places.
        decimalPlaces = 10 - prefs.getInt(lookup(-597020153790400251L), 0);
        bannerContainer.setKeepScreenOn(prefs.getBoolean(lookup(-597020218214909691L), true));
        hapticEnabled = prefs.getBoolean(lookup(-597020265459549947L), false);
        soundEnabled = prefs.getBoolean(lookup(-597020304114255611L), false);
        if (soundEnabled) {
            clickSound = MediaPlayer.create(getApplicationContext(), R.raw.keypress_standard);
            errorSound = MediaPlayer.create(getApplicationContext(), R.raw.keypress_delete);
        }
        // Keeps the cursor's distance from the end rather than from the start, because the text is
        // replaced below. With length 12 and selection end 9 this is 3, so new text of length 15
        // puts the cursor at 12.
        int markFromEnd = (inputField.length() - inputField.getSelectionEnd());
        // Deletes the selection from the field's own text in place, then inserts savedResult where
        // the selection ended after that deletion.
        if (pasteResultPending) {
            errorText = (new StringBuilder(inputField.getText().delete(inputField.getSelectionStart(),
                    inputField.getSelectionEnd()).toString())).insert(inputField.getSelectionEnd(), savedResult).toString();
            pasteResultPending = false;
        }
        if (formulaTapEnabled) displayResult(normalizeDigits(groupDigits2(errorText)));
        else updateDisplay(errorText);
        setCursorPosition(inputField, inputField.length() - markFromEnd);
        refreshDisplay();

        scheduleDailyReset();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (editing) return;
        if (prefs.getBoolean(lookup(-597030835374065403L), false))
            prefs.putString(lookup(-597030882618705659L), errorText);
        String fnSize = lookup(adLoading ? -597030929863345915L : -597030989992888059L);
        float newSize = buttonDivide.getTextSize();
        // Skips the write when the size is unchanged. Otherwise it is saved only in one of the two
        // modes chosen by adLoading, or when canAnimate is set.
        if (prefs.getFloat(fnSize, -1.0F) == newSize) return;
        if (adLoading || canAnimate) {
            Log.i(lookup(-597031028647593723L), lookup(-597031080187201275L));
            prefs.putFloat(fnSize, newSize);
        }
    }

    public void settings(View v) {
        startActivity(new Intent(getBaseContext(), SettingsActivity.class));
        // Marks that another screen was opened, so the next onResume runs its return checks.
        activityOpened = true;
        if (adsEnabled2) tryShowInterstitial();
        if (!animateLayout) scheduleAd();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void switchToFn(View v) {
        try {
            if (adLoading) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else if (!fnEnabled) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (!isBusy) {
                isBusy = true;
                animatePanels2();
                backspaceIcon.setImageDrawable(loadThemedDrawable(R.drawable.ic_calc));
            } else {
                isBusy = false;
                animatePanels();
                backspaceIcon.setImageDrawable(loadThemedDrawable(R.drawable.fn_bg));
            }
        } catch (Exception e) {
            // Orientation requests can throw; the failure is recorded and reported to the user
            // instead of crashing.
            FirebaseCrashlytics.getInstance().recordException(e);
            showToast(getString(R.string.oriontation_error), 1);
        }
    }

    public void switchToPrimary(View v) { //1
        if (adLoading) {
            displayLayout.setVisibility(View.GONE);
            buttonPanel.setVisibility(View.VISIBLE);
        } else {
            fnPanelTop.setVisibility(View.GONE);
            fnPanelBottom.setVisibility(View.GONE);
            primaryPanelTop.setVisibility(View.VISIBLE);
            primaryPanelBottom.setVisibility(View.VISIBLE);
        }
        // The stored 1 or 2 is read back in onResume to restore the visible panel.
        prefs.putInt(lookup(-597032377267324667L), 1);
    }

    public void switchToSecondary(View v) { //2
        if (adLoading) {
            buttonPanel.setVisibility(View.GONE);
            displayLayout.setVisibility(View.VISIBLE);
        } else {
            primaryPanelTop.setVisibility(View.GONE);
            primaryPanelBottom.setVisibility(View.GONE);
            fnPanelTop.setVisibility(View.VISIBLE);
            fnPanelBottom.setVisibility(View.VISIBLE);
        }
        prefs.putInt(lookup(-597032334317651707L), 2);
    }

    public void switchToSimple(View v) {
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            showToast(getString(R.string.oriontation_error), 1);
        }
    }

    /**
     * Dispatches by view id; the switch button picks the simple or fn handler depending on
     * adLoading.
     */
    public void taskAction(View v) {
        int id = v.getId();
        if (id == R.id.history) history_btn(v);
        else if (id == R.id.unitConverter) unitConvert(v);
        else if (id == R.id.switchBtn)
            if (adLoading) switchToSimple(v);
            else switchToFn(v);
        else if (id == R.id.nightMode) nightMode(v);
        else if (id == R.id.settings) settings(v);
    }

    public void unitConvert(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The view is inflated on a worker thread; the dialog is created and shown only on
                // the UI thread.
                final View view = MainActivity.this.getLayoutInflater().inflate(R.layout.meter_menu, null);
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setView(view);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.unitDialog = builder.create();
                        MainActivity.this.unitDialog.show();

                        Window window = MainActivity.this.unitDialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(null);
                            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                            params.copyFrom(MainActivity.this.unitDialog.getWindow().getAttributes());
                            // Full width, content height and bottom gravity make the dialog sit as
                            // a sheet along the bottom edge.
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            params.gravity = Gravity.BOTTOM;
                            MainActivity.this.unitDialog.getWindow().setAttributes(params);
                            String themeStr = MainActivity.this.prefs.getString(lookup(-597012173741164283L), lookup(-597012212395869947L));
                            Log.i(lookup(-597012251050575611L), lookup(-597012294000248571L));
                            // View and drawable ids are built from the stored theme name; a name
                            // with no match yields no view, and that part is skipped.
                            ImageView closeBtn = (ImageView) MainActivity.this.unitDialog.findViewById(MainActivity.this.getResources()
                                    .getIdentifier(themeStr + lookup(-597012332654954235L), lookup(-597012358424758011L), MainActivity.this.context.getPackageName()));
                            if (closeBtn != null) {
                                closeBtn.setImageResource(MainActivity.this.getResources()
                                        .getIdentifier(lookup(-597012371309659899L) + themeStr.toLowerCase() + lookup(-597012388489529083L), lookup(-597012431439202043L), MainActivity.this.context.getPackageName()));
                            }
                            TextView txtView = (TextView) MainActivity.this.unitDialog.findViewById(MainActivity.this.getResources().getIdentifier(themeStr + lookup(-597012470093907707L), lookup(-597012491568744187L), MainActivity.this.context.getPackageName()));
                            if (txtView != null) {
                                txtView.setTextColor(MainActivity.textColor);
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
