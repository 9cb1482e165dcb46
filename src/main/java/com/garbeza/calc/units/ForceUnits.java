/*
 * Lists the force units as "name:factor" texts, where each factor is how many of that unit equal
 * one of the base entry, e.g. N 1e+18 against EN's 1.
 */
package com.garbeza.calc.units;

/*
  Force Unit types
 */
public class ForceUnits extends UnitConverter {
    @Override
    public int getBaseIndex() {
        // Index 18 is the EN entry, the one whose factor is 1.
        return 18;
    }

    @Override
        String[] loadUnits(){ 
        return "N:1e+18#dyn:1e+23#p:1.01971621297793e+20#kp:1.01971621297793e+17#lbf:2.248089431e+17#J/m:1e+18#J/cm:1e+20#pdl:7.23301385120989e+18#gf:1.01971621297793e+20#kgf:1.01971621297793e+17#tonf(US):1.12404471549855e+14#tonf(UK):1.003611353125e+14#tf:1.01971621297793e+14#kipf:2.248089431e+14#kipf:2.248089431e+14#ozf:3.5969430896e+18#lb*ft/s<sup><small>2</small></sup>:7.23301385120989e+18#aN:1e+36#EN:1#PT:1000#TN:1e+6#GN:1e+9#MN:1e+12#kN:1e+15#hN:1e+16#daN:1e+17#dN:1e+19#cN:1e+20#mN:1e+21#µN:1e+24#nN:1e+27#pN:1e+30#fN:1e+33#".split("#");
    }
}
