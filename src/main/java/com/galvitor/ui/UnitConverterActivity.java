/*
 * Runs one converter or calculator tool per launch, picked by a stored unit name: onCreate reads
 * it, sets the is* mode flags, swaps layout pieces in with inflateReplacing and loads a
 * UnitConverter, then bindViews and setupUnitSpinners wire the views and restore saved entries.
 * Key taps go through handleClick, which edits the focused field's text with a "|" cursor marker,
 * and setEditText formats that text and places the cursor. recalculate then fills the other field,
 * or the result views for the current mode. BMI and loan results appear only from go(), which
 * swaps a result layout in; back and home swap it out again. Currency rates come from
 * CurrencyRateTask and are kept in the "currencyRates" preference, while entries, spinner
 * positions, focus, the swapped state and key text size are saved in onPause and onStop.
 */
package com.galvitor.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.garbeza.calc.units.AngleUnits;
import com.garbeza.calc.units.AreaUnits;
import com.garbeza.calc.units.CurrencyConverter;
import com.garbeza.calc.units.DataUnits;
import com.garbeza.calc.units.EnergyUnits;
import com.garbeza.calc.units.ForceUnits;
import com.garbeza.calc.units.FrequencyUnits;
import com.garbeza.calc.units.FuelEconomyUnits;
import com.garbeza.calc.units.LengthUnits;
import com.garbeza.calc.units.LengthUnits2;
import com.garbeza.calc.units.LoanCalculator;
import com.garbeza.calc.units.MassUnits;
import com.garbeza.calc.units.MassUnits2;
import com.garbeza.calc.units.NumberBaseConverter;
import com.garbeza.calc.units.PaymentEntry;
import com.garbeza.calc.units.PowerUnits;
import com.garbeza.calc.units.PressureUnits;
import com.garbeza.calc.units.SpeedConverter;
import com.garbeza.calc.units.TemperatureConverter;
import com.garbeza.calc.units.TimeConverter;
import com.garbeza.calc.units.UnitConverter;
import com.garbeza.calc.units.VolumeConverter;
import com.garbeza.calculator.R;

import app.settings.crypto.StringLookup;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hosts every converter and calculator tool. The mode is chosen from the unit preference,
 * and the is* flags select layouts and behaviour.
 */
public class UnitConverterActivity extends AppCompatActivity {
    /**
     * openCalc stores the focused field's text and label here before it starts DialogCalc.
     * onResume writes pendingCalcText into the focused field and then sets it to null, so a value
     * returned this way is applied only once.
     */
    static String pendingCalcText, pendingCalcLabel;
    /**
     * Begin and end of the next-birthday calendar event, 07:00 and 19:00 on that day.
     * showDateRange sets them in age mode and adeBithDayToCalendar reads them. Being static, they
     * keep the last values computed by any instance.
     */
    private static long eventBeginMillis;
    private static long eventEndMillis;
    /**
     * In BMI mode the spinner listeners index these labels with the raw spinner position. The
     * Bmi_height and Bmi_weight resource arrays must therefore have no more entries than these
     * arrays (four and two).
     */
    private final String[] heightUnits = {"cm", "m", "ft", "in"};
    private final String[] weightUnits = {"kg", "lb"};
    private SettingsStore preferences;
    /**
     * switchUnits flips this on every swap of the two rows. onStop saves it under unitName +
     * "switched", and bindViews calls switchUnits once when the saved value is true, which brings
     * the layout and this flag back to the swapped state.
     */
    private boolean unitSwitched;
    private FrameLayout mainMenuLayout;
    /**
     * Read once in onCreate. When true, bindViews and setupUnitSpinners restore the last entries
     * and focus from preferences, and onPause writes them back.
     */
    private boolean keepRecord = false;
    private AppCompatSpinner unit1Spinner, unit2Spinner;
    private boolean isLandscape;
    /**
     * Cached spinner positions, updated by the item listeners. formatForField and deleteCharacter
     * read them to know each field's base in numeral mode, and CurrencyRateTask copies them when
     * it is created. recalculate reads the spinners directly instead.
     */
    private int unit1Position, unit2Position;
    /**
     * The first onItemSelected per spinner only clears its flag. Without this, the callback that
     * arrives after the adapters are set would reset both numeral-system fields to "0" on every
     * start and wipe the restored values.
     */
    private boolean skipFirstSpinnerSelect = true, skipSecondSpinnerSelect = true;
    private Button button1, button2, button3, button4, button5, button6, button7, button8, button9;
    private Button buttonA, buttonB, buttonC, buttonD, buttonE, buttonF, clearButton,
            plusMinusButton;
    private Button zeroButtonOne, zeroButtonTwo, zeroButtonThree;
    private Button goButton, arrowsButton, largestNumberButton;
    private ImageView calcButtonImage;
    /**
     * lastTextSize is the last auto-sized text size read from the longest key, so the layout
     * callback rescales only when it changes. largeTextSize is half of it and is applied to the
     * number and result fields.
     */
    private float largeTextSize, lastTextSize;
    private LinearLayout backSpaceLayout;
    private ImageView backSpaceImage;
    private TextView unit1Label, unit2Label;
    private CutCopyPasteEditText number1Edit, number2Edit;
    private ViewGroup dataArea, dataAreaRight, dataAreaLeft;
    /**
     * Labels of the two input fields. onCreate sets them for the fixed-label modes, and the
     * spinner listeners replace them with the selected unit name, minus its bracketed symbol.
     * openCalc passes the focused field's label on.
     */
    String inputLabel1Text = "", inputLabel2Text = "";
    private AlertDialog unitMenuDialog;
    private Context appContext;
    /**
     * updateRequested is set only by lastUpdated, so a failed rate fetch shows a toast only after
     * a refresh the user asked for. The is* flags are fixed in onCreate from unitName, and at most
     * one mode flag besides isTemperature is true.
     */
    private boolean updateRequested, isBmi, isAge, isTemperature, isDate, isDiscount,
            isSplitBill, isGst, isLoan, isNumeralSystem, isCurrency;
    // bmi
    private TextView bmiStatus, bmiNumber;
    /**
     * go() fills weight and height after converting them to positions 0 and 1 of the mass and
     * length converters. computeBmi then derives bmiValue, which is left at 0 when either input is
     * not positive.
     */
    private double bmiWeight = 0.0, bmiHeight = 0.0, bmiValue = 0.0;
    // loan
    private Calendar firstPaymentCalendar;
    private TextView firstPaymentView;
    /**
     * Raw loan inputs saved by go() so that shareLoan can quote them after the input view has been
     * replaced by the result.
     */
    private String loanAmountText, loanRateText, loanTermText;
    /**
     * Views taken out of the hierarchy and kept so they can be put back. inputArea is the input
     * view replaced by a BMI or loan result, and loanResultView is the loan result replaced by the
     * statistics list.
     */
    private View loanResultView, inputArea;
    // age
    private TextView ageYearsText, ageYearsLabel, ageMonthsText, ageDaysText, nextBirthDayName,
            nextBirthMonths,
            nextBirthDays, summaryYears, summaryMonths, summaryWeeks, summaryDays, summaryHours,
            summaryMinutes;
    // date
    private TextView fromDateText, toDateText, yearsText, monthsText, daysText, fromDateCopy,
            toDateCopy;
    /**
     * Start and end of the date or age range. The end starts at the current time and the start is
     * restored from preferences. The date pickers change them, and showDateRange saves both.
     */
    private long fromDateMillis, toDateMillis;
    /**
     * The default colours of the end-date text. The picker handlers put them back on the date that
     * is not being edited, while the edited one takes MainActivity.textColor.
     */
    private ColorStateList dateTextColors;
    private TextView finalPriceView, youSaveView;
    private TextView splitAmountView;
    private TextView cgstSgstView;
    private Vibrator vibrator;
    private MediaPlayer keyPressStandardPlayer, keyPressDeletePlayer;
    private TextView rateHourView, rateDateView;
    /**
     * Query codes in the same order as the currency spinner entries, so a spinner position selects
     * the code to fetch. The default positions 144 and 50 in setupUnitSpinners index this array as
     * well.
     */
    private String[] currencyCodes;
    /**
     * Set by loadUnitConverter only for the unit names in its switch. In every other mode it stays
     * null.
     */
    private UnitConverter unitConverter;
    private String unitName;

