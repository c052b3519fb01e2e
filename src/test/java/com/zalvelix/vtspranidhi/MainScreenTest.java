/*
 * Shared helpers for the other screen tests, plus tests of MainActivity's bottom icons and back
 * button. open stores a login session and builds the activity through its full setup. pass
 * advances the main looper in steps of at most 16 ms so animations get frames. tab and map fetch
 * the shown fragment and its GoogleMap. close pauses, stops and destroys the activity so no screen
 * timer outlives a test.
 */
package com.zalvelix.vtspranidhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.zalvelix.vtspranidhi.fragment.Fleetstatus;
import com.zalvelix.vtspranidhi.fragment.HistoryTracking;
import com.zalvelix.vtspranidhi.fragment.LiveTracking;
import com.zalvelix.vtspranidhi.fragment.Reports;
import com.zalvelix.vtspranidhi.fragment.UserProfile;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * In the same order as the tabs array in the icon test, so index i names both the icon and its
     * fragment.
     */
    private static final int[] ICONS = {R.id.imgFleetStatus, R.id.imglivetrack, R.id.imghistory, R.id.imgreports, R.id.imguser};
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** MainActivity for the logged-in demo user (user id 1). */
    static ActivityController<MainActivity> open() {
        // Written before the activity is built, so it is built with a stored login.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("Demo User", "1");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Lets the given time pass on the main thread (layout, delayed posts), a frame (16 ms) at a time for animations. */
    static void pass(long ms) {
        // The do-while idles at least once, so pass(0) still runs tasks due now. For 40 ms: steps
        // of 16, 16 and 8.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 16)));
            ms -= 16;
        } while (ms > 0);
    }

    static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    static GoogleMap map(Fragment screen) {
        // The array lets the callback store the map; pass(10) runs the callback, and without it
        // the result would be null.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        pass(10);
        return map[0];
    }

    /** Stops the screens' 10 s timers with the activity. */
    static void close(ActivityController<MainActivity> controller) {
        // Null when a test failed before opening, so tearDown does not throw.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @After
    public void tearDown() {
        close(controller);
    }

    @Test
    public void eachIconShowsItsTabHighlightedAndBackTwiceGoesHome() throws Exception {
        controller = open();
        MainActivity main = controller.get();
        TextView notice = main.findViewById(R.id.snackbar_text);
        assertEquals("Data is refreshing after every 1 minute.", notice.getText().toString());
        assertTrue(notice.isShown());
        assertTab(main, 0, Fleetstatus.class);

        Class<?>[] tabs = {Fleetstatus.class, LiveTracking.class, HistoryTracking.class, Reports.class, UserProfile.class};
        // Visits every other tab in turn, then returns to the first.
        for (int i : new int[] {1, 2, 3, 4, 0}) {
            main.findViewById(ICONS[i]).performClick();
            pass(10);
            assertTab(main, i, tabs[i]);
            if (i == 1) { // live tracking's first answer needs it still attached (see LiveTracking.onLiveTrackingVehicleSuccess)
                View info = tab(main).getView().findViewById(R.id.info);
                TestServer.waitFor(() -> info.getVisibility() == View.VISIBLE);
            }
        }

        // The first back press starts nothing; a second within the window starts the home screen.
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartDoNotLeave() {
        controller = open();
        MainActivity main = controller.get();
        main.onBackPressed();
        // 2.1 s passes the two-second window, so the second press counts as a first one.
        pass(2100);
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void assertTab(MainActivity main, int selected, Class<?> fragment) {
        assertEquals(fragment, tab(main).getClass());
        for (int i = 0; i < ICONS.length; i++) {
            // Only the selected icon is tinted icon_selected; the rest are tinted icon_normal,
            // both with SRC_ATOP.
            int colour = main.getColor(i == selected ? R.color.icon_selected : R.color.icon_normal);
            assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) main.findViewById(ICONS[i])).getColorFilter());
        }
    }
}
