/*
 * Robolectric tests of the history tab. openHistoryTab switches to it by its icon, takes the
 * fragment's view and GoogleMap, and waits for the vehicle spinner to hold three entries from
 * TestServer. pick drives the date-time dialog to yesterday at a given time. Show then asks the
 * server for the route, and the tests check the polyline and the play, pause, resume and seek
 * moves of the marker. For these, the Choreographer is paused, so frames advance only as pass lets
 * time go. One test swaps the default locale and restores it in a finally block, because the
 * default is shared by the whole JVM.
 */
package com.zalvelix.vtspranidhi;

import static com.zalvelix.vtspranidhi.MainScreenTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HistoryTrackingTest {
    /**
     * Taken from TestServer.today so the test and server agree on the day that has route points;
     * the second test shows today has none.
     */
    private static final LocalDate YESTERDAY = TestServer.today().minusDays(1);
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View screen;
    private GoogleMap map;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** History tab with client 11 and its first vehicle, 101, picked by the spinners. */
    @Before
    public void open() throws Exception {
        controller = MainScreenTest.open();
        main = controller.get();
        openHistoryTab();
    }

    private void openHistoryTab() throws Exception {
        main.findViewById(R.id.imghistory).performClick();
        pass(10);
        screen = MainScreenTest.tab(main).getView();
        map = MainScreenTest.map(MainScreenTest.tab(main));
        Spinner vehicles = screen.findViewById(R.id.spinner_vehicle);
        // Three entries mean the server's vehicle list for the client has been loaded.
        TestServer.waitFor(() -> vehicles.getCount() == 3);
        pass(10);
    }

    @After
    public void tearDown() {
        MainScreenTest.close(controller);
    }

    @Test
    public void showDrawsTheRouteThatPlayPauseResumeAndSeekMoveTheMarkerAlong() throws Exception {
        // 00:00 to 23:59 covers the whole day.
        pick(R.id.btnstartdate, 0, 0);
        pick(R.id.btnenddate, 23, 59);
        // The button shows the pick as MM/dd/yyyy HH:mm.
        assertEquals(YESTERDAY.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + " 00:00", text(R.id.btnstartdate));
        screen.findViewById(R.id.btnshow).performClick();
        TestServer.waitFor(() -> !map.getPolylines().isEmpty());
        Polyline route = map.getPolylines().get(0);
        List<LatLng> points = route.getPoints();
        assertEquals(main.getColor(R.color.initialroute), route.getColor());
        // The route has 11 points, i.e. 10 segments.
        assertEquals(11, points.size());
        assertEquals(new LatLng(23.0351, 72.5091), points.get(0));
        View play = screen.findViewById(R.id.fabPlay);
        SeekBar progress = screen.findViewById(R.id.animateProgressSeekBar);
        assertEquals(View.VISIBLE, play.getVisibility());

        ShadowChoreographer.setPaused(true); // the route animation moves only as the test lets time pass
        play.performClick();
        pass(800);
        // The moving marker is the last one added to the map.
        Marker car = map.getMarkers().get(map.getMarkers().size() - 1);
        assertTrue(car.isVisible());
        assertTrue(progress.getProgress() > 0);
        play.performClick(); // pause
        // Pausing opens the marker's info window and freezes it where it stands, as the next lines
        // check.
        assertTrue(car.isInfoWindowShown());
        LatLng paused = car.getPosition();
        pass(1000);
        assertEquals(paused, car.getPosition());
        play.performClick(); // resume
        // Resuming closes the info window.
        assertFalse(car.isInfoWindowShown());
        pass(100);
        assertNotEquals(paused, car.getPosition());

        // Drags to 55% of the track. With 10 segments that lands between points 5 and 6, and the
        // assertion below also requires latitude to rise over that segment.
        drag(progress, 0.55f);
        pass(100);
        assertTrue(progress.getProgress() >= 49);
        assertTrue(car.getPosition().latitude >= points.get(5).latitude && car.getPosition().latitude <= points.get(6).latitude);

        // Five more seconds finish the route. At the end the marker sits on the last point, the
        // bar is reset and hidden, Play is shown and Show is enabled.
        pass(5000);
        assertEquals(points.get(10), car.getPosition());
        assertEquals(0, progress.getProgress());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertTrue(screen.findViewById(R.id.btnshow).isEnabled());
    }

    @Test
    public void showNeedsBothDatesAndARangeWithPoints() throws Exception {
        View show = screen.findViewById(R.id.btnshow);
        // No dates are picked yet, so Show starts no load and the loading bar stays hidden.
        show.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.pgbHistorytrack).getVisibility());

        // Setting the button texts directly skips the dialog. Today has no points, so the load
        // ends with no route and no Play button.
        String today = TestServer.today().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        ((TextView) screen.findViewById(R.id.btnstartdate)).setText(today + " 00:00");
        ((TextView) screen.findViewById(R.id.btnenddate)).setText(today + " 23:59");
        show.performClick();
        View loading = screen.findViewById(R.id.pgbHistorytrack);
        assertEquals(View.VISIBLE, loading.getVisibility());
        TestServer.waitFor(() -> loading.getVisibility() == View.GONE);
        assertTrue(map.getPolylines().isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.fabPlay).getVisibility());
    }

    @Test
    public void showSendsLatinDigitsInAnyLanguageAndAfterAPausePlaysTheNewRouteFromItsStart() throws Exception {
        Locale language = Locale.getDefault();
        Locale.setDefault(new Locale("ar")); // a language with digits of its own
        try {
            openHistoryTab(); // the tab anew, made in this language
            pick(R.id.btnstartdate, 0, 0);
            pick(R.id.btnenddate, 23, 59);
            // A route comes back only if the request reached the server in a form it parses, which
            // is what this locale case checks.
            screen.findViewById(R.id.btnshow).performClick();
            TestServer.waitFor(() -> !map.getPolylines().isEmpty());
        } finally {
            // Restored before any assertion so a failure cannot leave other tests in Arabic.
            Locale.setDefault(language);
        }
        View play = screen.findViewById(R.id.fabPlay);
        SeekBar progress = screen.findViewById(R.id.animateProgressSeekBar);
        ShadowChoreographer.setPaused(true);
        play.performClick();
        pass(2000);
        play.performClick(); // pause, which lets Show load a route again
        // Two seconds of play have moved it past 30.
        assertTrue(progress.getProgress() > 30);
        screen.findViewById(R.id.btnshow).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (map.getPolylines().isEmpty()) { // time passes: the loading bar's next frame holds the answer back
            assertTrue("no route within 10 s", System.currentTimeMillis() < end);
            pass(16);
            Thread.sleep(10);
        }
        play.performClick();
        pass(100);
        // Below 10 means the new route plays from its start, not from where the old one was
        // paused.
        assertTrue(progress.getProgress() < 10);
    }

    /** Picks yesterday at the given time in the date-time picker that the button opens. */
    private void pick(int button, int hour, int minute) {
        screen.findViewById(button).performClick();
        pass(10);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        View pickers = dialog.getWindow().getDecorView();
        // DatePicker months count from 0, hence minus one.
        find(pickers, DatePicker.class).updateDate(YESTERDAY.getYear(), YESTERDAY.getMonthValue() - 1, YESTERDAY.getDayOfMonth());
        find(pickers, TimePicker.class).setHour(hour);
        find(pickers, TimePicker.class).setMinute(minute);
        // The positive button commits both pickers to the button text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(10);
    }

    /**
     * Depth-first search returning the first view of the type in pre-order, or null when the tree
     * has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof check in the condition makes a leaf run zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger presses the seek bar's thumb end and drags it to the given fraction of the track. */
    private static void drag(SeekBar bar, float fraction) {
        // The usable track excludes padding, so x = left padding + track × fraction.
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Presses 5% before the target and moves to it; for 0.55 that is 0.50, then 0.55. All
        // three events share one timestamp.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + track * (fraction - 0.05f), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.getPaddingLeft() + track * fraction, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getPaddingLeft() + track * fraction, y, 0));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
