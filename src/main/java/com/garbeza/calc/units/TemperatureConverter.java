package com.garbeza.calc.units;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Temperature scales are offsets as well as factors, so, like FuelEconomyUnits, toBase and
 * fromBase compute each scale, with °C (index 0) as the base. Zero is a temperature like any
 * other: 0 °C is 32 °F, so only the same unit returns the input as it is.
 */
public class TemperatureConverter extends UnitConverter {

    @Override
    public String convert(int from, int to, String valFrom) {
        if (from == to)
            return valFrom;
        BigDecimal result = new BigDecimal(valFrom);
        if (from != getBaseIndex())
            result = toBase(from, result);
        if (to != getBaseIndex())
            result = fromBase(to, result);
        // Divisions carry scale 100, so trailing zeros are dropped: 212 °F, not 212.000…
        return result.stripTrailingZeros().toPlainString();
    }

    @Override
    BigDecimal toBase(int from, BigDecimal input) {
        // °C, °F, K, °R, °Ré, °N, °Rø, °De
        switch (from) {
            case 1: // (°F − 32) × 5/9
                return divide(input.subtract(new BigDecimal("32")).multiply(new BigDecimal("5")), "9");
            case 2: // K − 273.15
                return input.subtract(new BigDecimal("273.15"));
            case 3: // °R × 5/9 − 273.15
                return divide(input.multiply(new BigDecimal("5")), "9").subtract(new BigDecimal("273.15"));
            case 4: // °Ré × 5/4
                return divide(input.multiply(new BigDecimal("5")), "4");
            case 5: // °N × 100/33
                return divide(input.multiply(new BigDecimal("100")), "33");
            case 6: // (°Rø − 7.5) × 40/21
                return divide(input.subtract(new BigDecimal("7.5")).multiply(new BigDecimal("40")), "21");
            case 7: // 100 − °De × 2/3
                return new BigDecimal("100").subtract(divide(input.multiply(new BigDecimal("2")), "3"));
        }
        return input;
    }

    @Override
    BigDecimal fromBase(int to, BigDecimal input) {
        switch (to) {
            case 1: // °C × 9/5 + 32
                return divide(input.multiply(new BigDecimal("9")), "5").add(new BigDecimal("32"));
            case 2: // °C + 273.15
                return input.add(new BigDecimal("273.15"));
            case 3: // (°C + 273.15) × 9/5
                return divide(input.add(new BigDecimal("273.15")).multiply(new BigDecimal("9")), "5");
            case 4: // °C × 4/5
                return divide(input.multiply(new BigDecimal("4")), "5");
            case 5: // °C × 33/100
                return divide(input.multiply(new BigDecimal("33")), "100");
            case 6: // °C × 21/40 + 7.5
                return divide(input.multiply(new BigDecimal("21")), "40").add(new BigDecimal("7.5"));
            case 7: // (100 − °C) × 3/2
                return divide(new BigDecimal("100").subtract(input).multiply(new BigDecimal("3")), "2");
        }
        return input;
    }

    private static BigDecimal divide(BigDecimal value, String divisor) {
        return value.divide(new BigDecimal(divisor), 100, RoundingMode.HALF_UP);
    }

    /**
     * The empty factors are never read: toBase and fromBase compute every scale.
     */
    @Override
    String[] loadUnits() {
        return "°C:#°F:#K:#°R:#°Ré:#°N:#°Rø:#°De:".split("#");
    }
}
