/*
 * Drives each converter tile the way a user reaches it: the calculator starts from a launcher
 * intent, its unit menu opens, a tile is clicked, and the started intent builds the converter.
 * setUp stores plain language and separator settings and starts a local rate source that the
 * currency test fills and later stops; tearDown stops it again. AsyncTasks run on the calling
 * thread, so after a click only the main looper has to be idled before reading the screen. Each
 * test reads results from the on-screen text and compares them with hand-worked numbers.
 */
package com.galvitor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.settings.crypto.StringLookup;

import com.garbeza.calc.units.CurrencyRateSource;
import com.garbeza.calculator.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Each job as the app reaches it: the converter screen, its meter_menu, a tile. */
@RunWith(RobolectricTestRunner.class)
public class UnitConverterActivityTest {
    private CurrencyRateSource rates;

    /**
     * Runs before every test, so each one starts from the same stored settings and a fresh, empty
     * rate source.
     */
    @Before
    public void setUp() throws Exception {
        // Settings as a user leaves them: the system language, '.' decimals, ' ' grouping (stored
        // under the app's own hidden key names).
        RuntimeEnvironment.getApplication().getSharedPreferences(StringLookup.lookup(-597063262377150203L), Context.MODE_PRIVATE).edit()
                .putString(StringLookup.lookup(-597018672026683131L), "en")
                .putString(StringLookup.lookup(-597019964811839227L), ".")
                .putString(StringLookup.lookup(-597020033531315963L), " ").commit();
        // Runs each AsyncTask body at once on the thread that starts it; otherwise the results
        // would wait on a background pool that nothing idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The converter reads the address of this source from the system property set below, so a
        // refresh asks this source rather than a remote one.
        rates = new CurrencyRateSource(0);
        System.setProperty("currencyRateSource", rates.address());
    }

    @After
    public void tearDown() {
        // Stopping twice is expected: the currency test already stops the source to force a failed
        // refresh.
        rates.stop();
    }

