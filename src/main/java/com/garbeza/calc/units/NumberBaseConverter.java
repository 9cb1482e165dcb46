/*
 * Converts number texts between binary, octal, decimal and hexadecimal, chosen by index 0 to 3 as
 * in baseLabels. Decimal is the hub: convert turns a non-decimal input into a decimal string with
 * baseToDecimal and then, for a non-decimal target, into the target digits with fromDecimal. Each
 * side splits the text at the point, handling the integer part exactly with BigInteger and the
 * fraction part separately, and joins the two results.
 */
package com.garbeza.calc.units;

import android.util.Log;

import java.math.BigDecimal;
import java.math.BigInteger;

public class NumberBaseConverter extends UnitConverter {

    private final String[] baseLabels = new String[]{"BIN", "OCT", "DEC", "HEX"};

    /**
     * base b to base 10
     */
    private String baseToDecimal(int base_index, String b) {
        // Index 2 falls to base 0, but convert never passes the decimal index here.
        int base;
        switch (base_index) {
            case 0:
                base = 2;
                break;
            case 1:
                base = 8;
                break;
            case 3:
                base = 16;
                break;
            default:
                base = 0;
        }

        if (b.contains(".")) { //integer precision and fractional precision as decimal
            // An empty integer part, as in ".1", sums no digits and yields "0".
            return baseToDecimal(b.substring(0, b.indexOf('.')), base) + decimalFractionPart(b, base);
        }

        return baseToDecimal(b, base);
    }

    private String baseToDecimal(String bx, int base) {

        Log.i("baseToDecimal", "baseToDecimal =" + bx);
        int lb = bx.length();
        BigInteger result = new BigInteger("0");
        BigInteger power;
        BigInteger temp;
        boolean hex;
        hex = (base == 16);
        if (hex)
            bx = bx.toUpperCase(); //A-F
        // Weights each digit by base^j, with j counting down from length-1: hex "1A" gives 1*16 +
        // 10 = 26.
        for (int i = 0, j = lb - 1; i < bx.length(); i++, j--) {
            char ch = bx.charAt(i);
            // '0' to '9' give 0 to 9; after upper-casing, 'A' gives 65-48-7 = 10.
            int x = (int) ch - 48 -(hex && ch > '9' ? 7:0);
            power = BigInteger.valueOf(base).pow(j);
            temp = (new BigInteger("" + x)).multiply(power);
            result = result.add(temp);
        }
        Log.i("baseToDecimal", "rs =" + result.toString());
        return result.toString();
    }

    private String fromDecimal(int base_index, String b) {
        // The default covers binary index 0; convert never sends the decimal index here.
        int base;
        switch (base_index) {
            case 1:
                base = 8;
                break;
            case 3:
                base = 16;
                break;
            default:
                base = 2;
        }

        if (b.contains(".")) { //integer precision and fractional precision as decimal
            // The "0" prefix turns an empty integer part, as in ".5", into zero.
            return decimalToBase("0" + b.substring(0, b.indexOf('.')), base) + decimalFractionToAnyBase(b, base);
        }
        return decimalToBase(b, base);
    }

    private String decimalFractionPart(String b, int base) {

        b = b.substring(b.indexOf('.') + 1); //part after .
        try {
            // Hex letters make parseDouble throw, or read as a suffix or exponent; either way the
            // digits are still summed. An all-zero fraction gives "".
            if (Double.parseDouble(b) == 0.0 && b.matches("[0-9]*"))  // no fractional part?
                return "";
        }catch (Exception e){};
        Log.i("decimalFractionPart", "fractionPart =" + b);
        Log.i("decimalFractionPart", "length =" + b.length());

        BigDecimal power;
        BigDecimal temp;
        BigDecimal nb;

        BigDecimal result = new BigDecimal("0");
        boolean hex;
        hex = (base == 16);
        if (hex)
            b = b.toUpperCase(); //upper case A-F
        // Digit i after the point weighs base^-(i+1): binary ".101" sums 0.5 + 0 + 0.125 = 0.625,
        // returned as ".625".
        for (int i = 0, j = -1; i < b.length(); i++, j--) {
            char ch = b.charAt(i);
            int x = (int) ch - 48 -(hex && ch > '9' ? 7:0); //value of this digit
            nb = new BigDecimal(x+"");
            Log.i("decimalFractionPart", "nb =" + nb.toString());
            // The weight comes from a double, so it carries only double precision.
            power = new BigDecimal("" + Math.pow(base, j));//b^(j)
            temp = nb.multiply(power);//x*b^(j)
            result = result.add(temp);//sum
        }
        Log.i("decimalFractionPart", "rs =" + result.toString());
        // Trailing zeros are dropped and only the text from the point on is kept, ready to append
        // to the integer digits.
        String f = result.stripTrailingZeros().toPlainString();
        int index = f.indexOf('.');
        f = f.substring(index);
        return f;
    }


