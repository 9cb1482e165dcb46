package com.galvitor.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import static app.settings.crypto.StringLookup.lookup;

import com.garbeza.calc.db.AppDatabase;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Stack;

/**
 * Calculator screen that tokenizes and evaluates the typed expression and can repeat its trailing
 * operation on a later evaluation.
 */
public class MainActivity extends androidx.appcompat.app.c_2 {
    private static int nightModeSetting;
    public static Locale locale;
    private static String savedLeftOperand;
    private static String savedRightOperand;
    private static String savedPrefixOperand;
    private static String savedSuffixOperand;
    private static boolean hasPendingBinary;
    private static boolean hasPendingPrefix;
    private static boolean hasPendingSuffix;
    static char decimalSeparator = '.';
    static char groupSeparator = ' ';
    static String decimalSeparatorText = lookup(-597032463166670587L);
    private static boolean inverseMode = false;
    private static Boolean cachedFalse = Boolean.FALSE;
    /**
     * Each table holds ten consecutive code points, so index n is the glyph for digit n.
     */
    private static final char[] mym_Digits = {4160, 4161, 4162, 4163, 4164, 4165, 4166, 4167, 4168, 4169};
    private static final char[] oriya_Digits = {2918, 2919, 2920, 2921, 2922, 2923, 2924, 2925, 2926, 2927};
    private static final char[] telgu_Digits = {3174, 3175, 3176, 3177, 3178, 3179, 3180, 3181, 3182, 3183};
    private Button clearAllButton;
    private Button deleteButton;
    private AppPreferences prefs;
    private MediaPlayer clickSound;
    private Context context;
    private AppDatabase database;
    private com.google.android.gms.ads.c0.a_2 interstitialAd;
    private boolean adReady;
    private boolean consentRequested;
    Button decimalButton;
    int bannerHeight;
    Button addButton;
    Button buttonSubtract;
    Button backspaceButton;
    float baseTextSize;
    float minTextSize;
    Button backspaceButton2;
    boolean adjustingText;
    boolean adsEnabled2;
    LinearLayout buttonPanel;
    private ImageView backspaceIcon;
    private LinearLayout historyLayout;

    // Input / result views
    private TextView resultView;
    private CutCopyPasteEditText inputField;

    private Button buttonDelete;
    private String lastExpression = lookup(-597015163038402299L);
    private Boolean consentGiven = Boolean.FALSE;
    private String errorMessage = lookup(-597015167333369595L);
    private boolean firstRun = true;
    boolean autoFit = true;
    private boolean isBusy = false;

