/*
 * Drives the five unit converters through the UI. Each test starts the app afresh, opens Units and
 * then one converter, sets the unit or input kind on its spinner, types the input and presses run.
 * powers() joins the five power outputs with their units into one string, so a single assert
 * covers a whole conversion. The tests check conversions from each unit, the error dialogs,
 * clearing on a blank input or one holding only a sign or a point, reset and the ppm help dialog.
 */
package com.jalvanex.rfcalculator;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitsTest extends ScreenTest {
    static final int[] POWER = {R.id.powerinput_ConvPower};
    static final int[] VSWR = {R.id.input_ConvVSWR};
    static final int[] DISTANCE = {R.id.distanceinput_ConvDistance};
    static final int[] FREQUENCY_WAVE = {R.id.input_ConvFrequencyWave};
    static final int[] PPM = {R.id.oscFreq_PPM, R.id.stability_PPM};

    /**
     * When the outputs are empty only the labels remain, which gives " dBm,  dBW,  mW,  W,  kW".
     */
    String powers() {
        return text(R.id.powerdbm_ConvPower) + " dBm, " + text(R.id.powerdbw_ConvPower) + " dBW, "
                + text(R.id.powermw_ConvPower) + " mW, " + text(R.id.powerw_ConvPower) + " W, "
                + text(R.id.powerkw_ConvPower) + " kW";
    }

    @Test
    public void power() {
        open(R.id.titolo_Units, R.id.titolo_PowerConv);
        assertEquals("Power converter", title());
        // pick() selects by the item's text and fails the test when no item matches.
        pick(R.id.powerunit_ConvPower, "dBm");
        run(R.id.run_ConvPower, POWER, "30");
        // 1 W = 1000 mW, and 10·log10(1000) = 30 dBm, so 1 W is 0 dBW.
        assertEquals("30 dBm, 0 dBW, 1000 mW, 1 W, 0.001 kW", powers());
    }

    @Test
    public void powerFromEachOtherUnit() {
        open(R.id.titolo_Units, R.id.titolo_PowerConv);
        // Each row gives the unit, the input and the expected joined outputs. The W and kW rows
        // both mean 1 kW, so they must match.
        String[][] cases = {{"dBW", "10", "40 dBm, 10 dBW, 10000 mW, 10 W, 0.01 kW"},
                {"W", "1000", "60 dBm, 30 dBW, 1000000 mW, 1000 W, 1 kW"},
                {"mW", "1", "0 dBm, -30 dBW, 1 mW, 0.001 W, 0.000001 kW"},
                {"kW", "1", "60 dBm, 30 dBW, 1000000 mW, 1000 W, 1 kW"}};
        for (String[] c : cases) {
            pick(R.id.powerunit_ConvPower, c[0]);
            run(R.id.run_ConvPower, POWER, c[1]);
            assertEquals(c[0], c[2], powers());
        }
    }

    @Test
    public void vswr() {
        open(R.id.titolo_Units, R.id.titolo_VSWRConv);
        assertEquals("VSWR converter", title());
        // The input kind must be picked before the run, since it decides how the one input is
        // read.
        pick(R.id.inputtype_ConvVSWR, "VSWR");
        run(R.id.run_ConvVSWR, VSWR, "2");
        // The reflection coefficient is (2−1)/(2+1) ≈ 0.333, and the return loss is −20·log10(1/3)
        // ≈ 9.542 dB.
        assertEquals(asList("2", "9.542", "0.333"), asList(text(R.id.vswr_ConvVSWR),
                text(R.id.returnloss_ConvVSWR), text(R.id.reflectioncoeff_ConvVSWR)));
    }

    @Test
    public void vswrFromReflectionCoefficientAndReturnLossWithTheUnitLabel() {
        open(R.id.titolo_Units, R.id.titolo_VSWRConv);
        pick(R.id.inputtype_ConvVSWR, "REFLECTION COEFF.");
        // The unit label changes on selection alone, before any run; it is blank here.
        assertEquals("", text(R.id.textView1unit_ConvVSWR));
        run(R.id.run_ConvVSWR, VSWR, "0.5");
        // A coefficient of 0.5 gives VSWR (1+0.5)/(1−0.5) = 3 and a return loss of −20·log10(0.5)
        // ≈ 6.021 dB.
        assertEquals(asList("3", "6.021"), asList(text(R.id.vswr_ConvVSWR), text(R.id.returnloss_ConvVSWR)));

        pick(R.id.inputtype_ConvVSWR, "RETURN LOSS");
        // Return loss is the only input kind whose label reads dB.
        assertEquals("dB", text(R.id.textView1unit_ConvVSWR));
        run(R.id.run_ConvVSWR, VSWR, "20");
        // A 20 dB return loss gives a coefficient of 10^(−20/20) = 0.1 and a VSWR of 1.1/0.9 ≈
        // 1.222.
        assertEquals(asList("1.222", "0.1"), asList(text(R.id.vswr_ConvVSWR), text(R.id.reflectioncoeff_ConvVSWR)));

        pick(R.id.inputtype_ConvVSWR, "VSWR");
        assertEquals("", text(R.id.textView1unit_ConvVSWR));
    }

    @Test
    public void distance() {
        open(R.id.titolo_Units, R.id.titolo_DistanceConv);
        assertEquals("Distance converter", title());
        pick(R.id.distanceunit_ConvDistance, "km");
        run(R.id.run_ConvDistance, DISTANCE, "1");
        // 1 km is 1E12 nm in scientific notation, while 1000000000 µm still prints in full;
        // 0.621371 is miles.
        assertEquals(asList("1", "1000", "100000", "1000000", "1000000000", "1E12", "0.621371"),
                asList(text(R.id.distancekm_ConvDistance), text(R.id.distancem_ConvDistance),
                        text(R.id.distancecm_ConvDistance), text(R.id.distancemm_ConvDistance),
                        text(R.id.distanceum_ConvDistance), text(R.id.distancenm_ConvDistance),
                        text(R.id.distancemi_ConvDistance)));
    }

    @Test
    public void distanceFromEachOtherUnit() {
        open(R.id.titolo_Units, R.id.titolo_DistanceConv);
        // Each row is a unit and its size in metres, so entering 1 must show that size in the
        // metre output. The micro sign must match the spinner text exactly.
        String[][] metres = {{"m", "1"}, {"cm", "0.01"}, {"mm", "0.001"}, {"\u00b5m", "0.000001"}, {"nm", "1E-9"},
                {"mi", "1609.34"}, {"yd", "0.9144"}, {"ft", "0.3048"}, {"in", "0.0254"}};
        for (String[] unit : metres) {
            pick(R.id.distanceunit_ConvDistance, unit[0]);
            run(R.id.run_ConvDistance, DISTANCE, "1");
            assertEquals(unit[0], unit[1], text(R.id.distancem_ConvDistance));
        }
    }

    @Test
    public void frequencyWave() {
        open(R.id.titolo_Units, R.id.titolo_freqwaveConv);
        assertEquals("Frequency and wavelength", title());
        pick(R.id.inputtype_ConvFrequencyWave, "FREQUENCY");
        run(R.id.run_ConvFrequencyWave, FREQUENCY_WAVE, "100000000");
        assertEquals("Hz", text(R.id.textView1unit_ConvFrequencyWave));
        // 299792458 / 100000000 ≈ 2.997925 m.
        assertEquals("2.997925", text(R.id.wavelength_ConvFrequencyWave));
    }

    @Test
    public void frequencyFromWavelength() {
        open(R.id.titolo_Units, R.id.titolo_freqwaveConv);
        pick(R.id.inputtype_ConvFrequencyWave, "WAVELENGTH");
        // With WAVELENGTH picked, the label reads m instead of Hz.
        assertEquals("m", text(R.id.textView1unit_ConvFrequencyWave));
        run(R.id.run_ConvFrequencyWave, FREQUENCY_WAVE, "0.01");
        // 299792458 / 0.01 ≈ 2.997925E10, printed in scientific notation.
        assertEquals("2.997925E10", text(R.id.frequency_ConvFrequencyWave));
    }

    @Test
    public void ppm() {
        open(R.id.titolo_Units, R.id.titolo_ppmConv);
        assertEquals("Frequency stability (ppm)", title());
        run(R.id.run_PPM, PPM, "100", "5");
        // 5 ppm of 100 moves each bound by 0.0005, while the variation reads 0.5, a thousandfold
        // scale of the same change.
        assertEquals(asList("0.5", "99.9995", "100.0005"),
                asList(text(R.id.variation_PPM), text(R.id.minFreq_PPM), text(R.id.maxFreq_PPM)));
        tap(R.id.help_PPM);
        assertEquals(asList("Frequency stability (ppm)", string(R.string.help_PPM)), helpDialog());
    }

    @Test
    public void errorDialogsOnOutOfRangeInput() {
        open(R.id.titolo_Units, R.id.titolo_PowerConv);
        for (String unit : new String[] {"W", "mW", "kW"}) {
            pick(R.id.powerunit_ConvPower, unit);
            run(R.id.run_ConvPower, POWER, "-1");
            // A negative power is refused in each linear unit; dialogs() dismisses each one, so
            // every pass sees only its own dialog.
            assertEquals(unit, asList(string(R.string.error_power)), dialogs());
        }

        open(R.id.titolo_Units, R.id.titolo_VSWRConv);
        pick(R.id.inputtype_ConvVSWR, "REFLECTION COEFF.");
        run(R.id.run_ConvVSWR, VSWR, "1.5");
        // A reflection coefficient above 1 is refused.
        assertEquals(asList(string(R.string.error_ReflectionCoeff)), dialogs());
        pick(R.id.inputtype_ConvVSWR, "VSWR");
        run(R.id.run_ConvVSWR, VSWR, "0.5");
        // A VSWR below 1 is refused.
        assertEquals(asList(string(R.string.error_VSWR)), dialogs());
    }

    @Test
    public void blankFieldClearsAndResetClears() {
        open(R.id.titolo_Units, R.id.titolo_PowerConv);
        run(R.id.run_ConvPower, POWER, "30");
        run(R.id.run_ConvPower, POWER, "");
        // A blank input empties all five outputs.
        assertEquals(" dBm,  dBW,  mW,  W,  kW", powers());
        // A field holding only a sign or a point counts as blank.
        run(R.id.run_ConvPower, POWER, "30");
        run(R.id.run_ConvPower, POWER, "-");
        assertEquals(" dBm,  dBW,  mW,  W,  kW", powers());
        run(R.id.run_ConvPower, POWER, "30");
        tap(R.id.reset_ConvPower);
        assertEquals(" dBm,  dBW,  mW,  W,  kW", powers());
        // Reset clears the input as well as every output.
        assertEquals("", text(R.id.powerinput_ConvPower));

        open(R.id.titolo_Units, R.id.titolo_VSWRConv);
        run(R.id.run_ConvVSWR, VSWR, "0.5");
        run(R.id.run_ConvVSWR, VSWR, "");
        assertEquals(asList("", "", ""), asList(text(R.id.vswr_ConvVSWR), text(R.id.returnloss_ConvVSWR),
                text(R.id.reflectioncoeff_ConvVSWR)));
        run(R.id.run_ConvVSWR, VSWR, "0.5");
        run(R.id.run_ConvVSWR, VSWR, ".");
        assertEquals(asList("", "", ""), asList(text(R.id.vswr_ConvVSWR), text(R.id.returnloss_ConvVSWR),
                text(R.id.reflectioncoeff_ConvVSWR)));
        run(R.id.run_ConvVSWR, VSWR, "0.5");
        tap(R.id.reset_ConvVSWR);
        // Reset clears the input and the outputs.
        assertEquals(asList("", ""), asList(text(R.id.input_ConvVSWR), text(R.id.vswr_ConvVSWR)));

        open(R.id.titolo_Units, R.id.titolo_DistanceConv);
        run(R.id.run_ConvDistance, DISTANCE, "1");
        run(R.id.run_ConvDistance, DISTANCE, "");
        assertEquals(asList("", ""), asList(text(R.id.distancekm_ConvDistance), text(R.id.distancein_ConvDistance)));
        run(R.id.run_ConvDistance, DISTANCE, "1");
        run(R.id.run_ConvDistance, DISTANCE, "-");
        // A lone sign clears every distance output.
        assertEquals(asList("", ""), asList(text(R.id.distancekm_ConvDistance), text(R.id.distancein_ConvDistance)));
        run(R.id.run_ConvDistance, DISTANCE, "1");
        tap(R.id.reset_ConvDistance);
        assertEquals(asList("", "", ""), asList(text(R.id.distanceinput_ConvDistance),
                text(R.id.distancekm_ConvDistance), text(R.id.distancein_ConvDistance)));

        open(R.id.titolo_Units, R.id.titolo_freqwaveConv);
        run(R.id.run_ConvFrequencyWave, FREQUENCY_WAVE, "100000000");
        run(R.id.run_ConvFrequencyWave, FREQUENCY_WAVE, "");
        assertEquals(asList("", ""), asList(text(R.id.frequency_ConvFrequencyWave),
                text(R.id.wavelength_ConvFrequencyWave)));
        run(R.id.run_ConvFrequencyWave, FREQUENCY_WAVE, "100000000");
        run(R.id.run_ConvFrequencyWave, FREQUENCY_WAVE, ".");
        // A lone point clears both the frequency and the wavelength.
        assertEquals(asList("", ""), asList(text(R.id.frequency_ConvFrequencyWave),
                text(R.id.wavelength_ConvFrequencyWave)));
        run(R.id.run_ConvFrequencyWave, FREQUENCY_WAVE, "100000000");
        tap(R.id.reset_ConvFrequencyWave);
        assertEquals(asList("", "", ""), asList(text(R.id.input_ConvFrequencyWave),
                text(R.id.frequency_ConvFrequencyWave), text(R.id.wavelength_ConvFrequencyWave)));

        open(R.id.titolo_Units, R.id.titolo_ppmConv);
        run(R.id.run_PPM, PPM, "100", "5");
        run(R.id.run_PPM, PPM, "100", "");
        // A blank stability clears all three outputs.
        assertEquals(asList("", "", ""), asList(text(R.id.variation_PPM), text(R.id.minFreq_PPM),
                text(R.id.maxFreq_PPM)));
        run(R.id.run_PPM, PPM, "100", "5");
        run(R.id.run_PPM, PPM, "-", "5");
        // A lone sign as the frequency clears them too.
        assertEquals(asList("", "", ""), asList(text(R.id.variation_PPM), text(R.id.minFreq_PPM),
                text(R.id.maxFreq_PPM)));
        run(R.id.run_PPM, PPM, "100", "5");
        tap(R.id.reset_PPM);
        assertEquals(asList("", "", ""), asList(text(R.id.oscFreq_PPM), text(R.id.stability_PPM),
                text(R.id.variation_PPM)));
    }
}
