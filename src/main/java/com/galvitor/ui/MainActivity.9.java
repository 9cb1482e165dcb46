package com.galvitor.ui;
import static app.settings.crypto.StringLookup.lookup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import com.garbeza.calculator.R;

/**
 * Calculator screen. Much of its state is static, so it is shared by every instance and survives
 * the activity being recreated within the same process.
 */
public class MainActivity extends AppCompatActivity
{

    private static int alarmState;
    static String aboutText = lookup(-597032488936474363L);
    static String currentMode = lookup(-597032463166670587L);
    static float lineHeight;
    static char groupSeparator = ' ';
    static char decimalSeparator = '.';
    static String decimalSeparatorText = String.valueOf('.');
    static String savedResult = lookup(-597032501821376251L);
    static boolean hapticEnabled = false;
    static boolean formulaTapEnabled;
    static String errorText = lookup(-597032497526408955L);
    static boolean activityOpened = false;
    private static Boolean cachedFalse = false;
    private static boolean busy;
    private static boolean inverseMode = false;
    /**
     * Each table holds one script's digits, indexed by digit value (index 0 is zero, index 9 is
     * nine).
     */
    private static final char[] mongolianDigits = {'\u1810', '\u1811', '\u1812', '\u1813', '\u1814', '\u1815', '\u1816', '\u1817', '\u1818', '\u1819'};
    private static final char[] malayalamDigits = {'\u0D66', '\u0D67', '\u0D68', '\u0D69', '\u0D6A', '\u0D6B', '\u0D6C', '\u0D6D', '\u0D6E', '\u0D6F'};
    private static final char[] laoDigits = {'\u0ED0', '\u0ED1', '\u0ED2', '\u0ED3', '\u0ED4', '\u0ED5', '\u0ED6', '\u0ED7', '\u0ED8', '\u0ED9'};
    private static final char[] teluguDigits = {'\u0C66', '\u0C67', '\u0C68', '\u0C69', '\u0C6A', '\u0C6B', '\u0C6C', '\u0C6D', '\u0C6E', '\u0C6F'};
    private Context context;
    private SettingsStore prefs;
    private AlertDialog unitDialog;
    private Vibrator vibrator;
    private FrameLayout bannerContainer;
    RelativeLayout rootLayout;
    private Boolean consentGiven = false;
    private boolean hasUnsavedResult;
    private String errorMessage = lookup(-597015167333369595L);
    private long lastAdShownTime = 0L;
    long adFrequency = 1L;
    private boolean adLoading = false;
    private boolean isBusy = false;
    /**
     * Stays -1 until something assigns it. While it is -1, wrapText2 returns an empty string for
     * any non-empty text, because every measured width is at least -1.
     */
    int maxInputWidth = -1;
    Paint measurePaint;
    boolean animateButtons;
    boolean animateLayout = true;
    private Button clearAllButton;
    LinearLayout buttonPanel;
    private Button backspaceButton;
    private ImageView backspaceIcon;
    private CutCopyPasteEditText inputField;
    private TextView resultView;
    private ImageView degIndicator;
    float minTextSize;
    boolean editing;
    boolean adjustingText;
    Button deleteButton;
    Button cosButton;
    Button keypadButton20;
    Button digitButton2;
    Button decimalButton2;
    Button buttonSubtract;
    boolean adsEnabled2;

    /**
     * Inserts the pressed key's text at the cursor after checking it against the text before the
     * cursor. Rejected keys return without changing the input; accepted ones go through
     * updateDisplay and then refreshDisplay.
     */
    public void handleClick(View view)
    {
        if (hapticEnabled)
        {
            vibrator.vibrate(40);
        }
        playKeySound(R.raw.keypress_standard);

        String buttonText = ((Button) view).getText().toString();
        // The button text and the input both pass through convertDigits, so the checks below
        // compare like with like.
        buttonText = convertDigits(buttonText);
        Log.i(lookup(-597023344951101179L), lookup(-597023396490708731L) + buttonText);

        int cursorStart = inputField.getSelectionStart();
        int cursorEnd = inputField.getSelectionEnd();

        String inputStr = inputField.getText().toString();
        inputStr = convertDigits(inputStr);

        boolean isDegreeMode = currentMode.equals(lookup(-597023430850447099L));

        // In this mode the cursor offsets, taken from the raw field text, are reduced by the
        // number of characters the replacement removes before them. For example, with three such
        // characters before a cursor at 10, the cursor becomes 7.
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
            // This works out to the old start. For example, "12345" with selection 1..3 joins to
            // "145", 2 characters go, and the cursor is 3 - 2 = 1.
            cursorStart = cursorEnd - (inputStr.length() - joined.length());
            inputStr = joined;
        }