    private String evaluateInput() {
        try {
            String expression = convertDigits(inputField.getText().toString());
            expression = expression.replace(lookup(-597025655643506427L), lookup(-597025664233441019L));

            if (expression.isEmpty()) {
                return lookup(-597025668528408315L);
            }

            expression = this.validateParentheses(expression);
            if (expression.equals(lookup(-597025672823375611L))) {
                return lookup(-597025677118342907L);
            }

            this.lastExpression = expression;
            // When the repeat flag is set, the operation saved by the previous evaluation is
            // applied again to the current input.
            if (cachedFalse) {
                if (hasPendingBinary) {
                    this.lastExpression = this.lastExpression + savedLeftOperand + savedRightOperand;
                } else if (hasPendingSuffix) {
                    this.lastExpression = this.lastExpression + savedSuffixOperand;
                } else if (hasPendingPrefix) {
                    // A saved prefix operation wraps the whole current expression instead of being
                    // appended to it.
                    this.lastExpression = savedPrefixOperand + lookup(-597025681413310203L) + this.lastExpression + lookup(-597025690003244795L);
                }
            }

            String normalizedExpression = normalizeExpression(lastExpression);
            // Outside a repeat, a plain number is returned at once, and the saved operation from
            // the last evaluation is kept.
            if (!cachedFalse && isNumeric(normalizedExpression)) {
                return lookup(-597025698593179387L);
            }

            char[] tokens = normalizedExpression.toCharArray();
            String numberToken = "";
            Stack<String> stack = new Stack<>();

            int i = 0;
            while (i < tokens.length) {
                // check for multi-char function prefixes
                int[] match = matchFunctionPrefix(this.lastExpression, i);
                String token;
                if (tokens[i] >= '0' && tokens[i] <= '9' || tokens[i] == '.') {
                    numberToken += tokens[i];
                    // A number only becomes a token at its first non-digit, or here when it ends
                    // the input, so 12.5 is pushed as one entry.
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
                    String word = lastExpression.substring(i, i + match[1]);
                    stack.push(word);
                    i += match[1]; // skip over word
                    continue;
                } else {
                    if (numberToken.length() > 0) {
                        stack.push(numberToken);
                        numberToken = "";
                    }

                    if (tokens[i] == ')') {
                        ArrayList<String> subList = new ArrayList<>();
                        // Pops back to the marker compared below, or until the stack is empty, so
                        // an unmatched ')' evaluates everything pushed so far.
                        while (true) {
                            if (stack.isEmpty()) {
                                break;
                            }

                            String pop = stack.pop();
                            if (pop.equals(lookup(-597025702888146683L))) {
                                break;
                            }

                            // Inserting at the front restores the left-to-right order of the
                            // group.
                            subList.add(0, pop);
                        }

                        // The group's value replaces the whole bracketed group on the stack.
                        String result = evaluate(subList);
                        token = result;
                    } else {
                        token = new String(new char[]{tokens[i]});
                    }
                }
                stack.push(token);
                ++i;
            }

            ArrayList<String> arrayList = new ArrayList<>();
            // Only a fresh evaluation records a new trailing operation. A repeat clears the flag
            // and keeps the saved one, so pressing again keeps reapplying it.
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

                    if (!last.equals(lookup(-597025711478081275L)) && (!last.equals(lookup(-597025720068015867L)) || !isNumberToken(secondLast))) {
                        // For a stack ending in [op, 5], the operator and 5 are saved and appended
                        // again as op5 on the next repeat.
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
                        savedSuffixOperand = last;
                        hasPendingSuffix = true;
                        if (stack.size() >= 4) {
                            String prefix = stack.get(stack.size() - 3);
                            // With at least four entries and one of these markers third from the
                            // end, the last three tokens are kept together as the suffix.
                            if (prefix.equals(lookup(-597025728657950459L)) || prefix.equals(lookup(-597025737247885051L))) {
                                savedSuffixOperand = prefix + secondLast + last;
                            }
                        }
                    }
                }
            } else {
                cachedFalse = false;
            }

            while (!stack.isEmpty()) {
                arrayList.add(0, stack.pop());
            }

            String errMsg = evaluate(arrayList);

            // Several raw failure messages are collapsed to one canonical text each before they
            // are classified.
            if (errMsg.contains(lookup(-597025754427754235L)) || errMsg.contains(lookup(-597025771607623419L))) {
                errMsg = lookup(-597025814557296379L);
            } else if (errMsg.contains(lookup(-597025891866707707L))) {
                errMsg = lookup(-597025930521413371L);
            }

