/*
 * Runs a calculator screen: handleClick edits the input text, updateDisplay regroups, re-digits
 * and sizes it, and each edit calls startCalculation, which runs evaluateInput on a background
 * thread and posts either a preview to the result view or, after equals, the final result into the
 * input field. evaluateInput tokenizes the text on a stack, reduces each bracketed group through
 * evaluate, and can append the previous trailing operation so that equals repeats it. Separators,
 * the digit system, the saved formula and the repeat state are static and shared by all instances.
 * Preferences and Firebase Remote Config values decide when banner and interstitial ads load and
 * show.
 */
package com.galvitor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.widget.TextViewCompat;
import androidx.room.Room;

import app.settings.crypto.StringLookup;
import com.garbeza.calc.db.AppDatabase;
import com.garbeza.calculator.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;

import static app.settings.crypto.StringLookup.lookup;

/**
 * Calculator screen that tokenizes and evaluates the typed expression and can repeat its trailing
 * operation on a later evaluation.
 * <p>
 * State kept in static fields is shared by every instance of this activity. It survives recreation
 * of the activity for as long as the process lives.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Filled by initAllowedChars with the strings "0" to "9" and one looked-up entry. isKnownWord
     * builds it on first use when it is still null, so callers need not care whether initViews has
     * run.
     */
    static Set<String> calcNames;
    /**
     * Night-mode choice: -1 follows the system or the saved schedule, 0 forces day, 1 forces
     * night. applyThemeSetting loads it from preferences, nightMode cycles it, onPause writes it
     * back, initViews picks the matching icon from it, and scheduleDailyReset only acts while it
     * is -1.
     */
    private static int alarmState;
    /**
     * Set on every onResume from applySavedLocale. applyLanguageDigits, the Indian grouping test
     * and the locale-based separators read it right after, so it is null until the first onResume
     * has run.
     */
    public static Locale locale;
    /**
     * True while the input field holds a finished result placed by displayResult. In that state a
     * digit key with the caret at the end starts a fresh input, a tap on the field recolours it as
     * a formula, and equals may rerun the last operation. displayFormatted sets it back to false.
     */
    static boolean formulaTapEnabled;
    /**
     * Read from preferences in onCreate and handed to Remote Config as the default for its key; a
     * fetched value only reaches this field on a later onCreate, because fetchAdConfig writes
     * preferences and not fields.
     */
    static boolean adsEnabled;
    /**
     * When set, or when the screen is in landscape, onCreate hides the title and requests
     * fullscreen before any content view is set, except in editing mode.
     */
    static boolean fullScreen;
    /**
     * When set, onResume replaces the current selection of the input field with savedResult,
     * stores the combined text as savedFormula and clears the flag, so the value is inserted
     * exactly once.
     */
    static boolean useSavedResult;
    /**
     * Theme primary colour from getPrimaryColor, taken in onCreate after the theme is set. It
     * colours operator characters, finished results, the active Rad buttons and the unit dialog
     * title, and RadBtn compares the Rad button colour with it to read the angle mode.
     */
    static int textColor;
    /**
     * Style resource id found by name from the stored theme preference in onCreate.
     * loadThemedDrawable wraps it, so icons use that style even in editing mode, where a different
     * style is set on the activity itself.
     */
    static int themeResId;
    /**
     * Largest input text size in pixels, 1.2 times the key text size, set by the layout listener
     * in setButtonLabels or by updateDisplayLayout. fitTextSize starts shrinking from it, and the
     * clear key resets the field to it.
     */
    static float lineHeight;
    /**
     * True once the layout listener has applied auto-sizing to the active key and the result view;
     * updateDisplayLayout sets it false when it falls back to fixed sizes from resources.
     */
    static boolean autoSized;
    /**
     * Set by startCalculation and cleared only when a calculation's result is posted on the UI
     * thread. While it is true the equals key opens the wait dialog instead of acting on a result.
     */
    private static boolean busy;
    /**
     * savedLeftOperand holds the operator token and savedRightOperand the operand that followed it
     * at the end of the last evaluated stack. On a repeat both are appended to the input, so after
     * 2+3 shows 5, equals evaluates 5+3 and shows 8.
     */
    private static String savedLeftOperand;
    private static String savedRightOperand;
    /**
     * Prefix operator, or first number plus middle token, saved so that a repeat wraps the whole
     * input between two looked-up strings placed after this prefix.
     */
    private static String savedPrefixOperand;
    /**
     * Tail of the last expression, appended to the input text on a repeat.
     */
    private static String savedSuffixOperand;
    /**
     * evaluateInput resets all three flags together and then sets at most one of them; on a repeat
     * it tests binary first, then suffix, then prefix.
     */
    private static boolean hasPendingBinary;
    private static boolean hasPendingPrefix;
    private static boolean hasPendingSuffix;
    private static final String primaryKey = StringLookup.lookup(-597032420216997627L);
    private static final String secondaryKey = StringLookup.lookup(-597032428806932219L);
    private static final String stateKey = StringLookup.lookup(-597032437396866811L);
    static final String sharedKey = StringLookup.lookup(-597032445986801403L);
    static final String flagKey = StringLookup.lookup(-597032454576735995L);
    /**
     * Decimal mark shown on screen. onResume sets it from the locale or from preferences;
     * normalizeExpression turns it back into '.' before parsing, and formatResult turns '.' into
     * it for display.
     */
    static char decimalSeparator = '.';
    /**
     * Digit group separator shown on screen, a space until onResume sets it. The value '#' turns
     * grouping off in groupDigits2 and formatWithGrouping; normalizeExpression and groupDigits2
     * strip it before any parsing or regrouping.
     */
    static char groupSeparator = ' ';
    /**
     * String copies of the two separators, kept in step with the chars by onResume, used for
     * contains, indexOf and equals checks.
     */
    static String decimalSeparatorText = String.valueOf(decimalSeparator);
    private static String groupingSeparatorText = String.valueOf(groupSeparator);
    /**
     * Both are reloaded from preferences on every onResume; haptics give a 40 ms vibration per key
     * and sound plays the click or delete clip.
     */
    static boolean hapticEnabled = false;
    static boolean soundEnabled = false;
    /**
     * Name of the digit system used on screen. onCreate loads it from preferences; normalizeDigits
     * maps ASCII digits to it for display, while convertDigits and getDigits map them back for
     * parsing. An unknown name falls back to ASCII digits in both directions.
     */
    static String currentMode = StringLookup.lookup(-597032463166670587L);
    /**
     * Label of one key that handleClick treats specially: it inserts or removes a looked-up string
     * around the number before the caret. refreshDisplay2 also splices it into the label texts.
     */
    static String aboutText = lookup(-597032488936474363L);
    /**
     * Input text kept across pauses and instances, stored with ASCII digits in onPause and
     * redisplayed in onResume. When a separator setting changes, onResume rewrites its separators
     * so the stored number keeps its value.
     */
    static String savedFormula = StringLookup.lookup(-597032497526408955L);
    /**
     * Result view text saved with ASCII digits in onPause; onResume inserts it into the input when
     * useSavedResult is set.
     */
    static String savedResult = lookup(-597032501821376251L);
    /**
     * Gate for the interstitial attempt in onResume; onResume reads it and then sets it back to
     * true every time.
     */
    static boolean isVibrateOn = true;
    /**
     * When true, groups to the left of the last three digits are two digits long: 1234567 shows as
     * 12 34 567 instead of 1 234 567. onResume sets it from a preference or from the locale
     * language.
     */
    static boolean indianGrouping = false;
    /**
     * Computed in onCreate: true once at least adIntervalMinutes have passed since the time
     * readSavedLong returns. The banner layout and initAds only proceed while it is true, and
     * checkAdRefresh only while it is false.
     */
    static boolean adDue = true;
    /**
     * Same test with extraMinutes added to the interval; showInterstitialAd only loads an ad while
     * it is true.
     */
    static boolean adDueExtended = true;
    /**
     * Set whenever another screen is launched from here. onResume uses it to decide on an
     * interstitial or rating check and then clears it, so each return is counted once.
     */
    static boolean activityOpened = false;
    /**
     * Set or cleared by some function keys in handleClick. evaluateInput reads it when the stack
     * is number, middle token, number: false saves middle plus last as a suffix to append, true
     * saves first plus middle as a prefix.
     */
    private static boolean inverseMode = false;
    /**
     * Marks the next evaluation as a final one started by equals. startCalculation captures it
     * before evaluateInput runs; evaluateInput appends the saved operation while it is set and
     * then clears it, and any exception during evaluation clears it too.
     */
    private static Boolean cachedFalse = Boolean.FALSE;
    /**
     * Reloaded in onCreate; when true, formatResult passes results whose integer part exceeds 16
     * characters through formatDecimal.
     */
    static boolean eNotationEnabled = true;
    /**
     * Scale base for BigDecimal division: percent keeps decimalPlaces + 1 decimal places and
     * division decimalPlaces + 7. It is static, so a change affects every later evaluation.
     */
    static int decimalPlaces = 10;
    /**
     * Twenty-two looked-up texts, indexed by the style number that applyLanguageDigits passes to
     * showNumeralDialog, which shows the chosen entry inside its dialog message.
     */
    static String[] numeralSystems = {StringLookup.lookup(-597032506116343547L), StringLookup.lookup(-597032592015689467L), StringLookup.lookup(-597032720864708347L), StringLookup.lookup(-597032806764054267L), StringLookup.lookup(-597032892663400187L), StringLookup.lookup(-597032978562746107L), StringLookup.lookup(-597033064462092027L), StringLookup.lookup(-597033150361437947L), StringLookup.lookup(-597033236260783867L), StringLookup.lookup(-597033322160129787L), StringLookup.lookup(-597033408059475707L), StringLookup.lookup(-597033493958821627L), StringLookup.lookup(-597033579858167547L), StringLookup.lookup(-597033665757513467L), StringLookup.lookup(-597033751656859387L), StringLookup.lookup(-597033837556205307L), StringLookup.lookup(-597033923455551227L), StringLookup.lookup(-597034009354897147L), StringLookup.lookup(-597034095254243067L), StringLookup.lookup(-597034181153588987L), StringLookup.lookup(-597034267052934907L), StringLookup.lookup(-597034352952280827L)};
    /**
     * Each digit table here holds ten chars with index i being digit i, so translateChars can swap
     * one table for another position by position. All tables must keep that length and order.
     */
    private static final char[] asciiDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    private static final char[] arabicIndicDigits = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};
    private static final char[] bengaliDigits = {'০', '১', '২', '৩', '৪', '৫', '৬', '৭', '৮', '৯'};
    private static final char[] CHINESE_SIMPLIFIED_DIGITS = {'〇', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    private static final char[] CHINESE_TRADITIONAL_DIGITS = {'零', '壹', '貳', '參', '肆', '伍', '陸', '柒', '捌', '玖'};
    private static final char[] CHINESE_SUZHOU_DIGITS = {'〇', '〡', '〢', '〣', '〤', '〥', '〦', '〧', '〨', '〩'};
    private static final char[] devanagariDigits = {'०', '१', '२', '३', '४', '५', '६', '७', '८', '९'};
    private static final char[] gujaratiDigits = {'૦', '૧', '૨', '૩', '૪', '૫', '૬', '૭', '૮', '૯'};
    private static final char[] gurmukhiDigits = {'੦', '੧', '੨', '੩', '੪', '੫', '੬', '੭', '੮', '੯'};
    private static final char[] kannadaDigits = {'೦', '೧', '೨', '೩', '೪', '೫', '೬', '೭', '೮', '೯'};
    private static final char[] khmerDigits = {'០', '១', '២', '៣', '៤', '៥', '៦', '៧', '៨', '៩'};
    private static final char[] laoDigits = {'໐', '໑', '໒', '໓', '໔', '໕', '໖', '໗', '໘', '໙'};
    private static final char[] limbuDigits = {'᥆', '᥇', '᥈', '᥉', '᥊', '᥋', '᥌', '᥍', '᥎', '᥏'};
    private static final char[] malayalamDigits = {'൦', '൧', '൨', '൩', '൪', '൫', '൬', '൭', '൮', '൯'};
    private static final char[] mongolianDigits = {'᠐', '᠑', '᠒', '᠓', '᠔', '᠕', '᠖', '᠗', '᠘', '᠙'};
    private static final char[] myanmarDigits = {'၀', '၁', '၂', '၃', '၄', '၅', '၆', '၇', '၈', '၉'};
    private static final char[] oriyaDigits = {'୦', '୧', '୨', '୩', '୪', '୫', '୬', '୭', '୮', '୯'};
    private static final char[] tamilDigits = {'௦', '௧', '௨', '௩', '௪', '௫', '௬', '௭', '௮', '௯'};
    private static final char[] teluguDigits = {'౦', '౧', '౨', '౩', '౪', '౫', '౬', '౭', '౮', '౯'};
    private static final char[] thaiDigits = {'๐', '๑', '๒', '๓', '๔', '๕', '๖', '๗', '๘', '๙'};
    private static final char[] tibetanDigits = {'༠', '༡', '༢', '༣', '༤', '༥', '༦', '༧', '༨', '༩'};
    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};
    /**
     * Set by fullScreenCallback when an interstitial appears; onResume skips the rating check for
     * that return and then clears it.
     */
    static boolean interstitialShown = false;
    /**
     * Read by AppOpenManager: whether an app-open ad is shown when the app returns to the
     * foreground, and the least number of seconds between two of them.
     */
    public static boolean appOpenAdEnabled = true;
    public static long appOpenAdIntervalSeconds = 30L;
    /**
     * Key that shows the decimal mark: keypadButton20 from initViews, or cosButton when
     * setButtonLabels finds the separator as the middle label. onResume writes the separator onto
     * it, and its long press opens settings.
     */
    private Button decimalButton;
    float primaryButtonTextSize;
    private Button secondaryRadButton;
    /**
     * Height of one keypad row for the panel animation, computed once in animatePanels2 from
     * fullHeight.
     */
    int rowHeight;
    /**
     * Top panel height before the first expansion; animatePanels2 records it once and
     * animatePanels restores the top and middle panels to it.
     */
    int fullHeight;
    /**
     * True from the start of a panel animation until the top panel's animator ends or is
     * cancelled.
     */
    boolean isAnimating;
    private FrameLayout bannerContainer;
    private AlertDialog unitDialog;
    private Vibrator vibrator;
    /**
     * Preference store created early in onCreate; nearly every later step reads it, so nothing
     * that touches prefs may run before that line.
     */
    private SettingsStore prefs;
    /**
     * Delay in seconds before scheduleAd loads an interstitial; loaded from preferences in
     * onCreate.
     */
    long adShownTime;
    private MediaPlayer clickSound;
    long lastCheckTime;
    private MediaPlayer errorSound;
    /**
     * Application context, not this activity; used for toasts, resource strings, preferences,
     * MobileAds and Room.
     */
    private Context context;
    /**
     * True while getRemainingLockMinutes reports minutes left. It selects the plain layout without
     * a banner, stops tryShowInterstitial, and makes initAds return right after MobileAds
     * initialization.
     */
    boolean adDisabled;
    /**
     * Room database, built only outside editing; saveEntry queries and inserts on a worker thread.
     */
    private AppDatabase database;
    /**
     * Banner created on the worker thread in initAds and added to rootLayout on the UI thread.
     */
    AdView adView;
    /**
     * Loaded interstitial waiting to be shown, or null. Each load replaces it, a load failure
     * clears it, and showing it clears it so the same ad cannot be shown twice.
     */
    private InterstitialAd interstitialAd;
    /**
     * Preference gate: no interstitial is loaded or shown while it is false.
     */
    private boolean adReady;
    /**
     * Built once by buildAdRequest and reused; the consent status at that moment decides the
     * request for the rest of this activity's life.
     */
    private AdRequest adRequest;
    /**
     * Together with consentShown it selects the banner layout in onCreate and the banner path in
     * initAds: consentShown wins and picks the top layout and first ad unit, bannerEnabled alone
     * picks the bottom one and adds a 5 dp top margin.
     */
    private boolean bannerEnabled;
    private boolean consentShown;
    private ConsentForm consentForm;
    Button backspaceButton2;
    /**
     * Banner container from the banner layouts; it stays null with the plain layout, and initAds
     * only touches it when a banner flag is set.
     */
    RelativeLayout rootLayout;
    Button digitButton1;
    /**
     * Banner height saved for the current orientation, or 0 when none is saved yet. A positive
     * value becomes the container's minimum height so the space is held before the ad arrives; 0
     * lets onAdLoaded store the first real height.
     */
    int bannerHeight;
    Button digitButton2;
    long extraMinutes;
    Button deleteButton;
    /**
     * Taken from the start intent's extras. When true the screen serves the unit converter: its
     * own style, a toolbar, no ads or consent request, no history database, and equals hands the
     * value back instead of evaluating it on screen.
     */
    boolean editing;
    Button digitButton4;
    Button backspaceButton3;
    /**
     * Preference loaded in onCreate: history_btn tries an interstitial only while it is true.
     */
    boolean adjustingText;
    /**
     * Preference loaded in onCreate: settings tries an interstitial only while it is true.
     */
    boolean adsEnabled2;
    Button buttonDivide;
    Button buttonClear;
    Button decimalButton2;
    Button digitButton9;
    Button clearButton;
    Button deleteButton2;
    Button equalsButton;
    long lastAdShownTime2;
    Button buttonDelete;
    Button addButton;
    /**
     * Half of lineHeight. fitTextSize never goes below it, and once the text needs this size
     * updateDisplay wraps it over several lines instead of shrinking further.
     */
    float minTextSize;
    /**
     * Last text size read from the auto-sized active key; the layout listener only reapplies sizes
     * when the key reports a different value.
     */
    float baseTextSize;
    Button buttonMultiply;
    /**
     * Whichever of the three relabelled keys has the longest label; only it is auto-sized, and the
     * size it settles on is then given to all other keys.
     */
    Button activeButton;
    /**
     * The input field's own paint object, not a copy. fitsWidth and fitTextSize change its text
     * size while measuring, and fitTextSize leaves it at minTextSize for wrapText, wrapText2 and
     * wrapLines.
     */
    Paint measurePaint;
    Button keypadButton17;
    Button buttonSubtract;
    Button cosButton;
    /**
     * Preference loaded in onCreate: launchUnit tries an interstitial only while it is true.
     */
    boolean animateButtons;
    Button keypadButton20;
    /**
     * Preference loaded in onCreate: the back key tries an interstitial first only while it is
     * true.
     */
    boolean autoAdEnabled;
    /**
     * Preference, default true: when set, equals on a shown result with no pending preview reruns
     * the last operation.
     */
    private boolean repeatCalcEnabled;
    /**
     * From preferences and fetchRatingConfig; when set, checkAdRefresh asks for the in-app review
     * flow, otherwise it shows the rate popup.
     */
    boolean resumeCheckNeeded;
    LinearLayout buttonPanel;
    /**
     * From preferences and fetchRatingConfig; when true the rating check runs on back press, when
     * false onResume runs it after a return from another screen.
     */
    boolean inForeground;
    LinearLayout displayLayout;
    LinearLayout childButtonContainer;
    LinearLayout fnPanelTop;
    private AlertDialog progressDialog;
    LinearLayout fnPanelBottom;
    /**
     * Thread of the newest calculation. Each finished thread compares itself with this field on
     * the UI thread, so an older result is dropped once a newer thread has replaced it here.
     */
    private Thread calcThread;
    LinearLayout primaryPanelTop;
    /**
     * Angle mode for trigonometry in evaluate: true uses radians as typed, false converts degrees
     * to radians before sin, cos and tan and turns inverse results back into degrees. Loaded in
     * initViews and toggled by RadBtn.
     */
    private Boolean radModeFlag;
    private ImageView switchLayoutImage;
    private ImageView backSpaceImage;
    private ImageView nightModeImage;
    LinearLayout topPanel;
    LinearLayout middlePanel;
    private LinearLayout backSpaceLayout;
    LinearLayout primaryPanelBottom;
    private TextView resultView;
    LinearLayout bottomPanel;
    /**
     * Formula field. Its text may hold localized digits, separators and colour spans, so every
     * reader runs convertDigits or normalizeExpression before parsing it.
     */
    private CutCopyPasteEditText inputField;
    LinearLayout sidePanel;
    private Button radButton;
    float savedTextSize;
    /**
     * The layout listener in setButtonLabels skips its posted work while this is set.
     */
    boolean finishing;
    /**
     * Text of the last evaluation including any appended repeat operation; it is what gets saved
     * to history together with the result.
     */
    private String lastExpression = lookup(-597015163038402299L);
    /**
     * Set TRUE by evaluateInput when the result maps to an error kind and back to FALSE at the
     * start of each calculation. While TRUE, equals shows errorMessage instead of moving a result
     * into the input.
     */
    private Boolean consentGiven = Boolean.FALSE;
    /**
     * Message for the last error kind evaluateInput found, read from string resources.
     */
    private String errorMessage = lookup(-597015167333369595L);
    /**
     * Preference, default true, saying whether the function panels are present in portrait.
     * Without them initViews finds no Rad buttons, and switchToFn rotates to landscape instead of
     * expanding panels.
     */
    private boolean fnEnabled = true;
    /**
     * Time of the last rating attempt from checkAdRefresh; requestReview sets it to 0 on failure
     * so the next check can try again at once.
     */
    private long lastAdShownTime = 0L;
    /**
     * Registered on a system setting in setupListeners. A value of 1 lets the activity follow the
     * sensor; any other value, including a missing setting read as 0, makes it ignore the sensor.
     */
    private final ContentObserver orientationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int rotationEnabled = Settings.System.getInt(MainActivity.this.getContentResolver(), StringLookup.lookup(-597015064254154491L),
                    0) == 1 ? 1 : 0;
            // 4: follow the sensor, 5: ignore the sensor
            MainActivity.this.setRequestedOrientation(rotationEnabled != 0 ? 4 : 5);
        }
    };
    /**
     * Least seconds between two shown interstitials, checked by hasIntervalElapsed; 300 unless
     * preferences hold another value.
     */
    long adIntervalSeconds = 300L;
    /**
     * Time in ms of the last shown interstitial; starting at 0 makes the first interval check
     * pass.
     */
    long lastAdDisplayTime = 0L;
    /**
     * Minutes that must pass since the saved time before adDue becomes true; the default 1440 is
     * one day.
     */
    long adIntervalMinutes = 1440L;
    /**
     * tryShowInterstitial only proceeds on every adFrequency-th call counted by shouldTick; 1
     * means every call.
     */
    long adFrequency = 1L;
    /**
     * Set in initViews from the current configuration; it decides which views initViews looks up,
     * which preference keys hold sizes and banner heights, and whether function keys are remapped
     * in handleClick.
     */
    private boolean isLandscape = false;
    /**
     * -1 until the first layout pass measures the input field. Values of 0 or less turn wrapping
     * off in wrapText.
     */
    int maxInputWidth = -1;
    /**
     * Preference loaded in onCreate; when true onResume tries an interstitial after a return from
     * another screen.
     */
    boolean autoFit = true;
    private final String storedKey = StringLookup.lookup(-597015171628336891L);
    private final String defaultKey = StringLookup.lookup(-597015180218271483L);
    /**
     * True while the portrait function panels are expanded by switchToFn. handleClick remaps
     * function key labels to inserted text when this is true or the screen is in landscape.
     */
    private boolean isBusy = false;
    /**
     * Duration in ms of each panel animator.
     */
    int animationDuration = 150;
    /**
     * False after animatePanels2 and true after animatePanels. While false the layout listener
     * also scales the function keys; onStop saves the key size only in landscape or while this is
     * true.
     */
    boolean canAnimate = true;
    final String logTag = StringLookup.lookup(-597015188808206075L);
    /**
     * When true, initAds schedules one interstitial load at start; when false, each launch of
     * history, unit converter or settings schedules one.
     */
    boolean animateLayout = true;
    /**
     * Banner listener; apart from logging, it records the first loaded banner height per
     * orientation so later starts can reserve that space.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            Log.i(StringLookup.lookup(-597013118633969403L), StringLookup.lookup(-597013161583642363L));
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.i(StringLookup.lookup(-597013324792399611L), StringLookup.lookup(-597013367742072571L));
            // Remember the banner height the first time an ad is loaded
            if (bannerHeight == 0) {
                // The key depends on isLandscape; onCreate reads the stored height back into
                // bannerHeight on later starts.
                prefs.putInt(StringLookup.lookup(isLandscape ? -597013432166582011L : -597013513770960635L),
                        adView.getHeight());
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Log.i(StringLookup.lookup(-597013234598086395L), StringLookup.lookup(-597013277547759355L));
        }
    };
    /**
     * Full-screen callback attached to each interstitial as it loads.
     */
    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d(StringLookup.lookup(-597013840188475131L), StringLookup.lookup(-597013904612984571L));
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.d(StringLookup.lookup(-597013999102265083L), StringLookup.lookup(-597014063526774523L));
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Cleared as soon as the ad is on screen, so tryShowInterstitial cannot show the same
            // ad again; the next showInterstitialAd call loads a new one.
            interstitialAd = null;
            Log.d(StringLookup.lookup(-597014162311022331L), StringLookup.lookup(-597014226735531771L));
            interstitialShown = true;
        }
    };

    // Inserts the group separator between digits, counting from the right
    private static String groupDigits(String digits) {
        // Walks from the fourth char from the end toward the start and inserts after each digit,
        // so indices not yet visited stay valid: 1234567 gives 1234 567 at index 3, then 1 234 567
        // at index 0. A non-digit such as a leading minus gets nothing after it, and inputs of
        // three chars or fewer skip the loop since endIndex is negative.
        StringBuilder buffer = new StringBuilder(digits);
        int length = digits.length();
        int endIndex = length - 4;

        // With Indian grouping the step is two after the first group of three: 1234567 becomes 12
        // 34 567.
        int step = indianGrouping ? 2 : 3;

        for (int i = endIndex; i >= 0; i -= step) {
            char current = buffer.charAt(i);
            if (isDigit(current)) {
                buffer.insert(i + 1, groupSeparator);
            }
        }
        return buffer.toString();
    }

    /**
     * Compares mode with five looked-up strings. displayFormatted, wrapText and handleClick pass
     * single characters or key labels, and evaluateInput passes stack tokens.
     */
    static boolean isOneOf(String mode) {

        String[] options = {StringLookup.lookup(-597029027192833787L),
                StringLookup.lookup(-597029035782768379L),
                StringLookup.lookup(-597029044372702971L),
                StringLookup.lookup(-597029052962637563L),
                StringLookup.lookup(-597029061552572155L)};
        for (int i = 0; i < 5; i++) {
            if (mode.equals(options[i])) {
                return true;
            }
        }

        return false;
    }

    // Groups the digits of a number whose cursor position is marked by '|'
    private static String groupMarkedDigits(String digits) {

        // A run under five chars holds at most four chars including the marker and is returned as
        // it is.
        if (digits.length() < 5) {
            return digits;
        }
        char[] buffer = digits.toCharArray();
        ArrayList<String> items = new ArrayList<>();
        for (char ch : buffer) {
            items.add(String.valueOf(ch));
        }
        // The '|' item is replaced by gluing a looked-up string onto a neighbour, the next item
        // when the marker is first and the previous one otherwise, so the grouping below counts
        // digits only. Example 1234|5: items 1, 2, 3, 4 plus the looked-up string, 5; the
        // separator goes after 2.
        int decimalIndex = digits.indexOf('|');
        if (decimalIndex == 0) {
            items.set(1, StringLookup.lookup(-597026802399774459L) +
                    items.get(1));
        } else {
            items.set(decimalIndex - 1, items.get(decimalIndex - 1) +
                    StringLookup.lookup(-597026810989709051L));
        }
        items.remove(decimalIndex);
// Indian grouping puts groups of 2 before the last 3; otherwise groups are 3
        int groupStep = indianGrouping ? 2 : 3;
        // Starts at the fourth item from the end like groupDigits, but appends the separator to an
        // item instead of inserting, so positions never shift.
        for (int i = (items.size() - 4); i >= 0; i -= groupStep) {
            items.set(i, items.get(i) + groupSeparator);
        }
        StringBuilder builder = new StringBuilder();
        for (String item : items
        ) {
            builder.append(item);
        }
        return builder.toString();
    }

    // Times are given as hours * 100 + minutes; the range may wrap past midnight
    private boolean isTimeInRange(int startTime, int endTime) {
        // Example: start 2200 and end 0600 wrap past midnight, so 2330 and 0500 count as inside
        // while 1200 does not; equal start and end always give false.
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int nowTime = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);
        if (endTime > startTime) {
            return nowTime >= startTime && nowTime <= endTime;
        } else if (endTime < startTime) {
            return nowTime >= startTime || nowTime <= endTime;
        }
        return false;
    }

    /**
     * Loads ads only while adDue is true. The work runs on a new thread, and each view change is
     * sent back with runOnUiThread since views belong to the UI thread.
     */
    private void initAds() {
        if (!adDue) {
            Log.i(StringLookup.lookup(-597031178971449083L), StringLookup.lookup(-597031209036220155L));
            return;
        }
        final MainActivity activity = this;
        new Thread() {
            @Override
            public void run() {
                try {
                    // The completion listener is empty, so the code below does not wait for
                    // initialization to finish.
                    MobileAds.initialize(context, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                        }
                    });

                    // adDisabled is checked only after MobileAds.initialize has been called, so that call happens
                    // whenever adDue is true.
                    if (adDisabled) {
                        Log.i(StringLookup.lookup(-597012611827828475L), StringLookup.lookup(-597012641892599547L));
                        return;
                    }

                    Log.i(StringLookup.lookup(-597012719202010875L), StringLookup.lookup(-597012749266781947L));

                    // With animateLayout set, one interstitial load is scheduled for this start;
                    // scheduleAd creates a Handler, so it has to run on the UI thread.
                    if (animateLayout) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scheduleAd();
                            }
                        });
                    }

                    // onCreate chose a banner layout from the same two flags, and the adDue and
                    // adDisabled conditions were already checked above, so rootLayout exists
                    // whenever this branch runs.
                    if (consentShown || bannerEnabled) {
                        adView = new AdView((Context) activity);

                        // consentShown picks the first ad unit id, matching the top banner layout.
                        String adUnitId = consentShown
                                ? StringLookup.lookup(-597012783626520315L)
                                : StringLookup.lookup(-597012951130244859L);
                        adView.setAdUnitId(adUnitId);

                        // Adaptive banner size for the current window width; see getAdSize.
                        adView.setAdSize(getAdSize());
                        adView.setAdListener(adListener);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(StringLookup.lookup(-597012504453646075L), StringLookup.lookup(-597012543108351739L));
                                // buildAdRequest caches its request, so this banner and later
                                // interstitials share one.
                                adView.loadAd(buildAdRequest());
                                rootLayout.addView(adView);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Inverse hyperbolic sine as ln(x + sqrt(x*x + 1)). It returns text so evaluate can test it
     * with isNumeric, which rejects NaN and Infinity.
     */
    private String asinh(double x) {
        return String.valueOf(Math.log(x + Math.sqrt(x * x + 1)));
    }

    /**
     * Shown when equals is pressed while a calculation is still running. The wait button only
     * closes the dialog; startCalculation dismisses it when the result arrives.
     */
    private void showWaitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(com.garbeza.calculator.R.string.longOperation));
        builder.setMessage(getString(com.garbeza.calculator.R.string.waitForCalculationToFinish));
        builder.setPositiveButton(com.garbeza.calculator.R.string.wait, null);

        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The no button interrupts the running thread, drops the reference and clears both
                // the input and the result view.
                if (calcThread != null) {
                    calcThread.interrupt();
                    calcThread = null;
                }
                updateDisplay(StringLookup.lookup(-597012006237439739L));
                resultView.setText(StringLookup.lookup(-597012010532407035L));
                dialog.dismiss();
            }
        });

        progressDialog = builder.create();
        progressDialog.show();
    }

    /**
     * Inverse hyperbolic tangent as (ln(1 + x) - ln(1 - x)) / 2. At x = 1 it gives Infinity and
     * beyond ±1 NaN; evaluate returns either text as the answer since isNumeric rejects both.
     */
    private String atanh(double x) {
        return String.valueOf((Math.log(x + 1) - Math.log(1 - x)) / 2);
    }

    // Reduces the token list step by step, highest precedence first, and returns the result or an error text.
    private String evaluate(ArrayList<String> Arr) throws Exception {
        // Holds the latest reduced value; at the end it is the value the last pass produced, or
        // the first token when no pass ran.
        String nResult;
        Log.i(lookup(-597026905478989563L), lookup(-597026944133695227L) + Arr.toString());
        // An empty list, such as from an empty pair of brackets, yields a looked-up string.
        if (Arr.size() == 0) {
            return lookup(-597026974198466299L);
        }
        if (Arr.size() >= 2) {
            // A leading sign token, one of two looked-up strings, before a number is folded into
            // that number, so a sign and 5 become one token; with just those two tokens the joined
            // text is already the answer.
            boolean negativeNumber = false;
            if (((Arr.get(0).equals(lookup(-597026978493433595L)) || Arr.get(0).equals(lookup(-597026987083368187L)))) && (isNumeric(Arr.get(1)))) {
                negativeNumber = true;
            }
            if (Arr.size() == 2 && negativeNumber) {
                return Arr.get(0) + Arr.get(1);
            }
            if (negativeNumber) {
                Arr.set(1, Arr.get(0) + Arr.get(1));
                Arr.remove(0);
            }
            // Rejects adjacent values: a number, or one of four looked-up tokens, directly
            // followed by a number throws, and so does any token followed by one of two other
            // looked-up tokens. The exception reaches evaluateInput's catch, which returns its
            // error text.
            for (int i = 0; i < Arr.size() - 1; i++) {
                if ((isNumeric(Arr.get(i)) || Arr.get(i).equals(lookup(-597026995673302779L)) || Arr.get(i).equals(lookup(-597027004263237371L)) || Arr.get(i).equals(lookup(-597027012853171963L)) || Arr.get(i).equals(lookup(-597027021443106555L))) && isNumeric(Arr.get(i + 1)) || Arr.get(i + 1).equals(lookup(-597027030033041147L)) || Arr.get(i + 1).equals(lookup(-597027038622975739L))) {
                    throw new Exception(lookup(-597027047212910331L));
                }
            }
        }
        int i2 = 0;
        // Before any arithmetic every token is scanned. Results of bracketed groups arrive here as
        // tokens, so any of them that contains or equals one of these looked-up texts ends the
        // outer evaluation as well.
        while (i2 < Arr.size()) {
            String cure = Arr.get(i2);
            if (cure.contains(lookup(-597027176061929211L)) || cure.contains(lookup(-597027193241798395L))) {
                return lookup(-597027236191471355L);
            }
            if (cure.contains(lookup(-597027313500882683L))) {
                return lookup(-597027352155588347L);
            }
            // 65535 means no marker matched. These hash values are the same ones evaluateInput
            // switches on; equals still decides, so a hash match alone never picks a marker.
            char c = 65535;
            int hashCode = cure.hashCode();
            if (hashCode != -1492364127) {
                if (hashCode != -236696089) {
                    if (hashCode == 1036124963 && cure.equals(lookup(-597027523954280187L))) {
                        c = 2;
                    }
                } else if (cure.equals(lookup(-597027390810294011L))) {
                    c = 0;
                }
            } else if (cure.equals(lookup(-597027446644868859L))) {
                c = 1;
            }
            if (c == 0) {
                return lookup(-597027661393233659L);
            }
            if (c == 1) {
                return lookup(-597027717227808507L);
            }
            if (c != 2) {
                i2++;
            } else {
                return lookup(-597027794537219835L);
            }
        }
        // A single token is returned as it is, except two looked-up names that become the double
        // values of e and π.
        nResult = Arr.get(0);
        if (Arr.size() == 1) {
            if (nResult.equals(lookup(-597027931976173307L))) {
                return String.valueOf(2.718281828459045d);
            }
            if (nResult.equals(lookup(-597027940566107899L))) {
                return String.valueOf(3.141592653589793d);
            }
            return nResult;
        }
        // The same two names become numbers anywhere in a longer list before any operator runs.
        int i4 = 0;
        while (i4 < Arr.size()) {
            if (Arr.get(i4).equals(lookup(-597027949156042491L))) {
                Arr.set(i4, String.valueOf(2.718281828459045d));
            } else if (Arr.get(i4).equals(lookup(-597027957745977083L))) {
                Arr.set(i4, String.valueOf(3.141592653589793d));
            }
            i4++;
        }
        // First pass: one looked-up prefix operator sends the number after it through Math.sqrt.
        // The operator slot receives the result, the operand is removed, and i5-- rechecks the
        // same slot. A negative operand gives NaN, which isNumeric rejects, so NaN is returned as
        // the answer.
        int i5 = 0;
        while (i5 < Arr.size()) {
            if (Arr.get(i5).equals(lookup(-597027966335911675L))) {
                nResult = String.valueOf(Math.sqrt(Double.parseDouble(Arr.get(i5 + 1))));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
                Arr.set(i5, nResult);
                Arr.remove(i5 + 1);
                i5--;
            }
            i5++;
        }
        // Prefix functions run right to left so nested calls apply innermost first: in f g 0.5 the
        // g at the higher index is reduced before f sees a number. Each case replaces the function
        // token with its result and removes the operand after it.
        for (int i6 = Arr.size() - 1; i6 >= 0; i6--) {
            String cure2 = Arr.get(i6);
            // The hash switch only narrows the candidates; equals against the looked-up name sets
            // c2, and 65535 leaves the token alone.
            char c2 = 65535;
            int hashCode2 = cure2.hashCode();
            switch (hashCode2) {
                case 3458:
                    if (cure2.equals(lookup(-597027992105715451L))) {
                        c2 = 1;
                        break;
                    }
                    break;
                case 96370:
                    if (cure2.equals(lookup(-597028004990617339L))) {
                        c2 = 2;
                        break;
                    }
                    break;
                case 98695:
                    if (cure2.equals(lookup(-597028060825192187L))) {
                        c2 = 5;
                        break;
                    }
                    break;
                case 107332:
                    if (cure2.equals(lookup(-597027974925846267L))) {
                        c2 = 0;
                        break;
                    }
                    break;
                case 113880:
                    if (cure2.equals(lookup(-597028043645323003L))) {
                        c2 = 4;
                        break;
                    }
                    break;
                case 114593:
                    if (cure2.equals(lookup(-597028078005061371L))) {
                        c2 = 6;
                        break;
                    }
                    break;
                case 2988422:
                    if (cure2.equals(lookup(-597028116659767035L))) {
                        c2 = 8;
                        break;
                    }
                    break;
                case 3003607:
                    if (cure2.equals(lookup(-597028095184930555L))) {
                        c2 = 7;
                        break;
                    }
                    break;
                case 3004320:
                    if (cure2.equals(lookup(-597028138134603515L))) {
                        c2 = 9;
                        break;
                    }
                    break;
                case 3047137:
                    if (cure2.equals(lookup(-597028022170486523L))) {
                        c2 = 3;
                        break;
                    }
                    break;
                case 3059649:
                    if (cure2.equals(lookup(-597028181084276475L))) {
                        c2 = 11;
                        break;
                    }
                    break;
                case 3530384:
                    if (cure2.equals(lookup(-597028159609439995L))) {
                        c2 = 10;
                        break;
                    }
                    break;
                case 3552487:
                    if (cure2.equals(lookup(-597028202559112955L))) {
                        c2 = 12;
                        break;
                    }
                    break;
                case 92641186:
                    if (cure2.equals(lookup(-597028249803753211L))) {
                        c2 = 14;
                        break;
                    }
                    break;
                case 93111921:
                    if (cure2.equals(lookup(-597028224033949435L))) {
                        c2 = 13;
                        break;
                    }
                    break;
                case 93134024:
                    if (cure2.equals(lookup(-597028275573556987L))) {
                        c2 = 15;
                        break;
                    }
                    break;
            }
            switch (c2) {
                case 0:
                    nResult = String.valueOf(Math.log10(Double.parseDouble(Arr.get(i6 + 1))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 1:
                    nResult = String.valueOf(Math.log(Double.parseDouble(Arr.get(i6 + 1))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 2:
                    // Absolute value through BigDecimal keeps every digit of the operand instead
                    // of passing it through a double.
                    nResult = String.valueOf(new BigDecimal(Arr.get(i6 + 1)).abs());
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 3:
                    nResult = String.valueOf(Math.cbrt(Double.parseDouble(Arr.get(i6 + 1))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 4:
                    // With radModeFlag false the argument is read as degrees: 30 becomes
                    // 0.5235987755982988 rad and sin gives 0.49999999999999994, which formatResult
                    // later rounds to 0.5 at ten places.
                    nResult = String.valueOf(Math.sin(radModeFlag ? Double.parseDouble(Arr.get(i6 + 1)) : Math.toRadians(Double.parseDouble(Arr.get(i6 + 1)))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 5:
                    nResult = String.valueOf(Math.cos(radModeFlag ? Double.parseDouble(Arr.get(i6 + 1)) : Math.toRadians(Double.parseDouble(Arr.get(i6 + 1)))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 6:
                    nResult = String.valueOf(Math.tan(radModeFlag ? Double.parseDouble(Arr.get(i6 + 1)) : Math.toRadians(Double.parseDouble(Arr.get(i6 + 1)))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 7:
                    // Inverse functions return degrees unless radModeFlag is set: asin of 0.5
                    // yields 30.000000000000004, shown as 30 after rounding.
                    nResult = String.valueOf(radModeFlag ? Math.asin(Double.parseDouble(Arr.get(i6 + 1))) : Math.toDegrees(Math.asin(Double.parseDouble(Arr.get(i6 + 1)))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 8:
                    nResult = String.valueOf(radModeFlag ? Math.acos(Double.parseDouble(Arr.get(i6 + 1))) : Math.toDegrees(Math.acos(Double.parseDouble(Arr.get(i6 + 1)))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 9:
                    nResult = String.valueOf(radModeFlag ? Math.atan(Double.parseDouble(Arr.get(i6 + 1))) : Math.toDegrees(Math.atan(Double.parseDouble(Arr.get(i6 + 1)))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 10:
                    nResult = String.valueOf(Math.sinh(Double.parseDouble(Arr.get(i6 + 1))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 11:
                    nResult = String.valueOf(Math.cosh(Double.parseDouble(Arr.get(i6 + 1))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                // '\f' and '\r' are the char values 12 and 13, matching the c2 codes set above for
                // those two functions.
                case '\f':
                    nResult = String.valueOf(Math.tanh(Double.parseDouble(Arr.get(i6 + 1))));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case '\r':
                    nResult = asinh(Double.parseDouble(Arr.get(i6 + 1)));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 14:
                    nResult = inverseCosh(Double.parseDouble(Arr.get(i6 + 1)));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
                case 15:
                    nResult = atanh(Double.parseDouble(Arr.get(i6 + 1)));
                    if (!isNumeric(nResult)) {
                        return nResult;
                    }
                    Arr.set(i6, nResult);
                    Arr.remove(i6 + 1);
                    break;
            }
        }
        // Powers reduce left to right: 2^3^2 becomes 8.0^2 and then 64.0, since i8 -= 2 plus the
        // loop's ++ revisit the slot that now holds the result. A base of exactly 0 or 1 is kept
        // without reading the exponent; any parse failure, such as a missing operand, returns a
        // looked-up error text.
        int i8 = 0;
        while (i8 < Arr.size()) {
            if (Arr.get(i8).equals(lookup(-597028301343360763L))) {
                int i9 = i8 - 1;
                try {
                    double parseDouble = Double.parseDouble(Arr.get(i9));
                    if (parseDouble != 0.0d && parseDouble != 1.0d) {
                        parseDouble = Math.pow(parseDouble, Double.parseDouble(Arr.get(i8 + 1)));
                    }
                    nResult = String.valueOf(parseDouble);
                } catch (Exception e) {
                    return lookup(-597028309933295355L);
                }
                Arr.set(i9, nResult);
                Arr.remove(i8);
                Arr.remove(i8);
                i8 -= 2;
            }
            i8++;
        }
        // Postfix pass for two looked-up operators. The first is a factorial through factorial();
        // an operand containing the decimal separator returns an error text instead of a value.
        for (int i10 = 0; i10 < Arr.size(); i10++) {
            String str = Arr.get(i10);
            if (str.equals(lookup(-597028447372248827L))) {
                int i11 = i10 - 1;
                if (Arr.get(i11).contains(decimalSeparatorText)) {
                    return lookup(-597028455962183419L);
                }
                nResult = String.valueOf(factorial(new BigDecimal(Arr.get(i11))));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
                Arr.set(i11, nResult);
                Arr.remove(i10);
                i10--;
            } else if (str.equals(lookup(-597028533271594747L))) {
                if (i10 > 2) {
                    int i12 = i10 - 2;
                    if (Arr.get(i12).equals(lookup(-597028541861529339L)) || Arr.get(i12).equals(lookup(-597028550451463931L))) {
                        BigDecimal bigDecimal = new BigDecimal(Arr.get(i10 - 3));
                        BigDecimal bigDecimal2 = new BigDecimal(Arr.get(i10 - 1));
                        boolean equals = Arr.get(i12).equals(lookup(-597028559041398523L));
                        BigDecimal multiply = bigDecimal.multiply(bigDecimal2);
                        if (equals) {
                            nResult = String.valueOf(multiply.divide(new BigDecimal(100), decimalPlaces + 1, RoundingMode.FLOOR).add(bigDecimal));
                        } else {
                            nResult = String.valueOf(bigDecimal.subtract(multiply.divide(new BigDecimal(100), decimalPlaces + 1, RoundingMode.FLOOR)));
                        }
                        if (!isNumeric(nResult)) {
                            return nResult;
                        }
                        // Removal runs from the highest index down so the lower indices stay
                        // valid; i10 -= 3 plus the loop's increment lands just after the new
                        // value.
                        Arr.set(i10 - 3, nResult);
                        Arr.remove(i10);
                        Arr.remove(i10 - 1);
                        Arr.remove(i10 - 2);
                        i10 -= 3;
                        continue;
                    }
                }
                // A plain percent divides its operand by 100 at scale decimalPlaces + 1, rounded toward
                // negative infinity: with decimalPlaces at 10, 7 becomes 0.07000000000.
                nResult = String.valueOf(new BigDecimal(Arr.get(i10 - 1)).divide(new BigDecimal(100), decimalPlaces + 1, RoundingMode.FLOOR));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
                Arr.set(i10 - 1, nResult);
                Arr.remove(i10);
                i10--;
            }
        }
        // Multiply and divide, left to right as they appear. Products are exact BigDecimal values;
        // after each step the operator and right operand are removed and i13 steps back to the
        // result, so 8/2*3 gives 4 and then 12.
        for (int i13 = 0; i13 < Arr.size(); i13++) {
            String str2 = Arr.get(i13);
            if (str2.equals(lookup(-597028567631333115L))) {
                int i14 = i13 - 1;
                nResult = String.valueOf(new BigDecimal(Arr.get(i14)).multiply(new BigDecimal(Arr.get(i13 + 1))));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
                Arr.set(i14, nResult);
            } else if (str2.equals(lookup(-597028576221267707L))) {
                BigDecimal bigDecimal3 = new BigDecimal(Arr.get(i13 + 1));
                // A zero divisor returns a looked-up text before divide could throw
                // ArithmeticException.
                if (bigDecimal3.compareTo(new BigDecimal(0)) == 0) {
                    return lookup(-597028584811202299L);
                }
                // Quotients keep decimalPlaces + 7 decimal places, 17 with decimalPlaces at 10, rounded half up,
                // so non-terminating results such as 1/3 don't throw.
                nResult = String.valueOf(new BigDecimal(Arr.get(i13 - 1)).divide(bigDecimal3, decimalPlaces + 7, RoundingMode.HALF_UP));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
                Arr.set(i13 - 1, nResult);
            } else {
                continue;
            }
            Arr.remove(i13);
            Arr.remove(i13);
            i13 -= 2;
        }
        // Addition and subtraction run last, again left to right: 10-4+1 gives 6 and then 7.
        for (int i15 = 0; i15 < Arr.size(); i15++) {
            String str3 = Arr.get(i15);
            if (str3.equals(lookup(-597028640645777147L))) {
                nResult = String.valueOf(new BigDecimal(Arr.get(i15 - 1)).add(new BigDecimal(Arr.get(i15 + 1))));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
            } else if (!str3.equals(lookup(-597028649235711739L))) {
                continue;
            } else {
                nResult = String.valueOf(new BigDecimal(Arr.get(i15 - 1)).subtract(new BigDecimal(Arr.get(i15 + 1))));
                if (!isNumeric(nResult)) {
                    return nResult;
                }
            }
            Arr.set(i15 - 1, nResult);
            Arr.remove(i15);
            Arr.remove(i15);
            i15 -= 2;
        }
        Log.i(lookup(-597028657825646331L), lookup(-597028696480351995L) + nResult);
        // The last value is checked for three looked-up substrings; two of them give one error
        // text and the third another, otherwise the value is the answer.
        if (!nResult.contains(lookup(-597028717955188475L)) && !nResult.contains(lookup(-597028735135057659L))) {
            if (nResult.contains(lookup(-597028855394141947L))) {
                return lookup(-597028894048847611L);
            }
            return nResult;
        }
        return lookup(-597028778084730619L);
    }

    /**
     * Plays the click clip for keypress_standard and the delete clip for any other id. A clip
     * still playing is stopped, released and recreated, since a stopped MediaPlayer cannot start
     * again without being prepared.
     */
    private void playKeySound(int sound) {
        if (soundEnabled) {
            try {
                if (sound == R.raw.keypress_standard) {
                    if (clickSound.isPlaying()) {
                        clickSound.stop();
                        clickSound.release();
                        this.clickSound = MediaPlayer.create(getApplicationContext(), R.raw.keypress_standard);
                    }
                    clickSound.start();
                    return;
                }
                if (errorSound.isPlaying()) {
                    errorSound.stop();
                    errorSound.release();
                    this.errorSound = MediaPlayer.create(getApplicationContext(), R.raw.keypress_delete);
                }
                errorSound.start();
            } catch (Exception ignored) {
                // Key sounds are optional; playback failures are ignored.
            }
        }
    }

    /**
     * Multiplies n by each smaller whole number down to 2: 5 gives 5 * 4 * 3 * 2 = 120. Zero gives
     * 1, and any other value of 2 or less comes back unchanged because the loop does not run.
     */
    private BigDecimal factorial(BigDecimal n) {
        if (n.equals(new BigDecimal(0))) {
            return new BigDecimal(1);
        }
        BigDecimal res = n;
        while (n.compareTo(new BigDecimal(2)) > 0) {
            n = n.subtract(new BigDecimal(1));
            res = res.multiply(n);
        }
        return res;
    }

    /**
     * Every edit calls this, so each change starts a fresh background evaluation that feeds the
     * preview.
     */
    private void refreshDisplay() {
        startCalculation();
    }

    /**
     * Evaluates the input field on the calculation thread and returns formatted text, or a
     * looked-up text for empty, unbalanced, plain-number and error cases. As side effects it
     * writes the repeat state, consentGiven, errorMessage and lastExpression.
     */
    private String evaluateInput() {
        try {
            // Digits are mapped back to ASCII first, since the tokenizer only recognises '0' to
            // '9'.
            String expression = convertDigits(inputField.getText().toString());
            expression = expression.replace(lookup(-597025655643506427L), lookup(-597025664233441019L));

            if (expression.isEmpty()) {
                return lookup(-597025668528408315L);
            }

            // validateParentheses closes one missing bracket or returns its mismatch text, which
            // is checked next.
            expression = this.validateParentheses(expression);
            if (expression.equals(lookup(-597025672823375611L))) {
                return lookup(-597025677118342907L);
            }

            this.lastExpression = expression;
            // On a repeat the saved operation is added to the current input: binary appends
            // operator and operand, suffix appends its text, and prefix wraps the whole input.
            if (cachedFalse) {
                if (hasPendingBinary) {
                    this.lastExpression = this.lastExpression + savedLeftOperand + savedRightOperand;
                } else if (hasPendingSuffix) {
                    this.lastExpression = this.lastExpression + savedSuffixOperand;
                } else if (hasPendingPrefix) {
                    this.lastExpression = savedPrefixOperand + lookup(-597025681413310203L) + this.lastExpression + lookup(-597025690003244795L);
                }
            }

            String normalizedExpression = normalizeExpression(lastExpression);
            // Outside a repeat, an input that is already a plain number gives a looked-up text
            // rather than echoing itself as a preview.
            if (!cachedFalse && isNumeric(normalizedExpression)) {
                return lookup(-597025698593179387L);
            }

            // Tokenizer: digits and '.' collect into numberToken, which is pushed when another
            // character arrives or at the last character. An 'E' followed by '+' or '-' keeps both
            // in the number, so 1E+5 stays one token. A function prefix is only tried where the
            // character is not part of a number.
            char[] tokens = normalizedExpression.toCharArray();
            String numberToken = "";
            Stack<String> stack = new Stack<>();

            int i = 0;
            while (i < tokens.length) {
                // check for multi-char function prefixes
                int[] match = matchFunctionPrefix(normalizedExpression, i);
                String token;
                if (tokens[i] >= '0' && tokens[i] <= '9' || tokens[i] == '.') {
                    numberToken += tokens[i];
                    if (i != tokens.length - 1) {
                        i++;
                        continue;
                    }
                    token = numberToken;
                } else if (i < tokens.length - 1 && tokens[i] == 'E') {
                    numberToken += tokens[i];
                    int next = i + 1;
                    if (!isKnownWord(String.valueOf(tokens[next])) && (tokens[next] == '+' || tokens[next] == '-')) {
                        numberToken += tokens[next];
                        i = next;
                    }
                    if (i != tokens.length - 1) {
                        i++;
                        continue;
                    }
                    token = numberToken;
                } else if (match[0] == 1) {
                    // multi-char function name
                    String word = normalizedExpression.substring(i, i + match[1]);
                    // match[1] is one less than the matched length, so the last matched character
                    // is tokenized on its own in the next pass of the loop.
                    stack.push(word);
                    i += match[1]; // skip over word
                    continue;
                } else {
                    if (numberToken.length() > 0) {
                        stack.push(numberToken);
                        numberToken = "";
                    }

                    // A closing bracket pops tokens back to a looked-up opening token, evaluates
                    // that sublist and pushes the result as one token. Inner groups close first,
                    // so nesting resolves from the inside out.
                    if (tokens[i] == ')') {
                        ArrayList<String> subList = new ArrayList<>();
                        while (true) {
                            if (stack.isEmpty()) {
                                break;
                            }

                            String pop = stack.pop();
                            if (pop.equals(lookup(-597025702888146683L))) {
                                break;
                            }

                            subList.add(0, pop);
                        }

                        String result = evaluate(subList);
                        token = result;
                    } else {
                        // Any other character becomes a one-character token.
                        token = new String(new char[]{tokens[i]});
                    }
                }
                stack.push(token);
                ++i;
            }

            ArrayList<String> arrayList = new ArrayList<>();
            // Only an evaluation that is not a repeat records a new trailing operation; a repeat
            // keeps the old one so every further equals applies it again.
            if (!cachedFalse) {
                savedLeftOperand = null;
                savedRightOperand = null;
                savedPrefixOperand = null;
                savedSuffixOperand = null;
                hasPendingBinary = false;
                hasPendingPrefix = false;
                hasPendingSuffix = false;

                // remember the trailing operation so that a repeated evaluation can apply it again
                if (stack.size() >= 2) {
                    String last = stack.get(stack.size() - 1);
                    String secondLast = stack.get(stack.size() - 2);

                    // When the last token is neither of two looked-up tokens in that position, the
                    // cases are tried in order: a number after a prefix operator, a number after a
                    // token accepted by isOneOf, or exactly number, looked-up token, number.
                    if (!last.equals(lookup(-597025711478081275L)) && (!last.equals(lookup(-597025720068015867L)) || !isNumberToken(secondLast))) {
                        if (isNumberToken(last) && isPrefixOperator(secondLast)) {
                            savedPrefixOperand = secondLast;
                            hasPendingPrefix = true;
                        } else if (stack.size() > 2) {
                            String thirdLast = stack.get(stack.size() - 3);
                            if (isNumberToken(last) && isOneOf(secondLast)) {
                                savedRightOperand = last;
                                savedLeftOperand = secondLast;
                                hasPendingBinary = true;
                            } else if (stack.size() == 3 && secondLast.equals(lookup(-597025745837819643L)) && isNumberToken(last) && isNumberToken(thirdLast)) {
                                if (!inverseMode) {
                                    savedSuffixOperand = secondLast + last;
                                    hasPendingSuffix = true;
                                } else {
                                    savedPrefixOperand = thirdLast + secondLast;
                                    hasPendingPrefix = true;
                                }
                            }
                        }
                    } else {
                        // Otherwise the last token itself is the suffix; with four or more tokens
                        // and one of two looked-up operators three back, the suffix takes those
                        // three tokens so the whole trailing step repeats.
                        savedSuffixOperand = last;
                        hasPendingSuffix = true;
                        if (stack.size() >= 4) {
                            String prefix = stack.get(stack.size() - 3);
                            if (prefix.equals(lookup(-597025728657950459L)) || prefix.equals(lookup(-597025737247885051L))) {
                                savedSuffixOperand = prefix + secondLast + last;
                            }
                        }
                    }
                }
            } else {
                // The repeat is used once; clearing here lets the next edit's preview evaluate
                // normally.
                cachedFalse = false;
            }

            // The stack is drained from the top while inserting at index 0, restoring
            // left-to-right order for evaluate.
            while (!stack.isEmpty()) {
                arrayList.add(0, stack.pop());
            }

            String errMsg = evaluate(arrayList);

            // Error texts containing certain substrings are collapsed into two standard texts so
            // the switch below recognises them.
            if (errMsg.contains(lookup(-597025754427754235L)) || errMsg.contains(lookup(-597025771607623419L))) {
                errMsg = lookup(-597025814557296379L);
            } else if (errMsg.contains(lookup(-597025891866707707L))) {
                errMsg = lookup(-597025930521413371L);
            }

            // map the evaluation result to an error kind
            int errorType = 0;
            // errorType 0 to 3 are the error kinds and -1 a normal result. The hashes match the
            // marker checks in evaluate, and equals decides each case.
            switch (errMsg.hashCode()) {
                case -1492364127:
                    if (errMsg.equals(lookup(-597026025010693883L))) {
                        errorType = 1;
                        break;
                    }
                    errorType = -1;
                    break;
                case -236696089:
                    if (errMsg.equals(lookup(-597025969176119035L))) {
                        break;
                    }
                    errorType = -1;
                    break;
                case 237817416:
                    if (errMsg.equals(lookup(-597026102320105211L))) {
                        errorType = 2;
                        break;
                    }
                    errorType = -1;
                    break;
                case 1036124963:
                    if (errMsg.equals(lookup(-597026140974810875L))) {
                        errorType = 3;
                        break;
                    }
                    errorType = -1;
                    break;
                default:
                    errorType = -1;
                    break;
            }
            switch (errorType) {
                case 0:
                    // Each error kind sets the flag and message that the equals key and
                    // startCalculation show as a toast.
                    this.consentGiven = Boolean.TRUE;
                    this.errorMessage = this.getResourceString(com.garbeza.calculator.R.string.noZeorDivisor);
                    return lookup(-597026278413764347L);
                case 1:
                    this.consentGiven = Boolean.TRUE;
                    this.errorMessage = this.getResourceString(com.garbeza.calculator.R.string.rsUndefined);
                    return lookup(-597026282708731643L);
                case 2:
                case 3:
                    this.consentGiven = Boolean.TRUE;
                    this.errorMessage = this.getResourceString(com.garbeza.calculator.R.string.spaceExeeds);
                    return lookup(-597026287003698939L);
                default:
                    if (!isNumeric(errMsg)) {
                        return lookup(-597026291298666235L);
                    }
                    // Normal results go through formatResult for rounding, separators and digit
                    // system.
                    return formatResult(errMsg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, such as adjacent numbers, a dangling operator or an unparsable number,
            // ends here: the repeat flag and lastExpression are reset so a bad input is not
            // repeated.
            cachedFalse = false;
            this.lastExpression = lookup(-597026295593633531L);
            return lookup(-597026299888600827L);
        }
    }

    /**
     * Asks for the consent status once at start. A failed update, a thrown exception, a known
     * status, or an unknown status outside the EEA goes straight to initAds; an unknown status in
     * the EEA or at an unknown location shows the consent form first.
     */
    private void requestConsent() {
        try {
            ConsentInformation.getInstance(this.context).requestConsentInfoUpdate(new String[]{lookup(-597031853281314555L)}, new ConsentInfoUpdateListener() {
                @Override
                public void onFailedToUpdateConsentInfo(String str) {
                    MainActivity.this.initAds();
                }

                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    switch (consentStatus) {
                        case UNKNOWN:
                            if (ConsentInformation.getInstance(MainActivity.this.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                                MainActivity.this.showConsentForm();
                                break;
                            }
                            // falls through
                        case PERSONALIZED:
                        case NON_PERSONALIZED:
                            MainActivity.this.initAds();
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception ex) {
            initAds();
        }
    }

    /**
     * Turns varargs chars into an array for translateChars and removeChars.
     */
    static char[] asCharArray(char... cs) {
        return cs;
    }

    /**
     * Applies the stored night-mode choice: 1 means night and 0 day. -1 follows the system unless
     * the schedule flag is set, in which case a time inside the schedule means night and any other
     * time day. Any other value changes nothing.
     */
    private void applyThemeSetting() {
        try {
            int mode = prefs.getInt(lookup(-597018130860803835L), -1);
            alarmState = mode;
            if (mode != -1) {
                if (mode != 0) {
                    if (mode != 1) {
                        return;
                    }
                    applyNightMode(2);
                    return;
                }
            } else {
                if (!prefs.getBoolean(lookup(-597018173810476795L), false)) {
                    applyNightMode(-1);
                    return;
                }
                // Times are stored as text whose char at index 2 is a separator; deleting it turns
                // 22:30 into 2230, the form isTimeInRange compares. A parse failure lands in the
                // catch and shows an error toast.
                if (isTimeInRange(Integer.parseInt(new StringBuilder(prefs.getString(lookup(-597018242529953531L),
                        lookup(-597018281184659195L))).deleteCharAt(2).toString()),
                        Integer.parseInt(new StringBuilder(prefs.getString(lookup(-597018306954462971L),
                        lookup(-597018337019234043L))).deleteCharAt(2).toString()))) {
                    applyNightMode(2);
                    return;
                }
            }
            applyNightMode(1);
        } catch (Exception ex) {
            try {
                showToast(getResourceString(com.garbeza.calculator.R.string.error), 0);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Scans leftward from i - 1, matching brackets: each ')' is counted and each '(' cancels one.
     * An uncancelled '(' returns true, and so does a surplus of ')': for "(2+3" and "2)" it is
     * true, for "(2)" false.
     */
    private boolean hasOpenParenthesis(String str, int i) {
        ArrayList<String> list = new ArrayList<>();
        for (int i2 = i - 1; i2 >= 0; i2--) {
            char charAt = str.charAt(i2);
            if (charAt == ')') {
                list.add(lookup(-597028932703553275L));
            } else if (charAt == '(') {
                int size = list.size();
                if (size > 0) {
                    list.remove(size - 1);
                } else {
                    return true;
                }
            }
        }
        return !list.isEmpty();
    }

    /**
     * Centres the message text when the toast's view can be reached.
     */
    private void showToast(String str, int i) {
        try {
            Toast makeText = Toast.makeText(this.context, str, i);
            TextView textView = (TextView) makeText.getView().findViewById(android.R.id.message);
            if (textView != null) {
                textView.setGravity(Gravity.CENTER);
            }
            makeText.show();
        } catch (Exception ex) {
            Log.d(lookup(-597031153201645307L), ex.getMessage());
            ex.printStackTrace();
            // getView() can be null for standard toasts on newer Android. The fallback shows a
            // plain toast and always uses the long duration, ignoring i.
            Toast.makeText(this.context, str, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Prepares shown text for parsing. Group separators and spaces go first, so with ',' as
     * decimal mark and '.' as group separator the dots are gone before ',' becomes '.'. The
     * Unicode minus becomes '-'.
     */
    static String normalizeExpression(String str) {
        str = removeChars(str, groupSeparator, ' ');
        str = translateChars(str, asCharArray('\u2212'), '-');
        return translateChars(str, asCharArray(decimalSeparator), '.');
    }

    /**
     * Maps the locale language to a digit mode and a numeralSystems index, then offers it through
     * showNumeralDialog. Twelve languages lead to ten offers since two pairs share one; any other
     * language gets no offer. The hash only narrows candidates before equals.
     */
    private void applyLanguageDigits() {
        String language = locale.getLanguage();
        int c = -1;
        int hashCode = language.hashCode();
        if (hashCode != 3121) {
            if (hashCode != 3148) {
                if (hashCode != 3259) {
                    if (hashCode != 3329) {
                        if (hashCode != 3426) {
                            if (hashCode != 3489) {
                                if (hashCode != 3500) {
                                    if (hashCode != 3511) {
                                        if (hashCode != 3569) {
                                            if (hashCode != 3700) {
                                                if (hashCode != 3763) {
                                                    if (hashCode == 3886) {
                                                        if (language.equals(lookup(-597018865300211451L))) {
                                                            c = 3;
                                                        }
                                                    }
                                                } else if (language.equals(lookup(-597018903954917115L))) {
                                                    c = 6;
                                                }
                                            } else if (language.equals(lookup(-597018916839819003L))) {
                                                c = 7;
                                            }
                                        } else if (language.equals(lookup(-597018839530407675L))) {
                                            c = 1;
                                        }
                                    } else if (language.equals(lookup(-597018929724720891L))) {
                                        c = 8;
                                    }
                                } else if (language.equals(lookup(-597018955494524667L))) {
                                    c = 10;
                                }
                            } else if (language.equals(lookup(-597018942609622779L))) {
                                c = 9;
                            }
                        } else if (language.equals(lookup(-597018891070015227L))) {
                            c = 5;
                        }
                    } else if (language.equals(lookup(-597018878185113339L))) {
                        c = 4;
                    }
                } else if (language.equals(lookup(-597018968379426555L))) {
                    c = 11;
                }
            } else if (language.equals(lookup(-597018852415309563L))) {
                c = 2;
            }
        } else if (language.equals(lookup(-597018826645505787L))) {
            c = 0;
        }
        switch (c) {
            case 0:
            case 1:
                language = lookup(-597018981264328443L);
                showNumeralDialog(language, 1);
                return;
            case 2:
                language = lookup(-597019011329099515L);
                showNumeralDialog(language, 2);
                return;
            case 3:
                language = lookup(-597019045688837883L);
                showNumeralDialog(language, 3);
                return;
            case 4:
                language = lookup(-597019110113347323L);
                showNumeralDialog(language, 6);
                return;
            case 5:
            case 6:
                language = lookup(-597019157357987579L);
                showNumeralDialog(language, 10);
                return;
            case 7:
                language = lookup(-597019183127791355L);
                showNumeralDialog(language, 19);
                return;
            case 8:
                language = lookup(-597019204602627835L);
                showNumeralDialog(language, 12);
                return;
            case 9:
                language = lookup(-597019230372431611L);
                showNumeralDialog(language, 14);
                return;
            case 10:
                language = lookup(-597019273322104571L);
                showNumeralDialog(language, 15);
                return;
            case 11:
                language = lookup(-597019307681842939L);
                showNumeralDialog(language, 21);
                return;

            default:
                return;
        }
    }

    /**
     * Remaining minutes of a stored lock period. A start time at or after now resets the stored
     * length to 0 and returns 0. Otherwise the end is start plus length minutes; 150000 ms left
     * gives 2 by integer division, and an expired period also resets the length.
     */
    private int getRemainingLockMinutes() {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        long lockStart = prefs.getLong(lookup(-597018002011784955L), currentTimeMillis);
        if (lockStart >= currentTimeMillis) {
            prefs.putInt(lookup(-597018040666490619L), 0);
        } else {
            long remaining = lockStart + prefs.getInt(lookup(-597018070731261691L), 0) * 60 * 1000 - currentTimeMillis;
            if (remaining > 0L) {
                return (int) remaining / 60 / 1000;
            }
            prefs.putInt(lookup(-597018100796032763L), 0);
        }
        return 0;
    }

    // Replaces ASCII digits with the digit set of the current mode
    public static String normalizeDigits(String input) {
        // Converts for display only; the Arabic-Indic mode also passes through spaceOutSymbols. An
        // unknown mode maps ASCII to ASCII and leaves the text unchanged.
        String mode = currentMode;
        String[] normalizedSplit = {""};
        if (mode.equals(app.settings.crypto.StringLookup.lookup(-597029972085638907L))) {
            normalizedSplit[0] = spaceOutSymbols(translateChars(input, asciiDigits, arabicIndicDigits));
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030002150409979L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, bengaliDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030036510148347L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, CHINESE_SIMPLIFIED_DIGITS);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030100934657787L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, CHINESE_TRADITIONAL_DIGITS);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030169654134523L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, CHINESE_SUZHOU_DIGITS);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030229783676667L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, devanagariDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030277028316923L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, gujaratiDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030315683022587L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, gurmukhiDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030354337728251L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, kannadaDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030388697466619L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, khmerDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030414467270395L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, laoDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030431647139579L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, limbuDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030457416943355L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, malayalamDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030500366616315L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, mongolianDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030543316289275L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, myanmarDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030577676027643L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, oriyaDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030599150864123L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, tamilDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030624920667899L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, teluguDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030654985438971L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, thaiDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030676460275451L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, tibetanDigits);
        } else if (mode.equals(app.settings.crypto.StringLookup.lookup(-597030710820013819L))) {
            normalizedSplit[0] = translateChars(input, asciiDigits, PERSIAN_DIGITS);
        } else {
            normalizedSplit[0] = translateChars(input, asciiDigits, asciiDigits);
        }
        return normalizedSplit[0];
    }

    // Maps each char found in fromChars to the char at the same index in toChars; '§' drops it
    static String translateChars(String input, char[] fromChars, char... toChars){
        // The inner loop runs over toChars, so fromChars must be at least as long. Example from
        // saveEntry with ',' as decimal and ' ' as group: 1 234,5 with from {',', ' '} and to
        // {'.', '§'} becomes 1234.5.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {


            boolean isMatched = false;
            for (int ii = 0; ii < toChars.length; ii++) {
                if (input.charAt(i) == fromChars[ii]) {
                    if (toChars[ii]!='§') {
                        sb.append(toChars[ii]);
                    }
                    isMatched = true;
                }
            }
            if (!isMatched)sb.append(input.charAt(i));
        }
        return sb.toString();
    }

    static String arabicIndicToAscii(String input) {
        return translateChars(input, arabicIndicDigits, asciiDigits);
    }

    /**
     * Builds and loads the consent form; a malformed privacy URL leaves the URL null. When loading
     * finishes dismissConsentForm shows it, closing it starts initAds, and a form error leaves ads
     * unstarted for this start.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(app.settings.crypto.StringLookup.lookup(-597031943475627771L));
        } catch (Exception e) {
        }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
                        initAds();

                    }

                    @Override
                    public void onConsentFormError(String reason) {
                    }

                    @Override
                    public void onConsentFormLoaded() {
                        dismissConsentForm();

                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();

    }

    // Closes a single unclosed bracket; otherwise returns the mismatch marker
    private String validateParentheses(String formula){
        // Balanced input returns unchanged; a ')' with nothing open returns a looked-up text. With
        // exactly one '(' left open a looked-up closing text is appended, so (2+3 can still be
        // evaluated; two or more open give the mismatch text.
        Stack<Character> stack = new Stack<>();

        for (int i = 0; i < formula.length(); i++) {
            char chr = formula.charAt(i);

            if (chr == '(') {
                stack.push(chr);
            }

            if (chr == ')') {
                if (stack.isEmpty()){
                    return app.settings.crypto.StringLookup.lookup(-597028941293487867L);
                }else if (stack.peek() != '('){
                    return app.settings.crypto.StringLookup.lookup(-597028967063291643L);
                }
                else {
                    stack.pop();
                }
            }
        }

        if(stack.empty()) {
            return formula;
        }

        char left = stack.pop();

        if (left  == '(' && stack.empty()){
            formula += app.settings.crypto.StringLookup.lookup(-597028992833095419L);
            return formula;

        }
        else{
            return app.settings.crypto.StringLookup.lookup(-597029001423030011L);
        }
    }

    /**
     * Stores a history entry with separators normalized: decimal marks become '.' and group
     * separators are dropped. The database work runs on a new thread, and the entry is skipped
     * when its formula equals the first row of getLatestFormul's cursor, so repeated equals
     * presses on one formula leave one row.
     */
    private void saveEntry(String expr, String ans){
        com.garbeza.calc.db.HistoryEntry entry;
        try {
            entry = new com.garbeza.calc.db.HistoryEntry();
            entry.formul = expr;
            entry.formul = translateChars(entry.formul,asCharArray(decimalSeparator, groupSeparator),'.','§');
            entry.result = ans;
            entry.result = translateChars(entry.result,asCharArray(decimalSeparator, groupSeparator),'.','§');

            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Check whether the first stored entry matches this expression
                    Cursor cursor = database.historyDao().getLatestFormul();
                    boolean alreadyExists = false;
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            String existingExpr = cursor.getString(cursor.getColumnIndex(app.settings.crypto.StringLookup.lookup(-597012019122341627L)));

                            if (existingExpr.equals(entry.formul)) {
                                alreadyExists = true;
                            }
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Save the entry only if it differs
                    if (!alreadyExists) {
                        SimpleDateFormat sdf = new SimpleDateFormat(app.settings.crypto.StringLookup.lookup(-597012049187112699L), Locale.getDefault());
                        entry.date = sdf.format(new Date());
                        database.historyDao().insertAll(entry);
                    }
                }
            }).start();


        }catch (Exception ignored){}

    }

    // Picks the button label set for the stored keyboard layout
    private void refreshDisplay2(){
        // Three candidate label texts and the preference key of the chosen layout, replaced by
        // other looked-up values for the folded and tabletop posture flags. The chosen text is
        // split into three labels below.
        String separator = app.settings.crypto.StringLookup.lookup(-597020574697195259L);
        String textStandard = aboutText+app.settings.crypto.StringLookup.lookup(-597020639121704699L)+ decimalSeparatorText;
        String textScientific = app.settings.crypto.StringLookup.lookup(-597020656301573883L)+ decimalSeparatorText+app.settings.crypto.StringLookup.lookup(-597020669186475771L)+aboutText;
        String textBasic = app.settings.crypto.StringLookup.lookup(-597020677776410363L)+aboutText+app.settings.crypto.StringLookup.lookup(-597020690661312251L)+ decimalSeparatorText;

        boolean isDeviceFolded = prefs.getBoolean(app.settings.crypto.StringLookup.lookup(-597020699251246843L),true);
        boolean isTableTop = prefs.getBoolean(app.settings.crypto.StringLookup.lookup(-597020712136148731L),false);

        if (isDeviceFolded && !isTableTop) {
            textStandard = app.settings.crypto.StringLookup.lookup(-597020729316017915L)+ decimalSeparatorText;
            textScientific = app.settings.crypto.StringLookup.lookup(-597020755085821691L)+ decimalSeparatorText+app.settings.crypto.StringLookup.lookup(-597020767970723579L);
            textBasic = app.settings.crypto.StringLookup.lookup(-597020785150592763L)+ decimalSeparatorText;

            separator = app.settings.crypto.StringLookup.lookup(-597020810920396539L);
        } else if (isTableTop && !isDeviceFolded) {
            textStandard = app.settings.crypto.StringLookup.lookup(-597020888229807867L)+ decimalSeparatorText;
            textScientific = app.settings.crypto.StringLookup.lookup(-597020918294578939L)+ decimalSeparatorText+app.settings.crypto.StringLookup.lookup(-597020931179480827L);
            textBasic = app.settings.crypto.StringLookup.lookup(-597020952654317307L)+ decimalSeparatorText;

            separator = app.settings.crypto.StringLookup.lookup(-597020982719088379L);

        } else if (isTableTop) {
            textStandard = app.settings.crypto.StringLookup.lookup(-597021064323467003L)+ decimalSeparatorText;
            textScientific = app.settings.crypto.StringLookup.lookup(-597021098683205371L)+ decimalSeparatorText+app.settings.crypto.StringLookup.lookup(-597021115863074555L);
            textBasic = app.settings.crypto.StringLookup.lookup(-597021137337911035L)+ decimalSeparatorText;

            separator = app.settings.crypto.StringLookup.lookup(-597021171697649403L);
        }

        int keyboardLayout = prefs.getInt(separator,0);

        // Values other than 0, 1 and 2 leave the layout's own labels as they are.
        switch (keyboardLayout) {
            case 0:
                String[] standard = textStandard.split(app.settings.crypto.StringLookup.lookup(-597021266186929915L));
                setButtonLabels(standard);
                break;
            case 1:
                String[] scientific = textScientific.split(app.settings.crypto.StringLookup.lookup(-597021274776864507L));
                setButtonLabels(scientific);
                break;
            case 2:

                String[] simple = textBasic.split(app.settings.crypto.StringLookup.lookup(-597021283366799099L));
                setButtonLabels(simple);
                break;
        }
    }

    /**
     * Formats an evaluated number for display. Unless a looked-up substring is present it is
     * rounded half up to decimalPlaces and stripped, so 0.33333333333333333 becomes 0.3333333333
     * at ten places. A NumberFormatException is not caught here and reaches evaluateInput's catch.
     */
    static String formatResult(String result){
        try {

            int formatVar = decimalPlaces;
            if (!result.contains(app.settings.crypto.StringLookup.lookup(-597026304183568123L))){
                result = new BigDecimal(result).setScale(formatVar, RoundingMode.HALF_UP).stripTrailingZeros().toString();
            }

            BigDecimal formatter = new BigDecimal(result).stripTrailingZeros();
            // toPlainString expands any exponent so the length of the integer part can be
            // measured.
            result = formatter.toPlainString();

            Log.i(app.settings.crypto.StringLookup.lookup(-597026312773502715L),app.settings.crypto.StringLookup.lookup(-597026377198012155L)+result);
            // Integer part of the plain result
            String parts = result;
            if (result.contains(decimalSeparatorText))parts = result.substring(0,result.indexOf(decimalSeparatorText));
            Log.i(app.settings.crypto.StringLookup.lookup(-597026437327554299L),app.settings.crypto.StringLookup.lookup(-597026480277227259L)+parts);
            if (eNotationEnabled){
                // When E notation is on, an integer part longer than 16 characters goes through
                // formatDecimal with the same number of places.
                if (parts.length() > 16)result = formatDecimal(new BigDecimal(result).stripTrailingZeros(),formatVar);
            }
            Log.i(app.settings.crypto.StringLookup.lookup(-597026536111802107L), app.settings.crypto.StringLookup.lookup(-597026600536311547L)+result);

            if (result.contains(app.settings.crypto.StringLookup.lookup(-597026664960820987L))){
                if (result.contains(app.settings.crypto.StringLookup.lookup(-597026673550755579L))){
                    String prefix = result.substring(result.indexOf('E'));
                    result = result.substring(0, result.indexOf(app.settings.crypto.StringLookup.lookup(-597026682140690171L))).replaceAll(app.settings.crypto.StringLookup.lookup(-597026690730624763L), app.settings.crypto.StringLookup.lookup(-597026707910493947L)).replaceAll(app.settings.crypto.StringLookup.lookup(-597026712205461243L), app.settings.crypto.StringLookup.lookup(-597026729385330427L))+prefix;
                }else{
                    result = result.replaceAll(app.settings.crypto.StringLookup.lookup(-597026733680297723L), app.settings.crypto.StringLookup.lookup(-597026750860166907L)).replaceAll(app.settings.crypto.StringLookup.lookup(-597026755155134203L), app.settings.crypto.StringLookup.lookup(-597026772335003387L));

                }
            }
            // Display steps in order: the minus becomes the Unicode minus, '.' becomes the decimal
            // mark, then grouping, then the digit system.
            result = translateChars(result, asCharArray('-'),'\u2212');
            result = translateChars(result, asCharArray('.'),decimalSeparator);

            result = formatWithGrouping(result);
            result = normalizeDigits(result);


        }catch (OutOfMemoryError ignored){
            // Expanding a huge number can exhaust memory; the catch returns a looked-up text
            // instead.
            return app.settings.crypto.StringLookup.lookup(-597026776629970683L);
        }
        return result;

    }

    /**
     * Deletes at the caret or the selection and redraws; callers start the preview afterwards.
     */
    private void deleteCharacter(){
        int start = inputField.getSelectionStart();
        int selectionStart = start;
        int end = inputField.getSelectionEnd();
        StringBuilder number = new StringBuilder(inputField.getText().toString());
        // In one looked-up mode both offsets drop by the chars the replaceAll removes before them,
        // so they index into the converted text.
        if (currentMode.equals(app.settings.crypto.StringLookup.lookup(-597018504522958587L))){
            String sb = convertDigits(number.toString());
            selectionStart -= number.substring(0, start).length() - number.substring(0, start).replaceAll(app.settings.crypto.StringLookup.lookup(-597018534587729659L), app.settings.crypto.StringLookup.lookup(-597018543177664251L)).length();
            end -= number.substring(0, end).length() - number.substring(0, end).replaceAll(app.settings.crypto.StringLookup.lookup(-597018547472631547L), app.settings.crypto.StringLookup.lookup(-597018556062566139L)).length();
            number = new StringBuilder(sb);
        }
        // A looked-up string goes in at the selection end before any deletion; every deletion
        // below happens before it, so it survives into updateDisplay.
        number.insert(end, app.settings.crypto.StringLookup.lookup(-597018560357533435L));

        // A group separator before the caret goes together with the digit before it: with the
        // caret after "1 " in 1 234, both chars are deleted. With a selection the separator is
        // kept.
        if (end > 1 && number.charAt(end-1) == groupSeparator) {
            if (end == selectionStart) {
                selectionStart -= 2;
                number.delete(selectionStart, end);
            } else {
                number.delete(selectionStart, end-1);
            }

        } else if (end == selectionStart && end > 1 && number.charAt(end-1) == decimalSeparator) {
            // A decimal mark after one looked-up character removes both chars; otherwise only the
            // mark is removed.
            if (number.substring(end-2, end).equals(app.settings.crypto.StringLookup.lookup(-597018568947468027L) + decimalSeparator)) {
                number.delete(end - 2, end);
            } else {
                number.delete(selectionStart-1, end);
            }
        }else{
            // Plain case: a selection is removed, or one char before a collapsed caret; at
            // position 0 nothing is deleted.
            number.delete(selectionStart != end || selectionStart <= 0 ?
                    selectionStart:selectionStart-1, end);
        }

        updateDisplay(number.toString());
    }

    private void setButtonLabels( String[] labels )
    {
        // The labels are split from hidden strings. A text that does not split into three (as the
        // stand-in texts do not) leaves the layout's own labels, which are then sized as any are.
        if ( labels.length < 3 )
        {
            labels = new String[]{ this.buttonSubtract.getText().toString(), this.cosButton.getText().toString(), this.keypadButton20.getText().toString() };
        }

        // If the middle label is the decimal mark, that key becomes decimalButton.
        if ( labels[1].equals( decimalSeparatorText ) )
        {
            this.decimalButton = this.cosButton;
        }

        this.buttonSubtract.setText( normalizeDigits( labels[0] ) );
        this.cosButton.setText( normalizeDigits( labels[1] ) );
        this.keypadButton20.setText( normalizeDigits( labels[2] ) );

        int firstLength = labels[0].length();
        int secondLength = labels[1].length();
        int thirdLength = labels[2].length();
        int maxLength = Math.max( Math.max( firstLength, secondLength ), thirdLength );

        // The longest label gets auto-sizing since it limits how large every key's text can be.
        if ( firstLength == maxLength )
        {
            this.activeButton = this.buttonSubtract;
        }
        else if ( secondLength == maxLength )
        {
            this.activeButton = this.cosButton;
        }
        else
        {
            this.activeButton = this.keypadButton20;
        }

        try
        {
            // The largest auto size is 112 times scaledDensity times a stored percentage, 40 by
            // default: with scaledDensity 3 that is 112 * 3 * 0.4 = 134 px.
            float scaledDensity = this.getResources().getDisplayMetrics().scaledDensity;
            float textSizeFactor = 0.4F;
            textSizeFactor = (float)this.prefs.getInt( StringLookup.lookup(-597021291956733691L), (int)( textSizeFactor * 100.0F ) ) / 100.0F;
            int autoSizedTextSize = (int)( 112.0F * scaledDensity * textSizeFactor );
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration( this.activeButton, 1, autoSizedTextSize, 1, 0 );
            // After each layout the key's auto-sized text size is read in a posted runnable, which
            // runs after the layout pass ends, and spread to the other keys and the input metrics.
            this.activeButton.addOnLayoutChangeListener(
                    new View.OnLayoutChangeListener()
                    {
                        public void onLayoutChange( View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
                        {
                            MainActivity.this.activeButton.post( new Runnable()
                            {
                                public void run()
                                {
                                    if ( !MainActivity.this.finishing )
                                    {
                                        try
                                        {
                                            float btnSize = MainActivity.this.activeButton.getTextSize();

                                            if ( MainActivity.this.baseTextSize != btnSize )
                                            {
                                                MainActivity.this.baseTextSize = btnSize;
                                                MainActivity.this.setButtonTextSize( btnSize );

                                                if ( !MainActivity.this.canAnimate )
                                                {
                                                    MainActivity.this.applyTextScale( btnSize );
                                                }

                                                // Width for text inside the field's padding; fitting
                                                // and wrapping measure against it.
                                                MainActivity.this.maxInputWidth = MainActivity.this.inputField.getWidth() - MainActivity.this.inputField.getPaddingLeft() - MainActivity.this.inputField.getPaddingRight();
                                                // With a key size of 60 px, lineHeight becomes 72,
                                                // minTextSize 36, and the result view auto-sizes
                                                // between 18 and 36.
                                                float lineHt = btnSize * 1.2F;
                                                MainActivity.lineHeight = lineHt;
                                                MainActivity.this.minTextSize = lineHt * 0.5F;
                                                MainActivity.this.measurePaint.setTextSize( MainActivity.this.minTextSize );
                                                MainActivity.this.updateDisplay( MainActivity.this.inputField.getText().toString() );
                                                int resultMaxSize = (int) (MainActivity.lineHeight * 0.5F);
                                                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration( MainActivity.this.resultView, resultMaxSize / 2, resultMaxSize, 1, 0 );
                                                MainActivity.autoSized = true;
                                            }
                                        }
                                        catch ( Exception exception )
                                        {
                                            FirebaseCrashlytics.getInstance().recordException( exception );
                                            exception.printStackTrace();
                                            Log.i( StringLookup.lookup(-597008630393145083L), StringLookup.lookup(-597008673342818043L) + exception.getMessage() );
                                            // On failure the keys fall back to fixed sizes from
                                            // resources.
                                            MainActivity.this.updateDisplayLayout();
                                        }
                                    }

                                }
                            } );
                        }
                    }
            );
        }
        catch ( Exception exception )
        {
            FirebaseCrashlytics.getInstance().recordException( exception );
            Log.i( StringLookup.lookup(-597021343496341243L), StringLookup.lookup(-597021386446014203L) + exception.getMessage() );
            updateDisplayLayout();
        }

    }

    /**
     * Drops every char listed in chars and keeps all others in order.
     */
    static String removeChars( String input, char... chars )
    {
        StringBuilder cleaned = new StringBuilder();

        for ( int i = 0; i < input.length(); ++i )
        {
            char currentChar = input.charAt( i );
            boolean keep = true;
            int count = chars.length;

            for ( int j = 0; j < count; ++j )
            {
                char removed = chars[j];
                if ( currentChar == removed )
                {
                    keep = false;
                }
            }

            if ( keep )
            {
                cleaned.append( currentChar );
            }
        }

        return cleaned.toString();
    }

    /**
     * Puts a looked-up string before each char that isKnownWord accepts, that is before each digit
     * in any system and before the extra allowed entry.
     */
    private static String spaceOutSymbols( String value )
    {
        StringBuilder result = new StringBuilder();

        for ( int i = 0; i < value.length(); ++i )
        {
            String character = String.valueOf( value.charAt( i ) );
            if ( isKnownWord( character ) )
            {
                result.append( StringLookup.lookup(-597020566107260667L) );
            }

            result.append( value.charAt( i ) );
        }

        return result.toString();
    }

    /**
     * Redraws the input from raw text: ASCII digits, regrouping, digit system, caret marker, size
     * and wrapping. It does not start a calculation; callers do that through refreshDisplay.
     */
    private void updateDisplay( String currInput )
    {
        if ( currInput == null )
        {
            return;
        }

        if ( currentMode.equals( StringLookup.lookup(-597018577537402619L) ) )
        {
            currInput = convertDigits( currInput );
        }

        String displayString = normalizeDigits( currInput.length() > 0 ? groupDigits2( currInput ) : currInput );
        displayString = displayString.replace( StringLookup.lookup(-597018607602173691L), StringLookup.lookup(-597018616192108283L) );
        // -1 leaves the caret at the end of the text in displayFormatted.
        int caretIndex = ( -1 );

        if ( displayString.contains( StringLookup.lookup(-597018620487075579L) ) )
        {
            int markerIndex = displayString.indexOf( StringLookup.lookup(-597018629077010171L) );

            // A marker at the very end does not set a caret position
            if ( markerIndex + 1 != displayString.length() )
            {
                caretIndex = markerIndex;
            }

            displayString = displayString.replace( StringLookup.lookup(-597018637666944763L), StringLookup.lookup(-597018646256879355L) );
        }

        // The fitted size is known before the text is set; at minTextSize the text is wrapped
        // instead of shrunk further.
        float textSize = this.fitTextSize(displayString);

        try
        {
            if ( textSize <= this.minTextSize )
            {
                displayString = this.wrapText(displayString);
            }
        }
        catch ( Exception exception )
        {
            FirebaseCrashlytics.getInstance().recordException( exception );
            exception.printStackTrace();
        }

        this.displayFormatted(displayString, caretIndex);

        if ( this.inputField.getTextSize() != textSize )
        {
            // Unit 0 is pixels; the size is only set when it differs.
            this.inputField.setTextSize( 0, textSize );
        }
    }

    /**
     * Relabels the nine keys with digits of the current system unless the mode is one looked-up
     * name, whose layout labels stay.
     */
    private void updateDigitLabels()
    {
        if ( !currentMode.equals( StringLookup.lookup(-597029869006423803L) ) )
        {
            this.backspaceButton2.setText( normalizeDigits( StringLookup.lookup(-597029894776227579L) ) );
            this.digitButton1.setText( normalizeDigits( StringLookup.lookup(-597029903366162171L) ) );
            this.digitButton2.setText( normalizeDigits( StringLookup.lookup(-597029911956096763L) ) );
            this.deleteButton.setText( normalizeDigits( StringLookup.lookup(-597029920546031355L) ) );
            this.digitButton4.setText( normalizeDigits( StringLookup.lookup(-597029929135965947L) ) );
            this.backspaceButton3.setText( normalizeDigits( StringLookup.lookup(-597029937725900539L) ) );
            this.buttonDivide.setText( normalizeDigits( StringLookup.lookup(-597029946315835131L) ) );
            this.buttonClear.setText( normalizeDigits( StringLookup.lookup(-597029954905769723L) ) );
            this.decimalButton2.setText( normalizeDigits( StringLookup.lookup(-597029963495704315L) ) );
        }
    }

    /**
     * Applies the language chosen in preferences, or the system language when the stored value is
     * a looked-up sentinel. Only when the two differ does it change the default locale and the
     * resources configuration.
     */
    private Locale applySavedLocale()
    {
        String language = ConfigurationCompat.getLocales( Resources.getSystem().getConfiguration() ).get( 0 ).getLanguage();
        String savedLanguage = this.prefs.getString( StringLookup.lookup(-597018672026683131L), StringLookup.lookup(-597018693501519611L) );

        if ( savedLanguage.equals( StringLookup.lookup(-597018727861257979L) ) )
        {
            savedLanguage = language;
        }

        Locale locale = new Locale( language );

        if ( !language.equals( savedLanguage ) )
        {
            locale = new Locale( savedLanguage );
            Locale.setDefault( locale );
            Resources resources = this.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale( locale );
            resources.updateConfiguration( configuration, displayMetrics );
        }

        return locale;
    }

    /**
     * Changes the app-wide night mode only when it differs from the current default.
     */
    private void applyNightMode( int nightMode )
    {
        if ( AppCompatDelegate.getDefaultNightMode() != nightMode )
        {
            AppCompatDelegate.setDefaultNightMode( nightMode );
        }
    }

    private void displayResult( String result )
    {
        // The whole result takes textColor. The size is fitted before the text is set, and
        // the caret goes to the end.
        SpannableString spannable = new SpannableString( result );
        spannable.setSpan( new ForegroundColorSpan( textColor ), 0, result.length(), 0 );
        this.inputField.setTextSize( 0, this.fitTextSize( result ) );
        this.inputField.setText( spannable, TextView.BufferType.SPANNABLE );
        setCursorPosition( this.inputField, result.length() );
        formulaTapEnabled = true;
    }

    /**
     * Regroups each integer run in an expression and leaves fraction digits alone: in ASCII mode
     * 1234567.891+12345 becomes 1 234 567.891+12 345. Existing separators are stripped first, so
     * regrouping already grouped text gives the same result.
     */
    static String groupDigits2( String expression )
    {
        String converted = convertDigits( removeChars( expression, groupSeparator ) );
        StringBuilder builder = new StringBuilder();
        // Set once a run of digits ends in the decimal separator, so the fraction part is not grouped
        boolean afterDecimal = false;

        for ( int i = 0; i < converted.length(); i++ )
        {
            char current = converted.charAt( i );
            boolean digitOrBar = isDigit( current ) || '|' == current;

            if ( digitOrBar && !afterDecimal )
            {
                int end = i;

                while ( end < converted.length() )
                {
                    char next = converted.charAt( end );

                    if ( isDigit( next ) || '|' == next )
                    {
                        end++;
                        continue;
                    }

                    if ( next == decimalSeparator )
                    {
                        afterDecimal = true;
                    }

                    break;
                }

                String run = converted.substring( i, end );

                // Runs of three chars or fewer, one looked-up run, and '#' as separator stay
                // ungrouped; a run containing a looked-up marker goes to groupMarkedDigits.
                if ( !run.equals( StringLookup.lookup(-597026819579643643L) ) && groupSeparator != '#' && run.length() > 3 )
                {
                    if ( run.contains( StringLookup.lookup(-597026828169578235L) ) )
                    {
                        run = groupMarkedDigits( run );
                    }
                    else
                    {
                        run = groupDigits( run );
                    }
                }

                builder.append( run );
                // Skips past the run; the loop increment lands on the char after it.
                i = end - 1;
            }
            else
            {
                builder.append( current );

                // Any char other than a digit, '|' or the decimal mark ends the fraction, so the
                // next number is grouped again.
                if ( !digitOrBar && current != decimalSeparator )
                {
                    afterDecimal = false;
                }
            }
        }

        return normalizeDigits( builder.toString() );
    }

    /**
     * Groups the integer part of one formatted number: separators removed, '.' turned into the
     * decimal mark, and everything from the decimal mark or a looked-up marker kept as suffix.
     * With '.' and ' ', 1234567.5 becomes 1 234 567.5.
     */
    static String formatWithGrouping( String input )
    {
        String formatted = translateChars( removeChars( input, groupSeparator ), asCharArray('.' ), decimalSeparator );

        if ( groupSeparator != '#' && formatted.length() > 3 )
        {
            String suffix = StringLookup.lookup(-597026780924937979L);
            String separator;
            int index;

            if ( formatted.contains( decimalSeparatorText ) )
            {
                separator = decimalSeparatorText;
                index = formatted.indexOf( separator );
                suffix = formatted.substring( index );
                formatted = formatted.substring( 0, index );
            }
            else if ( formatted.contains( StringLookup.lookup(-597026785219905275L) ) )
            {
                separator = StringLookup.lookup(-597026793809839867L);
                index = formatted.indexOf( separator );
                suffix = formatted.substring( index );
                formatted = formatted.substring( 0, index );
            }

            formatted = new StringBuilder( groupDigits( formatted ) ).append( suffix ).toString();
        }

        return formatted;
    }

    /**
     * Returns the whole number around pos, separators included, as ASCII digits: in 12+3 456.7 any
     * pos inside the second number gives 3 456.7, and a pos just after a number, where a caret
     * sits, gives that number.
     */
    private static String extractNumber( int pos, String text )
    {
        // Move forward to the end of the number containing pos
        for ( ; pos < text.length(); pos++ )
        {
            String character = String.valueOf( text.charAt( pos ) );
            if ( !isNumeric( character ) && !character.equals( decimalSeparatorText ) && !character.equals( groupingSeparatorText ) )
            {
                break;
            }
        }

        StringBuilder number = new StringBuilder();
        pos--;

        // Collect the number backwards from its end
        for ( ; pos >= 0; pos-- )
        {
            String character = String.valueOf( text.charAt( pos ) );
            if ( !isNumeric( character ) && !character.equals( decimalSeparatorText ) && !character.equals( groupingSeparatorText ) )
            {
                break;
            }

            number.append( character );
        }

        number.reverse();
        return convertDigits( number.toString() );
    }

    /**
     * Clamps into 0..length before setSelection, which would throw for an index outside the text.
     */
    static void setCursorPosition( EditText editText, int position )
    {
        if ( position < 0 )
        {
            position = 0;
        }
        else if ( position > editText.length() )
        {
            position = editText.length();
        }

        editText.setSelection( position );
    }

    /**
     * Clamps each end into 0..length separately before setting the selection.
     */
    static void setSelectionRange( EditText editText, int start, int end )
    {
        if ( start < 0 )
        {
            start = 0;
        }
        else if ( start > editText.length() )
        {
            start = editText.length();
        }

        if ( end < 0 )
        {
            end = 0;
        }
        else if ( end > editText.length() )
        {
            end = editText.length();
        }

        editText.setSelection( start, end );
    }

    /**
     * Paints the status bar with the keypad background colour; does nothing when the activity has
     * no window.
     */
    static void tintStatusBar( Activity currentActivity )
    {
        Window window = currentActivity.getWindow();
        if ( window == null )
        {
            return;
        }
        window.setStatusBarColor( ContextCompat.getColor( currentActivity, com.garbeza.calculator.R.color.buttonsBackgroundColor ));
    }

    /**
     * Uses US symbols so the decimal point is '.', which formatResult swaps for the shown mark
     * afterwards; the looked-up pattern sets the form.
     */
    private static String formatDecimal( BigDecimal number, int fractionDigits )
    {
        DecimalFormat formatter = ( DecimalFormat ) NumberFormat.getNumberInstance( Locale.US );
        formatter.setMinimumFractionDigits( fractionDigits );
        formatter.setRoundingMode( RoundingMode.HALF_UP );
        formatter.applyPattern( StringLookup.lookup(-597026836759512827L) );
        return formatter.format( number );
    }

    /**
     * Offers the local digit system once per mode: nothing happens when the question for
     * modeString was answered before or that mode is already active.
     */
    private void showNumeralDialog(final String modeString, final int style)
    {
        if ( !this.prefs.getBoolean( modeString + StringLookup.lookup(-597018762220996347L), false ) && !currentMode.equals( modeString ) )
        {
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setTitle( this.getResources().getString( com.garbeza.calculator.R.string.useLocalNumerals) );
            // style indexes numeralSystems. replaceAll treats its first argument as a regular
            // expression.
            builder.setMessage( numeralSystems[style].replaceAll(StringLookup.lookup(-597018805170669307L), StringLookup.lookup(-597018813760603899L) )+StringLookup.lookup(-597018818055571195L)+ this.getString( com.garbeza.calculator.R.string.choseDeifferentNumerals) );
            // Yes stores the answer, the numeralSystems index and the mode, then recreates so
            // onCreate loads the new mode; No only stores the answer.
            builder.setPositiveButton( android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                    MainActivity.this.prefs.putBoolean(modeString+StringLookup.lookup(-597008428529682171L), true);
                    MainActivity.this.prefs.putInt(StringLookup.lookup(-597008471479355131L), style);
                    MainActivity.this.prefs.putString(StringLookup.lookup(-597008548788766459L), modeString);
                    MainActivity.this.recreate();
                }
            } );
            builder.setNegativeButton( android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                    MainActivity.this.prefs.putBoolean(modeString+StringLookup.lookup(-597008587443472123L), true);
                }
            } );
            builder.create().show();
        }

    }

    /**
     * Built once. With non-personalized consent a looked-up key and value are added as AdMob
     * network extras.
     */
    private AdRequest buildAdRequest()
    {
        if ( this.adRequest != null )
        {
            return this.adRequest;
        }
        else
        {
            AdRequest.Builder builder = new AdRequest.Builder();
            if ( ConsentInformation.getInstance( this ).getConsentStatus().equals( ConsentStatus.NON_PERSONALIZED ) )
            {
                Bundle extras = new Bundle();
                extras.putString( StringLookup.lookup(-597031273460729595L), StringLookup.lookup(-597031290640598779L) );
                builder.addNetworkExtrasBundle( AdMobAdapter.class, extras );
            }

            this.adRequest = builder.build();
            return this.adRequest;
        }
    }

    /**
     * Shows the loaded consent form; onConsentFormLoaded calls it. Any exception while showing is
     * ignored.
     */
    private void dismissConsentForm()
    {
        if ( this.consentForm != null )
        {
            try
            {
                this.consentForm.show();
            }
            catch ( Exception ignored )
            {
            }
        }

    }

    /**
     * With the default 300 s, true once five minutes have passed since the last shown
     * interstitial; true at first since lastAdDisplayTime starts at 0.
     */
    private boolean hasIntervalElapsed()
    {
        long currentTime = System.currentTimeMillis();
        return currentTime - this.lastAdDisplayTime >= this.adIntervalSeconds * 1000L;
    }

    private boolean checkAdRefresh()
    {
        // 15 minutes since the saved time, checked at most once every 5 minutes
        boolean adDueNow = false;
        // Only runs while adDue is false.
        if (!adDue && System.currentTimeMillis() - readSavedLong() >= 900000L) adDueNow = true;
        Log.i(StringLookup.lookup(-597017679889237755L), StringLookup.lookup(-597017752903681787L) + adDueNow);
        if (adDueNow) {
            long now = System.currentTimeMillis();
            if (now - lastAdShownTime >= 300000L) {
                Log.i(StringLookup.lookup(-597017838803027707L), StringLookup.lookup(-597017911817471739L));
                lastAdShownTime = now;
                // resumeCheckNeeded picks the Play in-app review, which counts as shown without
                // waiting for its result, over the custom rate popup.
                if (resumeCheckNeeded) {
                    requestReview();
                    return true;
                }
                return showRatePopup();
            }
        }
        return false;
    }

    /**
     * Width in dp for an adaptive banner: 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize()
    {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics( outMetrics );
        float density = outMetrics.density;
        float adWidthPixels = ( float ) outMetrics.widthPixels;
        int adWidth = ( int ) ( adWidthPixels / density );
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( this, adWidth );
    }

    private void startCalculation()
    {
        // A new calculation clears the last error flag and marks the screen busy.
        this.consentGiven = Boolean.FALSE;
        busy = true;
        // Interrupting only signals the previous thread. Its own runOnUiThread block can still run
        // later, and then drops its result.
        if ( this.calcThread != null )
        {
            this.calcThread.interrupt();
            this.calcThread = null;
        }

        this.calcThread = new Thread( new Runnable() {
            public void run()
            {
                // Read before evaluateInput, which clears it: true marks this run as an equals
                // result rather than a preview.
                final boolean errorOccurred = MainActivity.cachedFalse ;
                final String resultString = MainActivity.this.evaluateInput();
                final Thread self = Thread.currentThread();
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run()
                    {
                        // A newer calculation has started since: its result and busy state apply.
                        if (MainActivity.this.calcThread != null && MainActivity.this.calcThread != self)
                        {
                            return;
                        }
                        try
                        {
                            if (errorOccurred)
                            {
                                // On a final run an error shows its message; a good result
                                // replaces the input, is saved to history, and the preview is
                                // cleared.
                                if (MainActivity.this.consentGiven)
                                {
                                    MainActivity.this.showToast(MainActivity.this.errorMessage, 1);
                                }
                                else
                                {
                                    MainActivity.this.displayResult(resultString);
                                    MainActivity.this.saveEntry(convertDigits(MainActivity.this.lastExpression), convertDigits(resultString));
                                    MainActivity.this.resultView.setText(StringLookup.lookup(-597012014827374331L));
                                }
                            }
                            else
                            {
                                // A preview only fills the result view.
                                MainActivity.this.resultView.setText(resultString);
                            }
                        }
                        catch ( Exception ignored )
                        {
                        }

                        // busy is cleared and the wait dialog closed even when the block above
                        // threw.
                        MainActivity.busy = false;
                        if (MainActivity.this.progressDialog != null && MainActivity.this.progressDialog.isShowing())
                        {
                            MainActivity.this.progressDialog.dismiss();
                        }

                    }
                });
            }
        });
        this.calcThread.start();
    }

    private Drawable loadThemedDrawable( int resId )
    {
        // The static themeResId value is passed as the theme resource id.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this, themeResId);
        return ResourcesCompat.getDrawable(this.getResources(), resId, themeWrapper.getTheme());
    }

    /**
     * Maps shown digits back to ASCII. One looked-up mode returns the text untouched; another
     * first applies a regex replaceAll. Modes getDigits does not know map ASCII to ASCII.
     */
    static String convertDigits( String text )
    {
        if ( currentMode.equals( StringLookup.lookup(-597030732294850299L) ) )
        {
            return text;
        }
        else
        {
            if ( currentMode.equals( StringLookup.lookup(-597030758064654075L) ) )
            {
                text = text.replaceAll( StringLookup.lookup(-597030788129425147L), StringLookup.lookup(-597030796719359739L) );
            }

            return translateChars( text, getDigits( currentMode ), asciiDigits );
        }
    }

    /**
     * The hash narrows, equals confirms, and the index picks the matching digit table; no match
     * gives asciiDigits.
     */
    private static char[] getDigits(String digitType) {
        int index;
        switch (digitType.hashCode()) {
            case -1712101712:
                index = digitType.equals(StringLookup.lookup(-597029366495250171L)) ? 5 : -1;
                break;
            case -1664797346:
                index = digitType.equals(StringLookup.lookup(-597029637078189819L)) ? 13 : -1;
                break;
            case -1409670996:
                index = digitType.equals(StringLookup.lookup(-597029108797212411L)) ? 0 : -1;
                break;
            case -1324066007:
                index = digitType.equals(StringLookup.lookup(-597029813171848955L)) ? 19 : -1;
                break;
            case -1287649015:
                index = digitType.equals(StringLookup.lookup(-597029413739890427L)) ? 6 : -1;
                break;
            case -1047434944:
                index = digitType.equals(StringLookup.lookup(-597029452394596091L)) ? 7 : -1;
                break;
            case -1017667260:
                index = digitType.equals(StringLookup.lookup(-597029173221721851L)) ? 2 : -1;
                break;
            case -939365560:
                index = digitType.equals(StringLookup.lookup(-597029491049301755L)) ? 8 : -1;
                break;
            case -877376984:
                index = digitType.equals(StringLookup.lookup(-597029761632241403L)) ? 17 : -1;
                break;
            case -222655774:
                index = digitType.equals(StringLookup.lookup(-597029138861983483L)) ? 1 : -1;
                break;
            case 106906:
                index = digitType.equals(StringLookup.lookup(-597029551178843899L)) ? 10 : -1;
                break;
            case 3406253:
                index = digitType.equals(StringLookup.lookup(-597029714387601147L)) ? 15 : -1;
                break;
            case 3558812:
                index = digitType.equals(StringLookup.lookup(-597029791697012475L)) ? 18 : -1;
                break;
            case 3598318:
                index = digitType.equals(StringLookup.lookup(-597029847531587323L)) ? 20 : -1;
                break;
            case 102023005:
                index = digitType.equals(StringLookup.lookup(-597029525409040123L)) ? 9 : -1;
                break;
            case 102976227:
                index = digitType.equals(StringLookup.lookup(-597029568358713083L)) ? 11 : -1;
                break;
            case 110126275:
                index = digitType.equals(StringLookup.lookup(-597029735862437627L)) ? 16 : -1;
                break;
            case 373001142:
                index = digitType.equals(StringLookup.lookup(-597029306365708027L)) ? 4 : -1;
                break;
            case 1510747109:
                index = digitType.equals(StringLookup.lookup(-597029680027862779L)) ? 14 : -1;
                break;
            case 1668671326:
                index = digitType.equals(StringLookup.lookup(-597029237646231291L)) ? 3 : -1;
                break;
            case 2062757159:
                index = digitType.equals(StringLookup.lookup(-597029594128516859L)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0: return arabicIndicDigits;
            case 1: return bengaliDigits;
            case 2: return CHINESE_SIMPLIFIED_DIGITS;
            case 3: return CHINESE_TRADITIONAL_DIGITS;
            case 4: return CHINESE_SUZHOU_DIGITS;
            case 5: return devanagariDigits;
            case 6: return gujaratiDigits;
            case 7: return gurmukhiDigits;
            case 8: return kannadaDigits;
            case 9: return khmerDigits;
            case 10: return laoDigits;
            case 11: return limbuDigits;
            case 12: return malayalamDigits;
            case 13: return mongolianDigits;
            case 14: return myanmarDigits;
            case 15: return oriyaDigits;
            case 16: return tamilDigits;
            case 17: return teluguDigits;
            case 18: return thaiDigits;
            case 19: return tibetanDigits;
            case 20: return PERSIAN_DIGITS;
            default: return asciiDigits;
        }
    }

    /**
     * Falls back to a looked-up text if the resource lookup throws.
     */
    private String getResourceString(int resId) {
        try {
            return context.getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return StringLookup.lookup(-597031148906678011L);
        }
    }

    /**
     * Uses the theme's colorPrimary; a missing attribute or a resolved value of 0 falls back to
     * the colour resource.
     */
    private int getPrimaryColor() {
        TypedValue typedValue = new TypedValue();
        int primaryColor = 0;
        if (getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true)) {
            primaryColor = typedValue.data;
        }
        if (primaryColor == 0) {
            primaryColor = getResources().getColor(R.color.colorPrimary);
        }
        return primaryColor;
    }

    // Initialize views and references
    private void initViews() {
        // Landscape sets isLandscape, and many later branches depend on it. In landscape the
        // portrait-only panels are never looked up, so those fields stay unset.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Each field is bound to the id shown; updateDigitLabels, setButtonTextSize and
        // refreshDisplay2 rely on these bindings.
        resultView = findViewById(R.id.result);
        inputField = findViewById(R.id.formula);

        backspaceButton2 = findViewById(R.id.btn_1);
        digitButton1 = findViewById(R.id.btn_2);
        digitButton2 = findViewById(R.id.btn_3);
        deleteButton = findViewById(R.id.btn_4);
        digitButton4 = findViewById(R.id.btn_5);
        backspaceButton3 = findViewById(R.id.btn_6);
        buttonDivide = findViewById(R.id.btn_7);
        buttonClear = findViewById(R.id.btn_8);
        decimalButton2 = findViewById(R.id.btn_9);
        digitButton9 = findViewById(R.id.divi);
        clearButton = findViewById(R.id.multi);
        deleteButton2 = findViewById(R.id.minus);
        equalsButton = findViewById(R.id.plus);
        buttonDelete = findViewById(R.id.equal);
        buttonSubtract = findViewById(R.id._0p_1);
        cosButton = findViewById(R.id._0p_2);
        keypadButton20 = findViewById(R.id._0p_3);
        addButton = findViewById(R.id.btn_clear);
        buttonMultiply = findViewById(R.id.parr);
        keypadButton17 = findViewById(R.id.percent);

        topPanel = findViewById(R.id.root_keyPad);

        if (!this.isLandscape) {
            bottomPanel = findViewById(R.id.functions_layout_upper);
            sidePanel = findViewById(R.id.functions_layout_side);
            middlePanel = findViewById(R.id.parent_keyPad);
            childButtonContainer = findViewById(R.id.child_KeyPad);
            // Portrait only: text sizes of the second and first keys in the first row of the child
            // keypad.
            savedTextSize = ((Button) ((ViewGroup) childButtonContainer.getChildAt(0)).getChildAt(1)).getTextSize();
            primaryButtonTextSize = ((Button) ((ViewGroup) childButtonContainer.getChildAt(0)).getChildAt(0)).getTextSize();
        }
        nightModeImage = findViewById(R.id.nightModeImage);

        // Icon for the night-mode choice loaded by applyThemeSetting in onCreate.
        if (alarmState == -1) {
            nightModeImage.setImageDrawable(loadThemedDrawable(R.drawable.ic_day_night_mode));
        } else if (alarmState == 0) {
            nightModeImage.setImageDrawable(loadThemedDrawable(R.drawable.ic_day_mode));
        } else if (alarmState == 1) {
            nightModeImage.setImageDrawable(loadThemedDrawable(R.drawable.ic_night_mode));
        }

        repeatCalcEnabled = prefs.getBoolean(StringLookup.lookup(-597021571129607931L), true);

        vibrator = (Vibrator) getSystemService(StringLookup.lookup(-597021618374248187L));

        fnEnabled = prefs.getBoolean(StringLookup.lookup(-597021657028953851L), true);

        // Portrait without function panels has no Rad buttons, so radButton and radModeFlag stay
        // null there.
        if (!this.isLandscape && !fnEnabled) {
            switchLayoutImage = findViewById(R.id.switchLayoutImg);
            switchLayoutImage.setImageDrawable(loadThemedDrawable(R.drawable.fn_bg));
        } else {
            if (this.isLandscape) {
                displayLayout = findViewById(R.id.secondaryBtns);
                buttonPanel = findViewById(R.id.primaryBtns);
            } else {
                fnPanelTop = findViewById(R.id.secondaryBtns_upper);
                this.fnPanelBottom = findViewById(R.id.secondaryBtns_side);
                primaryPanelTop = findViewById(R.id.primaryBtns_upper);
                primaryPanelBottom = findViewById(R.id.primaryBtns_side);
            }
            radButton = findViewById(R.id.Rad);
            secondaryRadButton = findViewById(R.id.Rad2);
            radModeFlag = prefs.getBoolean(StringLookup.lookup(-597021730043397883L), false);
            if (radModeFlag) {
                radButton.setTextColor(textColor);
                secondaryRadButton.setTextColor(textColor);
            }

            switchLayoutImage = findViewById(R.id.switchLayoutImg);

            if (!fnEnabled) {
                switchLayoutImage.setImageDrawable(loadThemedDrawable(R.drawable.ic_calc));
            }

            // A stored keypad index of 2 opens on the secondary panel; 1 keeps the layout's
            // default.
            int selectedIndex = prefs.getInt(StringLookup.lookup(-597021747223267067L), 1);
            if (selectedIndex == 2) {
                switchToSecondary(radButton);
            }

        }

        // Default decimal key; refreshDisplay2 at the end may move it to cosButton.
        decimalButton = keypadButton20;

        measurePaint = inputField.getPaint();

        ImageView imageView_History = findViewById(R.id.historyImage);
        ImageView imageView_Unit = findViewById(R.id.unitConverterImage);
        ImageView imageView_Settings = findViewById(R.id.settingsImage);
        backSpaceImage = findViewById(R.id.backSpaceImage);

        imageView_History.setImageDrawable(loadThemedDrawable(R.drawable.ic_history));
        imageView_Unit.setImageDrawable(loadThemedDrawable(R.drawable.ic_length));
        imageView_Settings.setImageDrawable(loadThemedDrawable(R.drawable.ic_settings));

        LinearLayout historyButton = findViewById(R.id.switchBtn);
        LinearLayout unitButton = findViewById(R.id.nightMode);
        LinearLayout settingButton = findViewById(R.id.unitConverter);
        LinearLayout buttons = findViewById(R.id.settings);
        LinearLayout nightModeButton = findViewById(R.id.history);
        backSpaceLayout = findViewById(R.id.backSpace);

        inputField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // Tapping the field while it shows a result recolours it as a formula and puts
                    // the caret where it was tapped, leaving result mode.
                    if (formulaTapEnabled)
                    {
                        displayFormatted(inputField.getText().toString(), inputField.getSelectionEnd());
                    }
                }
            }
        });
        
        inputField.setOnCutCopyPasteListener(new CutCopyPasteEditText.CutCopyPasteListener() {
            @Override
            public void onCut() {
                // Not used, but required by interface
            }

            @Override
            public void onCopy() {
                // Not used, but required by interface
            }

            @Override
            public void onPaste() {
                // A paste is regrouped, the caret goes to the end and a preview is computed.
                updateDisplay(inputField.getText().toString());
                setCursorPosition(inputField, inputField.length());
                refreshDisplay();
            }
        });


        bannerContainer = findViewById(R.id.mainmenu);


        // Initialize allowed character set with digits and one more entry
        initAllowedChars();

        resultView.setMovementMethod(new ScrollingMovementMethod());

        ViewGroup viewGroupMainPage = findViewById(R.id.taskBar);

        View[] views = {nightModeButton, settingButton, historyButton, unitButton, buttons};

        // The first five task bar children are removed and added back in a stored order. Adding
        // each at index 0 while counting down keeps the order of customSequence.
        viewGroupMainPage.removeViews(0, 5);

        int[] defaultArray = {0, 1, 2, 3, 4};

        int[] customSequence = prefs.getInts(StringLookup.lookup(-597021790172940027L), defaultArray);

        // In editing mode only views[2], found by id switchBtn, shows, followed by four spacers.
        if (editing) {
            final int spacer = 5;
            customSequence =  new int[]{2, spacer, spacer, spacer, spacer};
        }

        for (int i = 4; i >= 0; i--) {
            int pos = customSequence[i];
            View v;
            // Index 5 stands for an invisible spacer with weight 2.4.
            if (pos == 5) {
                v = new View(this);
                v.setVisibility(View.INVISIBLE);
                v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 2.4f));
            } else {
                v = views[pos];
            }

            viewGroupMainPage.addView(v, 0);
        }

        // The stored formula replaces the default only outside editing and only when its flag
        // is set. savedFormula is static, so the replacement persists across instances.
        if (!editing) {
            boolean isErrorActive = prefs.getBoolean(StringLookup.lookup(-597021841712547579L), false);
            if (isErrorActive) {
                savedFormula = prefs.getString(StringLookup.lookup(-597021888957187835L), savedFormula);
            }
        }

        inputField.requestFocus();

        // Key size saved by onStop for this orientation; -1 means none is saved.
        String key = this.isLandscape ? StringLookup.lookup(-597021936201828091L) : StringLookup.lookup(-597021996331370235L);
        float defaultSize = prefs.getFloat(key, -1);
        if (defaultSize != -1) {
            setButtonTextSize(defaultSize);
        }
        // Runs last since it needs the key fields and prefs, and it installs the layout listener
        // that settles the sizes.
        refreshDisplay2();
    }

    // Set up click and text change listeners
    private void setupListeners() {
        // Long press to open settings
        decimalButton.setOnLongClickListener(new Button.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                activityOpened = true;
                return false;
            }
        });

        // Watches the system setting read by orientationObserver, including changes to URIs below
        // it.
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(StringLookup.lookup(-597018405738710779L)),
                true,
                orientationObserver
        );

        // Delete one character on tap
        backSpaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playKeySound(R.raw.keypress_delete);
                deleteCharacter();
                refreshDisplay();
            }
        });

        // Long press deletes everything before the caret and keeps the text after it.
        backSpaceLayout.setOnLongClickListener(new LinearLayout.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                playKeySound(R.raw.keypress_delete);
                String currentText = inputField.getText().toString();
                int cursorPos = inputField.getSelectionEnd();

                // Keep only text starting from current cursor position
                String updatedText = currentText.substring(cursorPos);

                updateDisplay(updatedText);
                refreshDisplay();
                return true;
            }
        });

        // Change button icon based on text presence
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Backspace is disabled with a dimmed icon whenever the field is empty.
                if (inputField.getText().length() == 0) {
                    backSpaceLayout.setEnabled(false);
                    backSpaceImage.setImageDrawable(loadThemedDrawable(R.drawable.ic_back_disabled));
                } else {
                    backSpaceLayout.setEnabled(true);
                    backSpaceImage.setImageDrawable(loadThemedDrawable(R.drawable.ic_back_enabled));
                }
            }
        });
        // Keep the system input method from attaching to this window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Allowed set: the ten ASCII digit strings plus one looked-up entry.
     */
    private static void initAllowedChars() {
        calcNames = new HashSet<>();
        // Add digits 0–9 as strings
        for (int i = 0; i < 10; i++) {
            calcNames.add(Integer.toString(i));
        }

        // Add one more allowed entry
        calcNames.add(StringLookup.lookup(-597023336361166587L));
    }

    // Check whether a character is an ASCII digit using direct comparison
    static boolean isDigit(char c) {
        // ASCII only; digits of other systems must pass through convertDigits first.
        return (c == '0' || c == '1' || c == '2' || c == '3' ||
                c == '4' || c == '5' || c == '6' || c == '7' ||
                c == '8' || c == '9');
    }

    /**
     * Returns false at the first ASCII digit and true otherwise, including for an empty string.
     */
    public static boolean containsNoOperators(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for any of eighteen looked-up names; evaluateInput uses it to save a prefix operation
     * for repeating.
     */
    private boolean isPrefixOperator(String s) {
        return s.equals(StringLookup.lookup(-597025307751155451L)) || s.equals(StringLookup.lookup(-597025333520959227L))
                || s.equals(StringLookup.lookup(-597025359290763003L)) || s.equals(StringLookup.lookup(-597025385060566779L))
                || s.equals(StringLookup.lookup(-597025406535403259L)) || s.equals(StringLookup.lookup(-597025428010239739L))
                || s.equals(StringLookup.lookup(-597025449485076219L)) || s.equals(StringLookup.lookup(-597025470959912699L))
                || s.equals(StringLookup.lookup(-597025492434749179L)) || s.equals(StringLookup.lookup(-597025513909585659L))
                || s.equals(StringLookup.lookup(-597025535384422139L)) || s.equals(StringLookup.lookup(-597025552564291323L))
                || s.equals(StringLookup.lookup(-597025569744160507L)) || s.equals(StringLookup.lookup(-597025586924029691L))
                || s.equals(StringLookup.lookup(-597025604103898875L)) || s.equals(StringLookup.lookup(-597025621283768059L))
                || s.equals(StringLookup.lookup(-597025634168669947L)) || s.equals(StringLookup.lookup(-597025647053571835L));
    }

    // Returns {1, length - 1} of the known token starting at pos, or {0, 0} if none starts there.
    private int[] matchFunctionPrefix(String s, int pos) {
        // Longer matches are tried first, six chars then five, four and three, so a longer name is
        // not cut to a shorter one that starts the same way.
        if (s.length() - pos > 5) {
            String token = s.substring(pos, pos + 6);
            if (token.equals(StringLookup.lookup(-597024912614164219L)) || token.equals(StringLookup.lookup(-597024942678935291L))
                    || token.equals(StringLookup.lookup(-597024972743706363L))) {
                return new int[]{1, 5};
            }
        }
        if (s.length() - pos > 4) {
            String token = s.substring(pos, pos + 5);
            if (token.equals(StringLookup.lookup(-597025002808477435L)) || token.equals(StringLookup.lookup(-597025028578281211L))
                    || token.equals(StringLookup.lookup(-597025054348084987L)) || token.equals(StringLookup.lookup(-597025080117888763L))
                    || token.equals(StringLookup.lookup(-597025105887692539L)) || token.equals(StringLookup.lookup(-597025131657496315L))
                    || token.equals(StringLookup.lookup(-597025157427300091L))) {
                return new int[]{1, 4};
            }
        }
        if (s.length() - pos > 3) {
            String token = s.substring(pos, pos + 4);
            if (token.equals(StringLookup.lookup(-597025183197103867L)) || token.equals(StringLookup.lookup(-597025204671940347L))
                    || token.equals(StringLookup.lookup(-597025226146776827L)) || token.equals(StringLookup.lookup(-597025247621613307L))
                    || token.equals(StringLookup.lookup(-597025269096449787L))) {
                return new int[]{1, 3};
            }
        }
        if (s.length() - pos > 2 && s.substring(pos, pos + 3).equals(StringLookup.lookup(-597025290571286267L))) {
            return new int[]{1, 2};
        }
        return new int[]{0, 0};
    }

    /**
     * True for anything BigDecimal parses after digit conversion, such as 12, -3.5 or 1E5. NaN,
     * Infinity and the empty string are rejected, which is how evaluate catches failed double
     * results.
     */
    static boolean isNumeric(String str) {
        str = convertDigits(str);
        try {
            new BigDecimal(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A number, or one of two looked-up names that evaluate turns into numbers.
     */
    private boolean isNumberToken(String str) {
        if (isNumeric(str)) return true;
        if (str.equals(StringLookup.lookup(-597029070142506747L)) || str.equals(StringLookup.lookup(-597029078732441339L)))
            return true;
        return false;
    }

    /**
     * Inverse hyperbolic cosine as ln(x + sqrt(x*x - 1)); below 1 the square root is NaN, which
     * evaluate returns as the answer.
     */
    private String inverseCosh(double x) {
        return String.valueOf(Math.log(x + Math.sqrt(x * x - 1)));
    }

    /**
     * Digit check that accepts any digit system through convertDigits, plus the extra allowed
     * entry.
     */
    private static boolean isKnownWord(String s) {
        s = convertDigits(s);

        if (calcNames == null) initAllowedChars();
        return calcNames.contains(s);
    }

    /**
     * Counts calls and returns true on every adFrequency-th one: with 3 it is true on calls 3, 6
     * and 9. A counter that has overflowed to a negative value returns false.
     */
    boolean shouldTick() {
        if (++lastAdShownTime2 < 0 || lastAdShownTime2 % adFrequency != 0L) {
            return false;
        }

        return true;
    }

    /**
     * Loads, but does not show, an interstitial when adReady and adDueExtended allow;
     * tryShowInterstitial shows it on a later call.
     */
    void showInterstitialAd() {
        Log.i(StringLookup.lookup(-597031440964454139L), StringLookup.lookup(-597031505388963579L));

        if (adReady && adDueExtended) {
            InterstitialAd.load(this, StringLookup.lookup(-597031685777590011L), buildAdRequest(),
                    new InterstitialAdLoadCallback() {

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The ad from this callback replaces the stored one and gets
                    // fullScreenCallback.
                    MainActivity.this.interstitialAd = interstitialAd;

                    MainActivity.this.interstitialAd.setFullScreenContentCallback(MainActivity.this.fullScreenCallback);

                    Log.i(StringLookup.lookup(-597013612555208443L), StringLookup.lookup(-597013676979717883L));
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i(StringLookup.lookup(-597013724224358139L), loadAdError.getMessage());
                    MainActivity.this.interstitialAd = null;
                }
            });
        } else {
            Log.i(StringLookup.lookup(-597031578403407611L), StringLookup.lookup(-597031642827917051L));
        }
    }

    /**
     * Schedules one load after adShownTime seconds; the Handler binds to the calling thread's
     * looper.
     */
    void scheduleAd() {
        Log.i(StringLookup.lookup(-597031299230533371L), StringLookup.lookup(-597031363655042811L) + adShownTime);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitialAd();
            }
        }, adShownTime * 1000L);
    }

    String wrapText(String s) {
        // Don't wrap text if unlimited lines are allowed
        if (maxInputWidth <= 0)
            return s;

        // splitIntoChunks cuts the text into the longest pieces that fit the width, without regard
        // to numbers or operators.
        List<String> lines = splitIntoChunks(s);

        // no need to wrap if it fits on one line
        if (lines.size() <= 1)
            return s;

        StringBuilder ns = new StringBuilder();

        for (int i = 0; i < lines.size() - 1; i++) {

            String prev = lines.get(i);
            String next = lines.get(i + 1);

            char lastPrevChar = prev.charAt((prev.length()) - 1);
            char firstNextChar = next.charAt(0);

            // A line ending in an operator, or a number broken across two lines, is split again at its last operator.
            if (isOneOf(String.valueOf(lastPrevChar))
                    || (isDigit(lastPrevChar) || lastPrevChar == decimalSeparator || lastPrevChar == groupSeparator)
                    && (isDigit(firstNextChar) || firstNextChar == decimalSeparator || firstNextChar == groupSeparator)) {
                // Moves the tail starting at the last matching char of the line onto the next
                // line; wrapLines then refits the following lines.
                for (int j = prev.length() - 1; j > 0; j--) {
                    if (isOneOf(String.valueOf(prev.charAt(j)))) {
                        lines.set(i, prev.substring(0, j));
                        lines = wrapLines(i + 1, prev.substring(j), lines);
                        break;
                    }
                }
            }
        }

        // Put lines back into a string.

        for (int i = 0; i < lines.size() - 1; i++)
            ns.append(lines.get(i)).append(StringLookup.lookup(-597018663436748539L));

        if (lines.size() > 0) ns.append(lines.get(lines.size() - 1));

        // An empty build returns the input unchanged.
        return ns.length() > 0 ? ns.toString() : s;
    }

    /**
     * Schedules applyThemeSetting for the next schedule boundary: today's start time at second 2
     * if still ahead, else today's end time plus one minute, else tomorrow's start. With 22:00 to
     * 06:00 at 23:00 both have passed today, so the post is for 22:00:02 tomorrow. onResume calls
     * it each time.
     */
    void scheduleDailyReset() {
        boolean refreshAtTime;
        Handler handler;
        long ms;

        if (alarmState == -1) {
            refreshAtTime = prefs.getBoolean(StringLookup.lookup(-597020342768961275L), false);

            if (refreshAtTime) {
                Calendar wallClock;
                int clearHour, clearMin, endHour, endMin;

                String clearTime = prefs.getString(StringLookup.lookup(-597020411488438011L), StringLookup.lookup(-597020450143143675L));
                String endTime = prefs.getString(StringLookup.lookup(-597020475912947451L), StringLookup.lookup(-597020505977718523L));

                clearHour = Integer.parseInt(clearTime.substring(0, clearTime.indexOf(StringLookup.lookup(-597020531747522299L))));
                clearMin = Integer.parseInt(clearTime.substring(clearTime.indexOf(StringLookup.lookup(-597020540337456891L)) + 1));

                endHour = Integer.parseInt(endTime.substring(0, endTime.indexOf(StringLookup.lookup(-597020548927391483L))));
                endMin = Integer.parseInt(endTime.substring(endTime.indexOf(StringLookup.lookup(-597020557517326075L)) + 1));

                wallClock = Calendar.getInstance();
                wallClock.set(Calendar.HOUR_OF_DAY, clearHour);
                wallClock.set(Calendar.MINUTE, clearMin);
                wallClock.set(Calendar.SECOND, 2);

                ms = wallClock.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

                if (ms < 0) {
                    Calendar endClock = Calendar.getInstance();
                    endClock.set(Calendar.HOUR_OF_DAY, endHour);
                    endClock.set(Calendar.MINUTE, endMin + 1);
                    endClock.set(Calendar.SECOND, 2);
                    ms = endClock.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

                    if (ms > 0) {
                        handler = new Handler();

                        // postAtTime counts uptime, which pauses in deep sleep, so the callback
                        // can run later than the wall-clock time.
                        handler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                applyThemeSetting();
                            }
                        }, SystemClock.uptimeMillis() + ms);

                    } else {
                        wallClock.add(Calendar.DAY_OF_MONTH, 1);

                        ms = wallClock.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

                        handler = new Handler();

                        handler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                applyThemeSetting();
                            }
                        }, SystemClock.uptimeMillis() + ms);
                    }

                } else {
                    handler = new Handler();

                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            applyThemeSetting();
                        }
                    }, SystemClock.uptimeMillis() + ms);
                }
            }
        }
    }

    /**
     * Collapses the function panels: top and middle back to fullHeight, bottom height and side
     * width to 0. It needs fullHeight captured by an earlier animatePanels2.
     */
    void animatePanels() {
        canAnimate = true;
        isAnimating = true;

        AccelerateInterpolator interpolator = new AccelerateInterpolator();

        // Animate top panel
        ValueAnimator toplut = ValueAnimator.ofInt(topPanel.getHeight(), fullHeight);

        toplut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, val);

                topPanel.setLayoutParams(layoutParams);
            }
        });

        toplut.setDuration(animationDuration);
        toplut.setInterpolator(interpolator);

        // Animate bottom panel
        ValueAnimator bottomlut = ValueAnimator.ofInt(bottomPanel.getHeight(), 0);

        bottomlut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, val);

                bottomPanel.setLayoutParams(layoutParams);
            }
        });

        bottomlut.setDuration(animationDuration);
        bottomlut.setInterpolator(interpolator);

        // Animate middle panel
        ValueAnimator midlut = ValueAnimator.ofInt(middlePanel.getHeight(), fullHeight);

        midlut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, val);

                middlePanel.setLayoutParams(layoutParams);
            }
        });

        midlut.setDuration(animationDuration);
        midlut.setInterpolator(interpolator);

        // Animate side panel
        ValueAnimator sidelut = ValueAnimator.ofInt(sidePanel.getWidth(), 0);

        sidelut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(val, LinearLayout.LayoutParams.MATCH_PARENT);

                sidePanel.setLayoutParams(layoutParams);
            }
        });

        sidelut.setDuration(animationDuration);
        sidelut.setInterpolator(interpolator);

        toplut.start();
        // Only the top animator clears isAnimating; its listener is added after start, and end or
        // cancel are still reported afterwards.
        toplut.addListener(new AnimatorListenerAdapter() {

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

        bottomlut.start();
        midlut.start();
        sidelut.start();
    }

    void applyTextScale(float size) {
        // With size 100, the keys get 75 px while isLandscape is set and 45 px otherwise.
        float textSize = size * (isLandscape ? 0.75f : 0.45f);

        // radButton stands in for every key: when it is missing or already at the target
        // size, nothing is resized.
        if (radButton == null || radButton.getTextSize() == textSize) return;

        LinearLayout primaryBase, secondaryBase;
        LinearLayout row1;
        LinearLayout row2;
        LinearLayout row3;
        LinearLayout row4;
        LinearLayout row5;
        LinearLayout row6;

        // Portrait: six rows of five keys, two rows each from the upper primary and secondary
        // panels plus the two side panels.
        if (!isLandscape) {
            primaryBase = (LinearLayout) findViewById(R.id.primaryBtns_upper);

            row1 = (LinearLayout) primaryBase.getChildAt(0);
            row2 = (LinearLayout) primaryBase.getChildAt(1);

            secondaryBase = (LinearLayout) findViewById(R.id.secondaryBtns_upper);

            row3 = (LinearLayout) secondaryBase.getChildAt(0);
            row4 = (LinearLayout) secondaryBase.getChildAt(1);

            row5 = (LinearLayout) findViewById(R.id.primaryBtns_side);
            row6 = (LinearLayout) findViewById(R.id.secondaryBtns_side);

            for (int i = 0; i < 5; i++) {
                ((Button) row1.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((Button) row2.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((Button) row3.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((Button) row4.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((Button) row5.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((Button) row6.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        } else {
            // Landscape: five columns of three keys in each of two panels.
            row1 = (LinearLayout) findViewById(R.id.primaryBtns);
            row2 = (LinearLayout) findViewById(R.id.secondaryBtns);

            for (int i = 0; i < 5; i++) {
                row3 = (LinearLayout) row1.getChildAt(i);
                row4 = (LinearLayout) row2.getChildAt(i);

                for (int j = 0; j < 3; j++) {
                    ((Button) row3.getChildAt(j)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    ((Button) row4.getChildAt(j)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
        }
    }

    /**
     * Sets seventeen keys to tileTextSize and three to 80 percent of it, so 60 px gives 48. It
     * returns early when buttonDivide already has the size, which stands for all keys.
     */
    void setButtonTextSize(float tileTextSize) {
        if (buttonDivide.getTextSize() == tileTextSize) return;

        Log.i(StringLookup.lookup(-597021416510785275L), StringLookup.lookup(-597021463755425531L));

        backspaceButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        digitButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        digitButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        digitButton4.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        backspaceButton3.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        buttonDivide.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        buttonClear.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        decimalButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        digitButton9.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        clearButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        deleteButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        equalsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        buttonDelete.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        buttonSubtract.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        cosButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        keypadButton20.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);

        tileTextSize *= 0.80f;

        addButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        buttonMultiply.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        keypadButton17.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
    }

    public void RadBtn(View view) {

        // The text colour of radButton is the only record of the mode here: textColor means
        // it is on, so a tap turns it off, and the other way round.
        if (radButton.getCurrentTextColor() == textColor) {
            int tileTextColor = ContextCompat.getColor(MainActivity.this, R.color.buttonTextColor);

            radButton.setTextColor(tileTextColor);
            secondaryRadButton.setTextColor(tileTextColor);

            if (!editing)
                prefs.putBoolean(StringLookup.lookup(-597030801014327035L), false);

            radModeFlag = false;

        } else {
            radButton.setTextColor(textColor);
            secondaryRadButton.setTextColor(textColor);

            if (!editing)
                prefs.putBoolean(StringLookup.lookup(-597030818194196219L), true);

            radModeFlag = true;
        }

        // Recomputes the preview in the new angle unit.
        refreshDisplay();
    }

    /**
     * Displays the specified text in the input field, coloring operator characters.
     */
    void displayFormatted(String s, int cursorPos) {
        // Showing typed text ends result mode.
        formulaTapEnabled = false;
        SpannableString formulaSpan;
        formulaSpan = new SpannableString(s);
        // Every char that isOneOf accepts gets the theme colour.
        for (int i = 0; i < s.length(); i++) {
            if (isOneOf(String.valueOf(s.charAt(i))))
                formulaSpan.setSpan(
                        new ForegroundColorSpan(textColor), i, i + 1,
                        0);
        }

        inputField.setText(formulaSpan, TextView.BufferType.SPANNABLE);

        if (cursorPos != -1) {
            // The caret offset grows by the number of chars the looked-up replace removes from the
            // text before it.
            cursorPos += (s.substring(0, cursorPos).length() - s.substring(0, cursorPos).replace(StringLookup.lookup(-597018650551846651L), StringLookup.lookup(-597018659141781243L)).length());
            setCursorPosition(inputField, cursorPos);

        } else {
            setCursorPosition(inputField, inputField.getText().length());
        }
    }

    /**
     * Expands the function panels. With fullHeight 1400, rowHeight is (1400 + 200) / 7 = 228, so
     * the top panel goes to 1596, the bottom from 0 to 456, the middle to 1140 and the side panel
     * to a fifth of the middle width.
     */
    void animatePanels2() {
        canAnimate = false;
        isAnimating = true;

        // Create interpolator
        DecelerateInterpolator interpolator = new DecelerateInterpolator();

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
        // Current field values serve as defaults; fetched values go to preferences only, and
        // onCreate reads them into the fields on the next start.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Within an hour of a fetch the cached values are used instead of fetching again.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build());
        // Default values
        HashMap<String, Object> defaults = new HashMap<>();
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
        remoteConfig.setDefaultsAsync(defaults);

        // Fetch the latest config values
        remoteConfig.fetchAndActivate().addOnCompleteListener(MainActivity.this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Log.i(lookup(-597008733472360187L), lookup(-597008789306935035L) + String.valueOf(task.getResult()));

                    // Store the fetched values
                    prefs.putLong(lookup(-597008892386150139L), remoteConfig.getLong(lookup(-597008935335823099L)));
                    prefs.putLong(lookup(-597008978285496059L), remoteConfig.getLong(lookup(-597009025530136315L)));
                    prefs.putLong(lookup(-597009072774776571L), remoteConfig.getLong(lookup(-597009137199286011L)));
                    prefs.putBoolean(lookup(-597009201623795451L), remoteConfig.getBoolean(lookup(-597009274638239483L)));
                    prefs.putBoolean(lookup(-597009347652683515L), remoteConfig.getBoolean(lookup(-597009377717454587L)));
                    prefs.putBoolean(lookup(-597009407782225659L), remoteConfig.getBoolean(lookup(-597009467911767803L)));
                    prefs.putBoolean(lookup(-597009528041309947L), remoteConfig.getBoolean(lookup(-597009575285950203L)));
                    prefs.putBoolean(lookup(-597009622530590459L), remoteConfig.getBoolean(lookup(-597009721314838267L)));
                    prefs.putBoolean(lookup(-597009820099086075L), remoteConfig.getBoolean(lookup(-597009914588366587L)));
                    prefs.putBoolean(lookup(-597010009077647099L), remoteConfig.getBoolean(lookup(-597010129336731387L)));
                    prefs.putBoolean(lookup(-597010249595815675L), remoteConfig.getBoolean(lookup(-597010348380063483L)));
                    prefs.putBoolean(lookup(-597010447164311291L), remoteConfig.getBoolean(lookup(-597010528768689915L)));
                    prefs.putLong(lookup(-597010610373068539L), remoteConfig.getLong(lookup(-597010687682479867L)));
                    prefs.putLong(lookup(-597010764991891195L), remoteConfig.getLong(lookup(-597010838006335227L)));
                    prefs.putBoolean(lookup(-597010911020779259L), remoteConfig.getBoolean(lookup(-597010984035223291L)));
                } else {
                    Log.i(lookup(-597011057049667323L), lookup(-597011112884242171L));
                }
            }
        });
    }

    /**
     * Like fetchAdConfig but for two rating flags, which also update the fields at once, so
     * checkAdRefresh and onBackPressed use them in this session. onCreate only posts it while
     * adDue is false.
     */
    void fetchRatingConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build());
        // Default values
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put(lookup(-597023190332278523L), resumeCheckNeeded);
        defaults.put(lookup(-597023263346722555L), inForeground);
        remoteConfig.setDefaultsAsync(defaults);
        // Fetch the latest config values
        remoteConfig.fetchAndActivate().addOnCompleteListener(MainActivity.this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Log.i(lookup(-597011168718817019L), lookup(-597011224553391867L) + String.valueOf(task.getResult()));
                    // Store the fetched values, also when an earlier fetch activated them
                    prefs.putBoolean(lookup(-597011353402410747L), remoteConfig.getBoolean(lookup(-597011426416854779L)));
                    resumeCheckNeeded = remoteConfig.getBoolean(lookup(-597011499431298811L));
                    prefs.putBoolean(lookup(-597011572445742843L), remoteConfig.getBoolean(lookup(-597011645460186875L)));
                    inForeground = remoteConfig.getBoolean(lookup(-597011718474630907L));
                    Log.i(lookup(-597011791489074939L), lookup(-597011847323649787L) + remoteConfig.getBoolean(lookup(-597011933222995707L)));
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
        // Fallback text size from resources for the orientation; auto-sizing is turned off on the
        // active key so this size holds.
        float buttonTextSize = getResources().getDimensionPixelSize(isLandscape ? R.dimen.numbers_text_size_land : R.dimen.numbers_text_size);
        setButtonTextSize(buttonTextSize);
        applyTextScale(buttonTextSize);
        lineHeight = (buttonTextSize * 1.2f);
        minTextSize = lineHeight * 0.5f;
        TextViewCompat.setAutoSizeTextTypeWithDefaults(activeButton, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        activeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        autoSized = false;

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so view inflation passes through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    // Method to try showing interstitial ad
    boolean tryShowInterstitial() {
        // Nothing is shown while adReady is off or a lock is active.
        if (!adReady || adDisabled) {
            return false;
        }
        boolean result = shouldTick();
        boolean shown = false;
        Log.i(lookup(-597019329156679419L), lookup(-597019376401319675L) + result);
        Log.i(lookup(-597019436530861819L), lookup(-597019483775502075L) + hasIntervalElapsed());
        // On a counted tick the ad is shown if the interval passed and one is loaded; otherwise
        // the counter is set one short of a tick so the next call counts again. In both cases
        // showInterstitialAd then loads another ad.
        if (result) {
            if (hasIntervalElapsed() && interstitialAd != null) {
                Log.i(lookup(-597019591149684475L), lookup(-597019638394324731L));
                interstitialAd.show(this);  // Show the ad
                lastAdDisplayTime = System.currentTimeMillis();
                shown = true;
            } else {
                lastAdShownTime2 = adFrequency - 1;
                Log.i(lookup(-597019685638964987L), lookup(-597019732883605243L));
            }
            showInterstitialAd();
        }
        return shown;
    }

    // Splits the text into the consecutive chunks returned by wrapText2
    List<String> splitIntoChunks(String text) {
        List<String> chunks = new ArrayList<>();
        // Each chunk is the longest prefix that fits, and the rest is cut again until nothing is
        // left.
        while (text.length() > 0) {
            String chunk = wrapText2(text);
            text = text.substring(chunk.length());
            chunks.add(chunk);
        }
        return chunks;
    }

    /**
     * Requests and launches the Play in-app review; the launch result is ignored. A failed request
     * resets lastAdShownTime so the next check may retry.
     */
    void requestReview() {
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) { // Request succeeded
                    Log.i(lookup(-597014879570560763L), lookup(-597014926815201019L));
                    ReviewInfo reviewInfo = task.getResult();
                    // Launch the in-app review flow
                    Task<Void> flow = reviewManager.launchReviewFlow(MainActivity.this, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                        }
                    });
                } else { // Request failed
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
        // The preference starts true and each of the three buttons clears it, so the popup keeps
        // coming until one is used; closing by touching outside keeps it.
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
                    // Opens a looked-up URI ending in this package name, trying a second intent
                    // when the first finds no activity.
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
     * Puts str in front of line index. If that line is now too wide, chars are moved from its end
     * to the next line, recursing until a line fits; an index past the end appends str as a new
     * line.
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

    /**
     * Sets measurePaint's size as a side effect before measuring.
     */
    boolean fitsWidth(String text, float textSize) {
        measurePaint.setTextSize(textSize);
        return (measurePaint.measureText(text) <= maxInputWidth);
    }

    public void handleClick(View view)
    {
        // A 40 ms vibration per key when haptics are on.
        if (hapticEnabled)
        {
            vibrator.vibrate(40);
        }
        playKeySound(R.raw.keypress_standard);

        String buttonText = ((Button) view).getText().toString();
        // Label and input are converted to ASCII digits so the checks below see plain digits.
        buttonText = convertDigits(buttonText);
        Log.i(lookup(-597023344951101179L), lookup(-597023396490708731L) + buttonText);

        int cursorStart = inputField.getSelectionStart();
        int cursorEnd = inputField.getSelectionEnd();

        String inputStr = inputField.getText().toString();
        inputStr = convertDigits(inputStr);

        // In one looked-up mode both caret offsets drop by the chars the replaceAll removes before
        // them.
        boolean isDegreeMode = currentMode.equals(lookup(-597023430850447099L));

        if (isDegreeMode)
        {
            String textBeforeStart = inputField.getText().toString().substring(0, cursorStart);
            cursorStart -= textBeforeStart.length() -
                    textBeforeStart
                            .replaceAll(lookup(-597023460915218171L), lookup(-597023469505152763L))
                            .length();

            String textBeforeEnd = inputField.getText().toString().substring(0, cursorEnd);
            cursorEnd -= textBeforeEnd.length() -
                    textBeforeEnd
                            .replaceAll(lookup(-597023473800120059L), lookup(-597023482390054651L))
                            .length();
        }

        // a selected range is removed before the key is inserted
        if (cursorEnd != cursorStart)
        {
            String before = inputStr.substring(0, cursorStart);
            String after = inputStr.substring(cursorEnd);
            String joined = before + after;
            // After cutting, the caret sits where the selection began.
            cursorStart = cursorEnd - (inputStr.length() - joined.length());
            inputStr = joined;
        }

        char lastChar;
        String lastCharStr;

        // '§' stands for nothing before the caret, so none of the character tests below match.
        if (cursorStart > 0)
        {
            lastChar = inputStr.charAt(cursorStart - 1);
            lastCharStr = String.valueOf(lastChar);
        }
        else
        {
            lastChar = '§';
            lastCharStr = "§";
        }

        if (isNumeric(buttonText))
        {
            // In result mode a digit typed at the end starts a new input instead of extending the
            // result.
            if (formulaTapEnabled)
            {
                boolean atEnd = cursorStart == inputStr.length();
                if (atEnd)
                {
                    inputStr = lookup(-597023486685021947L);
                    cursorStart = 0;
                }
            }

            // Collects the number before the caret. When stripping its separators and zeros leaves
            // a looked-up text, the whole number is removed before the digit goes in, and a label
            // containing another looked-up text is replaced.
            StringBuilder numberBuilder = new StringBuilder();
            int i = cursorStart - 1;

            while (i >= 0)
            {
                char ch = inputStr.charAt(i);
                if (!isDigit(ch) && ch != groupSeparator &&
                        ch != decimalSeparator)
                {
                    break;
                }
                numberBuilder.append(ch);
                i--;
            }

            String number = numberBuilder.toString();
            String stripped = removeChars(number, groupSeparator, '0');

            if (stripped.equals(lookup(-597023490979989243L)))
            {
                inputStr = new StringBuilder(inputStr)
                        .delete(cursorStart - numberBuilder.length(), cursorStart)
                        .toString();
                cursorStart -= numberBuilder.length();

                if (buttonText.contains(lookup(-597023495274956539L)))
                {
                    buttonText = lookup(-597023503864891131L);
                }
            }

            // After ')', 'e', '%', '!' or one looked-up char the digit gets a looked-up prefix;
            // directly before a '(' it gets a looked-up suffix.
            boolean afterNumber1 = cursorStart >= 1 &&
                    (lastChar == ')' || lastChar == 'e' || lastChar == '\u0025'
                            || lastChar == '!' || lastChar == lookup(-597023512454825723L).charAt(0));
            if (afterNumber1)
            {
                buttonText = lookup(-597023521044760315L) + buttonText;
            }
            else if (cursorStart < inputStr.length())
            {
                if (inputStr.charAt(cursorStart) == '(')
                {
                    buttonText = buttonText + lookup(-597023529634694907L);
                }
            }
        }
        else if (isOneOf(buttonText))
        {
            // At the very start only one looked-up operator may be typed.
            if (inputStr.isEmpty() || cursorStart == 0)
            {
                if (!buttonText.equals(lookup(-597023538224629499L)))
                {
                    return;
                }
            }
            else
            {
                boolean isPlusOrMinus = buttonText.equals(lookup(-597023546814564091L))
                        || buttonText.equals(lookup(-597023555404498683L));
                boolean isSigned = isPlusOrMinus || buttonText.equals(lookup(-597023563994433275L));

                // Two looked-up operators and one more cannot follow '('.
                if (isSigned && lastChar == '(')
                {
                    return;
                }

                // A plus or minus right after a leading sign, at the start or just after '(',
                // deletes that sign instead of adding one.
                if (isPlusOrMinus && (lastChar == '+' || lastChar == '−'))
                {
                    boolean isLeadingSign = (cursorStart > 1 &&
                            inputStr.charAt(cursorStart - 2) == '('
                    )
                            || cursorStart == 1;
                    if (isLeadingSign)
                    {
                        deleteCharacter();
                        return;
                    }
                }

                // an operator directly before the cursor is replaced
                if (isOneOf(lastCharStr) ||
                        lastChar == decimalSeparator)
                {
                    Log.i(lookup(-597023572584367867L), lookup(-597023628418942715L) + inputStr);
                    // Removing the previous operator or decimal mark lets the new operator take
                    // its place.
                    inputStr = new StringBuilder(inputStr)
                            .deleteCharAt(cursorStart - 1)
                            .toString();
                    Log.i(lookup(-597023688548484859L), lookup(-597023744383059707L) + inputStr);
                    cursorStart--;
                }
            }
        }
        else if (buttonText.equals(lookup(-597023800217634555L)))
        {
            // This key only follows a digit, ')' or one of two looked-up chars.
            boolean validPercent = isDigit(lastChar) || lastChar == ')'
                    || lastCharStr.equals(lookup(-597023808807569147L))
                    || lastCharStr.equals(lookup(-597023817397503739L));

            if (!validPercent)
            {
                return;
            }
        }
        else if (buttonText.equals(lookup(-597023825987438331L)))
        {
            // The saved result and formula are reset only outside editing mode. In editing mode
            // they are kept for the unit converter.
            if (!editing)
            {
                savedFormula = lookup(-597023834577372923L);
                savedResult = lookup(-597023838872340219L);
            }
            inputField.setText(lookup(-597023843167307515L));
            // Text size goes back to the full line height for the empty field.
            inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, lineHeight);
            resultView.setText(lookup(-597023847462274811L));
            return;
        }
        else if (buttonText.equals(lookup(-597023851757242107L)))
        {
            long textKey;
            // The bracket key picks one of four looked-up texts from what precedes the caret: an
            // open bracket with a value before the caret, the start or an operator or '(', a value
            // not ending in ')', '%' or '!', or anything else.
            if (hasOpenParenthesis(inputStr, cursorStart) && (cursorStart > 1 &&
                    isKnownWord(lastCharStr)
                    || lastChar == groupSeparator
                    || lastChar == ')' || lastChar == 'e' ||
                    lastChar == lookup(-597023864642143995L).charAt(0) || lastChar == '\u0025'
                    || lastChar == '!'))
            {
                textKey = -597023873232078587L;
            }
            else if (cursorStart == 0 || isOneOf(lastCharStr))
            {
                textKey = -597023881822013179L;
            }
            else if (inputStr.charAt(cursorStart - 1) == '(')
            {
                textKey = -597023881822013179L;
            }
            else if (!isKnownWord(lastCharStr) &&
                    inputStr.charAt(cursorStart - 1) != ')'
                    && inputStr.charAt(cursorStart - 1) != '\u0025'
                    && inputStr.charAt(cursorStart - 1) != '!')
            {
                textKey = -597023903296849659L;
            }
            else
            {
                textKey = -597023890411947771L;
            }

            buttonText = lookup(textKey);
        }
        else if (buttonText.equals(decimalSeparatorText))
        {
            // One decimal mark per number: the number around the caret is checked first.
            String number2 = extractNumber(cursorStart, inputStr);
            String withoutDot = removeChars(number2, decimalSeparator);
            int dotCount2 = number2.length() - withoutDot.length();

            if (dotCount2 >= 1)
            {
                return;
            }

            boolean prevIsWord = isKnownWord(lastCharStr);
            // At the start, or after something other than a digit or group separator, a looked-up
            // prefix goes before the mark.
            if (cursorStart == 0 || !prevIsWord &&
                    inputStr.charAt(cursorStart - 1) != groupSeparator)
            {
                buttonText = lookup(-597023911886784251L) + decimalSeparator;
            }
        }
        else if (buttonText.equals(aboutText))
        {
            // A looked-up text is first inserted at the caret. After ')' a second looked-up text
            // is used; otherwise, if '(' followed by one of two looked-up chars is found before
            // the caret, those two chars are removed and nothing else changes. Neither path starts
            // a preview.
            String left = lookup(-597023920476718843L);
            inputStr = new StringBuilder(inputStr)
                    .insert(cursorStart, lookup(-597023933361620731L))
                    .toString();
            int insert = cursorStart;

            if (!inputStr.isEmpty())
            {
                if (lastChar == ')')
                {
                    left = lookup(-597023941951555323L);
                }
                else
                {
                    for (int i = cursorStart; i > 1; i--)
                    {
                        if (inputStr.charAt(i - 1) ==
                                lookup(-597023959131424507L).charAt(0)
                                || inputStr.charAt(i - 1) ==
                                lookup(-597023967721359099L).charAt(0))
                        {
                            if (inputStr.charAt(i - 2) == '(')
                            {
                                inputStr = new StringBuilder(inputStr)
                                        .delete(i - 2, i)
                                        .toString();
                                updateDisplay(inputStr);
                                return;
                            }
                        }
                    }

                    // walk back to the start of the number before the cursor
                    for (int j = cursorStart; j > 0; j--)
                    {
                        String currentChar = String.valueOf(inputStr.charAt(j - 1));
                        if (!isKnownWord(currentChar) &&
                                inputStr.charAt(j - 1) != decimalSeparator &&
                                inputStr.charAt(j - 1) != groupSeparator)
                        {
                            break;
                        }
                        // insert ends at the first char of the number before the caret, where left
                        // goes.
                        insert = j - 1;
                    }
                }
            }

            inputStr = new StringBuilder(inputStr)
                    .insert(insert, left)
                    .toString();
            updateDisplay(inputStr);
            return;
        }
        else if (buttonText.equals(lookup(-597023976311293691L)))
        {
            String res = resultView.getText().toString();

            // opened from the unit converter: hand the value back and close
            if (editing)
            {
                if (!res.isEmpty())
                {
                    UnitConverterActivity.pendingCalcText = res;
                }
                else if (!inputStr.isEmpty())
                {
                    UnitConverterActivity.pendingCalcText = inputStr;
                }
                else
                {
                    return;
                }
                finish();
                return;
            }

            // A running calculation blocks equals.
            if (busy)
            {
                showWaitDialog();
                return;
            }
            if (inputStr.isEmpty())
            {
                return;
            }

            // A known error shows its message instead of a result.
            if (consentGiven)
            {
                showToast(errorMessage, Toast.LENGTH_LONG);
                return;
            }

            // A preview becomes the input, the result view empties and the pair goes to history.
            if (!res.isEmpty())
            {
                displayResult(res);

                resultView.setText(lookup(-597023984901228283L));

                String savedInput = convertDigits(inputStr);
                String savedRes = convertDigits(res);

                saveEntry(savedInput, savedRes);

                return;
            }
            else if (formulaTapEnabled && repeatCalcEnabled)
            {
                // With formula tap on and repeating enabled, the calculation is rerun instead.
                cachedFalse = true;
                startCalculation();
                return;
            }
            // A plain number, or text that normalizes to one, is left alone; anything else that
            // gave no preview shows the format error.
            boolean inputIsNumeric = isNumeric(inputStr);
            if (inputIsNumeric)
            {
                return;
            }
            String normalized = normalizeExpression(inputStr);
            if (isNumeric(normalized))
            {
                return;
            }
            normalized = getResourceString(R.string.formatErrMsg);
            showToast(normalized, Toast.LENGTH_LONG);

            return;
        }
        else if (isLandscape || this.isBusy)
        {
            // function keys are mapped to the text that is inserted
            if (buttonText.equals(lookup(-597023989196195579L))
                    || buttonText.equals(lookup(-597023997786130171L)))
            {
                // inserted unchanged
            }
            else if (buttonText.equals(lookup(-597024006376064763L)))
            {
                buttonText = lookup(-597024367153317627L);
            }
            else if (buttonText.equals(lookup(-597024023555933947L)))
            {
                buttonText = lookup(-597024380038219515L);
            }
            else if (buttonText.equals(lookup(-597024036440835835L)))
            {
                buttonText = lookup(-597024397218088699L);
                inverseMode = false;
            }
            else if (buttonText.equals(lookup(-597024049325737723L)))
            {
                buttonText = lookup(-597024418692925179L);
                inverseMode = false;
            }
            else if (buttonText.equals(lookup(-597024062210639611L)))
            {
                buttonText = lookup(-597024431577827067L);
            }
            else if (buttonText.equals(lookup(-597024079390508795L)))
            {
                buttonText = lookup(-597024453052663547L);
            }
            else if (buttonText.equals(lookup(-597024096570377979L)))
            {
                buttonText = lookup(-597024478822467323L);
            }
            else if (buttonText.equals(lookup(-597024122340181755L)))
            {
                buttonText = lookup(-597024504592271099L);
            }
            else if (buttonText.equals(lookup(-597024148109985531L)))
            {
                buttonText = lookup(-597024530362074875L);
            }
            else if (buttonText.equals(lookup(-597024173879789307L)))
            {
                buttonText = lookup(-597024556131878651L);
            }
            else if (buttonText.equals(lookup(-597024195354625787L)))
            {
                buttonText = lookup(-597024581901682427L);
            }
            else if (buttonText.equals(lookup(-597024216829462267L)))
            {
                buttonText = lookup(-597024607671486203L);
            }
            else if (buttonText.equals(lookup(-597024238304298747L)))
            {
                buttonText = lookup(-597024633441289979L);
            }
            else if (buttonText.equals(lookup(-597024268369069819L)))
            {
                buttonText = lookup(-597024663506061051L);
            }
            else if (buttonText.equals(lookup(-597024298433840891L)))
            {
                buttonText = lookup(-597024693570832123L);
            }
            else if (buttonText.equals(lookup(-597024328498611963L)))
            {
                buttonText = lookup(-597024723635603195L);
                // Some of these keys set inverseMode and others clear it; evaluateInput reads it
                // when recording a repeat.
                inverseMode = true;
            }
            else if (buttonText.equals(lookup(-597024341383513851L)))
            {
                buttonText = lookup(-597024740815472379L);
                inverseMode = false;
            }
            else if (buttonText.equals(lookup(-597024354268415739L)))
            {
                // This key needs a digit, ')' or one of two looked-up chars before it.
                if (!isDigit(lastChar) && lastChar != ')'
                        && !lastCharStr.equals(lookup(-597024762290308859L))
                        && !lastCharStr.equals(lookup(-597024770880243451L)))
                {
                    return;
                }
                buttonText = lookup(-597024779470178043L);
            }
            else
            {
                // Any other label becomes a function call by appending '('.
                buttonText = buttonText + "(";
            }

            // A looked-up prefix goes before a function that follows a value, but not before '^'
            // or '!'.
            if (cursorStart > 0 && !isOneOf(lastCharStr) &&
                    inputStr.charAt(cursorStart - 1) != '(' &&
                    buttonText.charAt(0) != '^'
                    && buttonText.charAt(0) != '!')
            {
                buttonText = lookup(-597024788060112635L) + buttonText;
            }

            // '^' needs a number, ')', 'e' or one looked-up char before it.
            if (buttonText.charAt(0) == '^')
            {
                if (cursorStart == 0)
                {
                    return;
                }
                boolean invalidCaret = !isNumeric(lastCharStr);
                if (invalidCaret && inputStr.charAt(cursorStart - 1) != ')' &&
                        inputStr.charAt(cursorStart - 1) != 'e'
                        && inputStr.charAt(cursorStart - 1) != lookup(-597024796650047227L).charAt(0))
                {
                    return;
                }
            }
        }

        // The key text and a looked-up suffix go in at the caret; then the display is redrawn and
        // a preview starts.
        String newInput = new StringBuilder(inputStr)
                .insert(cursorStart, buttonText + lookup(-597024805239981819L))
                .toString();
        Log.i(lookup(-597024813829916411L), lookup(-597024869664491259L) + newInput);
        updateDisplay(newInput);
        refreshDisplay();
    }

    /**
     * Time in ms saved in preferences, 0 when missing; with 0 the elapsed-time tests in onCreate
     * and checkAdRefresh pass at once.
     */
    long readSavedLong()
    {
        return prefs.getLong(lookup(-597022034986075899L), 0L);
    }

    // returns the longest prefix of text that fits into maxInputWidth
    String wrapText2(String text)
    {
        // Grows the prefix one char at a time, measuring at measurePaint's current size; the first
        // prefix reaching the width ends the search.
        for (int i = 1; i <= text.length(); ++i)
        {
            String substring = text.substring(0, i);
            float textWidth = measurePaint.measureText(substring);
            if (textWidth >= maxInputWidth)
            {
                return text.substring(0, i - 1);
            }
        }
        return text;
    }

    public void launchUnit(View view)
    {
        // The tapped view's resource entry name is stored and passed as an extra, so its id name
        // tells the converter what to open.
        String key = getResources().getResourceEntryName(view.getId());
        prefs.putString(lookup(-597032274188109563L), key);

        Intent intent = new Intent(this,
                UnitConverterActivity.class);
        intent.putExtra(lookup(-597032312842815227L), key);
        startActivity(intent);

        activityOpened = true;

        if (animateButtons)
        {
            tryShowInterstitial();
        }

        // Closes the selection dialog from unitConvert if one is open.
        if (unitDialog != null)
        {
            unitDialog.dismiss();
        }

        if (!animateLayout)
        {
            scheduleAd();
        }
    }

    public void history_btn(View view)
    {
        Intent intent = new Intent(this, HistoryActivity.class);
        // Passes isLandscape to the history screen as an extra.
        intent.putExtra(lookup(-597029087322375931L), isLandscape);
        startActivity(intent);
        activityOpened = true;
        if (adjustingText)
        {
            tryShowInterstitial();
        }
        if (!animateLayout)
        {
            scheduleAd();
        }
    }

    public void nightMode(View view)
    {
        try
        {
            String message;

            // cycles day -> night -> follow system -> day
            if (alarmState == 0)
            {
                alarmState = 1;
                applyNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                nightModeImage.setImageDrawable(loadThemedDrawable(R.drawable.ic_night_mode));
                message = getResourceString(R.string.night_mode_setted);
            }
            else if (alarmState == 1)
            {
                alarmState = -1;
                applyNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                nightModeImage.setImageDrawable(loadThemedDrawable(R.drawable.ic_day_night_mode));
                message = getResourceString(R.string.auto_mode_setted);
            }
            else if (alarmState == -1)
            {
                alarmState = 0;
                applyNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                nightModeImage.setImageDrawable(loadThemedDrawable(R.drawable.ic_day_mode));
                message = getResourceString(R.string.day_mode_setted);
            }
            else
            {
                return;
            }

            // alarmState reaches preferences in onPause.
            showToast(message, Toast.LENGTH_LONG);
        }
        catch (Exception e1)
        {
            try
            {
                showToast(getResourceString(R.string.error), Toast.LENGTH_SHORT);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shrinks by 1 px from lineHeight until expr fits or minTextSize is reached, so with
     * lineHeight 72 the result lies between 36 and 72. The paint is left at minTextSize because
     * wrapText runs only at that size and measures with it. Before the first layout maxInputWidth
     * is -1 and lineHeight comes back.
     */
    float fitTextSize(String expr) {
        if (maxInputWidth <= 0) return lineHeight;

        float size = lineHeight;
        while (!fitsWidth(expr, size) && size > minTextSize) {
            size -= 1f;
        }
        measurePaint.setTextSize(minTextSize);
        return Math.max(size, minTextSize);
    }

    /**
     * Back first tries an interstitial and then the rating check; when either shows something the
     * press is consumed and the activity stays.
     */
    @Override
    public void onBackPressed() {
        if (editing) super.onBackPressed();
        else if (autoAdEnabled && tryShowInterstitial()) ;
        else if (inForeground && checkAdRefresh()) ;
        else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        Log.i(lookup(-597015330542126843L), lookup(-597015364901865211L));

        lastCheckTime = System.currentTimeMillis();
        // Preferences come first since theme, layout and ad flags depend on them.
        context = getApplicationContext();
        prefs = new SettingsStore(context);
        eNotationEnabled = prefs.getBoolean(lookup(-597015403556570875L), true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) editing = extras.getBoolean(lookup(-597015450801211131L));
        // Records a first-use time once; 0 means nothing stored yet.
        if (prefs.getLong(lookup(-597015480865982203L), 0) == 0)
            prefs.putLong(lookup(-597015553880426235L), System.currentTimeMillis()); // Stored only while no value is saved yet
        fullScreen = prefs.getBoolean(lookup(-597015626894870267L), false);
        if (!editing) {
            // Window features must be requested before setContentView.
            if (fullScreen || (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        String primStr = prefs.getString(lookup(-597015674139510523L), lookup(-597015699909314299L));
        // Style resolved by name from the stored colour setting; editing uses a variant found the
        // same way. setTheme has to precede super.onCreate so views inflate with it.
        themeResId =
                getResources().getIdentifier(lookup(-597015712794216187L) + primStr, lookup(-597015751448921851L), context.getPackageName());
        if (editing) {
            int editResId = getResources().getIdentifier(lookup(-597015777218725627L) + primStr, lookup(-597015845938202363L),
                    context.getPackageName());
            setTheme(editResId);
        } else setTheme(themeResId);
        super.onCreate(savedInstance);
        // Night mode is applied right after super.onCreate.
        applyThemeSetting();
        textColor = getPrimaryColor();

        if (!editing) {
            adReady = prefs.getBoolean(lookup(-597015871708006139L), true);
            bannerEnabled = prefs.getBoolean(lookup(-597015901772777211L), false);
            consentShown = prefs.getBoolean(lookup(-597015961902319355L), false);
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
            // Elapsed-time gates: with adIntervalMinutes 1440, ads are due once 86,400,000 ms have
            // passed since the saved time.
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
            // The ad config fetch is posted 6 s after start, and the rating config fetch 5 s after
            // start only while ads are not due.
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
        // A running lock also rules out the banner layout below.
        adDisabled = getRemainingLockMinutes() > 0;
        Log.i(lookup(-597017258982442747L), lookup(-597017297637148411L) + adDisabled);

        // The plain layout is used unless ads are due, not locked and at least one banner flag is
        // set; consentShown selects the top layout, bannerEnabled alone selects the bottom one.
        if (editing || !adDue || adDisabled || (!consentShown && !bannerEnabled)) {
            setContentView(R.layout.activity_main);
        } else {
            setContentView(consentShown ? R.layout.activity_main_banner_top : R.layout.activity_main_banner_bottom);
            rootLayout = findViewById(consentShown ? R.id.top_banner_container : R.id.bottom_banner_container);
            bannerHeight = prefs.getInt(lookup(isLandscape ? -597017349176755963L : -597017430781134587L), 0);
            if (bannerHeight > 0) rootLayout.setMinimumHeight(bannerHeight);
            if (bannerEnabled) {
                ((ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams()).setMargins(0, SettingsActivity.dpToPx(5), 0, 0);
                rootLayout.requestLayout();
            }
        }

        // The digit mode must be known before initViews and updateDigitLabels.
        currentMode = prefs.getString(lookup(-597017529565382395L), currentMode);


        // Order matters: initViews binds the fields and sets decimalButton and backSpaceLayout,
        // which setupListeners uses.
        initViews();
        setupListeners();
        updateDigitLabels();

        if (!editing) {
            // History database with one migration and a destructive fallback for any other schema
            // change.
            database = Room.databaseBuilder(context, AppDatabase.class, lookup(-597017568220088059L))
                    .addMigrations(AppDatabase.MIGRATION_2_3).fallbackToDestructiveMigration().build();
            requestConsent();
        } else {
            // In editing mode the converter's pending value is shown with the caret at its end,
            // and the toolbar title comes from the converter.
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

        // The close item finishes; every item counts as handled.
        if (id == R.id.close) finish();

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Editing mode keeps no state here.
        if (editing) return;
        // Players are released here and recreated in onResume when sound is on.
        if (errorSound != null) errorSound.release();
        if (clickSound != null) clickSound.release();
        prefs.putInt(lookup(-597018362789037819L), alarmState);

        // Formula and result are stored with ASCII digits, so a change of digit mode redisplays
        // them correctly.
        savedFormula = convertDigits(inputField.getText().toString());
        savedResult = convertDigits(resultView.getText().toString());
    }

    @Override
    protected void onResume() {
        Log.i(lookup(-597019780128245499L), lookup(-597019814487983867L));
        super.onResume();
        // When DialogCalc.stopped is set, the stored keypad index is reapplied; a failure to
        // switch panels is only logged.
        if (DialogCalc.stopped) {
            int btn = prefs.getInt(lookup(-597019853142689531L), 1);
            try {
                if (btn == 1) switchToPrimary(backspaceButton3);
                else switchToSecondary(backspaceButton3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DialogCalc.stopped = false;
        }
        if (editing) return;
        // A settings change restarts the activity through its intent; a repeat-setting change only
        // recreates it.
        if (SettingsActivity.settingsChanged) {
            SettingsActivity.settingsChanged = false;
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else if (SettingsActivity.repeatChanged) {
            SettingsActivity.repeatChanged = false;
            recreate();
        }

        // Rating check on return when it is not tied to back press and no interstitial appeared
        // meanwhile.
        if (!inForeground && activityOpened && !interstitialShown) checkAdRefresh();

        if (autoFit && activityOpened && isVibrateOn) tryShowInterstitial();
        isVibrateOn = true;
        // Return-state flags are cleared for the next screen launch.
        interstitialShown = activityOpened = false;
        // Locale and digit offer come before the separators, which depend on the locale.
        locale = applySavedLocale();
        applyLanguageDigits();
        indianGrouping =
                prefs.getBoolean(lookup(-597019896092362491L), false) || (locale.getLanguage().equals(new Locale(lookup(-597019951926937339L)).getLanguage()));

        String dSepS = prefs.getString(lookup(-597019964811839227L), lookup(-597019999171577595L)),
                gSepS = prefs.getString(lookup(-597020033531315963L), lookup(-597020076480988923L));
        // A looked-up sentinel means follow the locale. When the locale uses one char for both,
        // the decimal mark becomes '.' and the group separator a space, unless both were the zero
        // char, in which case the group separator stays zero.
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
            // The saved formula's old separators are swapped for the new ones so the stored number
            // keeps its value.
            if (decimalSeparator != procSep || groupSeparator != procSegrl)
                savedFormula = translateChars(
                        savedFormula,
                        asCharArray(procSep, procSegrl),
                        decimalSeparator,
                        groupSeparator
                );
        } else if (!decimalSeparatorText.equals(dSepS) || !groupingSeparatorText.equals(gSepS)) {
            char newDecimal = dSepS.charAt(0);
            // A looked-up group setting maps old group separators to '§', which translateChars
            // drops from the saved formula.
            char newGroup = gSepS.equals(lookup(-597020145200465659L)) ? '§' : gSepS.charAt(0);
            savedFormula = translateChars(
                    savedFormula,
                    asCharArray(decimalSeparator, groupSeparator),
                    newDecimal, newGroup
            );
            decimalSeparator = newDecimal;
            decimalSeparatorText = dSepS;
            groupSeparator = gSepS.charAt(0);
            groupingSeparatorText = gSepS;
        }
        decimalButton.setText(decimalSeparatorText); // Update button label

        // Each stored step lowers the places: 3 gives 7 places for results, 8 for percent and 14
        // for division.
        decimalPlaces = 10 - prefs.getInt(lookup(-597020153790400251L), 0);
        // Keep-screen-on preference, default true.
        bannerContainer.setKeepScreenOn(prefs.getBoolean(lookup(-597020218214909691L), true));
        hapticEnabled = prefs.getBoolean(lookup(-597020265459549947L), false);
        soundEnabled = prefs.getBoolean(lookup(-597020304114255611L), false);
        if (soundEnabled) {
            clickSound = MediaPlayer.create(getApplicationContext(), R.raw.keypress_standard);
            errorSound = MediaPlayer.create(getApplicationContext(), R.raw.keypress_delete);
        }
        // Caret distance from the end, restored after the formula is redrawn.
        int markFromEnd = (inputField.length() - inputField.getSelectionEnd());
        if (useSavedResult) {
            savedFormula = (new StringBuilder(inputField.getText().delete(inputField.getSelectionStart(),
                    inputField.getSelectionEnd()).toString())).insert(inputField.getSelectionEnd(), savedResult).toString();
            useSavedResult = false;
        }
        // A formula that was a shown result returns in result form; otherwise it is redrawn as
        // input.
        if (formulaTapEnabled) displayResult(normalizeDigits(groupDigits2(savedFormula)));
        else updateDisplay(savedFormula);
        setCursorPosition(inputField, inputField.length() - markFromEnd);
        // A preview is recomputed for the restored text.
        refreshDisplay();

        scheduleDailyReset();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (editing) return;
        // With its preference set, the formula is also saved under a preference key.
        if (prefs.getBoolean(lookup(-597030835374065403L), false))
            prefs.putString(lookup(-597030882618705659L), savedFormula);
        String fnSize = lookup(isLandscape ? -597030929863345915L : -597030989992888059L);
        float newSize = buttonDivide.getTextSize();
        // Skips the write when the size is unchanged. Otherwise it is saved only in one of the two
        // modes chosen by isLandscape, or when canAnimate is set.
        if (prefs.getFloat(fnSize, -1.0F) == newSize) return;
        if (isLandscape || canAnimate) {
            Log.i(lookup(-597031028647593723L), lookup(-597031080187201275L));
            prefs.putFloat(fnSize, newSize);
        }
    }

    /**
     * Opens settings; adsEnabled2 gates an interstitial attempt and animateLayout false schedules
     * a load.
     */
    public void settings(View v) {
        startActivity(new Intent(getBaseContext(), SettingsActivity.class));
        activityOpened = true;
        if (adsEnabled2) tryShowInterstitial();
        if (!animateLayout) scheduleAd();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void switchToFn(View v) {
        // Landscape switches to portrait; portrait without function panels switches to landscape;
        // otherwise the panels expand or collapse and isBusy records which.
        try {
            if (isLandscape) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else if (!fnEnabled) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (!isBusy) {
                isBusy = true;
                animatePanels2();
                switchLayoutImage.setImageDrawable(loadThemedDrawable(R.drawable.ic_calc));
            } else {
                isBusy = false;
                animatePanels();
                switchLayoutImage.setImageDrawable(loadThemedDrawable(R.drawable.fn_bg));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            showToast(getString(R.string.oriontation_error), 1);
        }
    }

    /**
     * Shows the primary keys, hides the function set and stores index 1, which initViews and
     * onResume read back.
     */
    public void switchToPrimary(View v) { //1
        if (isLandscape) {
            displayLayout.setVisibility(View.GONE);
            buttonPanel.setVisibility(View.VISIBLE);
        } else {
            fnPanelTop.setVisibility(View.GONE);
            fnPanelBottom.setVisibility(View.GONE);
            primaryPanelTop.setVisibility(View.VISIBLE);
            primaryPanelBottom.setVisibility(View.VISIBLE);
        }
        prefs.putInt(lookup(-597032377267324667L), 1);
    }

    /**
     * Reverse of switchToPrimary; stores index 2.
     */
    public void switchToSecondary(View v) { //2
        if (isLandscape) {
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

    /**
     * Forces portrait; a failure is reported and shown as a toast.
     */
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
     * isLandscape.
     */
    public void taskAction(View v) {
        int id = v.getId();
        if (id == R.id.history) history_btn(v);
        else if (id == R.id.unitConverter) unitConvert(v);
        else if (id == R.id.switchBtn)
            if (isLandscape) switchToSimple(v);
            else switchToFn(v);
        else if (id == R.id.nightMode) nightMode(v);
        else if (id == R.id.settings) settings(v);
    }

    /**
     * The menu layout is inflated on a new thread, and the dialog is created and shown on the UI
     * thread, full width at the bottom.
     */
    public void unitConvert(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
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
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            params.gravity = Gravity.BOTTOM;
                            MainActivity.this.unitDialog.getWindow().setAttributes(params);
                            // Theme-specific close icon and title views are found by names built
                            // from the stored theme string; ones not found are skipped.
                            String themeStr = MainActivity.this.prefs.getString(lookup(-597012173741164283L), lookup(-597012212395869947L));
                            Log.i(lookup(-597012251050575611L), lookup(-597012294000248571L));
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
