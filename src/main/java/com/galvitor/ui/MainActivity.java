package com.galvitor.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.crypto.StringLookup;
import com.garbeza.calc.db.AppDatabase;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.o;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

/**
 * State kept in static fields is shared by every instance of this activity. It survives recreation
 * of the activity for as long as the process lives.
 */
public class MainActivity extends androidx.appcompat.app.c_2 {
    static Set<String> calcNames;
    private static int alarmState;
    public static Locale lang;
    static boolean formulaTapEnabled;
    static boolean adsEnabled;
    static boolean reviewPrompted;
    static boolean autoSized;
    static int textColor;
    static int backgroundColor;
    static float lineHeight;
    static boolean darkTheme;
    private static boolean fullScreen;
    private static String savedInput;
    private static String savedResult;
    private static String savedMode;
    private static String savedLanguage;
    private static boolean busy;
    private static boolean keepScreenOn;
    private static boolean memorySet;
    private static final String primaryKey = StringLookup.lookup(-597032420216997627L);
    private static final String secondaryKey = StringLookup.lookup(-597032428806932219L);
    private static final String stateKey = StringLookup.lookup(-597032437396866811L);
    static final String sharedKey = StringLookup.lookup(-597032445986801403L);
    static final String flagKey = StringLookup.lookup(-597032454576735995L);
    static char decimalSeparator = '.';
    static char groupSeparator = ' ';
    /**
     * These texts are computed once when the class loads. Assigning a new decimalSeparator or
     * groupSeparator later leaves them unchanged.
     */
    static String decimalSeparatorText = String.valueOf(decimalSeparator);
    private static String groupingSeparatorText = String.valueOf(groupSeparator);
    static boolean hapticEnabled = false;
    static boolean soundEnabled = false;
    static String currentMode = StringLookup.lookup(-597032463166670587L);
    static String previousMode = StringLookup.lookup(-597032488936474363L);
    static String memoryValue = StringLookup.lookup(-597032497526408955L);
    static String themeName = StringLookup.lookup(-597032501821376251L);
    static boolean isVibrateOn = true;
    static boolean rtlLanguage = false;
    static boolean adDue = true;
    static boolean adDueExtended = true;
    static boolean activityOpened = false;
    private static boolean inverseMode = false;
    private static Boolean cachedFalse = Boolean.valueOf(false);
    static boolean hintsEnabled = true;
    static int decimalPlaces = 10;
    static String[] digitSymbols = {StringLookup.lookup(-597032506116343547L), StringLookup.lookup(-597032592015689467L), StringLookup.lookup(-597032720864708347L), StringLookup.lookup(-597032806764054267L), StringLookup.lookup(-597032892663400187L), StringLookup.lookup(-597032978562746107L), StringLookup.lookup(-597033064462092027L), StringLookup.lookup(-597033150361437947L), StringLookup.lookup(-597033236260783867L), StringLookup.lookup(-597033322160129787L), StringLookup.lookup(-597033408059475707L), StringLookup.lookup(-597033493958821627L), StringLookup.lookup(-597033579858167547L), StringLookup.lookup(-597033665757513467L), StringLookup.lookup(-597033751656859387L), StringLookup.lookup(-597033837556205307L), StringLookup.lookup(-597033923455551227L), StringLookup.lookup(-597034009354897147L), StringLookup.lookup(-597034095254243067L), StringLookup.lookup(-597034181153588987L), StringLookup.lookup(-597034267052934907L), StringLookup.lookup(-597034352952280827L)};
    /**
     * Each table holds exactly ten characters, ordered so the index equals the digit value:
     * asciiDigits[7] is '7'.
     */
    private static final char[] asciiDigits = {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39};
    private static final char[] arabicIndicDigits = {0x0660, 0x0661, 0x0662, 0x0663, 0x0664, 0x0665, 0x0666, 0x0667, 0x0668, 0x0669};
    private static final char[] bengaliDigits = {0x09E6, 0x09E7, 0x09E8, 0x09E9, 0x09EA, 0x09EB, 0x09EC, 0x09ED, 0x09EE, 0x09EF};
    private static final char[] CHINESE_SIMPLIFIED_DIGITS = {0x3007, 0x4E00, 0x4E8C, 0x4E09, 0x56DB, 0x4E94, 0x516D, 0x4E03, 0x516B, 0x4E5D};
    private static final char[] CHINESE_TRADITIONAL_DIGITS = {0x96F6, 0x58F9, 0x8CB3, 0x53C3, 0x8086, 0x4F0D, 0x9678, 0x67D2, 0x634C, 0x7396};
    private static final char[] CHINESE_SUZHOU_DIGITS = {0x3007, 0x3021, 0x3022, 0x3023, 0x3024, 0x3025, 0x3026, 0x3027, 0x3028, 0x3029};
    private static final char[] devanagariDigits = {0x0966, 0x0967, 0x0968, 0x0969, 0x096A, 0x096B, 0x096C, 0x096D, 0x096E, 0x096F};
    private static final char[] gujaratiDigits = {0x0AE6, 0x0AE7, 0x0AE8, 0x0AE9, 0x0AEA, 0x0AEB, 0x0AEC, 0x0AED, 0x0AEE, 0x0AEF};
    private static final char[] gurmukhiDigits = {0x0A66, 0x0A67, 0x0A68, 0x0A69, 0x0A6A, 0x0A6B, 0x0A6C, 0x0A6D, 0x0A6E, 0x0A6F};
    private static final char[] kannadaDigits = {0x0CE6, 0x0CE7, 0x0CE8, 0x0CE9, 0x0CEA, 0x0CEB, 0x0CEC, 0x0CED, 0x0CEE, 0x0CEF};
    private static final char[] khmerDigits = {0x17E0, 0x17E1, 0x17E2, 0x17E3, 0x17E4, 0x17E5, 0x17E6, 0x17E7, 0x17E8, 0x17E9};
    private static final char[] laoDigits = {0x0ED0, 0x0ED1, 0x0ED2, 0x0ED3, 0x0ED4, 0x0ED5, 0x0ED6, 0x0ED7, 0x0ED8, 0x0ED9};
    private static final char[] limbuDigits = {0x1946, 0x1947, 0x1948, 0x1949, 0x194A, 0x194B, 0x194C, 0x194D, 0x194E, 0x194F};
    private static final char[] malayalamDigits = {0x0D66, 0x0D67, 0x0D68, 0x0D69, 0x0D6A, 0x0D6B, 0x0D6C, 0x0D6D, 0x0D6E, 0x0D6F};
    private static final char[] mongolianDigits = {0x1810, 0x1811, 0x1812, 0x1813, 0x1814, 0x1815, 0x1816, 0x1817, 0x1818, 0x1819};
    private static final char[] myanmarDigits = {0x1040, 0x1041, 0x1042, 0x1043, 0x1044, 0x1045, 0x1046, 0x1047, 0x1048, 0x1049};
    private static final char[] oriyaDigits = {0x0B66, 0x0B67, 0x0B68, 0x0B69, 0x0B6A, 0x0B6B, 0x0B6C, 0x0B6D, 0x0B6E, 0x0B6F};
    private static final char[] tamilDigits = {0x0BE6, 0x0BE7, 0x0BE8, 0x0BE9, 0x0BEA, 0x0BEB, 0x0BEC, 0x0BED, 0x0BEE, 0x0BEF};
    private static final char[] teluguDigits = {0x0C66, 0x0C67, 0x0C68, 0x0C69, 0x0C6A, 0x0C6B, 0x0C6C, 0x0C6D, 0x0C6E, 0x0C6F};
    private static final char[] thaiDigits = {0x0E50, 0x0E51, 0x0E52, 0x0E53, 0x0E54, 0x0E55, 0x0E56, 0x0E57, 0x0E58, 0x0E59};
    private static final char[] tibetanDigits = {0x0F20, 0x0F21, 0x0F22, 0x0F23, 0x0F24, 0x0F25, 0x0F26, 0x0F27, 0x0F28, 0x0F29};
    private static final char[] PERSIAN_DIGITS = {0x06F0, 0x06F1, 0x06F2, 0x06F3, 0x06F4, 0x06F5, 0x06F6, 0x06F7, 0x06F8, 0x06F9};
    static boolean interstitialShown = false;
    private Button deleteButton;
    float primaryButtonTextSize;
    private Button degButton;
    int rowHeight;
    int columnWidth;
    boolean isAnimating;
    private FrameLayout bannerContainer;
    private androidx.appcompat.app.b_2 infoDialog;
    private Vibrator vibrator;
    private PreferenceStore preferences;
    long resumeTime;
    private MediaPlayer clickSound;
    long pauseTime;
    private MediaPlayer errorSound;
    private Context context;
    boolean adDisabled;
    private AppDatabase database;
    i adView;
    private com.google.android.gms.ads.c0.a_2 interstitialAd;
    private boolean adLoaded;
    private com.google.android.gms.ads.f_2 adRequest;
    private boolean bannerEnabled;
    private boolean consentShown;
    private ConsentForm consentForm;
    Button buttonDivide;
    RelativeLayout rootLayout;
    Button buttonMultiply;
    int storedAdHeight;
    Button buttonSubtract;
    long lastAdTime;
    Button addButton;
    boolean adShown;
    Button equalsButton;
    Button decimalButton;
    boolean firstLaunch;
    boolean restarted;
    Button percentButton;
    Button parenthesisLeftButton;
    Button parenthesisRightButton;
    Button sinButton;
    Button cosButton;
    Button tanButton;
    Button cotButton;
    long installTime;
    Button lnButton;
    Button powerButton;
    float minTextSize;
    float baseTextSize;
    Button squareRootButton;
    Button piButton;
    Paint measurePaint;
    Button exponentialButton;
    Button sinhButton;
    Button coshButton;
    boolean inverse;
    Button tanhButton;
    boolean hyperbolic;
    private boolean keyboardVisible;
    boolean degreeMode;
    LinearLayout topPanel;
    boolean resultShown;
    LinearLayout middlePanel;
    LinearLayout bottomPanel;
    LinearLayout fnPanelTop;
    private androidx.appcompat.app.b_2 progressDialog;
    LinearLayout fnPanelBottom;
    private Thread calcThread;
    LinearLayout primaryPanelTop;
    private Boolean pendingResult;
    private ImageView backspaceIcon;
    private ImageView infoIcon;
    private ImageView menuIcon;
    LinearLayout primaryPanelBottom;
    LinearLayout historyPanel;
    private LinearLayout buttonPanel;
    LinearLayout sidePanel;
    private TextView resultView;
    LinearLayout displayLayout;
    private CutCopyPasteEditText inputField;
    LinearLayout historyLayout;
    private Button clearButton;
    float maxTextSize;
    private String lastInput = StringLookup.lookup(-597015163038402299L);
    private Boolean calculating = Boolean.FALSE;
    private String lastResult = StringLookup.lookup(-597015167333369595L);
    private boolean firstStart = true;
    private long launchTime = 0L;
    /**
     * new Handler() binds to the Looper of the constructing thread, which is the main thread for
     * an activity. So onChange runs there and may call setRequestedOrientation directly.
     */
    private final ContentObserver orientationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Only a stored value of 1 counts as enabled. Any other value, or the default 0 when
            // the setting is absent, selects 5.
            int rotationEnabled = Settings.System.getInt(MainActivity.this.getContentResolver(), StringLookup.lookup(-597015064254154491L),
                    0) == 1 ? 1 : 0;
            // 4: follow the sensor, 5: ignore the sensor
            MainActivity.this.setRequestedOrientation(rotationEnabled != 0 ? 4 : 5);
        }
    };
    long debounceMillis = 300L;
    long lastClickTime = 0L;
    /**
     * 1440 minutes is 24 hours.
     */
    long reminderMinutes = 1440L;
    long reminderStep = 1L;
    private boolean landscape = false;
    int selectedIndex = -1;
    boolean autoFit = true;
    private final String storedKey = StringLookup.lookup(-597015171628336891L);
    private final String defaultKey = StringLookup.lookup(-597015180218271483L);
    private boolean destroyed = false;
    int animationDuration = 150;
    boolean showHints = true;
    final String logTag = StringLookup.lookup(-597015188808206075L);
    boolean animateLayout = true;
    com.google.android.gms.ads.c_2 adListener = new com.google.android.gms.ads.c_2() {
        @Override
        public void l(m error) {
            super.l(error);
            Log.i(StringLookup.lookup(-597013118633969403L), StringLookup.lookup(-597013161583642363L));
        }

        @Override
        public void n() {
            super.n();
            Log.i(StringLookup.lookup(-597013324792399611L), StringLookup.lookup(-597013367742072571L));
            // Remember the banner height the first time an ad is loaded
            if (storedAdHeight == 0) {
                // The key depends on orientation, so portrait and landscape heights are stored
                // separately.
                preferences.putInt(StringLookup.lookup(landscape ? -597013432166582011L : -597013513770960635L),
                        adView.getHeight());
            }
        }

        @Override
        public void o() {
            super.o();
            Log.i(StringLookup.lookup(-597013234598086395L), StringLookup.lookup(-597013277547759355L));
        }
    };
    private final l fullScreenCallback = new l() {
        @Override
        public void a() {
            Log.d(StringLookup.lookup(-597013840188475131L), StringLookup.lookup(-597013904612984571L));
        }

        @Override
        public void b(com.google.android.gms.ads.a_2 adError) {
            Log.d(StringLookup.lookup(-597013999102265083L), StringLookup.lookup(-597014063526774523L));
        }

        @Override
        public void c() {
            super.c();
        }

        @Override
        public void d() {
            // interstitialAd reads as null from here until another is assigned. interstitialShown
            // is static, so it outlives this activity instance.
            interstitialAd = null;
            Log.d(StringLookup.lookup(-597014162311022331L), StringLookup.lookup(-597014226735531771L));
            interstitialShown = true;
        }
    };

    // Inserts the group separator between digits, counting from the right
    private static String groupDigits(String digits) {
        StringBuilder buffer = new StringBuilder(digits);
        int length = digits.length();
        // The last group always keeps three characters. Strings shorter than four make endIndex
        // negative and come back unchanged, the empty string included.
        int endIndex = length - 4;

        int step = rtlLanguage ? 2 : 3;

        // Walking from right to left keeps the indices still to be visited valid, since each
        // insert lands to their right. For "1234567" the loop stops at i = 3 and i = 0, giving "1
        // 234 567"; with the step of 2 it stops at 3 and 1, giving "12 34 567".
        for (int i = endIndex; i >= 0; i -= step) {
            char current = buffer.charAt(i);
            // A position holding a character that isDigit rejects gets no separator, but the loop
            // still moves on by the full step.
            if (isDigit(current)) {
                buffer.insert(i + 1, groupSeparator);
            }
        }
        return buffer.toString();
    }

    /**
     * Returns true when mode equals one of the five looked-up strings. The bound 5 must match the
     * array length, and a null mode throws NullPointerException.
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
    private static String groupWithDecimal(String digits) {

        // Inputs under five characters, marker included, are returned as they are, with the '|'
        // still in them.
        if (digits.length() < 5) {
            return digits;
        }
        char[] buffer = digits.toCharArray();
        ArrayList<String> items = new ArrayList<>();
        for (char ch : buffer) {
            items.add(String.valueOf(ch));
        }
        // Unless the input is under five characters, it must contain '|'. Without it decimalIndex
        // is -1 and the set call below throws IndexOutOfBoundsException.
        int decimalIndex = digits.indexOf('|');
        // The marker's looked-up text is joined to a neighbouring item: the next one when '|'
        // leads, the previous one otherwise. After the '|' item is removed, every other item is
        // still one character and the marker text stays in place.
        if (decimalIndex == 0) {
            items.set(1, StringLookup.lookup(-597026802399774459L) +
                    items.get(1));
        } else {
            items.set(decimalIndex - 1, items.get(decimalIndex - 1) +
                    StringLookup.lookup(-597026810989709051L));
        }
        items.remove(decimalIndex);
// use below loop if rtl use 2 for ltr use 3
        int groupStep = rtlLanguage ? 2 : 3;
        // Grouping counts items, so the merged item counts as one character. For "12345|6" the
        // items are 1, 2, 3, 4, 5 plus text, and 6. One separator goes after "3", giving "123",
        // separator, "45", text, "6".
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
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // 14:05 becomes 1405, in the same form as the bounds.
        int nowTime = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);
        // Both bounds are inclusive, and equal start and end always give false. For 2200 to 600,
        // 23:15 (2315) and 05:30 (530) are inside, while 12:00 (1200) is not.
        if (endTime > startTime) {
            return nowTime >= startTime && nowTime <= endTime;
        } else if (endTime < startTime) {
            return nowTime >= startTime || nowTime <= endTime;
        }
        return false;
    }

    /**
     * Returns at once when adDue is false. The rest runs on a new thread, so every view change is
     * posted with runOnUiThread. Any exception ends the thread after its stack trace is printed.
     */
    private void initAds() {
        if (!adDue) {
            Log.i(StringLookup.lookup(-597031178971449083L), StringLookup.lookup(-597031209036220155L));
            return;
        }
        // Captured because inside the anonymous Thread, this refers to the thread, not the
        // activity.
        final MainActivity activity = this;
        new Thread() {
            @Override
            public void run() {
                try {
                    o.a(context, new com.google.android.gms.ads.b0.c_2() {
                        @Override
                        public void a(com.google.android.gms.ads.b0.b_2 initializationStatus) {
                        }
                    });

                    // adDisabled is checked only after o.a has been called, so that call happens
                    // whenever adDue is true.
                    if (adDisabled) {
                        Log.i(StringLookup.lookup(-597012611827828475L), StringLookup.lookup(-597012641892599547L));
                        return;
                    }

                    Log.i(StringLookup.lookup(-597012719202010875L), StringLookup.lookup(-597012749266781947L));

                    if (animateLayout) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scheduleAd();
                            }
                        });
                    }

                    // The view is built only when consentShown or bannerEnabled is set. When both
                    // are set, consentShown decides the unit id.
                    if (consentShown || bannerEnabled) {
                        adView = new i((Context) activity);

                        String adUnitId = consentShown
                                ? StringLookup.lookup(-597012783626520315L)
                                : StringLookup.lookup(-597012951130244859L);
                        adView.setAdUnitId(adUnitId);

                        adView.setAdSize(getAdSize());
                        adView.setAdListener(adListener);

                        // rootLayout is a view, so adding to it must happen on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(StringLookup.lookup(-597012504453646075L), StringLookup.lookup(-597012543108351739L));
                                adView.b(getInterstitialAd());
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
     * asinh(x) = ln(x + sqrt(x*x + 1)), returned as text from String.valueOf. asinh(0) gives
     * "0.0".
     */
    private String asinh(double x) {
        return String.valueOf(Math.log(x + Math.sqrt(x * x + 1)));
    }

    private void showWaitDialog() {
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this);
        builder.n(getResources().getString(com.garbeza.calculator.R.string.longOperation));
        builder.g(getString(com.garbeza.calculator.R.string.waitForCalculationToFinish));
        builder.k(com.garbeza.calculator.R.string.wait, null);

        // The listener given with the 'no' label stops the calculation. Thread.interrupt only sets
        // a flag and wakes blocking calls, so a calculation that never checks the flag keeps
        // running after its reference is dropped.
        builder.h(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // calcThread may be null when nothing is running. Clearing it makes a repeated
                // press do nothing.
                if (calcThread != null) {
                    calcThread.interrupt();
                    calcThread = null;
                }
                updateDisplay(StringLookup.lookup(-597012006237439739L));
                resultView.setText(StringLookup.lookup(-597012010532407035L));
                dialog.dismiss();
            }
        });

        progressDialog = builder.a();
        progressDialog.show();
    }

    /**
     * atanh(x) = (ln(1 + x) - ln(1 - x)) / 2, defined for -1 < x < 1. atanh(0.5) = ln(3) / 2,
     * about 0.5493. x = 1 gives "Infinity", x = -1 gives "-Infinity", and |x| > 1 gives "NaN".
     */
    private String atanh(double x) {
        return String.valueOf((Math.log(x + 1) - Math.log(1 - x)) / 2);
    }
}
