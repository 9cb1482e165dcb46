package com.garbeza.calc.units;

/*
   Volume Unit types
 */
public class VolumeConverter extends UnitConverter {

    @Override
    String[] loadUnits() {
        // Each factor is how many litres one unit holds, the base at index 0; all are exact by
        // definition: 1 gal (US) is 231 in³ = 3.785411784 L, 1 bbl is 42 gal (US).
        return "L:1#mL:0.001#m<sup><small>3</small></sup>:1000#cm<sup><small>3</small></sup>:0.001#dm<sup><small>3</small></sup>:1#cL:0.01#dL:0.1#hL:100#gal (US):3.785411784#qt (US):0.946352946#pt (US):0.473176473#cup (US):0.2365882365#fl oz (US):0.0295735295625#tbsp (US):0.01478676478125#tsp (US):0.00492892159375#gal (UK):4.54609#qt (UK):1.1365225#pt (UK):0.56826125#fl oz (UK):0.0284130625#ft<sup><small>3</small></sup>:28.316846592#in<sup><small>3</small></sup>:0.016387064#yd<sup><small>3</small></sup>:764.554857984#bbl:158.987294928#ac*ft:1233481.83754752".split("#");
    }

    /**
     * Factors are litres per unit, so toBase multiplies and fromBase divides.
     */
    @Override
    boolean isDivisionBased() {
        return false;
    }
}