    private static String decimalToBase(String b, int base) {
        Log.i("decimalToBase", "decimalToBase =" + b);

        // Zero returns "0" at once, since the loop below would emit no digit.
        if (new BigInteger(b).equals(new BigInteger("0")))
            return "0";
        BigInteger number = new BigInteger(b);
        StringBuilder sb = new StringBuilder();
        // Collects remainders lowest digit first, then reverses: 26 in hex yields "a" then "1",
        // read as "1A".
        while (!number.equals(BigInteger.ZERO)) {
            BigInteger remainder = number.mod(new BigInteger(String.valueOf(base)));
            if (base == 16) {
                sb.append(Integer.toHexString(remainder.intValue()));
            } else
                sb.append(remainder);
            number = number.divide(new BigInteger(String.valueOf(base)));
        }
        String digits = (sb.reverse()).toString().toUpperCase();
        Log.i("decimalToBase", "decimalToBase =" + digits);
        return digits;
    }


    private String decimalFractionToAnyBase(String b, int base) {

        Log.i("decimal_To_baseFraction", "input =" + b);
        // Keeps only the fraction as "0.xxx", so the product below has a scale above zero and its
        // plain text always holds a point.
        b = "0" + b.substring(b.indexOf('.')); //tail of input

        try {
            if (Double.parseDouble(b) == 0.0)  // no fractional part?
                return "";
        }catch (Exception e){};

        StringBuilder result = new StringBuilder();
        BigDecimal digit;
        BigDecimal bs;
        BigDecimal bx = new BigDecimal(b);
        BigDecimal radix = new BigDecimal("" + (base));
        boolean stillWorking = bx.compareTo(new BigDecimal("0")) > 0;
        // Each step multiplies by the radix and takes the integer part as the next digit: 0.625 to
        // binary goes 1.250, 0.500, 1.000, giving ".101". The 20-digit cap ends fractions that
        // never terminate, such as 0.1 in binary.
        while (stillWorking && result.length() < 20) {
            b = (bx.multiply(radix)).toPlainString(); //  0,6875*2^1 =1,375
            int index = b.indexOf('.');
            if (base == 16) { //AF
                // An integer part of 0 to 15 becomes one hex digit; 0 gives "0" through
                // decimalToBase's early return.
                String hexDigit = decimalToBase(b.substring(0, index), 16);
                result.append(hexDigit);
            } else {
                digit = new BigDecimal(b.substring(0, index));
                result.append(digit);
            }

            b = b.substring(index);
            bs = new BigDecimal("0" + b);
            bx = bs;
            stillWorking = bx.compareTo(new BigDecimal("0")) > 0;
        }
        String rs = "." + result;
        Log.i("decimal_To_baseFraction", "rs =" + rs);
        return rs;
    }

    @Override
    public String getName(int item) {
        return baseLabels[item];
    }

    @Override

    public String convert(int from, int to, String valFrom) {
        try{
            // Double.parseDouble accepts a float suffix or an exponent, so hex "0F", "0D" or "0E1"
            // parses as 0.0; texts with letters are kept out of this shortcut.
            if (Double.parseDouble(valFrom) == 0.0 && valFrom.matches("[0-9.]*")) //but HEX has AF, af!
                    return "0";
        } catch (Exception e)
        {};

        // An empty text gets here because parseDouble throws on it and the zero shortcut is
        // skipped; a trailing point is then dropped, so "101." converts as "101".
        if (valFrom.length() == 0)
            return valFrom;
        //remove trailing .
        if (valFrom.charAt(valFrom.length()-1)=='.')
            valFrom = valFrom.substring(0,valFrom.length()-1);

        if (from == to) //same unit
            return  valFrom;
        // Index 2 is "DEC" in baseLabels.
        int DECIMAL = 2;
        // Two non-decimal bases go through a decimal string; otherwise a single step, toward
        // decimal or away from it, is enough.
        if (from != DECIMAL && to !=DECIMAL)// no decimal involved
            return fromDecimal(to, baseToDecimal(from,valFrom));
        else if (from == DECIMAL) // from DECIMAL
                return fromDecimal(to, valFrom);
        else return baseToDecimal(from, valFrom);
    }

    @Override
    String[] loadUnits() {
        // No "name:factor" list is used; names come from baseLabels through getName.
        return new String[0];
    }

}
