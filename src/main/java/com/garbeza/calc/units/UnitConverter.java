/*
 * Converts decimal text between the units a subclass lists as name:factor entries, going through
 * the unit at getBaseIndex(). When division-based, which is the default, each factor is how many
 * of that unit equal one base unit, so toBase divides by it and fromBase multiplies; otherwise the
 * two swap roles.
 */
package com.garbeza.calc.units;

import java.math.BigDecimal;
import java.math.RoundingMode;

abstract public class UnitConverter {

    /**
     * Both initializers call overridable methods while UnitConverter is being built, before
     * subclass fields are set, so overrides must return constants.
     */
    private final String[] units = loadUnits();
    private final boolean divideToBase = isDivisionBased();

    private String getFactor(int pos) {
        return units[pos].split(":")[1];
    }

    public String convert(int fromPos, int toPos, String value) {
        if (fromPos != toPos && !value.equals("0")) {
            BigDecimal result;
            int base = getBaseIndex();
            // A base-side step is skipped: 2 m to cm runs fromBase only, 2 times 1E+2, which
            // prints as "2E+2"; 2 ft to cm divides by 3.28083989501312 and then multiplies by
            // 1E+2, giving about 60.96.
            if (fromPos == base || toPos == base) {
                if (fromPos == base) {
                    result = new BigDecimal(value);
                    result = fromBase(toPos, result);
                } else { //toPos == base
                    result = new BigDecimal(value);
                    result = toBase(fromPos, result);
                }
            } else {
                result = new BigDecimal(value);
                result = toBase(fromPos, result);
                result = fromBase(toPos, result);
            }
            return result.toString();
        }
        return value;
    }

    BigDecimal toBase(int from, BigDecimal value) {
        if (divideToBase) {
            return value.divide(new BigDecimal(getFactor(from)), 100, RoundingMode.HALF_UP);
        } else {
            return value.multiply(new BigDecimal(getFactor(from)));
        }
    }

    int getBaseIndex() {
        return 0;
    }

    BigDecimal fromBase(int to, BigDecimal value) {
        if (divideToBase) {
            return value.multiply(new BigDecimal(getFactor(to)));
        } else {
            return value.divide(new BigDecimal(getFactor(to)), 100, RoundingMode.HALF_UP);
        }
    }

    public String getName(int pos) {
        return units[pos].split(":")[0];
    }

    abstract String[] loadUnits();

    boolean isDivisionBased() {
        return true;
    }
}