    /**
     * Clicks and dialog buttons post their work to the main looper, and nothing runs until it is
     * idled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the tile of this key in the meter_menu that a click on the opener shows; the started intent. */
    private static Intent choose(Activity from, int opener, String key) throws InterruptedException {
        // The dialog showing before the click is kept so the loop can tell when a different dialog
        // appears.
        Dialog before = ShadowDialog.getLatestDialog(), menu = before;
        from.findViewById(opener).performClick();                 // the menu is inflated on a thread
        // Polls for at most 500 × 10 ms, about 5 s. The menu is built off the main thread, so a
        // single idle can come too early.
        for (int i = 0; i < 500 && menu == before; i++) {
            Thread.sleep(10);
            idle();
            menu = ShadowDialog.getLatestDialog();
        }
        // Tile ids are resource entry names, so "Length" is looked up as the id named Length.
        menu.findViewById(from.getResources().getIdentifier(key, "id", from.getPackageName())).performClick();
        idle();
        // Returns the intent the tile started, or null if it started none.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The calculator, its unit menu, a tile: the converter it opens. */
    private static ActivityController<UnitConverterActivity> open(String key) throws InterruptedException {
        // A launcher intent, so the calculator sets itself up as it does on a real start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        return Robolectric.buildActivity(UnitConverterActivity.class, choose(main, R.id.unitConverter, key)).setup();
    }

    /**
     * Keeps only digits, '.' and '-', so grouping spaces and unit text around the number do not
     * break the parse.
     */
    private static double number(String text) {
        return Double.parseDouble(text.replaceAll("[^0-9.\\-]", ""));
    }

    private static String text(UnitConverterActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idles once after the whole sequence, so all the key presses are handled before the caller
     * reads the fields.
     */
    private static void keys(UnitConverterActivity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
        idle();
    }

    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 0 is January, 1 is February, 2 is March.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void converterTypingSpinnersSwapBackspaceAndCalculator() throws Exception {
        // Length opens as m to m; spinner position 8 switches the second unit to ft.
        ActivityController<UnitConverterActivity> c = open("Length");
        UnitConverterActivity a = c.get();
        assertEquals(a.getString(R.string.length), a.getSupportActionBar().getTitle().toString());
        ((Spinner) a.findViewById(R.id.spinner_2)).setSelection(8);   // m -> ft
        keys(a, R.id.btn_clear, R.id.btn_1, R.id.btn_2, R.id.btn_5);
        assertEquals("ft", text(a, R.id.unit_2));
        // 125 m / 0.3048 = 410.1049868766 ft.
        assertEquals(410.1049868766, number(text(a, R.id.number_2)), 1e-10);
        keys(a, R.id.backSpace);
        assertEquals("12", text(a, R.id.number_1));
        // Backspace leaves 12, and 12 / 0.3048 = 39.3700787402 ft.
        assertEquals(39.3700787402, number(text(a, R.id.number_2)), 1e-10);
        keys(a, R.id.arrows);                          // the rows swap; 12 stays the input, now in ft
        assertEquals("12", text(a, R.id.number_2));
        // After the swap the 12 is read in ft, and 12 × 0.3048 = 3.6576 m exactly, so the
        // tolerance is 0.
        assertEquals(3.6576, number(text(a, R.id.number_1)), 0);
        keys(a, R.id.calc_btn);                        // the calculator opens as a dialog on the input, 12
        Intent calc = shadowOf(a).getNextStartedActivity();
        DialogCalc dialog = Robolectric.buildActivity(DialogCalc.class, calc).setup().get();
        assertEquals("12", ((TextView) dialog.findViewById(R.id.formula)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.my_toolbar).getVisibility());
        // A long press on backspace clears the whole input instead of one digit.
        a.findViewById(R.id.backSpace).performLongClick();
        assertEquals("", text(a, R.id.number_1));
        c.pause();                                     // and hands back 3
        // The value the calculator dialog hands back is picked up on resume, so it is set between
        // pause and resume.
        UnitConverterActivity.pendingCalcText = "3";
        c.resume();
        // It lands in number_2 because the swap made that row the input: 3 ft × 0.3048 = 0.9144 m.
        assertEquals("3", text(a, R.id.number_2));
        assertEquals(0.9144, number(text(a, R.id.number_1)), 0);

        UnitConverterActivity t = open("Temperature").get();          // °C -> °F, zero included
        keys(t, R.id.btn_clear, R.id._0p_1);
        // 0 °C × 9/5 + 32 = 32 °F. The zero key is the one that shows this.
        assertEquals("32", text(t, R.id.number_2));
    }

    @Test
    public void currencyRefreshFromTheRateSourceAndItsFailure() throws Exception {
        UnitConverterActivity a = open("Currency").get();            // USD -> EUR
        View lastUpdated = (View) a.findViewById(R.id.lasteUpdatedText).getParent();
        // Gives the source a rate of 1.25 for this key. The expected 0.8 below is 1 / 1.25.
        rates.put("/m/02l6h", "1.25");
        lastUpdated.performClick();
        idle();
        assertEquals(0.8, number(text(a, R.id.number_2)), 1e-9);
        assertFalse(text(a, R.id.date).isEmpty());
        // Only the refreshed rates get a new time; every stored entry stays "rate:time".
        String[] stored = a.getSharedPreferences(StringLookup.lookup(-597063262377150203L), Context.MODE_PRIVATE)
                .getString("currencyRates", "").split("#");
        // The first entry is not among the refreshed rates, so it keeps its earlier rate and time.
        assertEquals("0.01314939:1584799977006", stored[0]);
        assertTrue(stored[50].matches("1\\.25:\\d+"));
        // Once the source is stopped the refresh cannot reach it, and the converter shows the
        // failure toast.
        rates.stop();                                  // nothing answers: the toast
        lastUpdated.performClick();
        idle();
        assertEquals(a.getString(R.string.updateFailed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numeralSystemsEnableTheirDigits() throws Exception {
        // Binary input disables every digit above 1, including the hex letters.
        UnitConverterActivity a = open("NumeralSystem").get();              // BIN -> OCT
        assertFalse(a.findViewById(R.id.btn_2).isEnabled());
        assertFalse(a.findViewById(R.id.btn_A).isEnabled());
        keys(a, R.id.btn_1, R.id._0p_1, R.id.btn_1, R.id.btn_1);
        assertEquals("1011", text(a, R.id.number_1).replace(" ", ""));
        // Binary 1011 is 11 in decimal, which is 13 in octal.
        assertEquals("13", text(a, R.id.number_2));
        ((Spinner) a.findViewById(R.id.spinner_1)).setSelection(3); // HEX
        idle();
        // Position 3 on the first spinner is HEX, which enables A–F.
        assertTrue(a.findViewById(R.id.btn_A).isEnabled());
    }

    @Test
    public void bmiAndLoan() throws Exception {
        UnitConverterActivity bmi = open("Bmi").get();                     // 65 kg, 165 cm
        keys(bmi, R.id.go);
        // 65 / 1.65² = 65 / 2.7225 = 23.875, shown as 23.9.
        assertEquals("23.9", text(bmi, R.id.bmi_number));
        assertEquals(bmi.getString(R.string.normal), text(bmi, R.id.bmi_status));

        UnitConverterActivity loan = open("Loan").get();                   // 100000 at 7 % over 10 years
        keys(loan, R.id.go);
        // With r = 0.07 / 12 and n = 120, the payment P·r / (1 − (1 + r)^−n) comes to about
        // 1161.08.
        assertEquals(1161.08, number(text(loan, R.id.monthlyPayment)), 0.005);
        keys(loan, R.id.stats);
        ListView schedule = loan.findViewById(R.id.loan_stats_list);
        // One schedule row per month over 10 years: 120.
        assertEquals(120, schedule.getAdapter().getCount());
        keys(loan, R.id.years_stats);
        assertTrue(schedule.getAdapter() instanceof LoanYearsAdapter);
    }

    @Test
    public void ageAndDateDifference() throws Exception {
        UnitConverterActivity age = open("Age").get();
        pickDate(age.findViewById(R.id.bithDate), 2000, 0, 15);
        pickDate(age.findViewById(R.id.todayDate), 2030, 2, 10);
        // 2000-01-15 to 2030-03-10 is 30 years, then 1 month to Feb 15, then 23 days (13 to the
        // end of February 2030 plus 10).
        assertEquals("30", text(age, R.id.ageNumber));
        assertEquals("1 " + age.getString(R.string.month), text(age, R.id.ageMonths));
        assertEquals("23 " + age.getString(R.string.days), text(age, R.id.ageDays));
        assertEquals("11012", text(age, R.id.summaryDays));
        // the next birthday after the chosen day: Wednesday 2031-01-15, 10 months 5 days on
        assertEquals("Wednesday", text(age, R.id.nextBirthDayName));
        assertEquals("10 " + age.getString(R.string.months), text(age, R.id.nextBirthMonths));
        assertEquals("5 " + age.getString(R.string.days), text(age, R.id.nextBirthDays));

        UnitConverterActivity date = open("Date").get();
        pickDate(date.findViewById(R.id.from), 2020, 1, 29);
        pickDate(date.findViewById(R.id.to), 2021, 2, 1);
        // From 2020-02-29 (a leap day) to 2021-03-01 the result is 1 year, 0 months and 1 day.
        assertEquals("1", text(date, R.id.years));
        assertEquals("0", text(date, R.id.months));
        assertEquals("1", text(date, R.id.days));
    }

    @Test
    public void discountSplitBillAndGst() throws Exception {
        UnitConverterActivity discount = open("Discount").get();           // 100 at 10 %
        // 100 − 10 % = 90, and the saving shown is 10.
        assertEquals("90", text(discount, R.id.finalPrice));
        assertEquals(discount.getString(R.string.youSave) + " 10", text(discount, R.id.youSave));
        UnitConverterActivity split = open("SplitBill").get();             // 100 between 2, then 4
        assertEquals("50", text(split, R.id.splitamount));
        // Focus on the people field sends the next key presses there instead of to the amount. 100
        // / 4 = 25.
        split.findViewById(R.id.number_2).requestFocus();
        keys(split, R.id.btn_clear, R.id.btn_4);
        assertEquals("25", text(split, R.id.splitamount));
        UnitConverterActivity gst = open("GST").get();                     // 100 at 20 %
        assertEquals("120", text(gst, R.id.finalPrice));
        // 20 % of 100 is 20, split evenly, so each half is 10.
        assertEquals(gst.getString(R.string.cgst_sgst) + " 10", text(gst, R.id.cgst_sgst));
    }
}
