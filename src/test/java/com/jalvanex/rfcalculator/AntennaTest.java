/*
 * Drives the five antenna calculators through the UI as a user would. Each test starts the app
 * afresh, opens Antenna and then one calculator, types strings into the inputs in the order of the
 * id arrays, presses run and compares the displayed text. Besides worked results, it checks the
 * error dialogs and that a blank input, or one holding only a sign or a point, clears the outputs.
 * It also checks that reset clears inputs and outputs, and what each help dialog holds.
 */
package com.jalvanex.rfcalculator;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AntennaTest extends ScreenTest {
    /**
     * run() reads values[i] for each id here, so each call must pass values in this order and at
     * least as many values as ids.
     */
    static final int[] ARRAY_GAIN = {R.id.gainsingle_ArrayGain, R.id.totnumber_ArrayGain, R.id.totbay_ArrayGain};
    static final int[] BEAM_TILT = {R.id.verticaldistance_BeamTilt, R.id.beamtilt_BeamTilt, R.id.cablevelocity_BeamTilt};
    static final int[] DOWN_TILT = {R.id.TxHeight_DownTilt, R.id.RxHeight_DownTilt, R.id.distance_DownTilt};
    static final int[] PARABOLIC = {R.id.diameter_Parabolic, R.id.frequency_Parabolic, R.id.efficiency_Parabolic};
    static final int[] ERP = {R.id.txpower_ERP, R.id.loss_ERP, R.id.gain_ERP};

    @Test
    public void arrayGain() {
        open(R.id.titolo_Antenna, R.id.titolo_ArrayGain);
        assertEquals("Array gain", title());
        run(R.id.run_ArrayGain, ARRAY_GAIN, "10", "4", "4");
        // This equals 10 + 10·log10(4), with 10·log10(4) ≈ 6.021.
        assertEquals("16.021", text(R.id.arraygain_ArrayGain));
    }

    @Test
    public void beamTilt() {
        open(R.id.titolo_Antenna, R.id.titolo_BeamTilt);
        assertEquals("Beam tilt", title());
        run(R.id.run_BeamTilt, BEAM_TILT, "10", "5", "0.85");
        assertEquals("7.436536E2", text(R.id.increase_BeamTilt));
    }

    @Test
    public void downTilt() {
        open(R.id.titolo_Antenna, R.id.titolo_DownTilt);
        assertEquals("Down tilt", title());
        run(R.id.run_DownTilt, DOWN_TILT, "30", "0", "30");
        // A height difference of 30 over a distance of 30 is consistent with atan(30/30) = 45°,
        // shown without decimals.
        assertEquals("45", text(R.id.angle_DownTilt));
    }

    @Test
    public void parabolic() {
        open(R.id.titolo_Antenna, R.id.titolo_Parabolic);
        assertEquals("Parabolic dish", title());
        run(R.id.run_Parabolic, PARABOLIC, "1", "10", "0.6");
        // Read as a 1 m dish at 10 GHz (wavelength 0.03 m) with efficiency 0.6,
        // 10·log10(0.6·(π·1/0.03)²) ≈ 38.18 dB, the first expected value.
        assertEquals(asList("38.182", "2.052", "1.188", "3.456", "5.184", "2.804"),
                asList(text(R.id.gain_Parabolic), text(R.id.beam3dB_Parabolic), text(R.id.beam1dB_Parabolic),
                        text(R.id.lobe1_Parabolic), text(R.id.lobe2_Parabolic), text(R.id.null1_Parabolic)));
    }

    @Test
    public void erp() {
        open(R.id.titolo_Antenna, R.id.titolo_ERP);
        assertEquals("ERP and EIRP", title());
        pick(R.id.txpowerunit_ERP, "W");
        pick(R.id.gainunit_ERP, "dBd");
        run(R.id.run_ERP, ERP, "100", "2", "10");
        // 100 W is 20 dBW, and 20 − 2 dB loss + 10 dBd gives an ERP of 28.
        assertEquals("28", text(R.id.ERP_ERP));
        // EIRP adds the 2.15 dB between dBd and dBi: 28 + 2.15 = 30.15.
        assertEquals("30.15", text(R.id.ERP_EIRP));
    }

    @Test
    public void erpBringsEachPowerUnitToDbwAndTakesGainInDbi() {
        open(R.id.titolo_Antenna, R.id.titolo_ERP);
        pick(R.id.gainunit_ERP, "dBi");
        // Each row is the same 1 W in a different unit, so every pass must give the same outputs.
        String[][] powers = {{"dBm", "30"}, {"dBW", "0"}, {"mW", "1000"}, {"kW", "0.001"}};
        for (String[] power : powers) {
            pick(R.id.txpowerunit_ERP, power[0]);
            // A blank loss counts as 0 dB.
            run(R.id.run_ERP, ERP, power[1], "", "0");
            // With 0 dBi of gain, EIRP equals the 0 dBW input and ERP sits 2.15 dB below it; the
            // unit is the assert message, so a failure names it.
            assertEquals(power[0], "-2.15", text(R.id.ERP_ERP));
            assertEquals(power[0], "0", text(R.id.ERP_EIRP));
        }
    }

    @Test
    public void errorDialogsOnRejectedInput() {
        open(R.id.titolo_Antenna, R.id.titolo_ArrayGain);
        run(R.id.run_ArrayGain, ARRAY_GAIN, "10", "4", "5");
        // Five bays with four elements is refused with a dialog.
        assertEquals(asList(string(R.string.error_ArrayGain)), dialogs());
        // After the refusal the result reads "0", not blank.
        assertEquals("0", text(R.id.arraygain_ArrayGain));

        open(R.id.titolo_Antenna, R.id.titolo_BeamTilt);
        run(R.id.run_BeamTilt, BEAM_TILT, "10", "95", "1.5");
        // Both the velocity and the angle are out of range here, yet only the cable message shows,
        // so the velocity is checked first.
        assertEquals(asList(string(R.string.error_BeamTilt_cable)), dialogs());
        run(R.id.run_BeamTilt, BEAM_TILT, "10", "95", "0.85");
        assertEquals(asList(string(R.string.error_BeamTilt_angle)), dialogs());
        run(R.id.run_BeamTilt, BEAM_TILT, "10", "90", "1");
        // An angle of 90 with a velocity of 1 raises no dialog.
        assertEquals(emptyList(), dialogs());

        open(R.id.titolo_Antenna, R.id.titolo_Parabolic);
        run(R.id.run_Parabolic, PARABOLIC, "1", "10", "1.2");
        assertEquals(asList(string(R.string.error_Parabolic)), dialogs());
        // An efficiency above 1 is refused, and unlike array gain it leaves the gain output empty.
        assertEquals("", text(R.id.gain_Parabolic));

        open(R.id.titolo_Antenna, R.id.titolo_ERP);
        for (String unit : new String[] {"W", "mW", "kW"}) {
            pick(R.id.txpowerunit_ERP, unit);
            run(R.id.run_ERP, ERP, "-1", "0", "0");
            // dialogs() also dismisses what it reports, so each pass sees only the dialog of its
            // own run.
            assertEquals(unit, asList(string(R.string.error_power)), dialogs());
        }
    }

    @Test
    public void blankFieldClearsAndResetClears() {
        open(R.id.titolo_Antenna, R.id.titolo_ArrayGain);
        run(R.id.run_ArrayGain, ARRAY_GAIN, "10", "4", "4");
        run(R.id.run_ArrayGain, ARRAY_GAIN, "10", "", "4");
        // A single blank input is enough to clear a previous result.
        assertEquals("", text(R.id.arraygain_ArrayGain));
        // A field holding only a sign or a point counts as blank.
        run(R.id.run_ArrayGain, ARRAY_GAIN, "10", "4", "4");
        run(R.id.run_ArrayGain, ARRAY_GAIN, "10", "-", "4");
        assertEquals("", text(R.id.arraygain_ArrayGain));
        run(R.id.run_ArrayGain, ARRAY_GAIN, "10", "4", "4");
        tap(R.id.reset_ArrayGain);
        // Reset empties the inputs as well as the result.
        assertEquals(asList("", "", "", ""), asList(text(R.id.gainsingle_ArrayGain),
                text(R.id.totnumber_ArrayGain), text(R.id.totbay_ArrayGain), text(R.id.arraygain_ArrayGain)));

        open(R.id.titolo_Antenna, R.id.titolo_BeamTilt);
        run(R.id.run_BeamTilt, BEAM_TILT, "10", "5", "0.85");
        run(R.id.run_BeamTilt, BEAM_TILT, "10", "5", "");
        assertEquals("", text(R.id.increase_BeamTilt));
        run(R.id.run_BeamTilt, BEAM_TILT, "10", "5", "0.85");
        run(R.id.run_BeamTilt, BEAM_TILT, "10", "5", ".");
        assertEquals("", text(R.id.increase_BeamTilt));
        tap(R.id.reset_BeamTilt);
        assertEquals("", text(R.id.verticaldistance_BeamTilt));

        open(R.id.titolo_Antenna, R.id.titolo_DownTilt);
        run(R.id.run_DownTilt, DOWN_TILT, "30", "0", "30");
        run(R.id.run_DownTilt, DOWN_TILT, "", "0", "30");
        assertEquals("", text(R.id.angle_DownTilt));
        run(R.id.run_DownTilt, DOWN_TILT, "30", "0", "30");
        run(R.id.run_DownTilt, DOWN_TILT, "30", "-", "30");
        assertEquals("", text(R.id.angle_DownTilt));
        tap(R.id.reset_DownTilt);
        assertEquals("", text(R.id.distance_DownTilt));

        open(R.id.titolo_Antenna, R.id.titolo_Parabolic);
        run(R.id.run_Parabolic, PARABOLIC, "1", "10", "0.6");
        run(R.id.run_Parabolic, PARABOLIC, "1", "", "0.6");
        assertEquals(asList("", ""), asList(text(R.id.gain_Parabolic), text(R.id.null1_Parabolic)));
        run(R.id.run_Parabolic, PARABOLIC, "1", "10", "0.6");
        run(R.id.run_Parabolic, PARABOLIC, ".", "10", "0.6");
        assertEquals(asList("", ""), asList(text(R.id.gain_Parabolic), text(R.id.null1_Parabolic)));
        run(R.id.run_Parabolic, PARABOLIC, "1", "10", "0.6");
        tap(R.id.reset_Parabolic);
        assertEquals(asList("", "", ""), asList(text(R.id.diameter_Parabolic), text(R.id.gain_Parabolic),
                text(R.id.lobe2_Parabolic)));

        open(R.id.titolo_Antenna, R.id.titolo_ERP);
        run(R.id.run_ERP, ERP, "100", "2", "10");
        run(R.id.run_ERP, ERP, "100", "2", "");
        assertEquals(asList("", ""), asList(text(R.id.ERP_ERP), text(R.id.ERP_EIRP)));
        run(R.id.run_ERP, ERP, "100", "2", "10");
        run(R.id.run_ERP, ERP, "-", "2", "10");
        assertEquals(asList("", ""), asList(text(R.id.ERP_ERP), text(R.id.ERP_EIRP)));
        // Like a blank loss, a loss of only a sign counts as 0 dB.
        run(R.id.run_ERP, ERP, "100", "", "10");
        // The expected ERP is read back from the screen rather than written out, so this only
        // checks that a lone-sign loss and a blank loss agree.
        String noLoss = text(R.id.ERP_ERP);
        run(R.id.run_ERP, ERP, "100", "-", "10");
        assertEquals(noLoss, text(R.id.ERP_ERP));
        run(R.id.run_ERP, ERP, "100", "2", ".");
        // The gain has no default: a lone point there clears both outputs.
        assertEquals(asList("", ""), asList(text(R.id.ERP_ERP), text(R.id.ERP_EIRP)));
        run(R.id.run_ERP, ERP, "100", "2", "10");
        tap(R.id.reset_ERP);
        assertEquals(asList("", "", ""), asList(text(R.id.txpower_ERP), text(R.id.loss_ERP), text(R.id.ERP_EIRP)));
    }

    @Test
    public void helpDialogs() {
        open(R.id.titolo_Antenna, R.id.titolo_ArrayGain);
        tap(R.id.help_ArrayGain);
        // helpDialog() lists the title, then each text in view order, then "picture" for each
        // image that has a drawable.
        assertEquals(asList("Array gain", string(R.string.help_ArrayGain), "picture"), helpDialog());

        open(R.id.titolo_Antenna, R.id.titolo_BeamTilt);
        tap(R.id.help_BeamTilt);
        assertEquals(asList("Beam tilt", string(R.string.help_BeamTilt), "picture", "picture"), helpDialog());

        open(R.id.titolo_Antenna, R.id.titolo_DownTilt);
        tap(R.id.help_DownTilt);
        // This help has a picture and no message text.
        assertEquals(asList("Down tilt", "picture"), helpDialog());

        open(R.id.titolo_Antenna, R.id.titolo_Parabolic);
        tap(R.id.help_Parabolic);
        assertEquals(asList("Parabolic dish", string(R.string.help_Parabolic)), helpDialog());

        open(R.id.titolo_Antenna, R.id.titolo_ERP);
        tap(R.id.help_ERP);
        assertEquals(asList("ERP and EIRP", string(R.string.help_ERP)), helpDialog());
    }
}
