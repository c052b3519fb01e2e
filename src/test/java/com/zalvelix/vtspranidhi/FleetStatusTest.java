/*
 * Robolectric tests of the fleet status screen. Each test opens MainActivity for the demo user and
 * waits until the fleet list has an adapter built from TestServer's answer, then checks the cards
 * through helpers. search types into the activity's SearchView, card scrolls a row into existence
 * before it is read, and numbers collects the vehicle number of every shown card. TestServer
 * starts once per class, and tearDown destroys the activity so its timers stop between tests.
 */
package com.zalvelix.vtspranidhi;

import static com.zalvelix.vtspranidhi.MainScreenTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.zalvelix.vtspranidhi.Adapter.FleetVehicleAdapter;
import com.zalvelix.vtspranidhi.Model.Vehicle;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FleetStatusTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The fleet list. Its adapter object is replaced on each load, so the tests spot a reload by
     * comparing adapter identity.
     */
    private RecyclerView cards;

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void open() throws Exception {
        controller = MainScreenTest.open();
        main = controller.get();
        cards = main.findViewById(R.id.lv_Fleet);
        // An adapter means the first server answer has arrived; reading cards before this would
        // find an empty list.
        TestServer.waitFor(() -> cards.getAdapter() != null);
    }

    @After
    public void tearDown() {
        MainScreenTest.close(controller);
    }

    @Test
    public void cardsShowTheClientsVehiclesReloadingEvery10sAndOnSwipe() throws Exception {
        Spinner clients = main.findViewById(R.id.spinner_fname);
        // Lets layout run so the spinner has a selected view to read.
        pass(10);
        assertEquals(2, clients.getCount());
        assertEquals("Sahyadri Infra Projects", ((TextView) clients.getSelectedView()).getText().toString());
        // The last three arguments are the GPS colour, ignition colour and picture. The three
        // cards cover green/green, green/red and red/green.
        assertCard(0, "GJ01AB1234", "Science City Cross Road, SG Highway", "40.2", "38", R.color.green, R.color.green, R.drawable.cars);
        assertCard(1, "GJ01CD5678", "Khoraj Industrial Estate, Gandhinagar", "86.5", "0", R.color.green, R.color.red, R.drawable.truck);
        assertCard(2, "GJ01EF9012", "Ghuma Canal Site, Ahmedabad", "53.5", "0", R.color.red, R.color.green, R.drawable.jcb);

        search("1234"); // a reload keeps the search that is typed
        Object shown = cards.getAdapter();
        // Waits up to 20 s of real time for the 10 s timer's reload. pass(0) runs due main-thread
        // work, and the sleep gives the server thread time to answer.
        long end = System.currentTimeMillis() + 20000;
        while (cards.getAdapter() == shown) {
            assertTrue("no reload within 20 s", System.currentTimeMillis() < end);
            pass(0);
            Thread.sleep(50);
        }
        // The reloaded list still holds only the match for "1234".
        assertEquals(Arrays.asList("GJ01AB1234"), numbers());
        search("");
        // Kept so the swipe's reload can be told apart from this one.
        Object reloaded = cards.getAdapter();
        // Robolectric draws nothing, so the pull's view animation that ends in onRefresh never runs
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
                main.findViewById(R.id.swipeFleetRefresh), "mListener").onRefresh();
        // The loading bar appears at once, before the answer comes.
        assertEquals(View.VISIBLE, main.findViewById(R.id.pgbFleet).getVisibility());
        TestServer.waitFor(() -> cards.getAdapter() != reloaded);
        // All three cards return, since the search was emptied before the swipe.
        assertEquals(3, cards.getAdapter().getItemCount());

        // The second client has no vehicles, so the list is hidden and the no-vehicles text is
        // shown instead.
        clients.setSelection(1);
        TextView none = main.findViewById(R.id.txtNoVehicles);
        TestServer.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cards.getVisibility());
    }

    @Test
    public void typingAVehicleNumberAsTheCardShowsItFiltersTheCards() {
        search("GJ01CD5678");
        assertEquals(Arrays.asList("GJ01CD5678"), numbers());
    }

    @Test
    public void searchMatchesAnyPartOfTheNumberAndEmptyTextShowsAll() {
        search("1234");
        assertEquals(Arrays.asList("GJ01AB1234"), numbers());
        // "XY" is part of no number, so no card is left.
        search("XY");
        assertEquals(Arrays.asList(), numbers());
        search("");
        assertEquals(Arrays.asList("GJ01AB1234", "GJ01CD5678", "GJ01EF9012"), numbers());
    }

    @Test
    public void tappingACardShowsItsVehicleOnTheMap() {
        // Card 1 is GJ01CD5678. The click only queues an intent, which the next line reads back.
        card(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FleetVehicleDetails.class.getName(), next.getComponent().getClassName());
        // Built from the queued intent so the details screen gets the same extras the click put
        // in.
        FleetVehicleDetails details = Robolectric.buildActivity(FleetVehicleDetails.class, next).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) details.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        pass(10);
        // That vehicle's position from the server data. The map holds one marker there and centres
        // its camera on it.
        LatLng vehicle = new LatLng(23.0886, 72.5196);
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(vehicle, map[0].getMarkers().get(0).getPosition());
        assertEquals(vehicle, map[0].getCameraPosition().target);
    }

    @Test
    public void pictureIsTheLastKeywordWordOfTheModelOrTheDefaultForNone() {
        // Paired with pictures by index. "JCB Loader" gives the loader picture and the two car
        // models the sedan. "Ashok Leyland" matches no keyword and "" is empty, so both fall back
        // to the default.
        String[] models = {"JCB Loader", "Maruti SWIFT", "Tata Indica", "Hydraulic Dumper", "Ashok Leyland", ""};
        int[] pictures = {R.drawable.loader, R.drawable.sedan, R.drawable.sedan, R.drawable.dumper,
                R.drawable.defaultvehicle, R.drawable.defaultvehicle};
        ArrayList<Vehicle> vehicles = new ArrayList<>();
        for (String model : models) {
            Vehicle vehicle = new Vehicle();
            vehicle.setmodel(model);
            vehicles.add(vehicle);
        }
        FleetVehicleAdapter adapter = new FleetVehicleAdapter(main, vehicles);
        // One holder with the list as parent and view type 0, bound again for each model below.
        FleetVehicleAdapter.CardViewHolder card = adapter.onCreateViewHolder(cards, 0);
        for (int i = 0; i < models.length; i++) {
            // Reusing the holder also checks that each bind sets the picture afresh, e.g. the
            // default after a dumper.
            adapter.onBindViewHolder(card, i); // one reused card, as the list reuses them
            assertPicture(pictures[i], card.itemView);
        }
    }

    /**
     * A fresh menu per call gives a SearchView wired by the activity. setQuery with submit false
     * fires only the text-change path, and pass(10) lets the list apply it.
     */
    private void search(String text) {
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(text, false);
        pass(10);
    }

    /**
     * RecyclerView binds only rows that are laid out. Scrolling and then passing time makes the
     * holder exist; otherwise the lookup would return null.
     */
    private View card(int position) {
        cards.scrollToPosition(position);
        pass(10);
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts from the current adapter, which after a search holds only the matches.
     */
    private List<String> numbers() {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            numbers.add(((TextView) card(i).findViewById(R.id.vehicle_no)).getText().toString());
        }
        return numbers;
    }

    private void assertCard(int position, String number, String place, String fuel, String speed, int gps, int ignition, int picture) {
        View card = card(position);
        assertEquals(number, ((TextView) card.findViewById(R.id.vehicle_no)).getText().toString());
        assertEquals(place, ((TextView) card.findViewById(R.id.vehicle_location)).getText().toString());
        assertEquals(fuel, ((TextView) card.findViewById(R.id.vehicle_fuel)).getText().toString());
        assertEquals(speed, ((TextView) card.findViewById(R.id.vehicle_speed)).getText().toString());
        // The colour resource is resolved to an int and compared with the text's current colour.
        assertEquals(main.getColor(gps), ((TextView) card.findViewById(R.id.gps_state)).getCurrentTextColor());
        assertEquals(main.getColor(ignition), ((TextView) card.findViewById(R.id.ignition_state)).getCurrentTextColor());
        assertPicture(picture, card);
    }

    /**
     * Each getDrawable call returns a new object, so two drawables of the same resource are
     * matched by their shared constant state.
     */
    private void assertPicture(int picture, View card) {
        assertEquals(main.getDrawable(picture).getConstantState(),
                ((ImageView) card.findViewById(R.id.vehicle_image)).getDrawable().getConstantState());
    }
}
