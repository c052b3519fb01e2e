/*
 * Robolectric tests of the live tracking tab. open switches to it by its icon, takes the
 * fragment's view and map, and waits for the first polyline drawn from TestServer's answer for the
 * first vehicle. The tests check the info fields and the marker, camera and red trail at the
 * latest point. They also check that a poll about 10 s later adds a second marker and polyline,
 * that the options menu toggles the map type, and that picking another vehicle clears the map.
 */
package com.zalvelix.vtspranidhi;

import static com.zalvelix.vtspranidhi.MainScreenTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.format.DateTimeFormatter;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveTrackingTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View screen;
    private GoogleMap map;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Live tracking tab: its client and vehicle spinners pick the first ones (client 11, vehicle 101). */
    @Before
    public void open() throws Exception {
        controller = MainScreenTest.open();
        main = controller.get();
        main.findViewById(R.id.imglivetrack).performClick();
        pass(10);
        screen = MainScreenTest.tab(main).getView();
        map = MainScreenTest.map(MainScreenTest.tab(main));
        // One polyline shows the first answer has been drawn.
        TestServer.waitFor(() -> map.getPolylines().size() == 1);
    }

    @After
    public void tearDown() {
        MainScreenTest.close(controller);
    }

    @Test
    public void vehicleShowsItsLatestPointOnTheMapPolledEvery10sAndMapTypeToggles() throws Exception {
        String yesterday = TestServer.today().minusDays(1).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        assertEquals("40.2", text(R.id.livetrack_fuel));
        // The speed text ends with a trailing space after km/h.
        assertEquals("38 km/h ", text(R.id.livetrack_speed));
        assertEquals(yesterday + " 11:10", text(R.id.timerecorded));
        assertEquals("Science City Cross Road, SG Highway", text(R.id.livevehicle_location));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.info).getVisibility());
        LatLng latest = new LatLng(23.0568, 72.5133);
        assertEquals(latest, map.getMarkers().get(0).getPosition());
        assertEquals(latest, map.getCameraPosition().target);
        assertEquals(Color.RED, map.getPolylines().get(0).getColor());

        // Waits up to 20 s of real time for the timed poll; pass(0) runs due main-thread work and
        // the sleep lets the server answer.
        long end = System.currentTimeMillis() + 20000;
        while (map.getPolylines().size() < 2) {
            assertTrue("no poll within 20 s", System.currentTimeMillis() < end);
            pass(0);
            Thread.sleep(50);
        }
        assertEquals(2, map.getMarkers().size());
        // The vehicle has not moved, so the new segment runs from the latest point to itself.
        assertEquals(Arrays.asList(latest, latest), map.getPolylines().get(1).getPoints());

        MenuBuilder menu = new MenuBuilder(main);
        // Fills the menu as the activity would. Each selection of the map item toggles the type
        // and sets the icon to the other type.
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        MenuItem mapType = menu.findItem(R.id.action_map);
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, mapType);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals(main.getDrawable(R.drawable.ic_map).getConstantState(), mapType.getIcon().getConstantState());
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, mapType);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        assertEquals(main.getDrawable(R.drawable.ic_satellite).getConstantState(), mapType.getIcon().getConstantState());
    }

    @Test
    public void anotherVehicleClearsTheMapAndStartsANewTrail() throws Exception {
        ((Spinner) screen.findViewById(R.id.spinner_vehicle)).setSelection(1);
        pass(10);
        // A single polyline again means the old trail was cleared and a new one started from one
        // point.
        TestServer.waitFor(() -> map.getPolylines().size() == 1);
        LatLng latest = new LatLng(23.0886, 72.5196);
        assertEquals(1, map.getMarkers().size());
        assertEquals(latest, map.getMarkers().get(0).getPosition());
        assertEquals(Arrays.asList(latest), map.getPolylines().get(0).getPoints());
        assertEquals("Khoraj Industrial Estate, Gandhinagar", text(R.id.livevehicle_location));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