            // map the evaluation result to an error kind
            int errorType = 0;
            // This is a string switch on hashCode. Each case checks equals again, so a colliding
            // hash falls to -1. Only the second case leaves errorType at 0.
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
                    this.consentGiven = Boolean.TRUE;
                    this.errorMessage = this.getResourceString(com.garbeza.calculator.R.string.noZeorDivisor);
                    return lookup(-597026278413764347L);
                case 1:
                    this.consentGiven = Boolean.TRUE;
                    this.errorMessage = this.getResourceString(com.garbeza.calculator.R.string.rsUndefined);
                    return lookup(-597026282708731643L);
                case 2:
                // Kinds 2 and 3 show the same message.
                case 3:
                    this.consentGiven = Boolean.TRUE;
                    this.errorMessage = this.getResourceString(com.garbeza.calculator.R.string.spaceExeeds);
                    return lookup(-597026287003698939L);
                default:
                    // Any other non-numeric result is returned as a fixed string without setting
                    // errorMessage.
                    if (!isNumeric(errMsg)) {
                        return lookup(-597026291298666235L);
                    }
                    return formatResult(errMsg);
            }
        } catch (Exception ex) {
            // Clearing the repeat flag and lastExpression stops a failed expression from being
            // replayed.
            ex.printStackTrace();
            cachedFalse = false;
            this.lastExpression = lookup(-597026295593633531L);
            return lookup(-597026299888600827L);
        }
    }

    private void requestConsent() {
        try {
            ConsentInformation.getInstance(this.context).requestConsentInfoUpdate(new String[]{lookup(-597031853281314555L)}, new ConsentInfoUpdateListener() {
                @Override
                public void onFailedToUpdateConsentInfo(String str) {
                    // Ads are still initialized when the consent lookup fails, so they never wait
                    // on it.
                    MainActivity.this.initAds();
                }

                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    switch (consentStatus) {
                        case UNKNOWN:
                            // An UNKNOWN status shows the form only when this check passes.
                            // Otherwise it falls through and initializes ads like a known status.
                            if (ConsentInformation.getInstance(MainActivity.this.getBaseContext()).h()) {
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
            // A thrown exception during the request also falls back to initializing ads.
            initAds();
        }
    }

    /**
     * Varargs helper that builds a char[] inline at the call site.
     */
    static char[] chars(char... cs) {
        return cs;
    }

    private void applyThemeSetting() {
        try {
            // -1 means unset. 0 maps to applyNightMode(1) and 1 maps to applyNightMode(2). Any
            // other stored value returns without applying a mode.
            int mode = prefs.getInt(lookup(-597018130860803835L), -1);
            nightModeSetting = mode;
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
                // Index 2 of each stored time is removed before parsing, so a value like 22:15
                // becomes 2215. An unparsable value lands in the catch and shows the error toast.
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

    private boolean hasOpenParenthesis(String str, int i) {
        ArrayList<String> list = new ArrayList<>();
        // Scans left from i-1, using the list size as a count of ')' not yet paired.
        for (int i2 = i - 1; i2 >= 0; i2--) {
            char charAt = str.charAt(i2);
            if (charAt == ')') {
                list.add(lookup(-597028932703553275L));
            } else if (charAt == '(') {
                int size = list.size();
                if (size > 0) {
                    list.remove(size - 1);
                } else {
                    // An unpaired '(' before position i was found.
                    return true;
                }
            }
        }
        // Also true when some ')' never met its '(' before the start of the string.
        return !list.isEmpty();
    }

    private void showToast(String str, int i) {
        try {
            Toast makeText = Toast.makeText(this.context, str, i);
            TextView textView = (TextView) makeText.getView().findViewById(android.R.id.message);
            if (textView != null) {
                // 17 is Gravity.CENTER, which centers the message text.
                textView.setGravity(17);
            }
            makeText.show();
        } catch (Exception ex) {
            Log.d(lookup(-597031153201645307L), ex.getMessage());
            ex.printStackTrace();
            // getView() can be null for standard toasts on newer Android. The fallback shows a
            // plain toast and always uses the long duration (1), ignoring i.
            Toast.makeText(this.context, str, 1).show();
        }
    }

    static String normalizeExpression(String str) {
        // The group separator is removed before the decimal separator is mapped. With '.' grouping
        // and ',' decimals, 1.234,5 becomes 1234.5 rather than keeping two dots.
        str = removeChars(str, groupSeparator, ' ');
        // U+2212 (minus sign) becomes ASCII '-' so the tokenizer sees one minus character.
        str = translateChars(str, chars('\u2212'), '-');
        return translateChars(str, chars(decimalSeparator), '.');
    }

    private void applyLanguageDigits() {
        String language = locale.getLanguage();
        int c = -1;
        // This is a string switch on the language code's hashCode, with each branch confirmed by
        // equals. Unmatched languages leave c at -1 and show no dialog.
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
            // Some languages share one numeral option, as in 0/1 and 5/6.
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

    private int getRemainingLockMinutes() {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        long lockStart = prefs.getLong(lookup(-597018002011784955L), currentTimeMillis);
        // A missing start time defaults to now, so it also takes this branch and resets the lock
        // minutes to 0.
        if (lockStart >= currentTimeMillis) {
            prefs.putInt(lookup(-597018040666490619L), 0);
        } else {
            // For example, a 5-minute lock started 2 minutes ago leaves 180000 ms, which is 3
            // minutes.
            long remaining = lockStart + prefs.getInt(lookup(-597018070731261691L), 0) * 60 * 1000 - currentTimeMillis;
            if (remaining > 0L) {
                return (int) remaining / 60 / 1000;
            }
            prefs.putInt(lookup(-597018100796032763L), 0);
        }
        return 0;
    }
}
