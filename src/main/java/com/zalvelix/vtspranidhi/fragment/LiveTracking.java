/*
 * Shows one vehicle's live position on a Google map, with its fuel, speed, recorded time and
 * location, and polls for it every 10 seconds. initUI loads the clients into the first spinner.
 * Choosing a client loads that client's vehicles into the second spinner. Choosing a vehicle
 * clears the map and the stored track, then requests its details through
 * LiveTrackingVehiclePresenter. Each successful reply adds a marker, moves the camera and appends
 * the position to points, then draws the growing route again. The timer repeats the request for
 * the stored user_id and vehicle_id, and the options menu switches the map type on mMap.
 */
package com.zalvelix.vtspranidhi.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zalvelix.vtspranidhi.Adapter.ClientAdapter;
import com.zalvelix.vtspranidhi.Adapter.LiveTrackingAdapter;
import com.zalvelix.vtspranidhi.MVP.ClientPresenter;
import com.zalvelix.vtspranidhi.MVP.ClientView;
import com.zalvelix.vtspranidhi.MVP.LiveTrackingVehiclePresenter;
import com.zalvelix.vtspranidhi.MVP.LiveTrackingView;
import com.zalvelix.vtspranidhi.MVP.LiveVehiclePresenter;
import com.zalvelix.vtspranidhi.MVP.LiveVehicleView;
import com.zalvelix.vtspranidhi.Model.Client;
import com.zalvelix.vtspranidhi.Model.LiveVehicle;
import com.zalvelix.vtspranidhi.Model.LiveVehicleDetails;
import com.zalvelix.vtspranidhi.R;
import com.zalvelix.vtspranidhi.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements one view interface for each of its three presenters. The client and vehicle-list
 * requests share the modal pDialog, while live polling uses the inline pgbLivetrack.
 */
public class LiveTracking extends Fragment implements ClientView, LiveVehicleView, LiveTrackingView {