    /**
     * Centres the message text when the toast has a standard message view. If looking that view up
     * throws, for example when getView returns null, a plain toast with the same text is shown
     * instead.
     */
    private void showToast(String message) {
        try {
            Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_LONG);

            TextView view = toast.getView().findViewById(android.R.id.message);
            if (view != null) view.setGravity(Gravity.CENTER);

            toast.show();
        } catch (Exception e) {
            Log.d("Toast", e.getMessage());
            e.printStackTrace();
            Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Groups from the left, not from the right, by inserting a space after every size characters.
     * The integer and fraction parts are grouped separately, and a trailing decimal separator is
     * kept. For example "101101" with size 4 gives "1011 01", and "12345678" with size 3 gives
     * "123 456 78". str must not be empty, because the first check reads its last character.
     */
    private String groupDigits(String str, int size) {
        if (str.charAt(str.length() - 1) == MainActivity.decimalSeparator)
            return groupDigits(str.substring(0, str.length() - 1), size) + MainActivity.decimalSeparatorText;

        // Existing spaces are removed before regrouping, so feeding back an already grouped value
        // does not stack up separators.
        if (!str.contains(MainActivity.decimalSeparatorText))
            str = MainActivity.removeChars(str, ' ');
        else
            return groupDigits(str.substring(0, str.indexOf(MainActivity.decimalSeparator)), size) + MainActivity.decimalSeparatorText +
                    groupDigits(str.substring(str.indexOf(MainActivity.decimalSeparator) + 1), size);

        StringBuilder sb = new StringBuilder(str);
        // Each insert makes the string one character longer, so the step is size + 1 to land after
        // the next full group.
        if (str.length() > size)
            for (int i = size; i < sb.length(); i += size + 1)
                sb.insert(i, ' ');

        return sb.toString();
    }

    /**
     * Plays nothing when sound is off. A player still sounding from the previous tap is stopped,
     * released and recreated, so this tap plays from the start instead of being ignored. Any
     * failure is swallowed, so a missing sound never blocks the key action.
     */
    private void playKeySound(int soundId) {
        if (MainActivity.soundEnabled) try {
            MediaPlayer player;
            if (soundId == R.raw.keypress_standard) {
                if (keyPressStandardPlayer.isPlaying()) {
                    keyPressStandardPlayer.stop();
                    keyPressStandardPlayer.release();
                    keyPressStandardPlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.keypress_standard);
                }
                player = keyPressStandardPlayer;
            } else {
                if (keyPressDeletePlayer.isPlaying()) {
                    keyPressDeletePlayer.stop();
                    keyPressDeletePlayer.release();
                    keyPressDeletePlayer = MediaPlayer.create(getApplicationContext(),
                            R.raw.keypress_delete);
                }
                player = keyPressDeletePlayer;
            }
            player.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Weight divided by height squared in the converted units. For example 70 and 1.75 give 70 /
     * 3.0625 = 22.857. Inputs that are zero or negative give 0, and go() rejects 0.
     */
    private void computeBmi() {
        if (bmiWeight > 0 && bmiHeight > 0)
            bmiValue = (bmiWeight / (bmiHeight * bmiHeight));
        else
            bmiValue = 0;
    }

    /**
     * Final price = price − price × percent / 100, with the discount rounded HALF_UP to
     * MainActivity.decimalPlaces, and saving = price − final price. For example 100 at 10 % gives
     * a discount of 10, a final price of 90 and a saving of 10. Empty or non-numeric input makes
     * BigDecimal throw, so the result views keep their old text.
     */
    private void calculateDiscount() {
        try {
            String inputString = MainActivity.normalizeExpression(MainActivity.convertDigits(number1Edit.getText().toString()));
            BigDecimal number1 = new BigDecimal(inputString);
            String inputString2 = MainActivity.convertDigits(number2Edit.getText().toString());
            inputString2 = MainActivity.normalizeExpression(inputString2);
            BigDecimal number2 = new BigDecimal(inputString2);
            BigDecimal finalPrice = number1.subtract(number1.multiply(number2).divide(new BigDecimal("100"), MainActivity.decimalPlaces, RoundingMode.HALF_UP)).stripTrailingZeros();
            String youSave = formatNumber(String.valueOf(number1.subtract(finalPrice)), MainActivity.decimalPlaces);
            finalPrice = finalPrice.stripTrailingZeros();
            String finalPriceS = formatNumber(String.valueOf(finalPrice), MainActivity.decimalPlaces);
            finalPriceView.setText(finalPriceS);
            String text = getString(R.string.youSave) + " " + youSave;
            int youSaveSize = youSave.length();
            SpannableString spannable = new SpannableString(text);
            // The span covers only the trailing number, so the label keeps its own colour and the
            // amount shows in the theme text colour.
            spannable.setSpan(new ForegroundColorSpan(MainActivity.textColor), text.length() - youSaveSize, text.length(),
                    0);
            youSaveView.setText(spannable, TextView.BufferType.SPANNABLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Total = price + price × rate / 100, with the tax kept to one extra decimal place before
     * formatting. The CGST/SGST line shows half the tax for each part: 100 at 20 % gives 120 and
     * 10 each. Bad input is caught and only printed, so the views keep their last values.
     */
    private void calculateGst() {
        try {
            String inputString = MainActivity.normalizeExpression(MainActivity.convertDigits(number2Edit.getText().toString()));
            BigDecimal rate = new BigDecimal(inputString);
            inputString = MainActivity.normalizeExpression(MainActivity.convertDigits(number1Edit.getText().toString()));
            BigDecimal number1 = new BigDecimal(inputString);
            // The extra digit of scale keeps the half share from being rounded twice to the
            // display precision.
            BigDecimal finalNumber = (number1.multiply(rate)).divide(new BigDecimal(100), MainActivity.decimalPlaces + 1, RoundingMode.HALF_UP).add(number1);
            String finalPriceS = formatNumber(String.valueOf(finalNumber), MainActivity.decimalPlaces);
            finalPriceView.setText(finalPriceS);
            String gstValue = formatNumber(String.valueOf(finalNumber.subtract(number1).divide(new BigDecimal("2"), MainActivity.decimalPlaces,
                    RoundingMode.HALF_UP).stripTrailingZeros()), MainActivity.decimalPlaces);
            String text = getString(R.string.cgst_sgst) + " " + gstValue;
            int gstSize = gstValue.length();
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(MainActivity.textColor), text.length() - gstSize, text.length(),
                    0);
            cgstSgstView.setText(spannable, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Amount divided by the number of people, rounded HALF_UP to MainActivity.decimalPlaces, so
     * 100 / 3 with two places gives 33.33. A count of 0 makes divide throw ArithmeticException,
     * which is swallowed, and the old split amount stays on screen.
     */
    private void calculateSplitBill() {
        try {
            String inputString = MainActivity.normalizeExpression(MainActivity.convertDigits(number1Edit.getText().toString()));
            BigDecimal number1 = new BigDecimal(inputString);
            inputString = MainActivity.convertDigits(number2Edit.getText().toString());
            inputString = MainActivity.normalizeExpression(inputString);
            BigDecimal number2 = new BigDecimal(inputString);
            BigDecimal rs = number1.divide(number2, MainActivity.decimalPlaces, RoundingMode.HALF_UP);
            rs = rs.stripTrailingZeros();
            String splitAmount = formatNumber(String.valueOf(rs), MainActivity.decimalPlaces);
            SpannableString spannable = new SpannableString(splitAmount);
            spannable.setSpan(new ForegroundColorSpan(MainActivity.textColor), 0, splitAmount.length(),
                    0);
            splitAmountView.setText(spannable, TextView.BufferType.SPANNABLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Saves the range under the age_ or date_ keys and shows both dates. It then fills either the
     * date result views or the age views: age, next birthday and the summary totals. Only the
     * calendar dates matter: the times of day in the millis are dropped when the LocalDates are
     * built.
     */
    @SuppressLint("SetTextI18n")
    private void showDateRange(long millis1, long millis2) {
        if (isAge) {
            preferences.putLong("age_1", millis1);
            preferences.putLong("age_2", millis2);
        } else {
            preferences.putLong("date_1", millis1);
            preferences.putLong("date_2", millis2);
        }

        fromDateText.setText(MainActivity.normalizeDigits(formatDate(millis1)));
        toDateText.setText(MainActivity.normalizeDigits(formatDate(millis2)));
        if (!isAge) {
            fromDateCopy.setText(fromDateText.getText().toString());
            toDateCopy.setText(toDateText.getText().toString());
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(millis1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(millis2);

        // Calendar months count from 0 and LocalDate months from 1, hence the + 1.
        LocalDate birthDate = new LocalDate(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH) + 1,
                cal1.get(Calendar.DAY_OF_MONTH));
        LocalDate today = new LocalDate(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH) + 1,
                cal2.get(Calendar.DAY_OF_MONTH));
        // The yearMonthDay type puts weeks into the day count. For example, 1 year, 2 months and
        // 10 days stays in that form instead of showing weeks.
        Period age = new Period(birthDate, today, PeriodType.yearMonthDay());
        String years = String.valueOf(age.getYears());
        String months = String.valueOf(age.getMonths());
        String days = String.valueOf(age.getDays());

        if (!isAge) {
            yearsText.setText(MainActivity.normalizeDigits(years));
            monthsText.setText(MainActivity.normalizeDigits(months));
            daysText.setText(MainActivity.normalizeDigits(days));
        } else {
            ageYearsText.setText(MainActivity.normalizeDigits(years));
            // The label is singular only for exactly 1, and every other count, including 0, takes
            // the plural string.
            ageYearsLabel.setText(MainActivity.normalizeDigits("" + getString(Integer.parseInt(years) ==
                    1 ? R.string.year : R.string.years)));
            ageMonthsText.setText(MainActivity.normalizeDigits(months + " " +
                    (Integer.parseInt(months) == 1 ? getString(R.string.month) :
                            getString(R.string.months))));
            ageDaysText.setText(MainActivity.normalizeDigits(days + " " + (Integer.parseInt(days) == 1 ? getString(R.string.day) :
                    getString(R.string.days))));

            // The next birthday takes the birth month and day in the end date's year. If that
            // moment is not after the end date, it moves one year on. A birthday falling on the end
            // date therefore counts as next year's.
            Calendar birthCal = (Calendar) cal2.clone();
            birthCal.set(Calendar.MONTH, cal1.get(Calendar.MONTH));
            birthCal.set(Calendar.DAY_OF_MONTH, cal1.get(Calendar.DAY_OF_MONTH));
            if (birthCal.getTimeInMillis() <= cal2.getTimeInMillis())
                birthCal.add(Calendar.YEAR, +1);
            // Built from the date fields alone, so the weekday name comes from midnight of that
            // day and not from the end time of day copied into birthCal.
            GregorianCalendar gc = new
                    GregorianCalendar(birthCal.get(Calendar.YEAR), birthCal.get(Calendar.MONTH),
                    birthCal.get(Calendar.DAY_OF_MONTH));
            Date date = gc.getTime();

            // calendar event
            birthCal.set(Calendar.HOUR_OF_DAY, 7);
            birthCal.set(Calendar.MINUTE, 0);
            eventBeginMillis = birthCal.getTimeInMillis();
            birthCal.set(Calendar.HOUR_OF_DAY, 19);
            eventEndMillis = birthCal.getTimeInMillis();

            // The weekday is spelled in MainActivity.locale, not in the device locale.
            SimpleDateFormat outDate = new SimpleDateFormat("EEEE", MainActivity.locale);
            String dayName = outDate.format(date);
            LocalDate nextBirthDate = new LocalDate(birthCal.get(Calendar.YEAR), birthCal.get(Calendar.MONTH) +
                    1, birthCal.get(Calendar.DAY_OF_MONTH));

            nextBirthDayName.setText(dayName);
            // The months and days until the next birthday. No years part is shown, because the
            // next birthday computed above is never more than a year after the end date.
            Period untilBirthday = new Period(today, nextBirthDate, PeriodType.yearMonthDay());
            int monthsToBirthday = untilBirthday.getMonths();
            int daysToBirthday = untilBirthday.getDays();

            nextBirthMonths.setText(MainActivity.normalizeDigits(monthsToBirthday + " " + (monthsToBirthday == 1 ? getString(R.string.month) : getString(R.string.months))));
            nextBirthDays.setText(MainActivity.normalizeDigits(daysToBirthday + " " + (daysToBirthday == 1 ? getString(R.string.day) : getString(R.string.days))));

            // summary
            summaryYears.setText(MainActivity.normalizeDigits(calculateAgeSpan(birthDate, today, "years")));
            summaryMonths.setText(MainActivity.normalizeDigits(calculateAgeSpan(birthDate, today, "months")));
            summaryWeeks.setText(MainActivity.normalizeDigits(calculateAgeSpan(birthDate, today, "weeks")));
            summaryDays.setText(MainActivity.normalizeDigits(calculateAgeSpan(birthDate, today, "days")));
            summaryHours.setText(MainActivity.normalizeDigits(calculateAgeSpan(birthDate, today, "hours")));
            summaryMinutes.setText(MainActivity.normalizeDigits(calculateAgeSpan(birthDate, today, "minutes")));
        }
    }

    /**
     * Dispatches on the mode. Discount, GST and split bill compute their own result views, the
     * loan does nothing here, and the converters write into the field that is not focused. The
     * focused field is always the source, so the spinner positions are swapped along with the
     * fields when the second field is focused. BMI inputs are not converted here: the BMI result
     * comes only from go().
     */
    private void recalculate() {
        if (isDiscount) {
            calculateDiscount();
        } else if (isGst) {
            calculateGst();
        } else if (isSplitBill) {
            calculateSplitBill();
        } else if (!isLoan) {
            EditText numberPosition1Edit = number1Edit;
            CutCopyPasteEditText numberPosition2Edit = number2Edit;
            int unit1Position = unit1Spinner.getSelectedItemPosition(), unit2Position =
                    unit2Spinner.getSelectedItemPosition();

            if (number2Edit.isFocused()) {
                numberPosition1Edit = number2Edit;
                numberPosition2Edit = number1Edit;
                unit1Position = unit2Spinner.getSelectedItemPosition();
                unit2Position = unit1Spinner.getSelectedItemPosition();
            }
            String inputString = MainActivity.normalizeExpression(numberPosition1Edit.getText().toString());
            // Spaces are grouping in numeral-system mode and must go before conversion. Other
            // modes keep them for normalizeExpression and convertDigits to handle.
            inputString = MainActivity.convertDigits(isNumeralSystem ? MainActivity.removeChars(inputString, ' ') : inputString);
            // The sign key inserts U+2212, which is changed to an ASCII hyphen-minus so that
            // isNumeric and the converters can parse a negative value.
            inputString = inputString.replaceAll("\u2212", "-");

            // The numeric check is skipped in numeral-system mode, because hex digits such as "FF"
            // would fail it. An unreadable source clears the target field, except in BMI mode,
            // which leaves both fields as they are.
            if (!MainActivity.isNumeric(inputString) && !isNumeralSystem) {
                if (isBmi) {
                    return;
                }
                setEditText(numberPosition2Edit, "");
            } else {
                try {
                    String rs = "";
                    if (!isBmi) {
                        if (isCurrency) {
                            // convertWithRates returns the converted value and the stored time of
                            // the rate it used. That time is shown as date and hour, so the rate
                            // age shown always matches the figure on screen.
                            String[] resultAndTime = new CurrencyConverter().convertWithRates(appContext,
                                    unit1Position, unit2Position, inputString);
                            rs = resultAndTime[0];
                            // update date
                            String[] times = formatDateTime(resultAndTime[1]);
                            rateDateView.setText(times[0]);
                            rateHourView.setText(times[1]);
                        } else {
                            rs = unitConverter.convert(unit1Position, unit2Position, inputString);
                        }
                        // Numeral-system results go in unformatted, because setEditText already
                        // groups them by base through formatForField.
                        if (isNumeralSystem)
                            setEditText(numberPosition2Edit, rs);
                        else {
                            rs = formatNumber(rs, MainActivity.decimalPlaces);
                            setEditText(numberPosition2Edit, rs);
                        }
                    }
                } catch (Exception e) {
                    // Any conversion failure leaves the target field empty instead of showing a
                    // stale value.
                    e.printStackTrace();
                    setEditText(numberPosition2Edit, "");
                }
            }
        }
    }

    /**
     * Puts the saved input view back at the index held by the BMI or loan result, so the sibling
     * order is kept. Callers check first that bmiLoanResult is present, because findViewById would
     * otherwise return null.
     */
    private void restoreGoLayout() {
        View updatable = findViewById(R.id.bmiLoanResult);
        ViewGroup parent = (ViewGroup) updatable.getParent();
        int i = parent.indexOfChild(updatable);
        parent.removeView(updatable);
        parent.addView(inputArea, i);
    }

    /**
     * Swaps the statistics list back for the loan result view stored when the stats were opened,
     * at the same index.
     */
    private void restoreLoanStatsLayout() {
        View updatable = findViewById(R.id.loanStats);
        ViewGroup parent = (ViewGroup) updatable.getParent();
        int i = parent.indexOfChild(updatable);
        parent.removeView(updatable);
        parent.addView(loanResultView, i);
    }

    /**
     * Chooses the labels of the three bottom keys. Two boolean preferences decide whether
     * extra-zero keys show "00", "000" or both in place of the sign key. An int preference, stored
     * under "decimal_layout" plus a suffix for that choice, picks one of three orders. For
     * example, with only the first option on and order 1, the keys read "0", separator, "00". A
     * stored order outside 0 to 2 leaves the labels unchanged.
     */
    private void setupDecimalKeys() {
        String decimalLayout = MainActivity.aboutText + "#0#" + MainActivity.decimalSeparatorText;
        String decimalLayout2 = "0#" + MainActivity.decimalSeparatorText + "#" + MainActivity.aboutText;
        String decimalLayout3 = "0#" + MainActivity.aboutText + "#" + MainActivity.decimalSeparatorText;
        String key = "decimal_layout";
        // The 00 key defaults to on. When neither option is on, one of the three keys is the sign key
        // labelled MainActivity.aboutText.
        if (preferences.getBoolean(StringLookup.lookup(-597065568774588155L), true) && !preferences.getBoolean(StringLookup.lookup(-597065581659490043L), false)) {
            key += "_00";
            decimalLayout = "0#00#" + MainActivity.decimalSeparatorText;
            decimalLayout2 = "0#" + MainActivity.decimalSeparatorText + "#00";
            decimalLayout3 = "00#0#" + MainActivity.decimalSeparatorText;
        } else if (preferences.getBoolean(StringLookup.lookup(-597065581659490043L), false) && !preferences.getBoolean(StringLookup.lookup(-597065568774588155L), true)) {
            key += "_000";
            decimalLayout = "0#000#" + MainActivity.decimalSeparatorText;
            decimalLayout2 = "0#" + MainActivity.decimalSeparatorText + "#000";
            decimalLayout3 = "000#0#" + MainActivity.decimalSeparatorText;
        } else if (preferences.getBoolean(StringLookup.lookup(-597065581659490043L), false)) {
            key += "_00_000";
            decimalLayout = "00#000#" + MainActivity.decimalSeparatorText;
            decimalLayout2 = "00#" + MainActivity.decimalSeparatorText + "#000";
            decimalLayout3 = "000#00#" + MainActivity.decimalSeparatorText;
        }
        // When a zeros key takes the sign key's place, temperature mode swaps in the minus_plus
        // layout, which supplies a plusMinus button. The old buttons were removed with the
        // replaced view, so their fields are looked up again.
        if ((preferences.getBoolean(StringLookup.lookup(-597065568774588155L), true) || preferences.getBoolean(StringLookup.lookup(-597065581659490043L), false)) && isTemperature) {
            inflateReplacing(findViewById(R.id.changeable), R.layout.minus_plus);
            plusMinusButton = findViewById(R.id.plusMinus);
            clearButton = findViewById(R.id.btn_clear);
            arrowsButton = findViewById(R.id.arrows);
            calcButtonImage = findViewById(R.id.calc_btn);
        }
        switch (preferences.getInt(key, 0)) {
            case 0:
                // Each layout string holds three labels joined by "#", and the split gives the
                // three entries that setupKeyLabels expects.
                setupKeyLabels(decimalLayout.split("#"));
                break;
            case 1:
                setupKeyLabels(decimalLayout2.split("#"));
                break;
            case 2:
                setupKeyLabels(decimalLayout3.split("#"));
                break;
        }
    }

    /**
     * Deletes in the focused field around the cursor. A "|" marker goes in at the selection end so
     * that setEditText can put the cursor back after the text is regrouped. With no selection and
     * a group separator or space just before the cursor, both the separator and the digit before
     * it are removed. For example, "1,234" with the cursor after the comma becomes "234", with the
     * cursor at 0.
     */
    private void deleteCharacter() {
        CutCopyPasteEditText numberEdit;
        if (number2Edit.isFocused())
            numberEdit = number2Edit;
        else
            numberEdit = number1Edit;

        StringBuilder sb = new StringBuilder(numberEdit.getText().toString());
        int start = numberEdit.getSelectionStart(), end = numberEdit.getSelectionEnd();
        sb.insert(end, "|");
        if (end > 1 && (numberEdit.getText().charAt(end - 1) == MainActivity.groupSeparator
                || numberEdit.getText().charAt(end - 1) == ' ')) {
            if (end == start) {
                start = start - 2 >= 0 ? start - 2 : start;
                sb.delete(start, end);
            } else
                sb.delete(start, end - 1);
        } else {
            // With no selection, one character before the cursor is removed. At position 0 start
            // stays 0 and nothing is deleted.
            if (start == end) {
                start = start - 1 >= 0 ? start - 1 : start;
            }
            sb.delete(start, end);
        }
        setEditText(numberEdit, sb.toString());
        // In grouped bases (every position but 2) the regrouped text can leave the cursor just
        // before a space, so it is moved back one place to sit after the last digit.
        if (isNumeralSystem && (numberEdit.equals(number1Edit) ? unit1Position : unit2Position) != 2) {
            int cursorPosition = numberEdit.getSelectionEnd();
            if (cursorPosition < numberEdit.length() && numberEdit.getText().charAt(cursorPosition)
                    == ' ') {
                MainActivity.setCursorPosition(numberEdit, cursorPosition - 1);
            }
        }
    }

    /**
     * Disabling also greys the label, because the buttons' own disabled look is not relied on
     * here.
     */
    private void disableButtons(Button... buttons) {
        int disabledColor = getResources().getColor(R.color.buttonTextColorDisabled);
        for (Button btn : buttons) {
            btn.setEnabled(false);
            btn.setTextColor(disabledColor);
        }
    }

    private void enableButtons(Button... buttons) {
        int enabledColor = getResources().getColor(R.color.buttonTextColor);
        for (Button btn : buttons) {
            btn.setEnabled(true);
            btn.setTextColor(enabledColor);
        }
    }

    /**
     * Enables only the keys that are valid digits for the selected base of the focused field.
     * button1 and the zero keys stay enabled in every base. Binary only disables keys, so it
     * relies on no key it needs having been disabled before. A position above 3 leaves the keypad
     * unchanged.
     */
    private void updateKeypadForPosition(int position) {
        if (position == 0) { // Binary
            disableButtons(buttonA, buttonB, buttonC, buttonD, buttonE, buttonF,
                    button2, button3, button4, button5, button6, button7, button8, button9);
        } else if (position == 1) { // Octal
            disableButtons(buttonA, buttonB, buttonC, buttonD, buttonE, buttonF,
                    button8, button9);
            enableButtons(button2, button3, button4, button5, button6, button7);
        } else if (position == 2) { // Decimal
            disableButtons(buttonA, buttonB, buttonC, buttonD, buttonE, buttonF);
            enableButtons(button2, button3, button4, button5, button6, button7,
                    button8, button9);
        } else if (position == 3) { // Hex
            enableButtons(buttonA, buttonB, buttonC, buttonD, buttonE, buttonF,
                    button2, button3, button4, button5, button6, button7, button8, button9);
        }
    }

    /**
     * Picks the grouping for a numeral-system field from the cached position of that field's
     * spinner. Position 2 uses the locale grouping, 1 groups in threes and any other position in
     * fours. For example, "10110" in base position 0 shows as "1011 0".
     */
    private String formatForField(CutCopyPasteEditText editText, String val) {
        int unit;
        if (editText.equals(number1Edit))
            unit = unit1Position;
        else
            unit = unit2Position;

        if (unit == 2)
            return MainActivity.formatWithGrouping(val);
        else
            return MainActivity.normalizeDigits(groupDigits(val, unit == 1 ? 3 : 4));
    }

    /**
     * Looks up a string array by resource name. An unknown name gives identifier 0, getStringArray
     * throws, and the result is a single empty string, so callers still get one entry.
     */
    private String[] getStringArrayByName(String arrayName) {
        try {
            int result = getResources().getIdentifier(arrayName, "array", getPackageName());
            return getResources().getStringArray(result);
        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{""};
        }
    }

    private Drawable getDrawableById(int id) {
        return ContextCompat.getDrawable(this, id);
    }

    /**
     * Takes the device's medium date pattern and rebuilds it with MainActivity.locale, so the
     * order of the fields follows the device while month names follow the app's locale. If the
     * formatter is not a SimpleDateFormat the cast throws, and the device formatter is used as it
     * is. In both cases the text passes through arabicIndicToAscii.
     */
    private String formatDate(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        // Get the date format
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(appContext);
        try {
            String datePattern = ((SimpleDateFormat) dateFormat).toLocalizedPattern();
            dateFormat = new SimpleDateFormat(datePattern, MainActivity.locale);
            return MainActivity.arabicIndicToAscii(dateFormat.format(cal.getTime()));
        } catch (Exception e) {
            return MainActivity.arabicIndicToAscii(dateFormat.format(cal.getTime()));
        }
    }

    /**
     * A single-field period type gives the whole span in one unit: 1 year and 2 months is 14 for
     * "months" and 1 for "years". Any other spanType returns an empty string.
     */
    private String calculateAgeSpan(LocalDate from, LocalDate to, String spanType) {
        int result;
        switch (spanType) {
            case "years":
                Period span = new Period(from, to, PeriodType.years());
                result = span.getYears();
                break;
            case "weeks":
                span = new Period(from, to, PeriodType.weeks());
                result = span.getWeeks();
                break;
            case "months":
                span = new Period(from, to, PeriodType.months());
                result = span.getMonths();
                break;
            case "days":
                span = new Period(from, to, PeriodType.days());
                result = span.getDays();
                break;
            case "hours":
                span = new Period(from, to, PeriodType.hours());
                result = span.getHours();
                break;
            case "minutes":
                span = new Period(from, to, PeriodType.minutes());
                result = span.getMinutes();
                break;
            default:
                return "";
        }
        return String.valueOf(result);
    }

    /**
     * rs is a millisecond timestamp in text. An empty value or "0" means no rate time was stored,
     * and the current time is used. The result is {date, time} for the rate views. If parsing
     * fails, the calendar's own string is returned with an empty time.
     */
    private String[] formatDateTime(String rs) {
        if (rs.equals("") || rs.equals("0"))
            rs = "" + System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(Long.parseLong(rs));
            // time
            Date date = calendar.getTime();
            String time;
            if (!android.text.format.DateFormat.is24HourFormat(appContext)) {
                // Hour and minute digits are formatted in US locale, and only the AM/PM marker
                // uses the app locale. normalizeDigits then decides the digit shapes shown.
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("hh:mm", Locale.US);
                String prefix = simpleDateformat.format(date);
                simpleDateformat = new SimpleDateFormat(" a", MainActivity.locale);
                time = prefix + simpleDateformat.format(date);
            } else {
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("HH:mm", Locale.US);
                time = (simpleDateformat.format(date));
            }
            time = MainActivity.normalizeDigits(time);
            // Get the date format
            String datePattern = ((SimpleDateFormat) android.text.format.DateFormat.getMediumDateFormat(appContext)).toLocalizedPattern();
            SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, MainActivity.locale);
            // When MainActivity.containsNoOperators is true for the medium date, the short date
            // pattern in US locale is used instead.
            if (MainActivity.containsNoOperators(dateFormat.format(date))) {
                datePattern = ((SimpleDateFormat) android.text.format.DateFormat.getDateFormat(appContext)).toLocalizedPattern();
                dateFormat = new SimpleDateFormat(datePattern, Locale.US);
            }

            return new String[]{MainActivity.normalizeDigits(dateFormat.format(date)), time};
        } catch (Exception e) {
            return new String[]{calendar.getTime().toString(), ""};
        }
    }

    /**
     * Downloads the rate page for one source currency code. Scanner.next returns
     * whitespace-separated tokens and they are appended with nothing between them, so all
     * whitespace is lost from the page. Any failure is printed and gives "", which onPostExecute
     * treats as a failed fetch. This does network I/O and is only called from doInBackground.
     */
    private String fetchRate(String code) {
        String line = "";
        try {
            // The target currency in the query is fixed; only the source currency comes from code.
            // The host is the setting "currencyRateSource" (a system property), by default the
            // web source.
            URL url = new URL(System.getProperty("currencyRateSource", "https://www.google.com") +
                    "/async/currency_v2_update?async=source_amount:1," +
                    "source_currency:%2F" + code + ",target_currency:%2Fm%2F09nqf,lang:en,country:,disclaimer_url:," +
                    "period:1M,interval:86400,_id:currency-v2-updatable_17,_pms:s,_fmt:pc");
            Scanner s = new Scanner(url.openStream());
            StringBuilder sb = new StringBuilder();
            while (s.hasNext()) sb.append(s.next());
            s.close();
            line = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line;
    }

    /**
     * Looks up the views for the current mode, installs the field listeners, puts in the default
     * or restored entries for the fixed-label tools and sets the key labels. It then restores the
     * swapped layout and the saved key size. onCreate must have chosen and inflated the mode
     * layout first, because every lookup here depends on it.
     */
    @SuppressLint("SetTextI18n")
    private void bindViews() {

        clearButton = findViewById(R.id.btn_clear);
        button1 = findViewById(R.id.btn_1);
        button2 = findViewById(R.id.btn_2);
        button3 = findViewById(R.id.btn_3);
        button4 = findViewById(R.id.btn_4);
        button5 = findViewById(R.id.btn_5);
        button6 = findViewById(R.id.btn_6);
        button7 = findViewById(R.id.btn_7);
        button8 = findViewById(R.id.btn_8);
        button9 = findViewById(R.id.btn_9);
        zeroButtonOne = findViewById(R.id._0p_1);
        zeroButtonTwo = findViewById(R.id._0p_2);
        zeroButtonThree = findViewById(R.id._0p_3);
        arrowsButton = findViewById(R.id.arrows);
        calcButtonImage = findViewById(R.id.calc_btn);
        goButton = findViewById(R.id.go);
        dataArea = findViewById(R.id.dataArea);
        // The two children of dataArea are the columns whose rows switchUnits reorders, so their
        // order in the layout matters.
        if (dataArea != null) {
            dataAreaLeft = (ViewGroup) dataArea.getChildAt(0);
            dataAreaRight = (ViewGroup) dataArea.getChildAt(1);
        }
        // vibration
        if (MainActivity.hapticEnabled)
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (isAge) {
            fromDateText = findViewById(R.id.bithDate);
            toDateText = findViewById(R.id.todayDate);
            ageYearsText = findViewById(R.id.ageNumber);
            ageYearsLabel = findViewById(R.id.ageNumberYearsText);
            ageMonthsText = findViewById(R.id.ageMonths);
            ageDaysText = findViewById(R.id.ageDays);
            nextBirthDayName = findViewById(R.id.nextBirthDayName);
            nextBirthMonths = findViewById(R.id.nextBirthMonths);
            nextBirthDays = findViewById(R.id.nextBirthDays);
            summaryYears = findViewById(R.id.summaryYears);
            summaryMonths = findViewById(R.id.summaryMonths);
            summaryWeeks = findViewById(R.id.summaryWeeks);
            summaryDays = findViewById(R.id.summaryDays);
            summaryHours = findViewById(R.id.summaryHours);
            summaryMinutes = findViewById(R.id.summaryMinutes);
            dateTextColors = toDateText.getTextColors();
            // The end of the age range is always the current time on opening. Only the birth date
            // comes back from age_1, while age_2 is saved but not read here.
            toDateMillis = Calendar.getInstance().getTimeInMillis();
            fromDateMillis = toDateMillis;
            fromDateMillis = preferences.getLong("age_1", fromDateMillis);
            showDateRange(fromDateMillis, toDateMillis);
            ((TextView) findViewById(R.id.poweredBy)).setText(getString(R.string.calculatedBy) +
                    " " + getString(R.string.app_name));
        } else if (!isDate) {
            if (isCurrency) {
                ((TextView) findViewById(R.id.lasteUpdatedText)).setText(getString(R.string.lastUpdated));
                rateHourView = findViewById(R.id.hour);
                rateDateView = findViewById(R.id.date);
                // Do not reorder: the position of each code must match the entry at the same
                // position in the Currency unit array and in the stored rate list.
                currencyCodes = new String[]{"m%2F019vxc", "m%2F01n64b", "m%2F04wcz0", "m%2F03c7mb", "m%2F024nzm", "m%2F033xr3",
                        "m%2F08s1k3", "m%2F0kz1h", "m%2F04bq4y", "m%2F01l6dm", "m%2F04wd20", "m%2F05hy7p", "m%2F02gsv3",
                        "m%2F05c9_x", "m%2F02bwg4", "m%2F04xb8t", "m%2F02gt45", "m%2F05p0rrx", "g%2F11d_wtvc5k",
                        "m%2F04tkg7", "m%2F02lnq3", "m%2F02nksv", "m%2F03385m", "m%2F021x2r", "m%2F01nmfw",
                        "m%2F05jc3y", "m%2F01qyjx", "m%2F03_m0v", "m%2F0ptk_", "m%2F06plyy", "m%2F04xbgl",
                        "m%2F025sw2b", "m%2F0172zs", "m%2F0775_k", "m%2F0hn4_", "g%2F11c54p47s9", "m%2F034sw6",
                        "m%2F05yxq3", "m%2F04h1d6", "m%2F04wccn", "m%2F02z8jt", "m%2F049p2z", "m%2F04rpc3",
                        "m%2F01j9nc", "m%2F05yxn7", "m%2F04lt7_", "m%2F02r4k", "m%2F04phzg", "g%2F11ggdwqycn",
                        "m%2F02_mbk", "m%2F02l6h", "m%2F04xbp1", "m%2F04wctd", "m%2F03nh77", "m%2F01s733", "m%2F01nv4h",
                        "m%2F01crby", "m%2F05yxld", "m%2F059mfk", "m%2F04xrp0", "m%2F04krzv", "m%2F02nb4kq",
                        "m%2F01hfll", "m%2F012nk9", "m%2F02gsvk", "m%2F0203sy", "m%2F034n11", "m%2F01kpb3",
                        "m%2F01jcw8", "m%2F04xc2m", "m%2F088n7", "m%2F028qvh", "m%2F01km4c", "m%2F05yxpb", "m%2F01j2v3",
                        "m%2F04k5c6", "m%2F04k4j1", "m%2F025tsrc", "m%2F04xm1m", "m%2F05g359", "m%2F024xpm",
                        "m%2F0t544l4", "m%2F02fbly", "m%2F022dkb", "m%2F04hx_7", "m%2F0fr4w", "m%2F01_c9q",
                        "m%2F02gsxf", "m%2F023c2n", "m%2F02scxb", "m%2F012ts8", "m%2F02z6sq", "m%2F06qsj1",
                        "m%2F05yxqw", "m%2F04r7gc", "m%2F01t0lt", "m%2F01y8jz", "m%2F02f4f4", "m%2F08njbf",
                        "m%2F015f1d", "m%2F02fvtk", "m%2F018cg3", "m%2F0h5dw", "m%2F04_66x", "m%2F02svsf", "m%2F0200cp",
                        "m%2F04xblj", "m%2F04w7dd", "m%2F01h5bw", "m%2F0glfp", "m%2F01nv4h", "m%2F05lf7w", "m%2F02zsyq",
                        "m%2F01hy_q", "m%2F05yxkm", "m%2F04wcnp", "m%2F02d1cm", "m%2F02kz6b", "m%2F01lvjz",
                        "m%2F02vqvn", "m%2F02f32g", "m%2F0b423v", "m%2F05jpx1", "m%2F05yxgz", "m%2F01rmbs",
                        "m%2F01rn1k", "g%2F11bc5b_s84", "m%2F02gsxw", "m%2F08d4zw", "m%2F02dl9v", "m%2F02pmxj",
                        "m%2F0485n", "m%2F01_h4b", "m%2F0370bp", "m%2F04s1qh", "m%2F0mcb5", "m%2F040qbv", "m%2F04xcgz",
                        "m%2F04z4ml", "m%2F04dq0w", "m%2F0425kx", "m%2F04b6vh", "m%2F035qkb", "m%2F02zl8q", "m%2F09nqf",
                        "m%2F04wblx", "m%2F04l7bl", "m%2F03ksl6", "m%2F025sw2q", "m%2F05yxwz", "m%2F0fr4f"};
            } else if (isNumeralSystem) {
                buttonA = findViewById(R.id.btn_A);
                buttonB = findViewById(R.id.btn_B);
                buttonC = findViewById(R.id.btn_C);
                buttonD = findViewById(R.id.btn_D);
                buttonE = findViewById(R.id.btn_E);
                buttonF = findViewById(R.id.btn_F);
            }
            // Discount, GST and split bill have fixed labels and no unit choice, so their spinner
            // fields stay null. onPause checks for null before saving positions.
            if (!isGst && !isDiscount && !isSplitBill) {
                unit1Spinner = findViewById(R.id.spinner_1);
                unit2Spinner = findViewById(R.id.spinner_2);
            }
            number1Edit = findViewById(R.id.number_1);
            number2Edit = findViewById(R.id.number_2);
            unit1Label = findViewById(R.id.unit_1);
            unit2Label = findViewById(R.id.unit_2);
            // The watchers update the backspace key only for the focused field. setEditText on the
            // other field, for example when writing a result, therefore never changes the
            // backspace state.
            number1Edit.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (number1Edit.isFocused()) {
                        if (number1Edit.getText().length() == 0) {
                            backSpaceLayout.setEnabled(false);
                            backSpaceImage.setImageResource(R.drawable.ic_back_disabled);
                        } else {
                            backSpaceLayout.setEnabled(true);
                            backSpaceImage.setImageResource(R.drawable.ic_back_enabled);
                        }
                    }
                }
            });
            number2Edit.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (number2Edit.isFocused()) {
                        if (number2Edit.getText().length() == 0) {
                            backSpaceLayout.setEnabled(false);
                            backSpaceImage.setImageResource(R.drawable.ic_back_disabled);
                        } else {
                            backSpaceLayout.setEnabled(true);
                            backSpaceImage.setImageResource(R.drawable.ic_back_enabled);
                        }
                    }
                }
            });
            number1Edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus also switches the keypad to the base of the newly focused
                    // field, so only valid digits can be typed into it.
                    if (number1Edit.isFocused()) {
                        if (isNumeralSystem)
                            updateKeypadForPosition(unit1Spinner.getSelectedItemPosition());
                        if (number1Edit.getText().length() == 0) {
                            backSpaceLayout.setEnabled(false);
                            backSpaceImage.setImageResource(R.drawable.ic_back_disabled);
                        } else {
                            backSpaceLayout.setEnabled(true);
                            backSpaceImage.setImageResource(R.drawable.ic_back_enabled);
                        }
                    }
                }
            });
            number2Edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (number2Edit.isFocused()) {
                        if (isNumeralSystem)
                            updateKeypadForPosition(unit2Spinner.getSelectedItemPosition());
                        if (number2Edit.getText().length() == 0) {
                            backSpaceLayout.setEnabled(false);
                            backSpaceImage.setImageResource(R.drawable.ic_back_disabled);
                        } else {
                            backSpaceLayout.setEnabled(true);
                            backSpaceImage.setImageResource(R.drawable.ic_back_enabled);
                        }
                    }
                }
            });
            number1Edit.setOnCutCopyPasteListener(new CutCopyPasteEditText.CutCopyPasteListener() {

                @Override
                public void onCut() {
                }

                @Override
                public void onCopy() {
                }

                // A paste can bring in any text, so the field takes the formula colour and the
                // result is recomputed at once. Cut and copy change no values and do nothing here.
                @Override
                public void onPaste() {
                    number1Edit.setTextColor(getResources().getColor(R.color.formulTextColor));
                    recalculate();
                }
            });
            number2Edit.setOnCutCopyPasteListener(new CutCopyPasteEditText.CutCopyPasteListener() {

                @Override
                public void onCut() {
                }

                @Override
                public void onCopy() {
                }

                @Override
                public void onPaste() {
                    number2Edit.setTextColor(getResources().getColor(R.color.formulTextColor));
                    recalculate();
                }
            });
            // The fixed-label tools restore their two entries when keepRecord is on, or else start
            // from sample values. They compute at once so a result shows on opening; for example,
            // discount starts at 100 and 10 %, which shows 90.
            if (isDiscount) {
                finalPriceView = findViewById(R.id.finalPrice);
                youSaveView = findViewById(R.id.youSave);
                ((TextView) findViewById(R.id.DiscountText)).setText(getString(R.string.discount) + " " +
                        "(%)");
                if (keepRecord) {
                    setEditText(number1Edit, preferences.getString(unitName + "S",
                            number1Edit.getText().toString()));
                    setEditText(number2Edit,
                            preferences.getString(unitName + "S2", number2Edit.getText().toString()));
                } else {
                    setEditText(number1Edit, "100");
                    setEditText(number2Edit, "10");
                }
                recalculate();
            } else if (isLoan) {
                firstPaymentView = findViewById(R.id.firstPayment);
            } else if (isGst) {
                finalPriceView = findViewById(R.id.finalPrice);
                cgstSgstView = findViewById(R.id.cgst_sgst);
                if (keepRecord) {
                    setEditText(number1Edit, preferences.getString(unitName + "S",
                            number1Edit.getText().toString()));
                    setEditText(number2Edit, preferences.getString(unitName + "S2", number2Edit.getText().toString()));
                } else {
                    setEditText(number1Edit, "100");
                    setEditText(number2Edit, "20");
                }
                recalculate();
            } else if (isSplitBill) {
                splitAmountView = findViewById(R.id.splitamount);
                if (keepRecord) {
                    setEditText(number1Edit, preferences.getString(unitName + "S", number1Edit.getText().toString()));
                    setEditText(number2Edit, preferences.getString(unitName + "S2", number2Edit.getText().toString()));
                } else {
                    setEditText(number1Edit, "100");
                    setEditText(number2Edit, "2");
                }
                recalculate();
            }
            // Runs after the mode layout is in place, because setupDecimalKeys may replace the key
            // row in temperature mode.
            setupDecimalKeys();
            // Numeral systems have no sign, so whichever bottom key carries the sign label becomes
            // a "00" key.
            if (isNumeralSystem) {
                if (zeroButtonOne.getText().toString().equals(MainActivity.aboutText))
                    zeroButtonOne.setText(MainActivity.normalizeDigits("00"));
                else if (zeroButtonTwo.getText().toString().equals(MainActivity.aboutText))
                    zeroButtonTwo.setText(MainActivity.normalizeDigits("00"));
                else if (zeroButtonThree.getText().toString().equals(MainActivity.aboutText))
                    zeroButtonThree.setText(MainActivity.normalizeDigits("00"));
            }
            backSpaceLayout = findViewById(R.id.backSpace);
            backSpaceImage = findViewById(R.id.backSpaceImage);
            ImageView imageView = findViewById(R.id.unitConverterImage);
            backSpaceLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    playKeySound(R.raw.keypress_delete);
                    deleteCharacter();
                    recalculate();
                }
            });
            // A long press deletes everything before the cursor and keeps what follows it. "12345"
            // with the cursor after "3" becomes "45".
            backSpaceLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    playKeySound(R.raw.keypress_delete);
                    CutCopyPasteEditText editText;
                    if (number2Edit.isFocused())
                        editText = number2Edit;
                    else
                        editText = number1Edit;
                    String num = editText.getText().toString();
                    setEditText(editText, num.substring(editText.getSelectionEnd()));
                    recalculate();
                    return true;
                }

            });

            // The header icon is the drawable named "ic_<unit in lower case>_selected", so each
            // unit name needs a matching drawable.
            imageView.setImageResource(getResources()
                    .getIdentifier("ic_" + unitName.toLowerCase() + "_selected", "drawable",
                            getPackageName()));
        }
        updateNumeralDigits();
        mainMenuLayout.setKeepScreenOn(preferences.getBoolean(StringLookup.lookup(-597065792112887547L), true));
        // Redoes a saved swap once. When switchUnits takes its swapping branch it also sets
        // unitSwitched back to true, so onStop saves the same state again.
        if (preferences.getBoolean(unitName + "switched", false))
            switchUnits(number1Edit);
        isLandscape = getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_LANDSCAPE;
        // Sizes are kept per orientation, so that keys laid out in landscape do not take the
        // portrait size. The restored size shows at once, before auto-sizing reports its own.
        String key = isLandscape ? "lastSize_U_land" : "lastSize_U";
        float buttonTextSize = preferences.getFloat(key, -1);
        if (buttonTextSize != -1)
            updateButtonTextSize(buttonTextSize);
    }

    /**
     * Fills the unit spinners, sets the starting values and focus, and installs the selection
     * listeners. The loan's term spinner offers 1 to 99 with months or years. BMI takes weight and
     * height units from resource arrays, and other converters label each unit as "name [symbol]"
     * unless the symbol is a single space. For converters both spinners share one list, so their
     * positions mean the same unit.
     */
    private void setupUnitSpinners() {
        if (!isDiscount && !isGst && !isSplitBill) {
            List<Spanned> spinnerArray = new ArrayList<>(), spinnerArray2 = new ArrayList<>();
            if (isLoan) {
                for (int i = 1; i < 100; i++)
                    spinnerArray.add(SpannedString.valueOf(MainActivity.normalizeDigits(String.valueOf(i))));
                spinnerArray2.add(SpannedString.valueOf(getString(R.string.months)));
                spinnerArray2.add(SpannedString.valueOf(getString(R.string.years)));
            } else {
                if (isBmi) {
                    String[] weightUnits = getStringArrayByName("Bmi_weight");
                    String[] heightUnits = getStringArrayByName("Bmi_height");
                    for (int i = 0; i < weightUnits.length; i++)
                        spinnerArray.add(i, Html.fromHtml(weightUnits[i]));
                    for (int i = 0; i < heightUnits.length; i++)
                        spinnerArray2.add(i, Html.fromHtml(heightUnits[i]));
                } else {
                    String[] units = getStringArrayByName(unitName);
                    for (int i = 0; i < units.length; i++)
                        spinnerArray.add(i, Html
                                .fromHtml(unitConverter.getName(i).equals(" ") ? units[i] :
                                        units[i] + " [" + unitConverter.getName(i) + "]"));
                    spinnerArray2 = spinnerArray;
                }
            }
            // Default positions when nothing is saved. The loan defaults to position 9, a term of
            // 10, and position 1, years. Currency uses 144 and 50, which index both currencyCodes
            // and the rate list.
            int defaultFrom;
            int defaultTo;
            if (isCurrency) {
                defaultFrom = 144;
                defaultTo = 50;
            } else {
                defaultFrom = isLoan ? 9 : 0;
                defaultTo = 1;
            }

            // BMI keeps its positions under the keys of its two resource arrays; every other mode
            // uses unitName + "1" and unitName + "2", the same keys onPause writes.
            unit1Position = preferences.getInt((isBmi ? "Bmi_weight" : unitName) + "1",
                    defaultFrom);
            unit2Position = preferences.getInt((isBmi ? "Bmi_height" : unitName) + "2",
                    isBmi ? 0 : defaultTo);

            // Sample starting values: 65 and 165 for BMI, 100000 at 7 for the loan, and 1 and 1
            // for converters. Saved entries replace them when keepRecord is on.
            String number1Text = isBmi ? "65" : (isLoan ? "100000" : "1");
            String number2Text = isBmi ? "165" : "1";
            boolean firstIsFocus = true;
            number2Text = isLoan ? "7" : number2Text;
            if (keepRecord) {
                firstIsFocus = preferences.getBoolean(unitName + "Focus", true);
                number1Text = preferences.getString(unitName + "S", number1Text);
                number2Text = preferences.getString(unitName + "S2", number2Text);
            }

            setEditText(number1Edit, number1Text);
            setEditText(number2Edit, number2Text);
            EditText focusEdit;
            if (!firstIsFocus) {
                number2Edit.requestFocus();
                focusEdit = number2Edit;
            } else {
                number1Edit.requestFocus();
                focusEdit = number1Edit;
            }
            // The whole focused entry is selected, so the first key pressed replaces it instead of
            // appending to it.
            MainActivity.setSelectionRange(focusEdit, 0, focusEdit.getText().length());

            ArrayAdapter<Spanned> adapter =
                    new ArrayAdapter<>(this, R.layout.spinner_item, spinnerArray);
            ArrayAdapter<Spanned> adapter2 =
                    new ArrayAdapter<>(this, R.layout.spinner_item, spinnerArray2);
            unit1Spinner.setAdapter(adapter);
            unit2Spinner.setAdapter(adapter2);
            unit1Spinner.setSelection(unit1Position);
            unit2Spinner.setSelection(unit2Position);
            // The loan spinners get no listener, because go() reads the term and its unit straight
            // from them when asked.
            if (!isLoan) {
                unit1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                               long id) {
                        unit1Position = position;
                        TextView selectedText = (TextView) arg1;
                        if (selectedText != null) {
                            // The closed spinner shows the unit name without its bracketed symbol,
                            // for example "Metre [m]" becomes "Metre", while the open list keeps
                            // the symbol. The stripped name is also the field label used by
                            // openCalc.
                            inputLabel1Text = selectedText.getText().toString().replaceAll
                                    (" \\[(.*?)\\]", "");
                            selectedText.setText(inputLabel1Text);
                        }
                        String text = isBmi ? weightUnits[position] :
                                unitConverter.getName(position);
                        unit1Label.setText(Html.fromHtml(text));
                        recalculate();
                        // Each currency change refreshes both selected rates in the background.
                        // recalculate has already shown a result from the stored rates.
                        if (isCurrency) {
                            new CurrencyRateTask().execute();
                        } else if (isNumeralSystem) {
                            updateKeypadForPosition(position);
                            // Changing the base of the focused field resets both fields to "0" and
                            // selects it, so digits typed in the old base are not read in the new
                            // one.
                            if (!skipFirstSpinnerSelect && number1Edit.isFocused()) {
                                setEditText(number1Edit, "0");
                                setEditText(number2Edit, "0");
                                CutCopyPasteEditText editText = (number2Edit.isFocused()) ?
                                        number2Edit : number1Edit;
                                MainActivity.setSelectionRange(editText, 0, 1);
                            } else {
                                skipFirstSpinnerSelect = false;
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                unit2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                               long id) {
                        unit2Position = position;
                        TextView selectedText = (TextView) arg1;
                        if (selectedText != null) {
                            inputLabel2Text = selectedText.getText().toString()
                                    .replaceAll(" \\[(.*?)\\]", "");
                            selectedText.setText(inputLabel2Text);
                        }
                        String text = isBmi ? heightUnits[position] :
                                unitConverter.getName(position);
                        unit2Label.setText(Html.fromHtml(text));
                        recalculate();
                        if (isCurrency) {
                            new CurrencyRateTask().execute();
                        } else if (isNumeralSystem) {
                            if (!skipSecondSpinnerSelect && number2Edit.isFocused()) {
                                setEditText(number1Edit, "0");
                                setEditText(number2Edit, "0");
                                CutCopyPasteEditText editText = (number2Edit.isFocused()) ?
                                        number2Edit : number1Edit;
                                MainActivity.setSelectionRange(editText, 0, 1);
                                updateKeypadForPosition(position);
                            } else {
                                skipSecondSpinnerSelect = false;
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        }
    }

    /**
     * Inflates with the parent so the new view gets that parent's layout params, but does not
     * attach it there. It is then inserted at the old view's index, so the sibling order and
     * position stay the same.
     */
    private void inflateReplacing(View old, int newLayoutResource) {
        ViewGroup parent = (ViewGroup) old.getParent();
        int i = parent.indexOfChild(old);
        parent.removeView(old);
        parent.addView(getLayoutInflater().inflate(newLayoutResource, parent, false), i);
    }

    /**
     * formatResult reads its precision from the static MainActivity.decimalPlaces, so that field
     * is set to decimals for this one call and then restored. This lets results use a fixed
     * precision, such as 2 for loan money or 1 for BMI.
     */
    static String formatNumber(String number, int decimals) {
        String str = MainActivity.convertDigits(number);
        int decimalPlacesBack = MainActivity.decimalPlaces;
        MainActivity.decimalPlaces = decimals;
        str = MainActivity.formatResult(str);
        MainActivity.decimalPlaces = decimalPlacesBack;
        return str;
    }

    /**
     * Length and mass converters use the LengthUnits2 and MassUnits2 classes here, while go()
     * converts BMI inputs with LengthUnits and MassUnits. A name not listed leaves unitConverter
     * unchanged.
     */
    private void loadUnitConverter() {
        switch (unitName) {
            case "Length":
                unitConverter = new LengthUnits2();
                break;
            case "Area":
                unitConverter = new AreaUnits();
                break;
            case "Mass":
                unitConverter = new MassUnits2();
                break;
            case "Energy":
                unitConverter = new EnergyUnits();
                break;
            case "Power":
                unitConverter = new PowerUnits();
                break;
            case "Force":
                unitConverter = new ForceUnits();
                break;
            case "Fuel":
                unitConverter = new FuelEconomyUnits();
                break;
            case "Volume":
                unitConverter = new VolumeConverter();
                break;
            case "Angle":
                unitConverter = new AngleUnits();
                break;
            case "Data":
                unitConverter = new DataUnits();
                break;
            case "Time":
                unitConverter = new TimeConverter();
                break;
            case "Speed":
                unitConverter = new SpeedConverter();
                break;
            case "Temperature":
                unitConverter = new TemperatureConverter();
                break;
            case "Pressure":
                unitConverter = new PressureUnits();
                break;
            case "Frequency":
                unitConverter = new FrequencyUnits();
                break;
            case "Currency":
                unitConverter = new CurrencyConverter();
                break;
            case "NumeralSystem":
                unitConverter = new NumberBaseConverter();
                break;
        }
    }

    /**
     * Sets the three bottom key labels, which must be given as three entries. With auto-sizing on,
     * only the longest label is auto-sized, and the size it settles on is copied to every key. The
     * upper limit is scaledDensity × 112 px times a stored percentage (40 by default): with a
     * density of 2.0 that is 2 × 112 × 0.40 = 89 px.
     */
    private void setupKeyLabels(String[] nums) {

        zeroButtonOne.setText(MainActivity.normalizeDigits(nums[0]));
        zeroButtonTwo.setText(MainActivity.normalizeDigits(nums[1]));
        zeroButtonThree.setText(MainActivity.normalizeDigits(nums[2]));
        if (!MainActivity.autoSized)
            return;

        int[] counts = new int[3];
        int max;

        counts[0] = nums[0].length();
        counts[1] = nums[1].length();
        counts[2] = nums[2].length();

        max = Math.max(Math.max(counts[0], counts[1]), counts[2]);

        // decide which button has the longest label
        largestNumberButton = (counts[0] == max) ? zeroButtonOne : (counts[1] == max) ? zeroButtonTwo : zeroButtonThree;

        float scaling = preferences.getInt(StringLookup.lookup(-597038566315198203L), 40) / 100f;
        float spSize = getResources().getDisplayMetrics().scaledDensity * 112;
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(largestNumberButton,
                1, (int) (spSize * scaling), 1, TypedValue.COMPLEX_UNIT_PX);
        largestNumberButton.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View view, int arg1, int arg2, int arg3, int arg4, int arg5,
                                       int arg6, int arg7, int arg8) {

                // Posting defers the read until the layout pass has run, so getTextSize returns
                // the size auto-sizing chose.
                largestNumberButton.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("sldddfkjsf", "onLayoutChange");
                            float newSpSize = largestNumberButton.getTextSize();
                            if (newSpSize == lastTextSize)
                                return;
                            lastTextSize = newSpSize;

                            updateButtonTextSize(newSpSize);
                            largeTextSize = newSpSize * 0.5f;
                            // Fields get half the key size and unit labels three quarters of that.
                            // An 80 px key gives 40 px numbers and 30 px unit labels. Null views,
                            // such as result views of other modes, are skipped by setTextSizes.
                            setTextSizes(largeTextSize, number1Edit, number2Edit, finalPriceView,
                                    cgstSgstView, splitAmountView, finalPriceView, youSaveView,
                                    firstPaymentView);
                            setTextSizes(largeTextSize * 0.75f, unit1Label, unit2Label);
                        } catch (
                                Exception e) {
                            e.printStackTrace();
                            // If rescaling throws, the keys fall back to the dimension size for
                            // this orientation and auto-sizing is turned off for the longest key.
                            float newSpSize = getResources()
                                    .getDimensionPixelSize(isLandscape ? R.dimen.numbers_text_size_land :
                                            R.dimen.numbers_text_size);
                            updateButtonTextSize(newSpSize);
                            TextViewCompat.setAutoSizeTextTypeWithDefaults(largestNumberButton, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                            largestNumberButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSpSize);
                        }
                    }
                });
            }
        });
    }

    /**
     * In any digit mode other than "latin", the keys 1 to 9 are relabelled with normalizeDigits.
     * The age and date layouts have no such keys.
     */
    private void updateNumeralDigits() {
        if (!isAge && !isDate && !MainActivity.currentMode.equals("latin")) {
            ((TextView) findViewById(R.id.btn_1)).setText(MainActivity.normalizeDigits("1"));
            ((TextView) findViewById(R.id.btn_2)).setText(MainActivity.normalizeDigits("2"));
            ((TextView) findViewById(R.id.btn_3)).setText(MainActivity.normalizeDigits("3"));
            ((TextView) findViewById(R.id.btn_4)).setText(MainActivity.normalizeDigits("4"));
            ((TextView) findViewById(R.id.btn_5)).setText(MainActivity.normalizeDigits("5"));
            ((TextView) findViewById(R.id.btn_6)).setText(MainActivity.normalizeDigits("6"));
            ((TextView) findViewById(R.id.btn_7)).setText(MainActivity.normalizeDigits("7"));
            ((TextView) findViewById(R.id.btn_8)).setText(MainActivity.normalizeDigits("8"));
            ((TextView) findViewById(R.id.btn_9)).setText(MainActivity.normalizeDigits("9"));
        }
    }

    /**
     * Every value written to a number field goes through here. It is converted to plain digits,
     * grouped (by base in numeral-system mode, otherwise with groupDigits2), then shaped for
     * display. The first "|" marks where the cursor goes and is removed. For example "12|3" shows
     * as "123" with the cursor at 2, if grouping adds no separators.
     */
    private void setEditText(CutCopyPasteEditText editText, String val) {
        if (!MainActivity.currentMode.equals("latin"))
            val = MainActivity.convertDigits(val);
        if (isNumeralSystem) {
            if (val.length() > 0) {
                val = (formatForField(editText, val));
            }
        } else {
            if (val.length() > 0)
                val = MainActivity.groupDigits2(val);
        }
        String text = MainActivity.normalizeDigits(val);

        // The marker is found after grouping, so the cursor index already counts any separators
        // inserted before it.
        int cursor = -1;
        if (text.contains("|")) {
            cursor = text.indexOf("|");
            text = MainActivity.removeChars(text, '|');
        }
        editText.setText(text);
        if (cursor != -1)
            MainActivity.setCursorPosition(editText, cursor);
    }

    /**
     * Rates are kept as one "#"-joined string of "rate:millis" entries, one per currency position,
     * with a built-in list as the default. Only the entry at position is replaced, with the
     * fetched rate and the current time. The list must therefore have an entry at every position
     * the spinner can produce, for example position 2 becomes "val:now".
     */
    private void storeCurrencyRate(int position, String val) {
        String[] arr = preferences.getString("currencyRates",
                "0.01314939:1584799977006#0.008702666:1584799977414#0.008134104:1584799977762#0.0019282033:1584799978156#0.0157818:1584799978521#0.002035842:1584799978960#0.5555652:1584799979381#0.5793:1584799979748#0.58823529:1584799980171#1.001947:1584799980583#2.659592:1584799980972#0.500921:1584799981478#0.011810162:1584799982078#0.3887038:1584799982514#0.4973625:1584799982933#1:1584799983339#0.01337022:1584799983647#6178.01:1584799983959#218.14:1584799984326#0.1453151:1584799984713#0.5487021:1584799985174#0.08848696:1584799985560#0.19747625:1584799986071#0.6927908:1584799986507#0.54648183:1584799986872#5.306155E-4:1584799987682#0.008956706:1584799988118#2.45718E-4:1584799988487#0.6960638:1584799988784#0.009732417:1584799989161#1.202912:1584799989537#0.001636083:1584799989894#0.001169744:1584799990238#33.08312055:1584799990565#0.14092843:1584799990887#0.14028983:1584799991272#2.457965E-4:1584799991644#0.002181025:1584799992040#5.86397E-4:1584799992401#0.001772712:1584799992739#0.1410405:1584799993091#1.002822:1584799993497#0.039221838:1584799993873#0.14321723:1584799994253#0.00562:1584799994604#0.01865485:1584799994989#0.3700209:1584799995344#0.063897314:1584799995741#132.21:1584799996096#0.03039436:1584799996484#1.07635:1584799996846#0.423942:1584799997275#0.019650225:1584799997620#0.31201248:1584799997930#0.1734384:1584799998296#1.164999:1584799998664#0.1313971:1584799999062#1.050065E-4:1584799999460#0.0047954339:1584799999807#0.01051874:1584800000236#0.04010325:1584800000553#0.12883526:1584800000960#0.0030455306:1584800001311#0.00710685:1584800001738#0.01322356:1584800002136#6.3373846E-5:1584800002502#2.3750148E-5:1584800002852#8.397535E-4:1584800003207#0.27719067:1584800003549#0.007405632:1584800003952#0.00900909:1584800004261#1.410455:1584800004654#0.002235889:1584800004992#0.009477678:1584800005361#3.226674:1584800005699#0.011972162:1584800006103#1.12305E-4:1584800006455#6.613615E-4:1584800006797#0.05797561:1584800007104#0.005072974:1584800007460#0.7055483:1584800007788#38.28:1584800008134#0.1254046:1584800008441#0.01739604:1584800008768#2.661695E-4:1584800009262#0.001362228:1584800009609#0.2275572:1584800010046#0.06490386:1584800010411#0.026795284:1584800010752#0.02563815:1584800011072#0.04094536:1584800011431#0.055875:1584800011722#0.1019772:1584800012095#0.01506747:1584800012469#7.03286E-4:1584800012841#0.033036554:1584800013204#0.06715722:1584800013569#0.00835657:1584800014105#0.5601322:1584800014438#0.56965288:1584800014739#0.02970623:1584800015088#0.002706302:1584800015424#0.09026142:1584800015838#2.607385:1584800016353#0.006294363:1584800016713#1.001904:1584800017084#0.288908:1584800017613#1.51072E-4:1584800017990#0.01965649:1584800018379#0.23574063:1584800018728#1.164999:1584800019109#0.2746498:1584800019556#0.2205561:1584800019925#0.0125:1584800020324#0.001052622:1584800020632#0.1145843:1584800020986#0.2661033:1584800021377#0.009410904:1584800021739#0.07359812:1584800022143#1.03104E-4:1584800022524#0.68979788:1584800022917#0.2820036:1584800023291#0.121:1584800023682#0.0017035775:1584800023995#0.056678707:1584800024369#7.96845E-4:1584800024734#1.38635E-5:1584800025116#0.005358356:1584800025489#0.018083182:1584800025828#0.1340842:1584800026198#0.05799693:1584800026566#0.096334473:1584800026958#1.013925:1584800027320#0.1028167:1584800027639#4.3382065E-4:1584800027931#0.03067485:1584800028250#0.4173:1584800028607#0.148351:1584800028965#0.341822:1584800029317#0.1526135:1584800029612#0.2851317:1584800029929#2.619875E-4:1584800030374#0.0365429:1584800030685#0.27225701:1584800030984#1:1584800031146#0.02183:1584800031520#1.05362E-4:1584800031827#4.284725E-5:1584800032154#0.001636007:1584800032509#0.003994424:1584800032879#0.05898356:1584800033268").split("#");
        arr[position] = val + ":" + (System.currentTimeMillis());
        StringBuilder str = new StringBuilder();
        for (String entry : arr)
            str.append(entry).append("#");
        // Removes the "#" appended after the last entry.
        str = new StringBuilder(str.substring(0, str.length() - 1));
        preferences.putString("currencyRates", str.toString());
    }

    /**
     * Gives every key the same text size and the go key 90 % of it. The calc image height is 1.5
     * times the height of the "⇅" glyph in the clear key's paint, so the image grows with the key
     * text. Date and age layouts have no keypad and are skipped.
     */
    void updateButtonTextSize(float textSize) {
        if (!isDate && !isAge) {
            setTextSizes(textSize, button1, button2, button3, button4, button5, button6, button7,
                    button8, button9, zeroButtonOne, zeroButtonTwo, zeroButtonThree, clearButton,
                    arrowsButton, plusMinusButton, buttonA, buttonB, buttonC, buttonD, buttonE,
                    buttonF);
            setTextSizes(textSize * 0.9f, goButton);
            // size the calc button image from the height of the arrows glyph
            if (clearButton != null && calcButtonImage != null) {
                Paint paint = clearButton.getPaint();
                Rect bounds = new Rect();
                paint.getTextBounds("\u21c5", 0, 1, bounds);
                calcButtonImage.getLayoutParams().height = (int) (bounds.height() * 1.5f);
            }
        }
    }

    /**
     * Opens the calendar editor with a birthday event for the times stored by showDateRange. When
     * no app handles the intent, startActivity throws and a toast says so.
     */
    public void adeBithDayToCalendar(View view) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(eventBeginMillis);
            Intent intent = new Intent(Intent.ACTION_EDIT)
                    .setType("vnd.android.cursor.item/event")
                    .putExtra(CalendarContract.Events.TITLE, getString(R.string.birthDay))
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, eventBeginMillis)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, eventEndMillis);
            startActivity(intent);
        } catch (Exception e) {
            showToast(getString(R.string.noCalendar));
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so its interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void closeLoanStats(View v) {
        restoreLoanStatsLayout();
    }

    /**
     * Marks the start date as the one being edited and opens a picker on it. The picked day keeps
     * the current time of day, which showDateRange ignores because it works on dates only.
     */
    public void fromDate(View view) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(fromDateMillis);
        fromDateText.setTextColor(MainActivity.textColor);
        toDateText.setTextColor(dateTextColors);
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                fromDateMillis = calendar.getTimeInMillis();
                showDateRange(fromDateMillis, toDateMillis);
            }

        };
        new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Runs when go is tapped and only acts for BMI and the loan; both inputs must be numeric. BMI
     * converts the inputs, checks them and swaps in the result layout. The loan builds a
     * LoanCalculator, swaps in its result and wires the statistics view.
     */
    @SuppressLint("SetTextI18n")
    public void go(View view) {

        String inputString = MainActivity.convertDigits(MainActivity.normalizeExpression(number1Edit.getText().toString()));
        String inputString2 = MainActivity.convertDigits(MainActivity.normalizeExpression(number2Edit.getText().toString()));
        if (!MainActivity.isNumeric(inputString) || !MainActivity.isNumeric(inputString2))
            return;
        if (isBmi) {
            try {
                // Weight is converted to mass position 0 and height to length position 1 before
                // computeBmi, so the unit choices in the spinners do not affect the formula.
                bmiWeight = Double.parseDouble(new MassUnits().convert(unit1Spinner.getSelectedItemPosition(),
                        0, MainActivity.normalizeExpression(MainActivity.convertDigits(number1Edit.getText().toString()))));
                Log.i("bmi", "weight = " + bmiWeight);
                bmiHeight = Double.parseDouble(new LengthUnits().convert(unit2Spinner.getSelectedItemPosition
                        (), 1, MainActivity.normalizeExpression(MainActivity.convertDigits(number2Edit.getText().toString()))));
                Log.i("bmi", "height = " + bmiHeight);

                computeBmi();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bmiWeight > 0 && bmiHeight > 0) {
                Log.i("bmi", "bmi rs =" + bmiValue);
                String bmiStr = formatNumber(String.valueOf(bmiValue), 1);
                Log.i("bmi", "bmiStr =" + bmiStr);
                // Rejects weights or heights above 1000 and any result that shows as "0" at one
                // decimal, so out-of-range input gives a toast instead of a result.
                if (bmiWeight > 1000 || bmiWeight <= 0 || bmiHeight > 1000 || bmiHeight <= 0
                        || bmiValue <= 0 || bmiStr.equals("0")) {
                    showToast(getResources().getString(R.string.bmi_not_valid));
                    return;
                }

                // The input view is replaced by the result. It can be put back because onCreate
                // saved it as inputArea.
                inflateReplacing(findViewById(R.id.parent), R.layout.bmi_result);
                ((TextView) findViewById(R.id._16))
                        .setText(MainActivity.normalizeDigits("16" + MainActivity.decimalSeparatorText + "0"));
                ((TextView) findViewById(R.id._18))
                        .setText(MainActivity.normalizeDigits("18" + MainActivity.decimalSeparatorText + "5"));
                ((TextView) findViewById(R.id._25))
                        .setText(MainActivity.normalizeDigits("25" + MainActivity.decimalSeparatorText + "0"));
                ((TextView) findViewById(R.id._40))
                        .setText(MainActivity.normalizeDigits("40" + MainActivity.decimalSeparatorText + "0"));
                ((TextView) findViewById(R.id.poweredBy)).setText(getString(R.string.calculatedBy) +
                        " " + getString(R.string.app_name));
                bmiNumber = findViewById(R.id.bmi_number);
                bmiStatus = findViewById(R.id.bmi_status);
                bmiNumber.setText(bmiStr);

                // Bands: below 18.5 underweight, from 18.5 to below 25 normal, from 25 to below 30
                // overweight, and 30 or more obesity. For example 22.857 shows as normal.
                if (bmiValue < 18.5) {
                    bmiStatus.setText(getResources().getString(R.string.underweight));
                    bmiStatus.setTextColor(getResources().getColor(R.color.blue));
                } else if ((bmiValue >= 18.5) && (bmiValue < 25)) {
                    bmiStatus.setText(getResources().getString(R.string.normal));
                    bmiStatus.setTextColor(getResources().getColor(R.color.green));
                } else if ((bmiValue >= 25) && (bmiValue < 30)) {
                    bmiStatus.setText(getResources().getString(R.string.overweight));
                    bmiStatus.setTextColor(getResources().getColor(R.color.red));
                } else if (bmiValue >= 30) {
                    bmiStatus.setText(getResources().getString(R.string.obesity));
                    bmiStatus.setTextColor(getResources().getColor(R.color.red));
                }
            }
        } else if (isLoan) {
            loanAmountText = inputString;
            loanRateText = inputString2;
            loanTermText = MainActivity.convertDigits(unit1Spinner.getSelectedItem().toString());
            // The term spinner's text is the number of months or years: position 0 of the second
            // spinner means months, and any other position multiplies by 12. A term of 10 in years
            // gives 120 months.
            int nbMonths = Integer.parseInt(loanTermText) *
                    (unit2Spinner.getSelectedItemPosition() == 0 ? 1 : 12);

            double amount = Double.parseDouble(loanAmountText), rate =
                    Double.parseDouble(loanRateText);
            // A zero or negative rate shows nothing. The amount is not range-checked here.
            if (rate <= 0)
                return;
            LoanCalculator loan = new LoanCalculator(amount, rate, nbMonths, firstPaymentCalendar
                    .getTimeInMillis());

            // inputArea is the input view saved in onCreate. It is swapped for the result,
            // and the same index is kept.
            inflateReplacing(inputArea, R.layout.loan_result);
            ((TextView) findViewById(R.id.nb_months_text))
                    .setText(getString(R.string.months) + " : " + MainActivity.normalizeDigits(String.valueOf(nbMonths)));
            ((TextView) findViewById(R.id.monthlyPayment))
                    .setText(formatNumber(String.valueOf(loan.getMonthlyPayment()), 2));
            ((TextView) findViewById(R.id.totalPayment))
                    .setText(formatNumber(String.valueOf(loan.getTotalPaid()), 2));
            ((TextView) findViewById(R.id.loanAmount))
                    .setText(formatNumber(String.valueOf(amount), 2));
            ((TextView) findViewById(R.id.totalInterest))
                    .setText(formatNumber(String.valueOf(loan.getTotalInterest()), 2));
            ((ProgressBar) findViewById(R.id.loanProgressBar))
                    .setProgress((int) loan.getPrincipalPercent());

            ((TextView) findViewById(R.id.poweredBy)).setText(getString(R.string.calculatedBy) + " " + getString(R.string.app_name));
            // getSchedule returns two lists, monthly entries first and yearly totals second. The
            // monthly list is shown first, and the two tabs switch the adapter and the column
            // titles.
            findViewById(R.id.stats).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The result view is kept in loanResultView, so closing the stats puts the
                    // result back.
                    loanResultView = findViewById(R.id.bmiLoanResult);
                    inflateReplacing(loanResultView, R.layout.loan_stats);
                    Log.i("loan", "calendar =" + formatDate(firstPaymentCalendar.getTimeInMillis()));
                    ArrayList<ArrayList<PaymentEntry>> paymentEntryLists = loan.getSchedule();
                    ArrayList<PaymentEntry> monthsPayments = paymentEntryLists.get(0),
                            yearsPayments = paymentEntryLists.get(1);
                    LoanMonthsAdapter monthsAdapter =
                            new LoanMonthsAdapter(UnitConverterActivity.this, monthsPayments);
                    LoanYearsAdapter yearsAdapter =
                            new LoanYearsAdapter(UnitConverterActivity.this, yearsPayments);

                    final ListView listView = findViewById(R.id.loan_stats_list);
                    listView.setAdapter(monthsAdapter);

                    final TextView yearsStats = findViewById(R.id.years_stats),
                            monthsStats = findViewById(R.id.months_stats);
                    final LinearLayout monthsStatsTitles = findViewById(R.id.loanMonthsStatsTitles),
                            yearsStatsTitles = findViewById(R.id.loanYearsStatsTitles);

                    yearsStats.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Drawable drawable =
                                    getDrawableById(R.drawable.gst_percent_right_selected);
                            // If the tab already has its selected background nothing happens.
                            // Otherwise both backgrounds are swapped and the list shows the yearly
                            // entries.
                            if (!yearsStats.getBackground().equals(drawable)) {
                                yearsStats.setBackground(drawable);
                                monthsStats.setBackground(getDrawableById(R.drawable
                                        .gst_percent_left));
                            } else return;
                            listView.setAdapter(yearsAdapter);
                            yearsStatsTitles.setVisibility(View.VISIBLE);
                            monthsStatsTitles.setVisibility(View.GONE);
                        }

                    });

                    monthsStats.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Drawable drawable =
                                    getDrawableById(R.drawable.gst_percent_left_selected);
                            if (!monthsStats.getBackground().equals(drawable)) {
                                monthsStats.setBackground(drawable);
                                yearsStats.setBackground(getDrawableById(R.drawable
                                        .gst_percent_right));
                            } else return;
                            listView.setAdapter(monthsAdapter);
                            monthsStatsTitles.setVisibility(View.VISIBLE);
                            yearsStatsTitles.setVisibility(View.GONE);
                        }

                    });
                }

            });

        }
    }

    /**
     * Applies a key to the focused field: first deletes any selection, then handles clear, the
     * sign key, digits or the decimal separator, and writes the result through setEditText with a
     * cursor marker. A digit key whose run before the cursor holds only zeros and separators
     * replaces that run. "0" then "5" gives "5", and "000" on an empty field gives "0".
     */
    public void handleClick(View v) {
        if (MainActivity.hapticEnabled)
            vibrator.vibrate(40);
        playKeySound(R.raw.keypress_standard);

        CutCopyPasteEditText editText;
        if (number2Edit.isFocused()) {
            editText = number2Edit;
        } else {
            editText = number1Edit;
        }
        String buttonText = ((Button) v).getText().toString();
        buttonText = MainActivity.convertDigits(buttonText);
        int selectionStart = editText.getSelectionStart(), selectionEnd =
                editText.getSelectionEnd();
        StringBuilder num = new StringBuilder(editText.getText().toString());

        if (selectionEnd != selectionStart) {
            num = new StringBuilder(num.substring(0, selectionStart)
                    + num.substring(selectionEnd));
            // selectionEnd is moved back by the number of characters deleted, so it points where
            // the selection started.
            selectionEnd -= ((editText.getText().toString()).length() - (num.toString()).length());
        }
        if (v.getId() == R.id.btn_clear) {
            // The single-calculation tools clear only the focused field, and with raw setText,
            // since they have no paired result field. Converters clear both fields.
            if (isDiscount || isLoan || isSplitBill || isGst || isBmi)
                editText.setText("");
            else {
                setEditText(number1Edit, "");
                setEditText(number2Edit, "");
            }
            return;
        } else if (buttonText.equals(MainActivity.aboutText)) {
            // The sign key toggles a leading U+2212 and moves the cursor with it. "5" becomes "−5"
            // and back to "5".
            if (num.toString().length() > 0
                    && num.toString().charAt(0) == '\u2212') {
                num = new StringBuilder(num.substring(1));
                selectionEnd -= 1;
            } else {
                num.insert(0, '\u2212');
                selectionEnd += 1;
            }
            buttonText = "";
        } else if (!buttonText.equals(MainActivity.decimalSeparatorText)) {
            String str = "";

            // Walks back from the cursor over digits, group separators and decimal separators to
            // find the number the key is added to.
            for (int i = selectionEnd - 1; i >= 0; i--) {
                char digit = num.charAt(i);
                if (MainActivity.isDigit(digit) || digit == MainActivity.groupSeparator || digit == MainActivity.decimalSeparator)
                    str += digit;
                else
                    break;
            }
            // drop leading zeros (and their separators) before the cursor
            if (MainActivity.removeChars(str, MainActivity.groupSeparator, '0').equals("")) {
                num = new StringBuilder(num).delete(selectionEnd - str.length(), selectionEnd);
                selectionEnd -= str.length();
                if (buttonText.contains("0"))
                    buttonText = "0";
            }
        } else {
            // Only one decimal separator is allowed. Typing it at the start or after a minus sign
            // inserts "0" first, so "" becomes "0." and "−" becomes "−0.".
            if ((num.length() - num.toString().replace(MainActivity.decimalSeparatorText, "").length()) >= 1)
                return;
            if (selectionEnd == 0 || num.charAt(selectionEnd - 1) == '\u2212')
                buttonText = "0" + MainActivity.decimalSeparator;
        }
        // The "|" after the key text tells setEditText where the cursor goes after the text is
        // regrouped.
        num = new StringBuilder(new StringBuilder(num)
                .insert(selectionEnd, buttonText + "|"));
        setEditText(editText, num.toString());

        recalculate();
    }

    /**
     * A refresh the user asked for. It sets updateRequested so that a failed fetch is reported
     * with a toast.
     */
    public void lastUpdated(View v) {
        if (isCurrency) {
            updateRequested = true;
            new CurrencyRateTask().execute();
        }
    }

    /**
     * The tapped view's resource name is the unit name. onCreate reads the unit from its preference,
     * so it is stored before the activity restarts; the same unit only closes the menu.
     */
    public void launchUnit(View v) {
        if (unitMenuDialog != null)
            unitMenuDialog.dismiss();
        String unit = getResources().getResourceEntryName(v.getId());
        preferences.putString(StringLookup.lookup(-597032274188109563L), unit);

        if (!unit.equals(unitName)) {
            Intent intent = new Intent(this, UnitConverterActivity.class);
            intent.putExtra("unit", unit);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a BMI or loan result, then the loan statistics, and only then leaves
        // the activity.
        if (findViewById(R.id.bmiLoanResult) != null)
            restoreGoLayout();
        else if (findViewById(R.id.loanStats) != null)
            restoreLoanStatsLayout();
        else
            super.onBackPressed();
    }

    /**
     * Mode flags come from the unit preference, defaulting to Currency. The window feature
     * and theme are set before super.onCreate and setContentView, as the platform requires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appContext = getApplicationContext();
        preferences = new SettingsStore(appContext);
        if (MainActivity.fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Make the window full screen
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setTheme(MainActivity.themeResId);
        MainActivity.tintStatusBar(this);
        // The stored unit name decides every mode flag below and the layout pieces that get
        // swapped in.
        unitName = preferences.getString(StringLookup.lookup(-597032274188109563L), "Currency");
        super.onCreate(savedInstanceState);
        isAge = unitName.equals("Age");
        isTemperature = unitName.equals("Temperature");
        isDate = unitName.equals("Date");
        isDiscount = unitName.equals("Discount");
        isSplitBill = unitName.equals("SplitBill");
        isGst = unitName.equals("GST");
        isNumeralSystem = unitName.equals("NumeralSystem");
        isCurrency = unitName.equals("Currency");
        isBmi = unitName.equals("Bmi");
        isLoan = unitName.equals("Loan");
        setContentView(R.layout.unit_converter);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        keepRecord = preferences.getBoolean(StringLookup.lookup(-597065839357527803L), false);
        mainMenuLayout = findViewById(R.id.mainmenu);
        // The title comes from the string resource named by the unit name in lower case, so each
        // unit needs one.
        toolbar.setTitle(getResources().getString(getResources()
                .getIdentifier(unitName.toLowerCase(), "string", getPackageName())));
        if (isAge) // Age
            inflateReplacing(findViewById(R.id.parent), R.layout.age_layout);
        else if (isDate) { // Date
            inflateReplacing(findViewById(R.id.parent), R.layout.date_layout);
            fromDateText = findViewById(R.id.from);
            toDateText = findViewById(R.id.to);
            yearsText = findViewById(R.id.years);
            monthsText = findViewById(R.id.months);
            daysText = findViewById(R.id.days);
            ((TextView) findViewById(R.id.poweredBy)).setText(getString(R.string.calculatedBy) +
                    " " + getString(R.string.app_name));
            fromDateCopy = findViewById(R.id.from2);
            toDateCopy = findViewById(R.id.to2);
            dateTextColors = toDateText.getTextColors();
            toDateMillis = Calendar.getInstance().getTimeInMillis();
            fromDateMillis = toDateMillis;
            fromDateMillis = preferences.getLong("date_1", fromDateMillis);
            showDateRange(fromDateMillis, toDateMillis);
        } else {
            if (isDiscount) { // Discount
                inflateReplacing(findViewById(R.id.dataArea), R.layout.discount_layout);
                inputLabel1Text = getString(R.string.originalPrice);
                inputLabel2Text = getString(R.string.discount);
            } else if (isSplitBill) { // Bill Splitter
                inflateReplacing(findViewById(R.id.dataArea), R.layout.splitbill);
                inputLabel1Text = getString(R.string.amount);
                inputLabel2Text = getString(R.string.people);
            } else if (isGst) { // Gst
                inflateReplacing(findViewById(R.id.dataArea), R.layout.gst);
                inputLabel1Text = getString(R.string.originalPrice);
                inputLabel2Text = "GST";
            } else if (isBmi || isLoan) {
                // The input view is saved before the go-key row replaces the key view, so that
                // go() and restoreGoLayout can swap it with the result later.
                inputArea = findViewById(R.id.parent);
                inflateReplacing(findViewById(R.id.changeable), R.layout.go_option);
                if (isLoan) { // loan
                    inflateReplacing(findViewById(R.id.dataArea), R.layout.loan_layout);
                    firstPaymentCalendar = Calendar.getInstance();
                    ((TextView) findViewById(R.id.firstPayment))
                            .setText(MainActivity.normalizeDigits(formatDate(firstPaymentCalendar.getTimeInMillis
                                    ())));
                    inputLabel1Text = getString(R.string.loanAmount);
                    inputLabel2Text = getString(R.string.interestAnnualRate);
                }
            } else if (isNumeralSystem) { // Numeral system
                inflateReplacing(findViewById(R.id.parent_keyPad), R.layout.numerals_key_pad);
            }

            // Loaded before bindViews because setupUnitSpinners calls unitConverter.getName for
            // the unit labels.
            loadUnitConverter();
        }

        bindViews();
        if (!isAge && !isDate)
            setupUnitSpinners();

        // With this flag the window does not interact with the input method. The number fields are
        // therefore typed into only through this screen's keys.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (findViewById(R.id.bmiLoanResult) != null)
                restoreGoLayout();
            else if (findViewById(R.id.loanStats) != null)
                restoreLoanStatsLayout();
            else
                finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Releases the key sound players, which onResume recreates. With keepRecord, the entries and
     * focus are saved for every mode but age and date, as long as the first field is not empty. In
     * numeral-system mode a first field of "0" saves neither the entries nor the spinner
     * positions.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.calcNames = null;
        if (keyPressDeletePlayer != null)
            keyPressDeletePlayer.release();
        if (keyPressStandardPlayer != null)
            keyPressStandardPlayer.release();
        boolean saveValues = true;
        if (keepRecord && !isAge && !isDate && number1Edit.getText().length() > 0) {
            saveValues = !isNumeralSystem || !number1Edit.getText().toString().equals("0");
            if (saveValues) {
                String first = MainActivity.convertDigits(number1Edit.getText().toString()),
                        second = MainActivity.convertDigits(number2Edit.getText().toString());
                if (isNumeralSystem) {
                    // Grouping spaces are removed, so restored values are regrouped by setEditText
                    // and not grouped twice.
                    first = MainActivity.removeChars(first, ' ');
                    second = MainActivity.removeChars(second, ' ');
                }
                preferences.putString(unitName + "S", first);
                preferences.putString(unitName + "S2", second);
                preferences.putBoolean(unitName + "Focus", number1Edit.isFocused());
            }
        }
        if (unit1Spinner != null && unit2Spinner != null && saveValues) {
            preferences.putInt((isBmi ? "Bmi_weight" : unitName) + "1",
                    unit1Spinner.getSelectedItemPosition());
            preferences.putInt((isBmi ? "Bmi_height" : unitName) + "2",
                    unit2Spinner.getSelectedItemPosition());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause releases the players, so they are made on every resume. Players exist only if
        // sound is on here. playKeySound catches the failure when they are missing.
        if (MainActivity.soundEnabled) {
            keyPressStandardPlayer = MediaPlayer.create(getApplicationContext(),
                    R.raw.keypress_standard);
            keyPressDeletePlayer = MediaPlayer.create(getApplicationContext(), R.raw.keypress_delete);
        }
        // Writes text returned from the calculator into the focused field once, with the cursor at
        // its end, and recomputes. The fields are null in age and date mode, so nothing is written
        // there.
        if (pendingCalcText != null && number1Edit != null && number2Edit != null) {
            Log.i("resuummin", "nb = " + pendingCalcText);
            CutCopyPasteEditText editText;
            if (number1Edit.isFocused()) {
                editText = number1Edit;
            } else {
                editText = number2Edit;
            }
            setEditText(editText, pendingCalcText);
            MainActivity.setCursorPosition(editText, pendingCalcText.length());
            pendingCalcText = null;
            recalculate();
        }
    }

    /**
     * Saves the swapped state on every stop. It saves the key text size for this orientation only
     * when it differs from the stored size, and skips it when there is no keypad (button7 is
     * null).
     */
    @Override
    protected void onStop() {
        super.onStop();
        preferences.putBoolean(unitName + "switched", unitSwitched);
        if (button7 == null)
            return;
        String key = isLandscape ? "lastSize_U_land" : "lastSize_U";
        float textSize = button7.getTextSize();
        if (preferences.getFloat(key, -1) != textSize) {
            Log.i("jkdssdfii", "saving lastSize");
            preferences.putFloat(key, textSize);
        }
    }

    /**
     * Hands the focused field's text and label to DialogCalc through the static pending fields.
     * onResume reads the text back after the calculator closes.
     */
    public void openCalc(View view) {
        pendingCalcText = (number1Edit.isFocused() ? number1Edit : number2Edit).getText().toString();
        pendingCalcLabel = number1Edit.isFocused() ? inputLabel1Text : inputLabel2Text;
        Intent calcIntent = new Intent(this, DialogCalc.class);
        calcIntent.putExtra(StringLookup.lookup(-597015450801211131L), true);
        startActivity(calcIntent);
    }

    /**
     * Sizes are set in pixels. Null views and views already at the size are skipped, which avoids
     * needless relayout on every layout pass.
     */
    void setTextSizes(float size, TextView... views) {
        for (TextView view : views) {
            if (view != null) {
                if (view.getTextSize() != size)
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }

        }
    }

    /**
     * Edits firstPaymentCalendar in place, keeping its time of day. go() reads it as the first
     * payment date of the next loan it computes.
     */
    public void setFirstPayment(View v) {
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                firstPaymentCalendar.set(Calendar.YEAR, year);
                firstPaymentCalendar.set(Calendar.MONTH, monthOfYear);
                firstPaymentCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                firstPaymentView.setText(MainActivity.normalizeDigits(formatDate(firstPaymentCalendar.getTimeInMillis())));
            }

        };
        new DatePickerDialog(this, dateListener, firstPaymentCalendar.get(Calendar.YEAR),
                firstPaymentCalendar.get(Calendar.MONTH),
                firstPaymentCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Moves focus to the first field with the cursor at the end; setSelection2 does the same for
     * the second field.
     */
    public void setSelection1(View v) {
        number1Edit.requestFocus();
        MainActivity.setCursorPosition(number1Edit, number1Edit.length());
    }

    public void setSelection2(View v) {
        number2Edit.requestFocus();
        MainActivity.setCursorPosition(number2Edit, number2Edit.length());
    }

    /**
     * Builds a plain-text message from the age now on screen and opens a share chooser.
     */
    public void shareAge(View view) {
        String and = getString(R.string.and);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareAge) + " " + ageYearsText.getText() + " "
                + ageYearsLabel.getText() + " " + ageMonthsText.getText() + " " + and + " "
                + ageDaysText.getText() + "\n\n" + getString(R.string.calculatedBy) + " " + getString(R.string.app_name)
                + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, ""));
    }

    public void shareBmi(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.bmi_share) + " " + bmiNumber.getText().toString() + " (" + bmiStatus.getText().toString() + ")" +
                "\n" + getString(R.string.calculatedBy) + " " + getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, ""));
    }

    public void shareDate(View view) {
        String and = getString(R.string.and);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareDate) + " " + formatDate(fromDateMillis) + " " + and + " "
                + formatDate(toDateMillis) + " " + getString(R.string.is) + " " + yearsText.getText() + " "
                + getString(R.string.years) + " " + and + " " + monthsText.getText() + " "
                + getString(R.string.months) + " " + and + " " + daysText.getText() + " " + getString(R.string.days)
                + "\n\n" + getString(R.string.calculatedBy) + " " + getString(R.string.app_name)
                + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * The payment figures are taken from the result views, and the inputs from the raw texts that
     * go() saved, formatted with formatResult.
     */
    public void shareLoan(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.EMI) + " = "
                + ((TextView) findViewById(R.id.monthlyPayment)).getText().toString() + "\n"
                + getString(R.string.totalPayment) + " = "
                + ((TextView) findViewById(R.id.totalPayment)).getText().toString() + "\n"
                + getString(R.string.totalInterest) + " = "
                + ((TextView) findViewById(R.id.totalInterest)).getText().toString() + "\n\n"
                + "(" + getString(R.string.loanAmount) + " "
                + MainActivity.formatResult(loanAmountText) + "\n"
                + getString(R.string.interestAnnualRate) + " "
                + MainActivity.formatResult(loanRateText) + "\n"
                + getString(R.string.loanTerm) + " "
                + MainActivity.formatResult(loanTermText) + " "
                + getString(unit2Spinner.getSelectedItemPosition() == 0 ? R.string.months : R.string.years) + ")\n" + getString(R.string.calculatedBy) + " "
                + getString(R.string.app_name)
                + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * With the two-row layout, copies the focused value and its selection into the other field,
     * moves the second row of each column to the top and gives focus to the field now holding the
     * value. It then recomputes from there and flips unitSwitched. In BMI mode, or without
     * dataArea, it only moves focus to the other field with the cursor at the end.
     */
    public void switchUnits(View v) {
        if (dataArea != null && !isBmi) {
            EditText temp = number1Edit;
            CutCopyPasteEditText editText;
            int selectionStart, selectionEnd;
            if (number1Edit.isFocused()) {
                editText = number2Edit;
                temp = number2Edit;
                editText.setText(number1Edit.getText());
                selectionStart = number1Edit.getSelectionStart();
                selectionEnd = number1Edit.getSelectionEnd();
            } else {
                editText = number1Edit;
                number1Edit.setText(number2Edit.getText());
                selectionStart = number2Edit.getSelectionStart();
                selectionEnd = number2Edit.getSelectionEnd();
            }

            MainActivity.setSelectionRange(editText, selectionStart, selectionEnd);
            View child = dataAreaLeft.getChildAt(1);
            dataAreaLeft.removeView(child);
            dataAreaLeft.addView(child, 0);

            child = dataAreaRight.getChildAt(1);
            dataAreaRight.removeView(child);
            dataAreaRight.addView(child, 0);
            temp.requestFocus();

            recalculate();

            unitSwitched = !unitSwitched;
        } else {
            EditText selector;
            if (number1Edit.isFocused()) {

                number2Edit.requestFocus();
                selector = number2Edit;
            } else {

                number1Edit.requestFocus();
                selector = number1Edit;
            }
            MainActivity.setCursorPosition(selector, selector.length());
        }
    }

    /**
     * Marks the end date as the one being edited and opens a picker on it. The picked day keeps
     * the current time of day.
     */
    public void toDate(final View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toDateMillis);
        toDateText.setTextColor(MainActivity.textColor);
        fromDateText.setTextColor(dateTextColors);
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                toDateMillis = calendar.getTimeInMillis();
                showDateRange(fromDateMillis, toDateMillis);
            }
        };
        new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Inflates the unit menu off the UI thread, then creates and shows the dialog on the UI
     * thread. The dialog is full width at the bottom. The current unit is highlighted through
     * views whose ids are "<unit>Image" and "<unit>Text", and a unit with no such views just gets
     * no highlight.
     */
    public void unitConvert(View v) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final View dialogView = getLayoutInflater().inflate(R.layout.meter_menu, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(UnitConverterActivity.this);
                builder.setView(dialogView);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        unitMenuDialog = builder.create();
                        unitMenuDialog.show();
                        Window window = unitMenuDialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(getResources()
                                    .getColor(R.color.buttonsBackgroundColor)));
                            WindowManager.LayoutParams layoutParams = new WindowManager
                                    .LayoutParams();
                            layoutParams.copyFrom(unitMenuDialog.getWindow().getAttributes());
                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.gravity = Gravity.BOTTOM;
                            unitMenuDialog.getWindow().setAttributes(layoutParams);

                            // coloring
                            String pref = preferences.getString(StringLookup.lookup(-597032274188109563L), "Currency");
                            Log.i("colorrrin", "coloring");
                            ImageView unitImage = unitMenuDialog.findViewById(getResources()
                                    .getIdentifier(pref + "Image", "id",
                                            appContext.getPackageName()));
                            if (unitImage != null) {
                                unitImage.setImageResource(getResources()
                                        .getIdentifier("ic_" + pref.toLowerCase() +
                                                        "_selected",
                                                "drawable", appContext.getPackageName()));
                            }
                            TextView unitText = unitMenuDialog.findViewById(getResources()
                                    .getIdentifier(pref + "Text", "id",
                                            appContext.getPackageName()));
                            if (unitText != null) {
                                unitText.setTextColor(MainActivity.textColor);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Fetches the rate pages for the two selected currencies off the UI thread. On success it
     * stores each parsed rate and recomputes, and on failure it shows a toast only when the
     * refresh was asked for.
     */
    private class CurrencyRateTask extends AsyncTask<Void, Void, String[]> {
        private final int position1 = unit1Position, position2 = unit2Position;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Positions are taken when the task is made, so each rate is stored under the currency
         * it was fetched for, even if a spinner changes meanwhile.
         */
        @Override
        protected String[] doInBackground(Void... params) {
            String[] arr = new String[2];
            arr[0] = fetchRate(currencyCodes[position1]);
            arr[1] = fetchRate(currencyCodes[position2]);
            return arr;
        }

        @Override
        protected void onPostExecute(String[] arr) {
            super.onPostExecute(arr);
            // If either page is empty neither rate is stored, so the two stored rates stay
            // consistent with each other.
            if (arr[0].equals("") || arr[1].equals("")) {
                if (updateRequested) {
                    showToast(getString(R.string.updateFailed));
                    updateRequested = false;
                }
            } else {
                storeRateFromHtml(arr[0], position1);
                storeRateFromHtml(arr[1], position2);
                recalculate();
            }
        }

        /**
         * Stores the first data-exchange-rate attribute value found in the page as text, without
         * checking it. A page without one stores nothing.
         */
        void storeRateFromHtml(String page, int position) {
            Pattern pattern = Pattern.compile("data-exchange-rate=\"(.*?)\"");
            Matcher matcher = pattern.matcher(page);
            if (matcher.find()) {
                String rate = matcher.group(1);
                storeCurrencyRate(position, rate);
            }
        }
    }
}
