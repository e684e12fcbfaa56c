/*
 * Drives the five propagation calculators through the UI. Each test starts the app afresh, opens
 * Propagation and then one calculator, fills the inputs in the order of the id arrays and presses
 * run. It checks worked results and the error and warning dialogs of the Fresnel and visibility
 * screens. It also checks that a blank input, or one holding only a sign or a point, clears every
 * output, that reset clears inputs and outputs, and what each help dialog holds.
 */
package com.jalvanex.rfcalculator;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PropagationTest extends ScreenTest {
    /**
     * run() reads values[i] for each id, so a call with fewer values than ids throws
     * ArrayIndexOutOfBoundsException.
     */
    static final int[] PATH_LOSS = {R.id.frequency_PathLoss, R.id.distance_PathLoss};
    static final int[] RX_SIGNAL = {R.id.frequency_RxSignal, R.id.txpower_RxSignal, R.id.txloss_RxSignal,
            R.id.txgain_RxSignal, R.id.pathlength_RxSignal, R.id.rxgain_RxSignal, R.id.rxloss_RxSignal};
    static final int[] LINK = {R.id.frequency_Link, R.id.txpower_Link, R.id.txloss_Link, R.id.txdiam_Link,
            R.id.pathlength_Link, R.id.rxdiam_Link, R.id.rxloss_Link};
    static final int[] FRESNEL = {R.id.pathlength_Fresnel, R.id.distancecalc_Fresnel, R.id.frequency_Fresnel};
    static final int[] VISIBILITY = {R.id.txheight_Visibility, R.id.rxheight_Visibility, R.id.pathlength_Visibility,
            R.id.distanceobst_Visibility, R.id.obstheight_Visibility, R.id.frequency_Visibility};

    @Test
    public void pathLoss() {
        open(R.id.titolo_Propagation, R.id.titolo_Loss);
        assertEquals("Path loss", title());
        run(R.id.run_PathLoss, PATH_LOSS, "2400", "1");
        // This equals the free-space loss 32.45 + 20·log10(2400) + 20·log10(1) ≈ 100.05 dB, with
        // frequency in MHz and distance in km.
        assertEquals("100.054", text(R.id.loss_PathLoss));
    }

    @Test
    public void rxSignal() {
        open(R.id.titolo_Propagation, R.id.titolo_RxSignal);
        assertEquals("Received signal", title());
        run(R.id.run_RxSignal, RX_SIGNAL, "300", "1", "0", "0", "1", "0", "0");
        // 1 W is 30 dBm, and 30 less the ≈ 81.99 dB free-space loss at 300 MHz over 1 km gives
        // −51.992. The dBµV value is exactly 107 dB higher.
        assertEquals(asList("-51.992", "55.008", "68.771"), asList(text(R.id.rxsignal_dBm_RxSignal),
                text(R.id.rxsignal_dBuV_RxSignal), text(R.id.rxsignal_dBuVm_RxSignal)));
    }

    @Test
    public void link() {
        open(R.id.titolo_Propagation, R.id.titolo_Link);
        assertEquals("Link budget", title());
        run(R.id.run_Link, LINK, "10", "1", "2", "0.6", "10", "0.6", "2");
        assertEquals("-39.766", text(R.id.rxsignal_Link));
    }

    @Test
    public void fresnel() {
        open(R.id.titolo_Propagation, R.id.titolo_Fresnel);
        assertEquals("Fresnel zone", title());
        run(R.id.run_Fresnel, FRESNEL, "10", "5", "3");
        // The first Fresnel radius 17.32·√(5·5/(3·10)) ≈ 15.811 fits a 10 km path, a point 5 km in
        // and 3 GHz.
        assertEquals("15.811", text(R.id.fresnel1_Fresnel));
    }

    @Test
    public void visibility() {
        open(R.id.titolo_Propagation, R.id.titolo_Visibility);
        assertEquals("Visibility", title());
        run(R.id.run_Visibility, VISIBILITY, "30", "30", "10", "4", "5", "6");
        // The obstacle stands 4 along a 10 path, and the Fresnel value 17.32·√(4·6/(6·10)) ≈
        // 10.954 follows.
        assertEquals(asList("23.118", "10.954"), asList(text(R.id.visibility_Visibility),
                text(R.id.fresnel1_Visibility)));
        // At a clearance of 23.118, above the Fresnel radius, no warning dialog is expected.
        assertEquals(emptyList(), dialogs());
    }

    @Test
    public void errorDialogsAndVisibilityWarnings() {
        open(R.id.titolo_Propagation, R.id.titolo_Fresnel);
        run(R.id.run_Fresnel, FRESNEL, "10", "11", "3");
        // A point at 11 lies beyond the path length of 10 and is refused.
        assertEquals(asList(string(R.string.error_Fresnel)), dialogs());
        run(R.id.run_Fresnel, FRESNEL, "10", "10", "3");
        // At the path's end the distance to the far antenna is zero, so the radius is 0 rather
        // than an error.
        assertEquals("0", text(R.id.fresnel1_Fresnel));

        open(R.id.titolo_Propagation, R.id.titolo_Visibility);
        run(R.id.run_Visibility, VISIBILITY, "30", "30", "10", "11", "5", "6");
        // An obstacle at 11 beyond the path of 10 raises the visibility error.
        assertEquals(asList(string(R.string.error_Visibility)), dialogs());
        // The obstacle rises above the line of sight: both warnings.
        run(R.id.run_Visibility, VISIBILITY, "10", "10", "10", "5", "20", "6");
        // The warnings arrive as two dialogs, the no-visibility one first.
        assertEquals(asList(string(R.string.novisibility_Visibility), string(R.string.nofresnel_Visibility)),
                dialogs());
        // In sight, but closer to the line than the Fresnel radius.
        run(R.id.run_Visibility, VISIBILITY, "30", "30", "10", "5", "25", "6");
        assertEquals(asList("3.039", "11.18"), asList(text(R.id.visibility_Visibility),
                text(R.id.fresnel1_Visibility)));
        // The clearance of 3.039 is below the radius 17.32·√(5·5/(6·10)) ≈ 11.18, so only the
        // Fresnel warning shows.
        assertEquals(asList(string(R.string.nofresnel_Visibility)), dialogs());
    }

    @Test
    public void blankFieldClearsAndResetClears() {
        open(R.id.titolo_Propagation, R.id.titolo_Loss);
        run(R.id.run_PathLoss, PATH_LOSS, "2400", "1");
        run(R.id.run_PathLoss, PATH_LOSS, "", "1");
        // A blank input clears the result.
        assertEquals("", text(R.id.loss_PathLoss));
        // A field holding only a sign or a point counts as blank.
        run(R.id.run_PathLoss, PATH_LOSS, "2400", "1");
        run(R.id.run_PathLoss, PATH_LOSS, "2400", ".");
        assertEquals("", text(R.id.loss_PathLoss));
        run(R.id.run_PathLoss, PATH_LOSS, "2400", "1");
        tap(R.id.reset_PathLoss);
        // Reset clears the inputs as well as the result.
        assertEquals(asList("", "", ""), asList(text(R.id.frequency_PathLoss), text(R.id.distance_PathLoss),
                text(R.id.loss_PathLoss)));

        open(R.id.titolo_Propagation, R.id.titolo_RxSignal);
        run(R.id.run_RxSignal, RX_SIGNAL, "300", "1", "0", "0", "1", "0", "0");
        run(R.id.run_RxSignal, RX_SIGNAL, "300", "1", "0", "0", "1", "0", "");
        // A blank receive loss clears all three signal outputs rather than counting as 0 dB.
        assertEquals(asList("", "", ""), asList(text(R.id.rxsignal_dBm_RxSignal),
                text(R.id.rxsignal_dBuV_RxSignal), text(R.id.rxsignal_dBuVm_RxSignal)));
        run(R.id.run_RxSignal, RX_SIGNAL, "300", "1", "0", "0", "1", "0", "0");
        run(R.id.run_RxSignal, RX_SIGNAL, "300", "1", "-", "0", "1", "0", "0");
        // A lone sign in the transmit loss clears them too.
        assertEquals(asList("", "", ""), asList(text(R.id.rxsignal_dBm_RxSignal),
                text(R.id.rxsignal_dBuV_RxSignal), text(R.id.rxsignal_dBuVm_RxSignal)));
        run(R.id.run_RxSignal, RX_SIGNAL, "300", "1", "0", "0", "1", "0", "0");
        tap(R.id.reset_RxSignal);
        assertEquals(asList("", "", ""), asList(text(R.id.frequency_RxSignal), text(R.id.rxloss_RxSignal),
                text(R.id.rxsignal_dBuVm_RxSignal)));

        open(R.id.titolo_Propagation, R.id.titolo_Link);
        run(R.id.run_Link, LINK, "10", "1", "2", "0.6", "10", "0.6", "2");
        run(R.id.run_Link, LINK, "10", "1", "2", "", "10", "0.6", "2");
        // A blank transmit dish diameter clears the result.
        assertEquals("", text(R.id.rxsignal_Link));
        run(R.id.run_Link, LINK, "10", "1", "2", "0.6", "10", "0.6", "2");
        run(R.id.run_Link, LINK, "10", "1", "2", "0.6", ".", "0.6", "2");
        assertEquals("", text(R.id.rxsignal_Link));
        run(R.id.run_Link, LINK, "10", "1", "2", "0.6", "10", "0.6", "2");
        tap(R.id.reset_Link);
        assertEquals(asList("", "", ""), asList(text(R.id.frequency_Link), text(R.id.rxloss_Link),
                text(R.id.rxsignal_Link)));

        open(R.id.titolo_Propagation, R.id.titolo_Fresnel);
        run(R.id.run_Fresnel, FRESNEL, "10", "5", "3");
        run(R.id.run_Fresnel, FRESNEL, "10", "5", "");
        // A blank frequency clears the radius.
        assertEquals("", text(R.id.fresnel1_Fresnel));
        run(R.id.run_Fresnel, FRESNEL, "10", "5", "3");
        run(R.id.run_Fresnel, FRESNEL, "-", "5", "3");
        assertEquals("", text(R.id.fresnel1_Fresnel));
        run(R.id.run_Fresnel, FRESNEL, "10", "5", "3");
        tap(R.id.reset_Fresnel);
        assertEquals(asList("", "", ""), asList(text(R.id.pathlength_Fresnel), text(R.id.frequency_Fresnel),
                text(R.id.fresnel1_Fresnel)));

        open(R.id.titolo_Propagation, R.id.titolo_Visibility);
        run(R.id.run_Visibility, VISIBILITY, "30", "30", "10", "4", "5", "6");
        run(R.id.run_Visibility, VISIBILITY, "30", "", "10", "4", "5", "6");
        // A blank second antenna height clears both outputs.
        assertEquals(asList("", ""), asList(text(R.id.visibility_Visibility), text(R.id.fresnel1_Visibility)));
        run(R.id.run_Visibility, VISIBILITY, "30", "30", "10", "4", "5", "6");
        run(R.id.run_Visibility, VISIBILITY, "30", "30", "10", "4", "5", ".");
        assertEquals(asList("", ""), asList(text(R.id.visibility_Visibility), text(R.id.fresnel1_Visibility)));
        run(R.id.run_Visibility, VISIBILITY, "30", "30", "10", "4", "5", "6");
        tap(R.id.reset_Visibility);
        assertEquals(asList("", "", ""), asList(text(R.id.txheight_Visibility), text(R.id.frequency_Visibility),
                text(R.id.fresnel1_Visibility)));
    }

    @Test
    public void helpDialogs() {
        open(R.id.titolo_Propagation, R.id.titolo_Loss);
        tap(R.id.help_PathLoss);
        // This help has no picture, unlike the other four propagation screens.
        assertEquals(asList("Path loss", string(R.string.help_PathLoss)), helpDialog());

        open(R.id.titolo_Propagation, R.id.titolo_RxSignal);
        tap(R.id.help_RxSignal);
        assertEquals(asList("Received signal", string(R.string.help_RxSignal), "picture"), helpDialog());

        open(R.id.titolo_Propagation, R.id.titolo_Link);
        tap(R.id.help_Link);
        assertEquals(asList("Link budget", string(R.string.help_Link), "picture"), helpDialog());

        open(R.id.titolo_Propagation, R.id.titolo_Fresnel);
        tap(R.id.help_Fresnel);
        assertEquals(asList("Fresnel zone", string(R.string.help_Fresnel), "picture"), helpDialog());

        open(R.id.titolo_Propagation, R.id.titolo_Visibility);
        tap(R.id.help_Visibility);
        assertEquals(asList("Visibility", string(R.string.help_Visibility), "picture"), helpDialog());
    }
}
