/*
 * Checks the package's unit converters through their convert methods, which take a source index, a
 * target index and the value as text and return text. Most checks parse the result back with
 * BigDecimal and compare doubles within a tolerance. Exact strings are compared where the
 * formatting itself is the rule: temperatures, number bases, and zero or same-unit input. Currency
 * checks first write a rate list into shared preferences under Robolectric, and the loan check
 * builds monthly and yearly schedules from a fixed start month.
 */
package com.garbeza.calc.units;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.settings.crypto.StringLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UnitConvertersTest {

    /**
     * BigDecimal reads the converter's text exactly, including long digit strings. Text it cannot
     * parse throws NumberFormatException and fails the test.
     */
    private static double number(String text) {
        return new BigDecimal(text).doubleValue();
    }

    @Test
    public void factorTablesConvertThroughTheirBase() {
        // LengthUnits: base m at index 1; 2 m = 200 cm, 100 cm = 1 m, 1 ft passes the base to in.
        LengthUnits length = new LengthUnits();
        assertEquals(200, number(length.convert(1, 0, "2")), 1e-9);
        assertEquals(1, number(length.convert(0, 1, "100")), 1e-9);
        assertEquals(12, number(length.convert(2, 3, "1")), 1e-9);
        // PowerUnits: base EW at index 13; 1 kW is 1000 W.
        assertEquals(1000, number(new PowerUnits().convert(1, 0, "1")), 1e-6);
        // MassUnits divides to its base kg: 2 kg is 4.409… lb.
        assertEquals(4.40924524, number(new MassUnits().convert(0, 1, "2")), 1e-8);
        // AngleUnits: 180° is π rad.
        assertEquals(Math.PI, number(new AngleUnits().convert(0, 1, "180")), 1e-9);
    }

    @Test
    public void speedTimeAndVolumeFactors() {
        SpeedConverter speed = new SpeedConverter();
        // 60 × 1.609344 = 96.56064, held to a tolerance of 1e-12.
        assertEquals(96.56064, number(speed.convert(2, 1, "60")), 1e-12);   // mi/h -> km/h
        assertEquals(1.852, number(speed.convert(3, 1, "1")), 1e-12);       // kn -> km/h
        // Feeding 96.56064 back must return 60, so rounding in both directions together stays
        // below 1e-12.
        assertEquals(60, number(speed.convert(1, 2, speed.convert(2, 1, "60"))), 1e-12);
        TimeConverter time = new TimeConverter();
        // With a delta of 0, 1 × 24 × 60 = 1440 must come out exactly.
        assertEquals(1440, number(time.convert(3, 1, "1")), 0);             // d -> min
        assertEquals(1, number(time.convert(2, 4, time.convert(4, 2, "1"))), 1e-12); // wk -> h -> wk
        VolumeConverter volume = new VolumeConverter();
        assertEquals(3.785411784, number(volume.convert(8, 0, "1")), 0);   // gal (US) -> L
        assertEquals(1000, number(volume.convert(2, 0, "1")), 0);          // m³ -> L
        // Going out through index 19 and back must return 2.5.
        assertEquals(2.5, number(volume.convert(0, 19, volume.convert(19, 0, "2.5"))), 1e-12);
    }

    @Test
    public void temperatureOffsetsZeroAndNegatives() {
        TemperatureConverter temperature = new TemperatureConverter();
        // Whole results are expected without a trailing ".0", so the text is "212" rather than
        // "212.0".
        assertEquals("212", temperature.convert(0, 1, "100"));
        assertEquals("32", temperature.convert(0, 1, "0"));
        assertEquals("-40", temperature.convert(1, 0, "-40"));
        // 300 − 273.15 = 26.85.
        assertEquals("26.85", temperature.convert(2, 0, "300"));
        assertEquals("-459.67", temperature.convert(2, 1, "0"));           // absolute zero in °F
        assertEquals("0", temperature.convert(1, 2, "-459.67"));
        // The 1e-50 tolerance demands the exact double −17.5 back, and the loop expects every
        // index from 1 to 7 to be a valid unit.
        for (int unit = 1; unit < 8; unit++)
            assertEquals(-17.5, number(temperature.convert(unit, 0, temperature.convert(0, unit, "-17.5"))), 1e-50);
    }

    @Test
    public void zeroAndSameUnitReturnTheInputUntouched() {
        // Zero and same-unit input come back as the same text, so "7.50" keeps its trailing zero.
        assertEquals("0", new LengthUnits().convert(0, 2, "0"));
        assertEquals("7.50", new LengthUnits().convert(2, 2, "7.50"));
        // Index 3 to index 0 takes a reciprocal, and zero input must still give "0".
        assertEquals("0", new FuelEconomyUnits().convert(3, 0, "0"));
        assertEquals("0.0", new FuelEconomyUnits().convert(0, 4, "0.0"));   // no division by zero
    }

    @Test
    public void fuelEconomyReciprocalUnits() {
        FuelEconomyUnits fuel = new FuelEconomyUnits();
        // 5 L/100 km is 20 km/L, and back; L/km is the reciprocal of km/L.
        assertEquals(20, number(fuel.convert(3, 0, "5")), 1e-9);
        assertEquals(5, number(fuel.convert(0, 3, "20")), 1e-9);
        // 5 L per 100 km is 5 / 100 = 0.05.
        assertEquals(0.05, number(fuel.convert(3, 4, "5")), 1e-9);
        assertEquals(2.352145833, number(fuel.convert(0, 1, "1")), 1e-9);
    }

    @Test
    public void currencyRatesComeFromPreferencesAndTheOlderTimestampIsReported() {
        Context context = RuntimeEnvironment.getApplication();
        StringBuilder rates = new StringBuilder();
        // Builds 151 "rate:timestamp" entries joined by '#'. Entry 0 is "2:100", entry 1 is
        // "0.5:90" and every other entry is "1:50".
        for (int i = 0; i < 151; i++) {
            rates.append(i == 0 ? "2:100" : i == 1 ? "0.5:90" : "1:50").append('#');
        }
        // commit() writes at once, so the converter built next reads these rates.
        context.getSharedPreferences(StringLookup.lookup(-597063262377150203L), Context.MODE_PRIVATE).edit()
                .putString("currencyRates", rates.toString()).commit();
        CurrencyConverter currency = new CurrencyConverter();
        String[] result = currency.convertWithRates(context, 0, 1, "3");
        // 3 × 2 / 0.5 = 12, and the older of timestamps 100 and 90 is reported.
        assertEquals(12, number(result[0]), 1e-9);
        assertEquals("90", result[1]);
        // USD (144) is the base: only the other side's rate is read.
        assertEquals(6, number(currency.convertWithRates(context, 0, 144, "3")[0]), 1e-9);
        assertEquals("USD", currency.getName(144));
    }

    @Test
    public void currencyUsesTheBuiltInRatesWithoutStoredOnes() {
        // Robolectric starts each test with empty preferences, so no stored rates exist and the
        // built-in table is used.
        String[] result = new CurrencyConverter().convertWithRates(RuntimeEnvironment.getApplication(), 144, 50, "1");
        // Built-in EUR rate 1.07635 USD.
        assertEquals(1 / 1.07635, number(result[0]), 1e-9);
        // The built-in table's timestamp comes back as its text.
        assertEquals("1584799996846", result[1]);
    }

    @Test
    public void numberBases() {
        NumberBaseConverter bases = new NumberBaseConverter();
        assertEquals("1010", bases.convert(2, 0, "10"));
        assertEquals("FF", bases.convert(2, 3, "255"));
        // Lower-case hex input is accepted, and 255 in octal is 377.
        assertEquals("377", bases.convert(3, 1, "ff"));
        // 4 + 1 + 0.5 = 5.5.
        assertEquals("5.5", bases.convert(0, 2, "101.1"));
        // 0.6875 = 1/2 + 1/8 + 1/16, so the binary fraction ends after four places.
        assertEquals("0.1011", bases.convert(2, 0, "0.6875"));
        assertEquals("0", bases.convert(3, 0, "0"));
        assertEquals("0F", bases.convert(3, 3, "0F"));
        // Hex digits that read as a float suffix or exponent are not a zero.
        assertEquals("13", bases.convert(3, 2, "0D"));
        assertEquals("1.05859375", bases.convert(3, 2, "1.0F"));
        // Fractions below a millionth, a leading point and place values past a long.
        assertEquals("0.00000001532774515274", bases.convert(2, 1, "0.0000001"));
        // 16^−6 = 1/16777216, written out in full without exponent notation.
        assertEquals("0.000000059604644775390625", bases.convert(3, 2, "0.000001"));
        assertEquals("0.1", bases.convert(2, 0, ".5"));
        // Sixty-four ones give 2^64 − 1, which is past Long.MAX_VALUE.
        assertEquals("18446744073709551615", bases.convert(0, 2, "1".repeat(64)));
    }

    @Test
    public void loanPaymentAndYearlySchedule() {
        Calendar start = Calendar.getInstance();
        // Calendar.set keeps the current time of day; only the year and the month decide the rows.
        start.set(2024, Calendar.NOVEMBER, 1);
        // The first month's interest of 10 on 1000 shows a rate of 1% a month. The payment is then
        // 1000 × 0.01 / (1 − 1.01^−12) ≈ 88.85, the total is 12 × 88.85 ≈ 1066.19, and 1000 /
        // 1066.19 gives 93.79%.
        LoanCalculator loan = new LoanCalculator(1000, 12, 12, start.getTimeInMillis());
        assertEquals(88.85, loan.getMonthlyPayment(), 0.005);
        assertEquals(1066.19, loan.getTotalPaid(), 0.005);
        assertEquals(66.19, loan.getTotalInterest(), 0.005);
        assertEquals(93.79, loan.getPrincipalPercent(), 0.005);

        ArrayList<ArrayList<PaymentEntry>> schedule = loan.getSchedule();
        ArrayList<PaymentEntry> months = schedule.get(0);
        ArrayList<PaymentEntry> years = schedule.get(1);
        assertEquals(12, months.size());
        assertEquals(Calendar.NOVEMBER, months.get(0).month);
        assertEquals(10, months.get(0).interest, 1e-9);
        assertEquals(0, months.get(11).balance, 1e-9);
        // Nov-Dec 2024, then the ten months of 2025; each year's principal sums its own months.
        assertEquals(2, years.size());
        assertEquals(2024, years.get(0).year);
        assertEquals(months.get(0).principal + months.get(1).principal, years.get(0).principal, 1e-9);
        // A year's balance is the balance after its last month, which here is December.
        assertEquals(months.get(1).balance, years.get(0).balance, 1e-9);
        assertEquals(2025, years.get(1).year);
        assertEquals(1000, years.get(0).principal + years.get(1).principal, 1e-6);

        // Feb 2024 to Jan 2025: the last payment opens 2025, which still gets its row.
        start.set(2024, Calendar.FEBRUARY, 1);
        // Payments run from February 2024 to January 2025. The 2024 row leaves 87.97 owing, and
        // the single 2025 payment clears it.
        years = new LoanCalculator(1000, 12, 12, start.getTimeInMillis()).getSchedule().get(1);
        assertEquals(2, years.size());
        assertEquals(87.97, years.get(0).balance, 0.005);
        assertEquals(2025, years.get(1).year);
        assertEquals(87.97, years.get(1).principal, 0.005);
        assertEquals(0, years.get(1).balance, 1e-9);
    }
}
