/*
 * Checks the home menu under the app title and the navigation between it and the three menus,
 * including that back returns to the home screen.
 */
package com.jalvanex.rfcalculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenusTest extends ScreenTest {

    @Test
    public void startShowsTheHomeMenuUnderTheAppTitle() {
        open();
        assertEquals("RF Calculator", title());
        assertEquals("Antenna", text(R.id.titolo_Antenna));
        assertEquals("Propagation", text(R.id.titolo_Propagation));
        assertEquals("Units", text(R.id.titolo_Units));
    }

    @Test
    public void eachHomeTitleOpensItsMenuAndBackReturnsHome() {
        open(R.id.titolo_Antenna);
        assertEquals("Antenna", title());
        assertEquals("ERP and EIRP", text(R.id.titolo_ERP));
        activity.onBackPressed();
        // idle() runs the work that back left on the main looper, so the home screen is in place
        // before the title is read.
        idle();
        assertEquals("RF Calculator", title());

        tap(R.id.titolo_Propagation);
        assertEquals("Propagation", title());
        assertEquals("Visibility", text(R.id.titolo_Visibility));
        activity.onBackPressed();
        idle();

        // There is no title check after the second back, but this tap would fail on a null view if
        // back had not returned home.
        tap(R.id.titolo_Units);
        assertEquals("Units", title());
        assertEquals("Frequency stability (ppm)", text(R.id.titolo_ppmConv));
    }

}
