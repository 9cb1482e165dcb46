package com.garbeza.calc.units;

/*
   Time Unit types
 */
public class TimeConverter extends UnitConverter {

    @Override
    String[] loadUnits() {
        // Each factor is how many seconds one unit holds, the base at index 0, so every factor is
        // exact: 1 h is 3600 s. A month and a year are the Gregorian averages, 30.436875 d and
        // 365.2425 d.
        return "s:1#min:60#h:3600#d:86400#wk:604800#mo:2629746#yr:31556952#ms:0.001#µs:0.000001#ns:1E-9#ps:1E-12#dec:315569520#c:3155695200#ka:31556952000".split("#");
    }

    /**
     * Factors are seconds per unit, so toBase multiplies and fromBase divides.
     */
    @Override
    boolean isDivisionBased() {
        return false;
    }
}
