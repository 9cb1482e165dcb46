package com.galvitor.ui;

import app.settings.crypto.StringLookup;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.garbeza.calculator.R;
import com.google.android.gms.ads.m;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class MainActivity extends AppCompatActivity {
    static Set<String> calcNames;
    private static int alarmState;
    static boolean formulaTapEnabled;
    static int textColor;
    private static final String DEFAULT_TEXT = StringLookup.lookup(-597032428806932219L);
    static char decimalSeparator = '.';
    static char groupSeparator = ' ';
    static boolean adDueExtended = true;
    /**
     * Each array holds one script's digits zero to nine in order, so index i maps to digit i.
     */
    private static final char[] devanagariDigits = {'\u0966', '\u0967', '\u0968', '\u0969', '\u096a', '\u096b', '\u096c', '\u096d',
            '\u096e', '\u096f'};
    private static final char[] kannadaDigits = {'\u0ce6', '\u0ce7', '\u0ce8', '\u0ce9', '\u0cea', '\u0ceb', '\u0cec', '\u0ced',
            '\u0cee', '\u0cef'};
    private static final char[] mongolianDigits = {'\u1810', '\u1811', '\u1812', '\u1813', '\u1814', '\u1815', '\u1816', '\u1817',
            '\u1818', '\u1819'};
    private static final char[] oriyaDigits = {'\u0b66', '\u0b67', '\u0b68', '\u0b69', '\u0b6a', '\u0b6b', '\u0b6c', '\u0b6d',
            '\u0b6e', '\u0b6f'};
    private static final char[] tamilDigits = {'\u0be6', '\u0be7', '\u0be8', '\u0be9', '\u0bea', '\u0beb', '\u0bec', '\u0bed',
            '\u0bee', '\u0bef'};
    private static final char[] thaiDigits = {'\u0e50', '\u0e51', '\u0e52', '\u0e53', '\u0e54', '\u0e55', '\u0e56', '\u0e57',
            '\u0e58', '\u0e59'};
    private static final char[] PERSIAN_DIGITS = {'\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4', '\u06f5', '\u06f6', '\u06f7',
            '\u06f8', '\u06f9'};
    static boolean globalFlag = false;
    private Button backspaceButton;
    int fullHeight;
    boolean isAnimating;
    private FrameLayout frameContainer;
    private AppPreferences prefs;
    long adShownTime;
    private MediaPlayer mediaPlayer;
    private com.google.android.gms.ads.c0.a_2 interstitialAd;
    private boolean adReady;
    Button backspaceButton2;
    Button digitButton1;
    Button digitButton2;
    Button deleteButton;
    boolean editing;
    Button digitButton4;
    Button backspaceButton3;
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
    Button buttonMultiply;
    float lastTextSize;
    Button keypadButton17;
    Button buttonSubtract;
    Button cosButton;
    boolean stateChanged;
    Button keypadButton20;
    private boolean initialized;
    boolean modeActive;
    LinearLayout mainLayout;
    private Boolean radModeFlag;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;
    LinearLayout topPanel;
    LinearLayout middlePanel;
    private LinearLayout displayLayout;
    private TextView resultView;
    LinearLayout bottomPanel;
    private CutCopyPasteEditText inputField;
    LinearLayout sidePanel;
    private Button clearAllButton;
    private String inputText = StringLookup.lookup(-597015163038402299L);
    private String answerText = StringLookup.lookup(-597015167333369595L);
    long startTime = 0L;
    /**
     * shouldTick returns true on every adFrequency-th call; 1 means every call, and 0 would make
     * it throw.
     */
    long adFrequency = 1L;
    private boolean adLoading = false;
    /**
     * Values of 0 or less turn wrapping off in wrapText.
     */
    int maxInputWidth = -1;
    boolean inputEnabled = true;
    private boolean pendingRefresh = false;
    /**
     * Milliseconds for each panel animator.
     */
    int animationDuration = 150;
    boolean canAnimate = true;

    /**
     * An empty string has no digits and returns true.
     */
    public static boolean containsNoDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isReservedToken(String s) {
        // Exact, case-sensitive match against a fixed list, with no trimming.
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
    private int[] matchTokenAt(String s, int pos) {
        // Longer tokens are tried first, so when a shorter token is the start of a longer one, the
        // longer one wins. Each length test keeps substring in bounds: with s of length 8, pos 2
        // leaves exactly 6 characters and the first branch runs.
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

    static boolean isNumeric(String str) {
        // Only NumberFormatException is caught; text that BigDecimal rejects after convertDigits
        // gives false.
        str = convertDigits(str);
        try {
            new BigDecimal(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private boolean isValidInput(String str) {
        if (isNumeric(str)) return true;
        // Besides numbers, exactly two fixed strings count as valid.
        if (str.equals(StringLookup.lookup(-597029070142506747L)) || str.equals(StringLookup.lookup(-597029078732441339L)))
            return true;
        return false;
    }

    private String inverseCosh(double x) {
        // For x below 1 the root is NaN and the result is the string "NaN"; x = 1 gives "0.0".
        return String.valueOf(Math.log(x + Math.sqrt(x * x - 1)));
    }

    private static boolean isKnownWord(String s) {
        s = convertDigits(s);

        // calcNames is built on first use and, being static, shared by every instance.
        if (calcNames == null) initAllowedChars();
        return calcNames.contains(s);
    }

    boolean shouldTick() {
        // The counter advances on every call, and only every adFrequency-th value returns true;
        // with adFrequency 3, calls 3, 6 and 9 tick. Values below zero after overflow never tick.
        // adFrequency must not be 0, since % by zero throws ArithmeticException for long.
        if (++lastAdShownTime2 < 0 || lastAdShownTime2 % adFrequency != 0L) {
            return false;
        }

        return true;
    }

    void showInterstitialAd() {
        Log.i(StringLookup.lookup(-597031440964454139L), StringLookup.lookup(-597031505388963579L));

        // A load is requested only when both adReady and adDueExtended are true; otherwise the
        // skip is just logged.
        if (adReady && adDueExtended) {
            com.google.android.gms.ads.c0.a_2.a(this, StringLookup.lookup(-597031685777590011L), buildAdRequest(),
                    new com.google.android.gms.ads.c0.b_2() {

                @Override
                public void b(com.google.android.gms.ads.c0.a_2 interstitialAd) {
                    // The ad from this callback replaces the stored one and gets
                    // fullScreenAdListener.
                    MainActivity.this.interstitialAd = interstitialAd;

                    MainActivity.this.interstitialAd.b(MainActivity.this.fullScreenAdListener);

                    Log.i(StringLookup.lookup(-597013612555208443L), StringLookup.lookup(-597013676979717883L));
                }

                @Override
                public void a(m loadAdError) {
                    Log.i(StringLookup.lookup(-597013724224358139L), loadAdError.c());
                    // After the other callback the stored ad is cleared, so no earlier ad is left
                    // behind.
                    MainActivity.this.interstitialAd = null;
                }
            });
        } else {
            Log.i(StringLookup.lookup(-597031578403407611L), StringLookup.lookup(-597031642827917051L));
        }
    }

    void scheduleAd() {
        Log.i(StringLookup.lookup(-597031299230533371L), StringLookup.lookup(-597031363655042811L) + adShownTime);

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. adShownTime is in seconds: 5 gives a 5000 ms delay.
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

        List<String> lines = splitIntoChunks(s);

        // no need to wrap if it fits on one line
        if (lines.size() <= 1)
            return s;

        StringBuilder ns = new StringBuilder();

        // lines.size() is read again on every pass because wrapLines can return a list with more
        // entries, so text pushed down to a later line is checked against the line after it too.
        for (int i = 0; i < lines.size() - 1; i++) {

            String prev = lines.get(i);
            String next = lines.get(i + 1);

            // Every chunk must hold at least one character, or charAt throws here.
            char lastPrevChar = prev.charAt((prev.length()) - 1);
            char firstNextChar = next.charAt(0);

            // A line ending in an operator, or a number broken across two lines, is split again at its last operator.
            if (isOneOf(String.valueOf(lastPrevChar))
                    || (isDigit(lastPrevChar) || lastPrevChar == decimalSeparator || lastPrevChar == groupSeparator)
                    && (isDigit(firstNextChar) || firstNextChar == decimalSeparator || firstNextChar == groupSeparator)) {
                // j stops above 0 so the split never leaves an empty line; when prev has no
                // operator after its first character, it stays as it is.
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

        // An empty result falls back to the input unchanged.
        return ns.length() > 0 ? ns.toString() : s;
    }

    void scheduleDailyReset() {
        boolean refreshAtTime;
        Handler handler;
        long ms;

        // Runs only while alarmState is -1 and the preference is on; otherwise nothing is
        // scheduled.
        if (alarmState == -1) {
            refreshAtTime = prefs.getBoolean(StringLookup.lookup(-597020342768961275L), false);

            if (refreshAtTime) {
                Calendar wallClock;
                int clearHour, clearMin, endHour, endMin;

                String clearTime = prefs.getString(StringLookup.lookup(-597020411488438011L), StringLookup.lookup(-597020450143143675L));
                String endTime = prefs.getString(StringLookup.lookup(-597020475912947451L), StringLookup.lookup(-597020505977718523L));

                // Hour is the text before the first separator and minute the text after it; a
                // stored time without the separator makes indexOf return -1 and substring throw.
                clearHour = Integer.parseInt(clearTime.substring(0, clearTime.indexOf(StringLookup.lookup(-597020531747522299L))));
                clearMin = Integer.parseInt(clearTime.substring(clearTime.indexOf(StringLookup.lookup(-597020540337456891L)) + 1));

                endHour = Integer.parseInt(endTime.substring(0, endTime.indexOf(StringLookup.lookup(-597020548927391483L))));
                endMin = Integer.parseInt(endTime.substring(endTime.indexOf(StringLookup.lookup(-597020557517326075L)) + 1));

                // Only hour, minute and second are set, so the date stays today and the
                // milliseconds stay those of the current time.
                wallClock = Calendar.getInstance();
                wallClock.set(Calendar.HOUR_OF_DAY, clearHour);
                wallClock.set(Calendar.MINUTE, clearMin);
                wallClock.set(Calendar.SECOND, 2);

                ms = wallClock.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

                // If the clear time has already passed today, try the end time plus one minute
                // instead, and if that has passed as well, fall back to the clear time tomorrow.
                // With clear at 08:00 and end at 20:00, a call at 12:00 fires at 20:01:02 and a
                // call at 21:00 fires at 08:00:02 the next day.
                if (ms < 0) {
                    Calendar endClock = Calendar.getInstance();
                    endClock.set(Calendar.HOUR_OF_DAY, endHour);
                    // Calendar is lenient, so an end minute of 59 plus one rolls over to the next
                    // hour: 20:59 becomes 21:00.
                    endClock.set(Calendar.MINUTE, endMin + 1);
                    endClock.set(Calendar.SECOND, 2);
                    ms = endClock.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

                    if (ms > 0) {
                        handler = new Handler();

                        handler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                loadCalcMode();
                            }
                        }, SystemClock.uptimeMillis() + ms);

                    } else {
                        // add carries over month and year ends, so the last day of a month moves
                        // to the first of the next.
                        wallClock.add(Calendar.DAY_OF_MONTH, 1);

                        ms = wallClock.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

                        handler = new Handler();

                        handler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                loadCalcMode();
                            }
                        }, SystemClock.uptimeMillis() + ms);
                    }

                } else {
                    handler = new Handler();

                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            loadCalcMode();
                        }
                    }, SystemClock.uptimeMillis() + ms);
                }
            }
        }
    }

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
                // A fresh LayoutParams each frame carries no weight or margins, so whatever the
                // panel had from its layout is replaced.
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
        // Only the top animator clears isAnimating; the other three use the same duration and
        // interpolator and start right after it, so they end at about the same moment.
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
        // With size 100, the keys get 75 px while adLoading is set and 45 px otherwise.
        float textSize = size * (adLoading ? 0.75f : 0.45f);

        // clearAllButton stands in for every key: when it is missing or already at the target
        // size, nothing is resized.
        if (clearAllButton == null || clearAllButton.getTextSize() == textSize) return;

        LinearLayout primaryBase, secondaryBase;
        LinearLayout row1;
        LinearLayout row2;
        LinearLayout row3;
        LinearLayout row4;
        LinearLayout row5;
        LinearLayout row6;

        if (!adLoading) {
            primaryBase = (LinearLayout) findViewById(R.id.primaryBtns_upper);

            row1 = (LinearLayout) primaryBase.getChildAt(0);
            row2 = (LinearLayout) primaryBase.getChildAt(1);

            secondaryBase = (LinearLayout) findViewById(R.id.secondaryBtns_upper);

            row3 = (LinearLayout) secondaryBase.getChildAt(0);
            row4 = (LinearLayout) secondaryBase.getChildAt(1);

            row5 = (LinearLayout) findViewById(R.id.primaryBtns_side);
            row6 = (LinearLayout) findViewById(R.id.secondaryBtns_side);

            // Each of the six rows must hold at least five Button children; any other view type
            // there throws ClassCastException.
            for (int i = 0; i < 5; i++) {
                ((Button) row1.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((Button) row2.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((Button) row3.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((Button) row4.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((Button) row5.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((Button) row6.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        } else {
            row1 = (LinearLayout) findViewById(R.id.primaryBtns);
            row2 = (LinearLayout) findViewById(R.id.secondaryBtns);

            // Here the two containers each hold five columns of three Buttons, 30 keys in all.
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

    void setButtonTextSize(float tileTextSize) {
        // buttonDivide stands in for the whole set: if it already has this size, none is changed.
        // Sizes are raw pixels.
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

        // The last three keys are drawn at 80 percent, so 50 px becomes 40 px.
        tileTextSize *= 0.80f;

        addButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        buttonMultiply.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
        keypadButton17.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileTextSize);
    }

    public void RadBtn(View view) {

        // The text colour of clearAllButton is the only record of the mode here: textColor means
        // it is on, so a tap turns it off, and the other way round.
        if (clearAllButton.getCurrentTextColor() == textColor) {
            int tileTextColor = b.e.d.a_2.c(MainActivity.this, R.color.buttonTextColor);

            clearAllButton.setTextColor(tileTextColor);
            backspaceButton.setTextColor(tileTextColor);

            // The preference is left untouched while editing, so only radModeFlag changes.
            if (!editing)
                prefs.putBoolean(StringLookup.lookup(-597030801014327035L), false);

            radModeFlag = false;

        } else {
            clearAllButton.setTextColor(textColor);
            backspaceButton.setTextColor(textColor);

            if (!editing)
                prefs.putBoolean(StringLookup.lookup(-597030818194196219L), true);

            radModeFlag = true;
        }

        // refreshDisplay runs after radModeFlag is set, so it sees the new value.
        refreshDisplay();
    }

    /**
     * Displays the specified text in the input field, coloring operator characters.
     */
    void displayFormatted(String s, int cursorPos) {
        formulaTapEnabled = false;
        SpannableString formulaSpan;
        formulaSpan = new SpannableString(s);
        // Every character isOneOf accepts gets its own one-character textColor span; all other
        // characters keep the default colour.
        for (int i = 0; i < s.length(); i++) {
            if (isOneOf(String.valueOf(s.charAt(i))))
                formulaSpan.setSpan(
                        new ForegroundColorSpan(textColor), i, i + 1,
                        0);
        }

        inputField.setText(formulaSpan, TextView.BufferType.SPANNABLE);

        // -1 puts the cursor at the end of the text.
        if (cursorPos != -1) {
            // The cursor moves right by however many characters the replace removes from the text
            // before it: a 10-character prefix that shrinks to 8 moves the cursor from 10 to 12.
            // cursorPos must not exceed s.length(), or substring throws.
            cursorPos += (s.substring(0, cursorPos).length() - s.substring(0, cursorPos).replace(StringLookup.lookup(-597018650551846651L), StringLookup.lookup(-597018659141781243L)).length());
            setCursorPosition(inputField, cursorPos);

        } else {
            setCursorPosition(inputField, inputField.getText().length());
        }
    }
}