    private Context context;
    private RelativeLayout rlFleet;
    /**
     * A new dialog is created on each show call, and a hide call dismisses whichever one was
     * created last.
     */
    private ProgressDialog pDialog;
    SessionManager session;
    /**
     * Both ids hold the text of the selected spinner item. "0" means nothing is chosen, and they
     * are null until the first selection.
     */
    private String user_id,vehicle_id,userName = "";
    private Spinner spinner_fname,spinner_vehicle;
    private ClientPresenter clientApiPresenter;
    private LiveVehiclePresenter pLiveVehiclePresenter;
    private LiveTrackingVehiclePresenter pLiveTrackingVehiclePresenter;
    private LiveTrackingAdapter aLiveTrackingAdapter;
    private ClientAdapter clientAdapter;
    private TextView livetrack_fuel,livetrack_speed,timerecorded,livevehicle_location,
            txttime,txtfuel,txtspeed;
    /**
     * Holds every position received for the current vehicle, in order. It is reset whenever a
     * vehicle is chosen, so the route starts again for each vehicle.
     */
    ArrayList<LatLng> points = null;
    /**
     * Stays null until onMapReady runs; vehicle selection, reply handling and the menu toggle all
     * call into it.
     */
    private GoogleMap mMap;
    private ProgressBar pgbLivetrack;
    private LinearLayout info;
    private Timer myTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_livetrack, container, false);
        context = getActivity();
        setHasOptionsMenu(true);
        initUI(rootView);
        myTimer = new Timer();
        // The timer runs on a background thread, starting at once and then every 10000 ms. It is
        // cancelled in onDestroyView.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }

        }, 0, 10000);
        return rootView;
    }

    private void TimerMethod() {
        //This method is called directly by the timer
        //and runs in the same thread as the timer.

        //We call the method that will work with the UI
        //through the runOnUiThread method.
        this.getActivity().runOnUiThread(Timer_Tick);
    }


    /**
     * vehicle_id is null until a vehicle is picked, so the early ticks send no request.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            //This method runs in the same thread as the UI.
            if(!TextUtils.isEmpty(vehicle_id) && !vehicle_id.equalsIgnoreCase("0"))
                getTrackingLivevehicledetails(user_id,vehicle_id);
        }
    };

    /**
     * The info panel is made visible and slides in only after the first live reply ends; later
     * replies leave it where it is.
     */
    boolean firstTimeAnimation = true;
    private void initUI(View v)
    {
        session = new SessionManager(getActivity());
        rlFleet = v.findViewById(R.id.rlFleet);
        info = v.findViewById(R.id.info);
        pgbLivetrack = v.findViewById(R.id.pgbLivetrack);
        spinner_fname = v.findViewById(R.id.spinner_fname);
        spinner_vehicle = v.findViewById(R.id.spinner_vehicle);
        livetrack_fuel = v.findViewById(R.id.livetrack_fuel);
        livetrack_speed = v.findViewById(R.id.livetrack_speed);
        timerecorded = v.findViewById(R.id.timerecorded);
        livevehicle_location = v.findViewById(R.id.livevehicle_location);

        txttime = v.findViewById(R.id.txttime);
        txtfuel = v.findViewById(R.id.txtfuel);
        txtspeed = v.findViewById(R.id.txtspeed);

        //**********Selected Vehicle Location*********//
        points = new ArrayList<LatLng>();

        // The map fragment is nested in this fragment's layout, so it is found through the child
        // fragment manager and not the activity's.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;

                // setMapStyle returns false when the style JSON cannot be parsed, and a missing
                // resource throws NotFoundException. Either way the failure is only logged and the
                // map keeps its default style.
                try {
                    // Customise the styling of the base map using a JSON object defined
                    // in a raw resource file.
                    boolean success = googleMap.setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(
                                    context, R.raw.mapstyle));

                    if (!success) {
                        Log.e("style failed", "Style parsing failed.");
                    }
                } catch (Resources.NotFoundException e) {
                    Log.e("File Not Found", "Can't find style. Error: ", e);
                }

            }
        });

        //*********************************************//

        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        String email = user.get("email");
        userName = user.get("name");

        clientApiPresenter = new ClientPresenter(this, email);
        clientApiPresenter.callGetClientAPI();

        spinner_fname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item's toString() text becomes the client id that is passed to the vehicle
                // request.
                user_id = parent.getItemAtPosition(position).toString();
                if(!user_id.equalsIgnoreCase("0")) {
                    // The vehicle list arrives in onVehicleSuccess, which gives spinner_vehicle a
                    // new adapter; that in turn fires a vehicle selection.
                    getvehicledetails(user_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_vehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The vehicle id is taken from the item's toString() text in the same way.
                vehicle_id = parent.getItemAtPosition(position).toString();
                if(!vehicle_id.equalsIgnoreCase("0"))
                {
                    //**********Selected Vehicle Location*********//
                    points = new ArrayList<LatLng>();

                    mMap.clear();

                    //*********************************************//
                    getTrackingLivevehicledetails(user_id,vehicle_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void getvehicledetails(String id)
    {
        // Each call makes a new presenter; its results come back through showVehicleProgressBar,
        // hideVehicleProgressBar and onVehicleSuccess.
        pLiveVehiclePresenter = new LiveVehiclePresenter(this, id);
        pLiveVehiclePresenter.vehicleAPI();
    }

    public void getTrackingLivevehicledetails(String userid, String vehicleid)
    {
        // Called once when a vehicle is picked and again on every timer tick; each call makes a
        // new presenter for the same ids.
        pLiveTrackingVehiclePresenter = new LiveTrackingVehiclePresenter(this, userid, vehicleid);
        pLiveTrackingVehiclePresenter.vehicleAPI();
    }

    @Override
    public void showProgressBar() {
        // The dialog cannot be cancelled, so the screen stays blocked until hideProgressBar
        // dismisses it.
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading Company...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideProgressBar() {
        pDialog.dismiss();
    }

    @Override
    public void onSuccess(ArrayList<Client> mClientModel) {
        clientAdapter = new ClientAdapter(context, mClientModel);
        spinner_fname.setAdapter(clientAdapter);
    }

    @Override
    public void onError() {

    }

    @Override
    public void showVehicleProgressBar() {
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading Vehicles...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideVehicleProgressBar() {
        pDialog.dismiss();
    }

    @Override
    public void onVehicleSuccess(ArrayList<LiveVehicle> liveVehicleModels) {
        aLiveTrackingAdapter = new LiveTrackingAdapter(context, liveVehicleModels);
        spinner_vehicle.setAdapter(aLiveTrackingAdapter);
    }

    @Override
    public void onVehicleError() {

    }

    @Override
    public void showLiveTrackingVehicleProgressBar() {
        // Live polling shows only this inline bar and not a dialog, so each 10-second request
        // leaves the map usable.
        pgbLivetrack.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLiveTrackingVehicleProgressBar() {
        pgbLivetrack.setVisibility(View.GONE);
        if(firstTimeAnimation)
        {
            info.setVisibility(View.VISIBLE);
            Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.activity_slidein_from_bottom);
            slideIn.reset();
            info.clearAnimation();
            info.startAnimation(slideIn);
            firstTimeAnimation = false;
        }
    }

    @Override
    public void onLiveTrackingVehicleSuccess(ArrayList<LiveVehicleDetails> liveVehicleDetails) {
        // Only the first element of the reply is used, so it must hold at least one entry.
        livetrack_fuel.setText(liveVehicleDetails.get(0).getFuel());
        livetrack_speed.setText(liveVehicleDetails.get(0).getSpeed() + " km/h ");
        timerecorded.setText(liveVehicleDetails.get(0).getDttime());
        livevehicle_location.setText(liveVehicleDetails.get(0).getLocation());

        // Both typefaces are loaded from assets again on every reply.
        Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(), "ProximaNova-Regular.otf");
        txttime.setTypeface(custom_font, Typeface.NORMAL);
        txtfuel.setTypeface(custom_font, Typeface.NORMAL);
        txtspeed.setTypeface(custom_font, Typeface.NORMAL);
        livetrack_fuel.setTypeface(custom_font, Typeface.NORMAL);
        livetrack_speed.setTypeface(custom_font, Typeface.NORMAL);
        timerecorded.setTypeface(custom_font, Typeface.NORMAL);


        Typeface thinFont = Typeface.createFromAsset(getContext().getAssets(), "Proxima Nova Alt Thin.otf");
        livevehicle_location.setTypeface(thinFont, Typeface.NORMAL);

        // The coordinates arrive as strings; for example "23.0225" parses to 23.0225, while text
        // that is not a number makes Double.parseDouble throw NumberFormatException.
        double lat = Double.parseDouble(liveVehicleDetails.get(0).getLat());
        double lon = Double.parseDouble(liveVehicleDetails.get(0).getLon());
        CameraPosition cameraPosition = new CameraPosition.Builder().target(

                new LatLng(lat, lon))      // Sets the center of the map to the vehicle
                .zoom(16)                   // Sets the zoom
                .bearing(90)                // Sets the orientation of the camera to east
                .tilt(30)                   // Sets the tilt of the camera to 30 degrees
                .build();                   // Creates a CameraPosition from the builder

        // A new marker is added on each reply and the map is only cleared when a vehicle is
        // chosen, so the markers build up along the route.
        mMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .anchor(0.5f, 1.0f) // Anchors the pin by its tip, the bottom centre
                .position(new LatLng(lat, lon)));
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // Replaced on each reply so that it captures the latest cameraPosition. Returning true
        // consumes the click, so the button moves the camera back to the vehicle instead of the
        // device.
        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                return true;
            }
        });
        // Example: after three replies, points holds three positions, and the newly added polyline
        // has two segments drawn over the earlier, shorter ones.
        points.add(new LatLng(lat, lon));

        PolylineOptions polyLineOptions = new PolylineOptions();
        polyLineOptions.color(Color.RED);
        polyLineOptions.width(5);
        polyLineOptions.addAll(points);
        mMap.addPolyline(polyLineOptions);
    }

    @Override
    public void onLiveTrackingVehicleError() {

    }


    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater menuinflater)
    {
        // Hides the search item that is already in the menu before this fragment's own menu is
        // inflated into it.
        menu.findItem(R.id.action_search).setVisible(false);
        menuinflater.inflate(R.menu.livetrackingfragment_menu, menu);
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Switches between the normal and satellite maps. Any type other than normal goes to
        // normal, and the icon always shows the mode the next tap will switch to.
        if (item.getItemId() == R.id.action_map) {

            if(mMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL)
            {
                item.setIcon(R.drawable.ic_map);
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
            else
            {
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                item.setIcon(R.drawable.ic_satellite);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled after the view is destroyed, so polling stops along with it.
        super.onDestroyView();
        // Stops the 10-second position polling that onCreateView started.
        myTimer.cancel();
    }
}
