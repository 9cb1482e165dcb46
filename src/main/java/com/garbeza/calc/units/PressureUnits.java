/*
 * Lists pressure units as "name:factor" texts, each factor counting how many of that unit equal
 * one EPa, the base entry; Bar 1e+13 against Pa 1e+18 makes one bar equal 1e+5 Pa.
 */
package com.garbeza.calc.units;

/*
   Pressure Unit types
 */
public class PressureUnits extends UnitConverter {


    @Override
    public int getBaseIndex() {
        // Index 7 is the EPa entry, whose factor is 1.
        return 7;
    }

    @Override
    String[] loadUnits() {
        // Names of squared units carry HTML superscript markup as part of their text.
        return "Bar:1e+13#Pa:1e+18#lbf/ft<sup><small>2</small></sup>:2.088543423312e+16#lbf/in<sup><small>2</small></sup>:1.4503773773e+14#atm:9.86923266716013e+12#at:1.0197162129779e+13#Torr:7.50061682704e+15#EPa:1#PPa:1000#TPa:1e+6#GPa:1e+9#MPa:1e+12#kPa:1e+15#hPa:1e+16#daPa:1e+17#dPa:1e+19#cPa:1e+20#mPa:1e+21#µPa:1e+24#nPa:1e+27#pPa:1e+30#fPa:1e+33#aPa:1e+36#N/m<sup><small>2</small></sup>:1e+18#N/cm<sup><small>2</small></sup>:1e+14#N/mm<sup><small>2</small></sup>:1e+12#kN/m<sup><small>2</small></sup>:1e+15#mbar:1e+16#µbar:1e+19#dyn/cm<sup><small>2</small></sup>:1e+19#kgf/m<sup><small>2</small></sup>:1.01971621297793e+17#centimeter:1.01971621297793e+13#millimeter:1.01971621297793e+11#gf/cm<sup><small>2</small></sup>:1.01971621297793e+16#foot:1.04427171165744e+13#inch:7.25188688651e+10#foot:9.32385456837061e+12#inch:6.47489900581292e+10#kipf/in<sup><small>2</small></sup>:1.4503773773e+11#ksi:1.4503773773e+11#psi:1.4503773773e+14#pdl/ft<sup><small>2</small></sup>:6.71968975139509e+17#cmHg:7.50063755419211e+14#mmHg:7.50063755419211e+15#inHg:2.95300586466965e+14#inHg:2.96133971008484e+14#cmAq:1.01974428892211e+16#mmAq:1.01974428892211e+17#inAq:4.01474213311279e+15#ftAq:3.34562292153176e+14#inAq:4.01859807187665e+15#ftAq:3.34883172656388e+14#".split("#");
    }
}
