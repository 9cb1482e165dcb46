package com.garbeza.calc.units;

/*
   Speed Unit types
 */
public class SpeedConverter extends UnitConverter {

    @Override
    String[] loadUnits() {
        // Each factor is how many of that unit make one metre per second, the base at index 0:
        // 1 m/s is 3.6 km/h. Mach is taken at 340.294 m/s (sea level, 15 °C); c is the speed of
        // light, 299792458 m/s.
        return "m/s:1#km/h:3.6#mi/h:2.236936292054402290622763#kn:1.94384449244060475161987#ft/s:3.280839895013123359580052#km/s:0.001#cm/s:1E+2#mm/s:1E+3#m/min:60#km/min:0.06#ft/min:196.8503937007874015748031#in/s:39.37007874015748031496063#mi/s:0.0006213711922373339696174342#mi/min:0.03728227153424003817704605#Mach:0.002938635415258570530188602#c:3.335640951981520495755767E-9".split("#");
    }
}
