/*
 * Robolectric tests of the Reports menu and the five report screens against the local test server,
 * which is started once per test JVM. The static helpers are also used by ReportsRulesTest: open
 * logs in and waits for the vehicle spinner, then a test sets dates or a month, taps Show, and
 * waits for a new list adapter or for a card's visibility to change. Each report test checks DAY1
 * against the server's data, then checks a day or month with no data for the empty state. All
 * waiting runs Robolectric's paused main looper until a condition holds.
 */
package com.zalvelix.vtspranidhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The Reports menu and the five report screens, against the stand-in server (vehicle 101 = GJ01AB1234). */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * The text format of the range buttons and of the work-hour and alert rows; setText writes
     * dates in this form and assertions compare rows with it.
     */
    static final DateTimeFormatter RANGE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm");
    /**
     * DAY1 is the day before TestServer.today(), so it is the 14th of this month, the day that
     * holds the server's first day of trips. DAY1.plusDays(1) has no data.
     */
    static final LocalDate DAY1 = TestServer.today().minusDays(1);

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Opens a report screen as the logged-in demo user and waits until its vehicle spinner is filled. */
    static <T extends Activity> T open(Class<T> type) throws Exception {
        // The session must exist before the activity is built, because the screen reads the
        // logged-in user during setup.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Demo User", "1");
        T screen = Robolectric.buildActivity(type).setup().get();
        Spinner vehicles = screen.findViewById(R.id.spinner_vehicle);
        // The spinner's adapter is set only when the server's vehicle list arrives, so the looper
        // is run until it appears.
        TestServer.waitFor(() -> vehicles.getAdapter() != null);
        // Position 0 is the first listed vehicle, whose number the tests expect to be GJ01AB1234.
        vehicles.setSelection(0);
        idle();
        return screen;
    }

    static void idle() {
        // Robolectric's main looper is paused, so posted callbacks and click effects run only when
        // it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void setText(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Shows the report and waits for the list's new adapter. */
    static RecyclerView show(Activity screen, int list) throws Exception {
        RecyclerView rv = screen.findViewById(list);
        // The wait compares adapter identity, so a report counts as shown only if the screen
        // installs a new adapter for each answer, the empty one included.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        screen.findViewById(R.id.btnshow).performClick();
        TestServer.waitFor(() -> rv.getAdapter() != before);
        idle();
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a position that has no bound view, so
        // the list is scrolled there and laid out first.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void assertEmptyState(RecyclerView rv) {
        // An empty answer is shown as a single row whose first child reads "No data found", not as
        // an empty list.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("No data found", ((TextView) ((ViewGroup) row(rv, 0)).getChildAt(0)).getText().toString());
    }

    /** Picks the day in the platform date dialog the date button opens, as a user does. */
    static void pickDay(Activity screen, LocalDate day) {
        screen.findViewById(R.id.btndate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0, so a LocalDate month value is lowered by one, e.g. month 3
        // becomes 2.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void reportsTabOpensEachReportScreen() throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Demo User", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The icon switches MainActivity to the Reports tab, whose rows are clicked below.
        main.findViewById(R.id.imgreports).performClick();
        idle();
        int[] rows = {R.id.tvWorkHourReport, R.id.tvDistravel, R.id.tvmachineryReport, R.id.tvMonthlyReport, R.id.tvAlertReports};
        Class<?>[] screens = {WorkHourActivity.class, DistanceTravelActivity.class, MachineryReportActivity.class,
                MonthlyReportActivity.class, AlertReportActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each turn reads the
            // activity started by that row's click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void workHourShowsTheRunsOfTheRangeAndAnEmptyState() throws Exception {
        WorkHourActivity screen = open(WorkHourActivity.class);
        setText(screen, R.id.btnstartdate, DAY1.atTime(0, 0).format(RANGE));
        setText(screen, R.id.btnenddate, DAY1.atTime(23, 59).format(RANGE));
        RecyclerView rv = show(screen, R.id.lv_workhour);
        // The server's DAY1 data gives four work-hour rows; row 1 is a drive from 08:10 to 08:35,
        // so its total time is 25 minutes, "00:25".
        assertEquals(4, rv.getAdapter().getItemCount());
        View drive = row(rv, 1);
        assertEquals(DAY1.atTime(8, 10).format(RANGE), text(drive, R.id.from_time));
        assertEquals(DAY1.atTime(8, 35).format(RANGE), text(drive, R.id.to_time));
        assertEquals("Rajpath Club, SG Highway", text(drive, R.id.from_location));
        assertEquals("Sola Bridge, SG Highway", text(drive, R.id.to_location));
        assertEquals("72 KM/H", text(drive, R.id.max_speed));
        assertEquals("1.75 KM", text(drive, R.id.total_distance));
        assertEquals("00:25", text(drive, R.id.total_time));

        // The next day has no runs, so the same screen must swap in the empty-state adapter.
        setText(screen, R.id.btnstartdate, DAY1.plusDays(1).atTime(0, 0).format(RANGE));
        setText(screen, R.id.btnenddate, DAY1.plusDays(1).atTime(23, 59).format(RANGE));
        assertEmptyState(show(screen, R.id.lv_workhour));
    }

    @Test
    public void distanceTravelledShowsTheDaysKmAndAnEmptyState() throws Exception {
        DistanceTravelActivity screen = open(DistanceTravelActivity.class);
        pickDay(screen, DAY1);
        // The date button shows year-month-day without zero padding, e.g. month 3, day 4 reads as
        // year-3-4, unlike the RANGE buttons.
        assertEquals(DAY1.getYear() + "-" + DAY1.getMonthValue() + "-" + DAY1.getDayOfMonth(), text(screen.getWindow().getDecorView(), R.id.btndate));
        View card = screen.findViewById(R.id.cvDistTravel), empty = screen.findViewById(R.id.llEmptyView);
        screen.findViewById(R.id.btnshow).performClick();
        // This screen fills a card rather than a list, so the wait is on the card becoming
        // visible.
        TestServer.waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("GJ01AB1234", text(card, R.id.tvVehicle));
        assertEquals("2.45 KM", text(card, R.id.tvGpsKm));
        assertEquals(View.GONE, empty.getVisibility());

        pickDay(screen, DAY1.plusDays(1));
        screen.findViewById(R.id.btnshow).performClick();
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // For no data this screen makes the card INVISIBLE, while the machinery screen makes it
        // GONE.
        assertEquals(View.INVISIBLE, card.getVisibility());
    }

    @Test
    public void machineryShowsTheDaysCardAndAnEmptyState() throws Exception {
        MachineryReportActivity screen = open(MachineryReportActivity.class);
        pickDay(screen, DAY1);
        View card = screen.findViewById(R.id.cvMachine), empty = screen.findViewById(R.id.llEmptyView);
        screen.findViewById(R.id.btnshow).performClick();
        TestServer.waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("GJ01AB1234", text(card, R.id.tvVehicleNo));
        assertEquals("Mahindra Bolero Pik-Up", text(card, R.id.tvModel));
        assertEquals("08:00", text(card, R.id.tvFromTime));
        assertEquals("11:10", text(card, R.id.tvToTime));
        assertEquals("Rajpath Club, SG Highway", text(card, R.id.tvFromAddress));
        assertEquals("Science City Cross Road, SG Highway", text(card, R.id.tvToAddress));
        assertEquals("2.45 KM", text(card, R.id.tvDistKm));
        // The total of 00:50 and the ignition movement of 00:25 are separate fields; 00:25 matches
        // the single drive in the work-hour rows.
        assertEquals("00:50", text(card, R.id.tvHourMin));
        assertEquals("00:25", text(card, R.id.tvIgnitionMvmnt));

        pickDay(screen, DAY1.plusDays(1));
        screen.findViewById(R.id.btnshow).performClick();
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void monthlyShowsARowPerDayAndAnEmptyState() throws Exception {
        MonthlyReportActivity screen = open(MonthlyReportActivity.class);
        Spinner months = screen.findViewById(R.id.spinner_month);
        // Spinner position equals the month number, because position 0 is the "Months" heading.
        months.setSelection(DAY1.getMonthValue());
        idle();
        RecyclerView rv = show(screen, R.id.rvMonth);
        // The month holds two report days, and row 1 is the later one.
        assertEquals(2, rv.getAdapter().getItemCount());
        View last = row(rv, 1);
        assertEquals("GJ01AB1234", text(last, R.id.tvVehicleNo));
        assertEquals("08:00", text(last, R.id.tvFromTime));
        assertEquals("2.45 KM", text(last, R.id.tvDistKm));
        assertEquals("00:50", text(last, R.id.tvHourMin));

        // (m + 1) % 12 + 1 picks the month two ahead, wrapping within 1 to 12: m = 3 gives 5, m =
        // 11 gives 1, m = 12 gives 2. It never equals m, and only the current month has data.
        months.setSelection((DAY1.getMonthValue() + 1) % 12 + 1);
        idle();
        assertEmptyState(show(screen, R.id.rvMonth));
    }

    @Test
    public void speedAlertRowsOpenTheMapAtThatPoint() throws Exception {
        AlertReportActivity screen = open(AlertReportActivity.class);
        // The start button opens an AlertDialog whose custom view holds a date picker at child 0
        // and a time picker at child 1 of its first child.
        screen.findViewById(R.id.btnstartdate).performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup pickers = (ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        // day2 is the day before DAY1; its 17:15 speed alert is the first row, and the range from
        // day2 00:00 to DAY1 23:59 holds three alerts.
        LocalDate day2 = DAY1.minusDays(1);
        ((DatePicker) pickers.getChildAt(0)).updateDate(day2.getYear(), day2.getMonthValue() - 1, day2.getDayOfMonth());
        ((TimePicker) pickers.getChildAt(1)).setHour(0);
        ((TimePicker) pickers.getChildAt(1)).setMinute(0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the dialog writes the picked date and time into the button in RANGE format.
        assertEquals(day2.atTime(0, 0).format(RANGE), text(screen.getWindow().getDecorView(), R.id.btnstartdate));
        setText(screen, R.id.btnenddate, DAY1.atTime(23, 59).format(RANGE));

        RecyclerView rv = show(screen, R.id.rvAlert);
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("63", text(first, R.id.tvSpeed));
        assertEquals("Karnavati Club, SG Highway", text(first, R.id.tvplace));
        assertEquals(day2.atTime(17, 15).format(RANGE), text(first, R.id.tvdatetime));
        // Clicking an alert row starts FleetVehicleDetails with the alert's position as the string
        // extras lat and lon.
        first.performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(FleetVehicleDetails.class.getName(), map.getComponent().getClassName());
        assertEquals("23.032", map.getStringExtra("lat"));
        assertEquals("72.5085", map.getStringExtra("lon"));

        // A range on the next day has no alerts, so the list falls back to the single empty-state
        // row.
        setText(screen, R.id.btnstartdate, DAY1.plusDays(1).atTime(0, 0).format(RANGE));
        setText(screen, R.id.btnenddate, DAY1.plusDays(1).atTime(23, 59).format(RANGE));
        assertEmptyState(show(screen, R.id.rvAlert));
    }
}
