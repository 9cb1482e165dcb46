/*
 * Length units with factors per metre; getBaseIndex makes the metre, entry 1, the base.
 */
package com.garbeza.calc.units;

public class LengthUnits extends UnitConverter {

    @Override
    String[] loadUnits() {
        return "cm:1E+2#m:1#ft:3.28083989501312#in:39.3700787401575#".split("#");
    }

    @Override
    int getBaseIndex() {
        return 1;
    }
}
