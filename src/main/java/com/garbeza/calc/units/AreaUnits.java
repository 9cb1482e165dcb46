/*
 * Lists area units as name:factor entries for UnitConverter, with square metres at the default
 * base index 0; names carry HTML sup and small tags for the exponent.
 */
package com.garbeza.calc.units;

public class AreaUnits extends UnitConverter {
    @Override
    String[] loadUnits() {
        // Division-based by default, so each factor is that unit per square metre: 1 ha to m2 runs
        // toBase only, 1 divided by 0.0001, giving 10000 at scale 100.
        return "m<sup><small>2</small></sup>:1#km<sup><small>2</small></sup>:0.000001#mi<sup><small>2</small></sup>:3.86102158542446E-7#yd<sup><small>2</small></sup>:1.19599004630108#ft<sup><small>2</small></sup>:10.7639104167097#in<sup><small>2</small></sup>:1550.0031000062#ha:0.0001#ac:0.000247105381467165#mi<sup><small>2</small></sup>:3.86100614135356E-7#ft<sup><small>2</small></sup>:10.7638673611111#hm<sup><small>2</small></sup>:0.0001#dam<sup><small>2</small></sup>:0.01#dm<sup><small>2</small></sup>:1E+2#cm<sup><small>2</small></sup>:1E+4#mm<sup><small>2</small></sup>:1E+6#\u00b5m<sup><small>2</small></sup>:1E+12#nm<sup><small>2</small></sup>:1E+18#a:0.01#b:1E+28# :1973.52524138999# :1.07250599595124E-8# :3.86102158542446E-7#ac:0.000247104393046628# :0.000988421525868661#ch<sup><small>2</small></sup>:0.00247105381467165# :0.0395368610347465# :0.0395367028874605# :0.0395368610347465# :0.0395368610347465#mil<sup><small>2</small></sup>:1550003100.0062# :1973525241.38999# :0.00000154440863416978# :10.7639104167097# :0.000247446216476086# :0.00025442731353539# :0.00015625# :1.43115363863657# :0.159017070959619# :1.5032029647492E+28#".split("#");
    }
}
