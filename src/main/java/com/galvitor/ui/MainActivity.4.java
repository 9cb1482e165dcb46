package com.galvitor.ui;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

/**
 * Calculator screen. The formatting helpers are static and read the static mode and separator
 * fields, so every instance shares one display setting.
 */
public class MainActivity extends AppCompatActivity {
    private MediaPlayer clickSound;
    private boolean bannerEnabled;
    private boolean adReady;

    private ConsentForm consentForm;
    private Boolean consentGiven = false;
    private boolean consentShown;

    /**
     * Holds the current digit mode. normalizeDigits calls equals on it, so it must never be null.
     */
    static String currentMode = app.settings.crypto.StringLookup.lookup(-597032463166670587L);

    static char decimalSeparator = '.';
    static char groupSeparator = ' ';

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

    Button buttonEquals;
    Button buttonMultiply;
    Button buttonDivide;

    long lastAdShownTime2;
    boolean autoFit = true;

    // Replaces ASCII digits with the digit set of the current mode
    public static String normalizeDigits(String input) {
        String mode = currentMode;
        // The result is carried in element 0 and returned as is.
        String[] normalizedSplit = {""};
        if (mode.equals(app.settings.crypto.StringLookup.lookup(-597029972085638907L))) {
            // Only this mode also passes the translated text through spaceOutSymbols.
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
            // Identity mapping, so the input is returned unchanged when no mode matches.
            normalizedSplit[0] = translateChars(input, asciiDigits, asciiDigits);
        }
        return normalizedSplit[0];
    }
    // Maps each char found in fromChars to the char at the same index in toChars; '§' drops it
    static String translateChars(String input, char[] fromChars, char... toChars){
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
        // Converts only the Arabic-Indic set back to ASCII. No other digit set is reversed here.
        return translateChars(input, arabicIndicDigits, asciiDigits);
    }
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // If the URL cannot be built, privacyUrl stays null and null is passed to the builder.
            privacyUrl = new URL(app.settings.crypto.StringLookup.lookup(-597031943475627771L));
        } catch (Exception e) {
        }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
                        // Ads are initialised after the form closes, whatever consent status was
                        // returned.
                        initAds();

                    }

                    @Override
                    public void onConsentFormError(String reason) {
                    }

                    @Override
                    public void c() {
                        dismissConsentForm();

                    }

                    @Override
                    public void d() {

                    }

                })
                .j()
                .i()
                .g();
        consentForm.m();

    }

    // Closes a single unclosed bracket; otherwise returns the mismatch marker
    private String validateParentheses(String formula){
        Stack<Character> stack = new Stack<>();

        for (int i = 0; i < formula.length(); i++) {
            char chr = formula.charAt(i);

            if (chr == '(') {
                stack.push(chr);
            }

            if (chr == ')') {
                // A ')' with no open bracket before it returns the marker at once.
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

        // A leftover '(' is closed only when it is the single unmatched one. "(2+3" gets the
        // closing text appended, while "((2" returns the marker.
        char left = stack.pop();

        if (left  == '(' && stack.empty()){
            formula += app.settings.crypto.StringLookup.lookup(-597028992833095419L);
            return formula;

        }
        else{
            return app.settings.crypto.StringLookup.lookup(-597029001423030011L);
        }
    }

    private void saveEntry(String expr, String ans){
        com.garbeza.calc.db.HistoryEntry entry;
        try {
            entry = new com.garbeza.calc.db.HistoryEntry();
            entry.formula = expr;
            // History is stored with '.' as the decimal mark and no group separators, so saved
            // entries do not depend on the current separator settings.
            entry.formula = translateChars(entry.formula,asCharArray(decimalSeparator, groupSeparator),'.','§');
            entry.result = ans;
            entry.result = translateChars(entry.result,asCharArray(decimalSeparator, groupSeparator),'.','§');

            new Thread(new Runnable() {
                // Database reads and writes run off the UI thread. The try/catch around this block
                // does not cover exceptions thrown inside run().
                @Override
                public void run() {

                    // Check whether the first stored entry matches this expression
                    Cursor cursor = database.historyDao().getEntries();
                    boolean alreadyExists = false;
                    // A null or empty cursor counts as no duplicate, so the entry is inserted.
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            String existingExpr = cursor.getString(cursor.getColumnIndex(app.settings.crypto.StringLookup.lookup(-597012019122341627L)));

                            // Only the first row returned by getEntries is compared, so an
                            // expression that matches an older row is still inserted.
                            if (existingExpr.equals(expr)) {
                                alreadyExists = true;
                            }
                        }
                        cursor.close();
                    }
                    // Save the entry only if it differs
                    if (!alreadyExists) {
                        SimpleDateFormat sdf = new SimpleDateFormat(app.settings.crypto.StringLookup.lookup(-597012049187112699L), Locale.getDefault());
                        // The date is taken when the insert happens, not when saveEntry was
                        // called.
                        entry.date = sdf.format(new Date());
                        database.historyDao().insert(entry);
                    }
                }
            }).start();


        }catch (Exception ignored){}

    }
    // Picks the button label set for the stored keyboard layout
    private void refreshDisplay2(){
        String separator = app.settings.crypto.StringLookup.lookup(-597020574697195259L);
        String textStandard = aboutText+app.settings.crypto.StringLookup.lookup(-597020639121704699L)+ decimalSeparatorText;
        String textScientific = app.settings.crypto.StringLookup.lookup(-597020656301573883L)+ decimalSeparatorText+app.settings.crypto.StringLookup.lookup(-597020669186475771L)+aboutText;
        String textBasic = app.settings.crypto.StringLookup.lookup(-597020677776410363L)+aboutText+app.settings.crypto.StringLookup.lookup(-597020690661312251L)+ decimalSeparatorText;

        // Posture flags default to folded and not tabletop.
        boolean isDeviceFolded = prefs.getBoolean(app.settings.crypto.StringLookup.lookup(-597020699251246843L),true);
        boolean isTableTop = prefs.getBoolean(app.settings.crypto.StringLookup.lookup(-597020712136148731L),false);

        // Branch order matters. Folded alone and tabletop alone are tested first, so the plain
        // isTableTop branch only runs when both flags are true. When neither flag is set, the
        // default labels and key are kept.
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

        // The preference key depends on posture, so each posture remembers its own layout index.
        int keyboardLayout = prefs.getInt(separator,0);

        // Valid indices are 0, 1 and 2. Any other value leaves the button labels unchanged.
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

    static String formatResult(String result){
        try {

            int formatVar = decimalPlaces;
            // Rounds to decimalPlaces with HALF_UP and then drops trailing zeros. With 2 places,
            // "1.005" becomes "1.01" and "2.500" becomes "2.5".
            if (!result.contains(app.settings.crypto.StringLookup.lookup(-597026304183568123L))){
                result = new BigDecimal(result).setScale(formatVar, RoundingMode.HALF_UP).stripTrailingZeros().toString();
            }

            BigDecimal formatter = new BigDecimal(result).stripTrailingZeros();
            // toPlainString undoes the exponent form that stripTrailingZeros can produce. "100"
            // strips to 1E+2, and this turns it back into "100".
            result = formatter.toPlainString();

            Log.i(app.settings.crypto.StringLookup.lookup(-597026312773502715L),app.settings.crypto.StringLookup.lookup(-597026377198012155L)+result);
            // Integer part of the plain result
            String parts = result;
            if (result.contains(decimalSeparatorText))parts = result.substring(0,result.indexOf(decimalSeparatorText));
            Log.i(app.settings.crypto.StringLookup.lookup(-597026437327554299L),app.settings.crypto.StringLookup.lookup(-597026480277227259L)+parts);
            if (hintsEnabled){
                // When hints are on, an integer part longer than 16 characters goes through
                // formatDecimal with the same number of places.
                if (parts.length() > 16)result = formatDecimal(new BigDecimal(result).stripTrailingZeros(),formatVar);
            }
            Log.i(app.settings.crypto.StringLookup.lookup(-597026536111802107L), app.settings.crypto.StringLookup.lookup(-597026600536311547L)+result);

            if (result.contains(app.settings.crypto.StringLookup.lookup(-597026664960820987L))){
                if (result.contains(app.settings.crypto.StringLookup.lookup(-597026673550755579L))){
                    // Keeps everything from 'E' onward unchanged while only the part before it is
                    // rewritten.
                    String prefix = result.substring(result.indexOf('E'));
                    result = result.substring(0, result.indexOf(app.settings.crypto.StringLookup.lookup(-597026682140690171L))).replaceAll(app.settings.crypto.StringLookup.lookup(-597026690730624763L), app.settings.crypto.StringLookup.lookup(-597026707910493947L)).replaceAll(app.settings.crypto.StringLookup.lookup(-597026712205461243L), app.settings.crypto.StringLookup.lookup(-597026729385330427L))+prefix;
                }else{
                    result = result.replaceAll(app.settings.crypto.StringLookup.lookup(-597026733680297723L), app.settings.crypto.StringLookup.lookup(-597026750860166907L)).replaceAll(app.settings.crypto.StringLookup.lookup(-597026755155134203L), app.settings.crypto.StringLookup.lookup(-597026772335003387L));

                }
            }
            // Replaces the ASCII hyphen-minus with U+2212 MINUS SIGN for display.
            result = translateChars(result, asCharArray('-'),'\u2212');
            // The '.' to separator swap has to come after all BigDecimal parsing, because
            // BigDecimal only accepts '.'.
            result = translateChars(result, asCharArray('.'),decimalSeparator);

            result = formatWithGrouping(result);
            // Digit translation runs last, because grouping and the earlier steps work on ASCII
            // digits.
            result = normalizeDigits(result);


        }catch (OutOfMemoryError ignored){
            return app.settings.crypto.StringLookup.lookup(-597026776629970683L);
        }
        return result;

    }

    private void deleteCharacter(){
        int start = inputField.getSelectionStart();
        int selectionStart = start;
        int end = inputField.getSelectionEnd();
        StringBuilder number = new StringBuilder(inputField.getText().toString());
        // In this mode the text is first rewritten with convertDigits. Each selection index moves
        // left by the number of characters the replaceAll removes before it.
        if (currentMode.equals(app.settings.crypto.StringLookup.lookup(-597018504522958587L))){
            String sb = convertDigits(number.toString());
            selectionStart -= number.substring(0, start).length() - number.substring(0, start).replaceAll(app.settings.crypto.StringLookup.lookup(-597018534587729659L), app.settings.crypto.StringLookup.lookup(-597018543177664251L)).length();
            end -= number.substring(0, end).length() - number.substring(0, end).replaceAll(app.settings.crypto.StringLookup.lookup(-597018547472631547L), app.settings.crypto.StringLookup.lookup(-597018556062566139L)).length();
            number = new StringBuilder(sb);
        }
        number.insert(end, app.settings.crypto.StringLookup.lookup(-597018560357533435L));

        // When the caret sits just after a group separator, that separator and the digit before it
        // are removed together. With a selection, the range stops one short of end, which keeps
        // the separator.
        if (end > 1 && number.charAt(end-1) == groupSeparator) {
            if (end == selectionStart) {
                selectionStart -= 2;
                number.delete(selectionStart, end);
            } else {
                number.delete(selectionStart, end-1);
            }

        } else if (end == selectionStart && end > 1 && number.charAt(end-1) == decimalSeparator) {
            // A two-character sequence ending in the decimal separator is removed as a pair.
            // Otherwise the separator goes together with the character before the caret.
            if (number.substring(end-2, end).equals(app.settings.crypto.StringLookup.lookup(-597018568947468027L) + decimalSeparator)) {
                number.delete(end - 2, end);
            } else {
                number.delete(selectionStart-1, end);
            }
        }else{
            // With a selection, only the selected range is removed. With a caret at position 0,
            // nothing is deleted. Otherwise the one character before the caret is removed.
            number.delete(selectionStart != end || selectionStart <= 0 ?
                    selectionStart:selectionStart-1, end);
        }

        updateDisplay(number.toString());
    }

}
