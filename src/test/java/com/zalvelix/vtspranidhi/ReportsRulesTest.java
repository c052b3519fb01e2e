/*
 * Robolectric tests of the guards that stop the Show button from sending a report request, plus
 * the monthly screen's month numbers. They cover the two date-time range screens, the two
 * single-day screens and the monthly screen, using the ReportsTest helpers and the local test
 * server. showSends detects a request by a new loading dialog. Each test first lets a required
 * input be missing, then supplies it, then swaps the vehicle for the "0" entry to show that the
 * vehicle check alone still blocks Show.
 */
package com.zalvelix.vtspranidhi;

import static com.zalvelix.vtspranidhi.ReportsTest.DAY1;
import static com.zalvelix.vtspranidhi.ReportsTest.RANGE;
import static com.zalvelix.vtspranidhi.ReportsTest.idle;
import static com.zalvelix.vtspranidhi.ReportsTest.open;
import static com.zalvelix.vtspranidhi.ReportsTest.setText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The checks that keep Show from asking for a report, and the monthly screen's month numbers. */
@RunWith(RobolectricTestRunner.class)
public class ReportsRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Taps Show and tells whether a report request started (its loading dialog showed). */
    static boolean showSends(Activity screen) {
        // The count of shown dialogs grows over the whole test, so only a rise past the earlier
        // count means this click sent a request.
        int shown = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.btnshow).performClick();
        return ShadowDialog.getShownDialogs().size() > shown;
    }

    /** The vehicle list's "no vehicle" entry, id "0", as the selected vehicle. */
    static void selectVehicleZero(Activity screen) {
        ((Spinner) screen.findViewById(R.id.spinner_vehicle))
                .setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_spinner_item, new String[] {"0"}));
        // A one-entry adapter makes "0" the selected item; idling lets the selection callback run
        // so the screen holds that vehicle before Show is tapped.
        idle();
    }

    @Test
    public void showWaitsForAVehicleAndBothDateTimes() throws Exception {
        for (Class<? extends Activity> type : java.util.List.of(WorkHourActivity.class, AlertReportActivity.class)) {
            Activity screen = open(type);
            // The whole of DAY1, 00:00 to 23:59, in the format the range buttons show.
            String start = DAY1.atTime(0, 0).format(RANGE), end = DAY1.atTime(23, 59).format(RANGE);
            assertFalse(type.getSimpleName(), showSends(screen));
            setText(screen, R.id.btnstartdate, start);
            assertFalse(type.getSimpleName(), showSends(screen));
            // Putting this text back on the start button makes the screen treat the start as not
            // picked, so only the end is set here.
            setText(screen, R.id.btnstartdate, "Start date time");
            setText(screen, R.id.btnenddate, end);
            assertFalse(type.getSimpleName(), showSends(screen));
            setText(screen, R.id.btnstartdate, start);
            // A vehicle (from open), a start and an end are now all set, so this is the only case
            // in the loop that sends.
            assertTrue(type.getSimpleName(), showSends(screen));
            selectVehicleZero(screen);
            // Both dates are still set, so the vehicle "0" is the only reason Show sends nothing.
            assertFalse(type.getSimpleName(), showSends(screen));
        }
    }

    @Test
    public void showWaitsForAVehicleAndADate() throws Exception {
        for (Class<? extends Activity> type : java.util.List.of(DistanceTravelActivity.class, MachineryReportActivity.class)) {
            Activity screen = open(type);
            assertFalse(type.getSimpleName(), showSends(screen));
            // Picking the day through the real date dialog is what fills the date these screens
            // check.
            ReportsTest.pickDay(screen, DAY1);
            assertTrue(type.getSimpleName(), showSends(screen));
            selectVehicleZero(screen);
            assertFalse(type.getSimpleName(), showSends(screen));
        }
    }

    @Test
    public void monthNamesBecomeNumbersAndShowWaitsForAMonthAndAVehicle() throws Exception {
        MonthlyReportActivity screen = open(MonthlyReportActivity.class);
        Spinner months = screen.findViewById(R.id.spinner_month);
        // At spinner position 0 monthname still holds the heading "Months", which Show treats as
        // no month chosen.
        assertEquals("Months", screen.monthname);
        assertFalse(showSends(screen));
        // Position i must give monthname "i", e.g. position 3 gives "3"; the failure message names
        // the month shown at that position.
        for (int i = 1; i <= 12; i++) {
            months.setSelection(i);
            idle();
            assertEquals(months.getSelectedItem().toString(), String.valueOf(i), screen.monthname);
        }
        // The loop leaves position 12 selected, so a month and a vehicle are both set.
        assertTrue(showSends(screen));
        selectVehicleZero(screen);
        assertFalse(showSends(screen));
    }
}
