/*
 * Lists power units as "name:factor" texts; each factor counts how many of that unit equal one EW,
 * the base entry. The ratios between factors give the conversions: W 1e+18 against kW 1e+15 makes
 * 1 kW equal 1000 W.
 */
package com.garbeza.calc.units;

/*
 Power Unit types
 */
public class PowerUnits extends UnitConverter {
    @Override
    public int getBaseIndex() {
        // Index 13 is the EW entry, whose factor is 1.
        return 13;
    }

    @Override
    String[] loadUnits() {
        // split drops the empty string after the final '#', so the list ends with kJ/min.
        return "W:1e+18#kW:1e+15#MW:1e+12#GW:1e+9#hp(UK):1.341022089595e+15#ps:1.3596216173039e+15#Btu/h:3.41214163312794e+18#kcal/h:8.59845227858985e+17#cal/h:8.59845227858985e+20#J/s:1e+18#V*A:1e+18#N*m/s:1e+18#mW:1e+21#EW:1#PW:1000#TW:1e+6#hW:1e+16#daW:1e+17#dW:1e+19#cW:1e+20#µW:1e+24#nW:1e+27#pW:1e+30#fW:1e+33#aW:1e+36#hp(UK):1.341022089595e+15#hp):1.3596216173039e+15#hp:1.0194199500484e+14#hp:1.34048257372654e+15#hp:1.34040531175817e+15#Btu/min:5.68690272187991e+16#Btu/s:9.47817120313317e+14#Btu(th)/h:3.41442594972e+18#Btu(th)/min:5.6907099162e+16#Btu(th)/s:9.484516527e+14#MBtu/h:3.41214163312794e+12#MBH:3.41214163312794e+12#Ton:2.84345136093995e+14#kcal/min:1.43307537976498e+16#kcal/s:2.38845896627496e+14#kcal(th)/h:8.60420650095602e+17#kcal(th)/min:1.434034416826e+16#kcal(th)/s:2.39005736137667e+14#cal/min:1.43307537976498e+19#cal/s:2.38845896627496e+17#cal(th)/h:8.60420650095602e+20#cal(th)/min:1.434034416826e+19#cal(th)/s:2.39005736137667e+17#lbf*ft/h:2.655223737402e+21#lbf*ft/min:4.42537289567e+19#lbf*ft/s:7.37562149278333e+17#lbf*ft/h:2.655223737402e+21#lbf*ft/min:4.42537289567e+19#lbf*ft/s:7.37562149278333e+17#erg/s:1e+25#kV*A:1e+15#EJ/s:1#PJ/s:1000#TJ/s:1e+6#GJ/s:1e+9#MJ/s:1e+12#kJ/s:1e+15#hJ/s:1e+16#daJ/s:1e+17#dJ/s:1e+19#cJ/s:1e+20#mJ/s:1e+21#µJ/s:1e+24#nJ/s:1e+27#pJ/s:1e+30#fJ/s:1e+33#aJ/s:1e+36#J/h:3.6e+21#J/min:6e+19#kJ/h:3.6e+18#kJ/min:6e+16#".split("#");
    }
}