        char lastChar;
        String lastCharStr;

        if (cursorStart > 0)
        {
            lastChar = inputStr.charAt(cursorStart - 1);
            lastCharStr = String.valueOf(lastChar);
        }
        else
        {
            // Placeholder for "nothing before the cursor". None of the literal character tests
            // below match it.
            lastChar = '§';
            lastCharStr = "§";
        }

        if (isNumeric(buttonText))
        {
            if (formulaTapEnabled)
            {
                // With formula tap on, a digit typed at the very end replaces the whole input and
                // restarts at position 0.
                boolean atEnd = cursorStart == inputStr.length();
                if (atEnd)
                {
                    inputStr = lookup(-597023486685021947L);
                    cursorStart = 0;
                }
            }

            // Collects the run of digits and separators just before the cursor. The builder holds
            // it in reverse order, but only its length and its contents after stripping are used.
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

            // If the run, minus group separators and zeros, equals this literal, the whole run is
            // deleted. For "5+007|", the 3 characters before the cursor go and the cursor moves
            // back 3.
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

            // A digit typed directly after ')', 'e', '%', '!' or this literal gets a prefix.
            boolean afterNumber1 = cursorStart >= 1 &&
                    (lastChar == ')' || lastChar == 'e' || lastChar == '\u0025'
                            || lastChar == '!' || lastChar == lookup(-597023512454825723L).charAt(0));
            if (afterNumber1)
            {
                buttonText = lookup(-597023521044760315L) + buttonText;
            }
            else if (cursorStart < inputStr.length() - 1)
            {
                // A digit typed directly before '(' gets a suffix.
                if (inputStr.charAt(cursorStart) == '(')
                {
                    buttonText = buttonText + lookup(-597023529634694907L);
                }
            }
        }
        else if (isOneOf(buttonText))
        {
            // At the start of the input, only this one operator key is accepted.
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

                // These keys are not accepted right after '('.
                if (isSigned && lastChar == '(')
                {
                    return;
                }

                if (isPlusOrMinus && (lastChar == '+' || lastChar == '−'))
                {
                    // The sign counts as leading when it is the first character or follows '('.
                    // Pressing plus or minus on it deletes it, and the key itself is not inserted.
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
                    // Drops the operator or trailing decimal separator before the cursor, so the
                    // new key replaces it.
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
            // Percent is accepted only after a digit, ')', or one of these two literals.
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
            // The saved result and error text are reset only outside editing mode. In editing mode
            // they are kept for the unit converter.
            if (!editing)
            {
                errorText = lookup(-597023834577372923L);
                savedResult = lookup(-597023838872340219L);
            }
            inputField.setText(lookup(-597023843167307515L));
            // Restores the full text size, which may have been shrunk to fit.
            inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, lineHeight);
            resultView.setText(lookup(-597023847462274811L));
            return;
        }
        else if (buttonText.equals(lookup(-597023851757242107L)))
        {
            long textKey;
            // `cursorStart > 1 && isKnownWord(...)` binds tighter than the ||s, so the other
            // characters in the list are tested even when the cursor is at 1.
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
                // This and the '(' case below insert the same text.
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
            String number2 = extractNumber(cursorStart, inputStr);
            String withoutDot = removeChars(number2, decimalSeparator);
            // Counts decimal separators already in the number at the cursor. A second one is
            // rejected.
            int dotCount2 = number2.length() - withoutDot.length();

            if (dotCount2 >= 1)
            {
                return;
            }

            boolean prevIsWord = isKnownWord(lastCharStr);
            // At the start of the input, or after something other than a known word or group
            // separator, a prefix goes before the separator.
            if (cursorStart == 0 || !prevIsWord &&
                    inputStr.charAt(cursorStart - 1) != groupSeparator)
            {
                buttonText = lookup(-597023911886784251L) + decimalSeparator;
            }
        }
        else if (buttonText.equals(aboutText))
        {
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
                    // Looks back for one of these two characters directly after '('. If found, the
                    // pair is deleted and the key ends there. The bound i > 1 keeps i - 2 in
                    // range.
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
                        // The insertion point moves back over every digit or separator of the
                        // number just before the cursor.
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
                    // The shown result is preferred, and the raw input is used only when there is
                    // no result. Nothing is handed back when both are empty.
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

            if (busy)
            {
                // While busy, pressing the key only shows the wait dialog.
                showWaitDialog();
                return;
            }
            if (inputStr.isEmpty())
            {
                return;
            }

            if (consentGiven)
            {
                // When this flag is set, evaluation is refused and errorMessage is shown.
                showToast(errorMessage, Toast.LENGTH_LONG);
                return;
            }

            if (!res.isEmpty())
            {
                // A result is already shown. It is committed, the result view is cleared, and the
                // pair is saved with digits converted.
                displayResult(res);

                resultView.setText(lookup(-597023984901228283L));

                String savedInput = convertDigits(inputStr);
                String savedRes = convertDigits(res);

                saveEntry(savedInput, savedRes);

                return;
            }
            else if (formulaTapEnabled && hasUnsavedResult)
            {
                // With formula tap on and an unsaved result, the calculation is rerun instead.
                cachedFalse = true;
                startCalculation();
                return;
            }
            // A plain number, or input that normalizes to one, is ignored without an error.
            // Anything else shows the format error toast.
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
        else if (adLoading || this.isBusy)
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
                // Only one key below sets inverseMode. Several others clear it.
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
                inverseMode = true;
            }
            else if (buttonText.equals(lookup(-597024341383513851L)))
            {
                buttonText = lookup(-597024740815472379L);
                inverseMode = false;
            }
            else if (buttonText.equals(lookup(-597024354268415739L)))
            {
                // Accepted only after the same operands as percent: a digit, ')', or one of two
                // literals.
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
                // Any other function key has "(" appended.
                buttonText = buttonText + "(";
            }

