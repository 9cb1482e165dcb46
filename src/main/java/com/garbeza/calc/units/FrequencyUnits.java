/*
 * Lists frequency units as "name:factor" texts; each factor counts how many of that unit make one
 * Hz, so kHz is 0.001.
 */
package com.garbeza.calc.units;

/*
Frequency Units
 */
public class FrequencyUnits extends UnitConverter {
    @Override
    String[] loadUnits(){
        // split drops the empty string after the final '#', so no blank entry ends the list.
        return "Hz:1#kHz:0.001#MHz:0.000001#GHz:1E-9#EHz:1E-18#PHz:1E-15#THz:1E-12#hHz:0.01#daHz:0.1#dHz:1E+1#cHz:1E+2#mHz:1E+3#µHz:1E+6#nHz:1E+9#pHz:1E+12#fHz:1E+15#aHz:1E+18# :1#Em:1.299792458E-27#Pm:1.299792458E-24#Tm:1.299792458E-21#Gm:1.299792458E-18#Mm:1.299792458E-15#km:1.0000299792458E-8#hm:1.000299792458E-8#dam:1.00299792458E-8#m:1.0299792458E-8#dm:1.299792458E-8#cm:1.299792458E-7#mm:0.000001299792458#µm:0.001299792458# :1123.5589789993# :1226873.15327002# :1227185.87447278#".split("#");
    }
}
