/*
 * Converts kilograms and pounds, dividing into the kilogram base by each per-kilogram factor.
 */
package com.garbeza.calc.units;

public class MassUnits extends UnitConverter{
    @Override
    String[] loadUnits() {
        return "kg:1#lb:2.20462262184878".split("#");
    }

    @Override
    public boolean isDivisionBased() {
        return true;
    }

}