            // A prefix goes before the function when it follows an operand. This does not apply
            // after an operator or '(', or when the text starts with '^' or '!'.
            if (cursorStart > 0 && !isOneOf(lastCharStr) &&
                    inputStr.charAt(cursorStart - 1) != '(' &&
                    buttonText.charAt(0) != '^'
                    && buttonText.charAt(0) != '!')
            {
                buttonText = lookup(-597024788060112635L) + buttonText;
            }

            if (buttonText.charAt(0) == '^')
            {
                // '^' needs something before it: a number, ')', 'e' or this literal.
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

        String newInput = new StringBuilder(inputStr)
                .insert(cursorStart, buttonText + lookup(-597024805239981819L))
                .toString();
        Log.i(lookup(-597024813829916411L), lookup(-597024869664491259L) + newInput);
        updateDisplay(newInput);
        refreshDisplay();
    }

    long readSavedLong()
    {
        // Returns 0 when nothing has been stored.
        return prefs.getLong(lookup(-597022034986075899L), 0L);
    }

    // returns the longest prefix of text that fits into maxInputWidth
    String wrapText2(String text)
    {
        // Measures each growing prefix, so the cost is quadratic in the text length. Empty text is
        // returned as is. If the first character alone is too wide, the result is empty.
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
        // The clicked view's resource entry name is the unit key. It is both stored and passed to
        // the converter.
        String key = getResources().getResourceEntryName(view.getId());
        prefs.putString(lookup(-597032274188109563L), key);

        Intent intent = new Intent(this,
                UnitConverterActivity.class);
        intent.putExtra(lookup(-597032312842815227L), key);
        startActivity(intent);

        // Setting activityOpened before the ad calls records that another screen was opened.
        activityOpened = true;

        if (animateButtons)
        {
            tryShowInterstitial();
        }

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
        // Passes adLoading to the history screen as an extra.
        intent.putExtra(lookup(-597029087322375931L), adLoading);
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
                // alarmState is static, so the cycle position lasts only as long as the process
                // and starts again at 0, the day state.
                alarmState = 1;
                applyNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                degIndicator.setImageDrawable(loadThemedDrawable(R.drawable.ic_night_mode));
                message = getResourceString(R.string.night_mode_setted);
            }
            else if (alarmState == 1)
            {
                alarmState = -1;
                applyNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                degIndicator.setImageDrawable(loadThemedDrawable(R.drawable.ic_day_night_mode));
                message = getResourceString(R.string.auto_mode_setted);
            }
            else if (alarmState == -1)
            {
                alarmState = 0;
                applyNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                degIndicator.setImageDrawable(loadThemedDrawable(R.drawable.ic_day_mode));
                message = getResourceString(R.string.day_mode_setted);
            }
            else
            {
                // Any other state value leaves the theme unchanged and shows no message.
                return;
            }

            showToast(message, Toast.LENGTH_LONG);
        }
        catch (Exception e1)
        {
            // If even the error toast fails, the exception is only printed, so the click never
            // crashes the activity.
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

}
