package com.garbeza.calc.units;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Fuel economy is not one scale factor per unit, since L/100 km and L/km are reciprocals, so
 * toBase and fromBase compute each case, with km/L (index 0) as the base.
 */
public class FuelEconomyUnits extends UnitConverter {

    @Override
    public String convert(int from, int to, String valFrom){
        // The same unit, or a zero value in any form ("0", "0.0"), returns the input text as it
        // is, so the reciprocal units never divide by zero.
        if (from == to || new BigDecimal(valFrom).signum() == 0) //same unit or zero value
            return  valFrom;

        BigDecimal result;
        BigDecimal baseValue;
        int base = getBaseIndex();
        if (from == base || to == base)
            if (from != base) {//--> base
                result = toBase(from, new BigDecimal(valFrom));
            }  else //base --> target
                result = fromBase(to, new BigDecimal(valFrom));
        else { // not base-> target
            baseValue = toBase(from, new BigDecimal(valFrom));
            result = fromBase(to, baseValue);
        }
        // Results of the dividing cases carry scale 100, so their text has 100 fraction digits,
        // e.g. 100 / 4 prints as 25 followed by 100 zeros.
        return result.toString();
    }

    @Override
    BigDecimal toBase(int from, BigDecimal input){
        BigDecimal result;
       // km/L, mi/gal (US), mi/gal (UK), L/100 km, L/km, m/L
      switch (from) {
            case 0:
                return input;
            case 1:
                // 1 mi/gal (US) is 0.425143707 km/L.
                result = input.multiply(new BigDecimal("0.425143707"));
                return result;
            case 2:
                result = input.multiply(new BigDecimal("0.35400619"));
                return result;
            case 3:
                // L/100 km = 100 / (km/L): 5 L/100 km gives 20 km/L, rounded half up at scale 100.
                result = new BigDecimal("100").divide( input, 100, RoundingMode.HALF_UP);
                return result;
            case 4:
                result = new BigDecimal("1").divide( input, 100, RoundingMode.HALF_UP);
                return result;
            case 5:
                // 1000 m/L is 1 km/L.
                result = input.divide(new BigDecimal("1000"), 100, RoundingMode.HALF_UP); //m/l -> km/l
                return result;
        }
        // Any other index returns the input unchanged.
        return input;
    }

    @Override
    BigDecimal fromBase(int to, BigDecimal input){
        // km/L, mi/gal (US), mi/gal (UK), L/100 km, L/km, m/L
        BigDecimal result;
        switch (to) {
            case 0:
                return input;
            case 1:
                // 1 km/L is 2.352145833 mi/gal (US), the reciprocal of the case 1 factor in
                // toBase.
                result = input.multiply(new BigDecimal("2.352145833"));
                return result;
            case 2:
                result = input.multiply(new BigDecimal("2.824809363"));
                return result;
            case 3:
                // The reciprocal is its own inverse, so this matches the toBase formula.
                result = new BigDecimal("100").divide( input, 100, RoundingMode.HALF_UP);
                return result;
            case 4:
                result = new BigDecimal("1").divide(input, 100, RoundingMode.HALF_UP);
                return result;
            case 5:
                result = input.multiply(new BigDecimal("1000"));
                return result;

        }
        return input;
    }

    @Override
    String[] loadUnits() {
        return "km/L:#mi/gal (US):#mi/gal (UK):#L/100 km:#L/km:#m/L:".split("#");
    }
}
