package com.garbeza.calc.units;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

public class AddedConvertersTest {

    private static double number(String text) {
        return new BigDecimal(text).doubleValue();
    }

    @Test
    public void speedTimeAndVolumeFactors() {
        SpeedConverter speed = new SpeedConverter();
        assertEquals(96.56064, number(speed.convert(2, 1, "60")), 1e-12);   // mi/h -> km/h
        assertEquals(1.852, number(speed.convert(3, 1, "1")), 1e-12);       // kn -> km/h
        assertEquals(60, number(speed.convert(1, 2, speed.convert(2, 1, "60"))), 1e-12);
        TimeConverter time = new TimeConverter();
        assertEquals(1440, number(time.convert(3, 1, "1")), 0);             // d -> min
        assertEquals(1, number(time.convert(2, 4, time.convert(4, 2, "1"))), 1e-12); // wk -> h -> wk
        VolumeConverter volume = new VolumeConverter();
        assertEquals(3.785411784, number(volume.convert(8, 0, "1")), 0);   // gal (US) -> L
        assertEquals(1000, number(volume.convert(2, 0, "1")), 0);          // m³ -> L
        assertEquals(2.5, number(volume.convert(0, 19, volume.convert(19, 0, "2.5"))), 1e-12);
    }

    @Test
    public void temperatureOffsetsZeroAndNegatives() {
        TemperatureConverter temperature = new TemperatureConverter();
        assertEquals("212", temperature.convert(0, 1, "100"));
        assertEquals("32", temperature.convert(0, 1, "0"));
        assertEquals("-40", temperature.convert(1, 0, "-40"));
        assertEquals("26.85", temperature.convert(2, 0, "300"));
        assertEquals("-459.67", temperature.convert(2, 1, "0"));           // absolute zero in °F
        assertEquals("0", temperature.convert(1, 2, "-459.67"));
        for (int unit = 1; unit < 8; unit++)
            assertEquals(-17.5, number(temperature.convert(unit, 0, temperature.convert(0, unit, "-17.5"))), 1e-50);
    }
}
