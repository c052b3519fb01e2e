/*
 * Lets the user pick a client, then one of that client's vehicles and a start and end date-time,
 * fetches the vehicle's recorded positions for that window and replays them as an animated route
 * on a Google Map. The fragment is the view for three presenters: the client list fills the first
 * spinner, choosing a client loads the second spinner, and Show requests history whose success
 * callback builds vehicleRoute, fits the camera and passes the route to a MapRouteBuildAnimator.
 * The animator calls back with each animated position and progress value, which moves one marker
 * and drives the seek bar. The play button steps through start, pause and resume using isPlay and
 * isResume, and input controls stay disabled while a replay runs.
 */
package com.zalvelix.vtspranidhi.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvelix.vtspranidhi.Adapter.ClientAdapter;
import com.zalvelix.vtspranidhi.Adapter.LiveTrackingAdapter;
import com.zalvelix.vtspranidhi.MVP.ClientPresenter;
import com.zalvelix.vtspranidhi.MVP.ClientView;
import com.zalvelix.vtspranidhi.MVP.HistoryVehiclePresenter;
import com.zalvelix.vtspranidhi.MVP.HistoryVehicleView;
import com.zalvelix.vtspranidhi.MVP.LiveVehiclePresenter;
import com.zalvelix.vtspranidhi.MVP.LiveVehicleView;
import com.zalvelix.vtspranidhi.MapAnimationListener;
import com.zalvelix.vtspranidhi.MapRouteBuildAnimator;
import com.zalvelix.vtspranidhi.Model.Client;
import com.zalvelix.vtspranidhi.Model.HistoryVehicleDetails;
import com.zalvelix.vtspranidhi.Model.LiveVehicle;
import com.zalvelix.vtspranidhi.R;
import com.zalvelix.vtspranidhi.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

public class HistoryTracking extends Fragment implements ClientView, LiveVehicleView, HistoryVehicleView,MapAnimationListener {

    private Context context;
    private Spinner spinner_fname, spinner_vehicle;
    private ClientPresenter clientApiPresenter;
    private LiveVehiclePresenter pLiveVehiclePresenter;
    private HistoryVehiclePresenter pHistoryVehiclePresenter;
    private ClientAdapter clientAdapter;
    private LiveTrackingAdapter aLiveTrackingAdapter;
    private String user_id, vehicle_id;
    AppCompatButton btnstartdate, btnenddate, btnshow;
    /**
     * Picked dates are written into the date buttons with this pattern, and the history request
     * later reads that button text back, so the button labels are the only record of the chosen
     * window.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US);
    private String userName = "";
    SessionManager session;
    ArrayList<LatLng> points = null;
    private ProgressDialog pDialog;
    private GoogleMap mMapCopy, mMap;
    private ProgressBar pgbHistorytrack;
    private SeekBar animateProgressSeekBar;
    private FloatingActionButton fabPlay;
    /**
     * True means the next play press starts a fresh replay from the beginning; false means a
     * replay is running and the press toggles pause or resume, as chosen by isResume.
     */
    private Boolean isPlay = true;
    private Boolean isResume = false;
    /**
     * These defaults only frame the first camera view before any history arrives; a successful
     * history result overwrites both with its first and last positions.
     */
    private LatLng POINT_A = new LatLng(22.3162316667, 73.2321133333);
    private LatLng POINT_B = new LatLng(22.3089266667, 73.1707766667);

    // Route Animation Start/Pause/Resume service
    private MapRouteBuildAnimator mapRouteAnimator;

    /**
     * Box around every position of the latest result; onResumeClicked animates back to it with 50
     * px padding.
     */
    LatLngBounds bounds;

    /**
     * Ordered positions handed to the animator; Show replaces it before each request so one
     * query's points are not appended to the last one's.
     */
    private ArrayList<LatLng> vehicleRoute;

    Boolean isRouteAnimationStarted = false;

    double latPointA;
    double latPointB;
    double lonPointA;
    double lonPointB;

    private LatLng previousLatLng;

    private Timer myTimer;

    /**
     * The single moving marker of the replay; null means the next onUpdateMapRoute call creates it
     * rather than moving it.
     */
    private Marker thisMarker;

    /**
     * The route list is created here so it exists before any history result is appended to it.
     */
    public HistoryTracking() {
        vehicleRoute = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is taken from the host activity here and is later used for dialogs, drawables
        // and colours, so those calls depend on the view having been created.
        View view = inflater.inflate(R.layout.fragment_historytrack, container, false);
        context = getActivity();
        // Needed so onPrepareOptionsMenu is called for this fragment and can hide the search item.
        setHasOptionsMenu(true);

        initUI(view);
        return view;
    }

    private void initUI(View view) {
        btnstartdate = view.findViewById(R.id.btnstartdate);
        btnenddate = view.findViewById(R.id.btnenddate);
        session = new SessionManager(getActivity());
        spinner_fname = view.findViewById(R.id.spinner_fname);
        spinner_vehicle = view.findViewById(R.id.spinner_vehicle);
        pgbHistorytrack = view.findViewById(R.id.pgbHistorytrack);
        btnshow = view.findViewById(R.id.btnshow);
        fabPlay = view.findViewById(R.id.fabPlay);
        animateProgressSeekBar=view.findViewById(R.id.animateProgressSeekBar);

        points = new ArrayList<>();
        // The map arrives asynchronously, so mMap stays null until onMapReady runs; startAnim
        // checks for this, and mMapCopy keeps a second reference that the play handler restores
        // into mMap.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                mMapCopy = googleMap;
                try {
                    // Customise the styling of the base map using a JSON object defined
                    // in a raw resource file.
                    boolean success = mMap.setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(
                                    context, R.raw.mapstyle));

                    if (!success) {
                        Log.e("style failed", "Style parsing failed.");
                    }
                } catch (Resources.NotFoundException e) {
                    Log.e("File Not Found", "Can't find style. Error: ", e);
                }


                // Frames the two default points with 200 px padding, then animates to zoom 13 over
                // two seconds, so the final view keeps that centre but at a fixed zoom.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(POINT_A);
                builder.include(POINT_B);

                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 200); // padding in pixels from the map edges

                mMap.moveCamera(cu);
                mMap.animateCamera(CameraUpdateFactory.zoomTo(13f), 2000, null);
            }
        });


        Typeface myCustomFont = Typeface.createFromAsset(getContext().getAssets(), "ProximaNova-Regular.otf");
        btnstartdate.setTypeface(myCustomFont, Typeface.NORMAL);
        btnenddate.setTypeface(myCustomFont, Typeface.NORMAL);
        btnshow.setTypeface(myCustomFont, Typeface.NORMAL);
        btnstartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStartDateTimePicker();
            }
        });

        btnenddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEndDateTimePicker();

            }
        });

        // The stored email drives the client request; the presenter reports back through
        // showProgressBar, onSuccess or onError, and hideProgressBar.
        HashMap<String, String> user = session.getUserDetails();
        String email = user.get("email");
        userName = user.get("name");
        clientApiPresenter = new ClientPresenter(this, email);
        clientApiPresenter.callGetClientAPI();

        spinner_fname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item's toString is used as the user id; an item whose text is "0"
                // fetches no vehicles, and vehicle_id keeps its previous value until a vehicle is
                // picked.
                user_id = parent.getItemAtPosition(position).toString();
                if (!user_id.equalsIgnoreCase("0")) {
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
                vehicle_id = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when a vehicle other than "0" is chosen and both date buttons no
                // longer show their initial labels, which happens only after a date was set in
                // each picker.
                if (!TextUtils.isEmpty(vehicle_id) && !vehicle_id.equalsIgnoreCase("0") && !btnstartdate.getText().toString().equalsIgnoreCase("Start date time") && !btnenddate.getText().toString().equalsIgnoreCase("End date time")) {

                    // Fresh lists and a cleared map make the new result replace the previous route
                    // instead of extending it.
                    points = new ArrayList<>();
                    vehicleRoute = new ArrayList<>();
                    // clear() removes every marker and polyline. thisMarker is dropped so the next
                    // route update adds a fresh marker instead of moving a removed one, and the next
                    // play starts the new route from its beginning.
                    mMap.clear();
                    thisMarker = null;
                    isPlay = true;
                    isResume = false;
                    // The request window is whatever the two date buttons currently display.
                    getTrackingHistoryvehicledetails(user_id, vehicle_id);
                }
            }
        });

        fabPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If mMap is null it is restored from mMapCopy and a new animator is built before
                // toggling; any exception is only printed, so a failed press leaves the controls
                // as they were.
                try {
                    if (mMap != null) {
                        manageRoutePlayPause();
                    } else {
                        mMap = mMapCopy;
                        mapRouteAnimator = new MapRouteBuildAnimator();
                        manageRoutePlayPause();
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }

            }
        });

        // Playback controls stay hidden until a replay is started.
        showHideAnimationControls(false);

        // Registering this fragment as listener routes the animator's onUpdateMapRoute,
        // onPauseClicked, onResumeClicked and showHideAnimationControls calls here.
        mapRouteAnimator = new MapRouteBuildAnimator();
        mapRouteAnimator.setMapAnimationListener(this);


        // Only user drags are forwarded as seeks, so the setProgress calls made from
        // onUpdateMapRoute are not echoed back to the animator; reaching 99 from either source
        // ends the replay and resets the controls.
        animateProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mapRouteAnimator.onAnimationProgressChanged(progress);
                }
                if (progress == 99) {
                    onMapRouteAnimCompleted();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Cancelling leaves the button text unchanged, so Show still sees the initial label and will
     * not send a request.
     */
    private SlideDateTimeListener startdatelistener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            btnstartdate.setText(mFormatter.format(date));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {
        }
    };

    private SlideDateTimeListener enddatelistener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            btnenddate.setText(mFormatter.format(date));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {
        }
    };

    /**
     * Both pickers open at the current time and are shown through the parent fragment manager.
     */
    private void openStartDateTimePicker() {
        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(startdatelistener)
                .setInitialDate(new Date())
                .build()
                .show();
    }

    private void openEndDateTimePicker() {
        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(enddatelistener)
                .setInitialDate(new Date())
                .build()
                .show();
    }


    /**
     * Setting isResume makes the next play press resume rather than pause again; inputs are
     * re-enabled so a new query can be chosen while paused.
     */
    private void pauseRouteAnimation() {
        fabPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_arrow));
        isResume = true;
        mapRouteAnimator.pauseAnimation();
        btnstartdate.setClickable(true);
        btnenddate.setClickable(true);
        spinner_fname.setEnabled(true);
        spinner_fname.setClickable(true);
        spinner_vehicle.setEnabled(true);
        spinner_vehicle.setClickable(true);
        btnenddate.setEnabled(true);
        btnstartdate.setEnabled(true);
        btnshow.setClickable(true);
        btnshow.setEnabled(true);
    }


    /**
     * Every press first locks the inputs. Trace: first press (isPlay true) shows the controls and
     * starts; second press pauses and sets isResume; third press resumes and clears isResume; the
     * fourth pauses again.
     */
    private void manageRoutePlayPause() {
        isRouteAnimationStarted = true;
        btnstartdate.setClickable(false);
        btnenddate.setClickable(false);
        spinner_fname.setEnabled(false);
        spinner_fname.setClickable(false);
        spinner_vehicle.setEnabled(false);
        spinner_vehicle.setClickable(false);
        btnstartdate.setEnabled(false);
        btnenddate.setEnabled(false);
        btnshow.setEnabled(false);
        btnshow.setClickable(false);
        if (isPlay) {
            showHideAnimationControls(true);
            isPlay = false;
            fabPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause));
            startAnim();
        } else { //pause and resume
            if (isResume) {
                isResume = false;
                fabPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause));
                mapRouteAnimator.resumeAnimation();
            } else {
                pauseRouteAnimation();
            }
        }
    }


    /**
     * A new presenter is built for each request, carrying the ids and the two button texts as the
     * date range; results arrive through the history callbacks.
     */
    public void getTrackingHistoryvehicledetails(String user_id, String vehicle_id) {
        pHistoryVehiclePresenter = new HistoryVehiclePresenter(this, user_id, vehicle_id, btnstartdate.getText().toString(), btnenddate.getText().toString());
        pHistoryVehiclePresenter.vehicleAPI();
    }

    /**
     * A new presenter per client selection; its result fills the vehicle spinner through
     * onVehicleSuccess.
     */
    public void getvehicledetails(String user_id) {
        pLiveVehiclePresenter = new LiveVehiclePresenter(this, user_id);
        pLiveVehiclePresenter.vehicleAPI();
    }


    /**
     * Client and vehicle loading share pDialog; each show builds a new dialog and overwrites the
     * reference, so hide dismisses only the most recent one.
     */
    @Override
    public void showProgressBar() {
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

    /**
     * The client list becomes the adapter of the first spinner, whose selections then trigger
     * vehicle loading.
     */
    @Override
    public void onSuccess(ArrayList<Client> users) {
        clientAdapter = new ClientAdapter(context, users);
        spinner_fname.setAdapter(clientAdapter);
    }

    @Override
    public void onError() {

    }

    //vehicle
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

    /**
     * Replaces the vehicle spinner's adapter with the list for the selected client.
     */
    @Override
    public void onVehicleSuccess(ArrayList<LiveVehicle> users) {
        aLiveTrackingAdapter = new LiveTrackingAdapter(context, users);
        spinner_vehicle.setAdapter(aLiveTrackingAdapter);
    }

    @Override
    public void onVehicleError() {

    }


    /**
     * Shows the inline progress bar and hides the play button and seek bar while history loads.
     */
    @Override
    public void showHistoryVehicleProgressBar() {
        pgbHistorytrack.setVisibility(View.VISIBLE);
        fabPlay.setVisibility(View.GONE);
        animateProgressSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void hideHistoryVehicleProgressBar() {
        pgbHistorytrack.setVisibility(View.GONE);
    }

    @Override
    public void onHistoryVehicleSuccess(final ArrayList<HistoryVehicleDetails> historyDetails) {
        animateProgressSeekBar.setProgress(0);
        historyRecords = historyDetails;
        if (historyRecords != null && !historyRecords.isEmpty()) {
            ArrayList<Marker> markers = new ArrayList<>();

            // Each record's latitude and longitude strings are parsed and appended in order; a
            // matching invisible marker is added only so its position can feed the bounds builder.
            for (HistoryVehicleDetails vehicleDetails : historyRecords) {
                double lat = Double.parseDouble(vehicleDetails.getLat());
                double lng = Double.parseDouble(vehicleDetails.getLon());
                vehicleRoute.add(new LatLng(lat, lng));
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(lat, lng)).visible(false);
                Marker marker = mMap.addMarker(markerOptions);
                markers.add(marker);

            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : markers) {
                builder.include(marker.getPosition());
            }
            bounds = builder.build();
            final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);

            // The fit to all positions, padded by 50 px, is deferred to the map-loaded callback,
            // since a bounds update needs the map laid out.
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mMap.animateCamera(cu);
                }
            });

            // The first and last records become POINT_A and POINT_B, the start and end of the
            // route.
            latPointA = Double.parseDouble(historyDetails.get(0).getLat());
            lonPointA = Double.parseDouble(historyDetails.get(0).getLon());

            latPointB = Double.parseDouble(historyDetails.get(historyDetails.size() - 1).getLat());
            lonPointB = Double.parseDouble(historyDetails.get(historyDetails.size() - 1).getLon());

            POINT_A = new LatLng(latPointA, lonPointA);
            POINT_B = new LatLng(latPointB, lonPointB);

            // The whole route is drawn up front in the initial route colour before any replay
            // starts.
            mapRouteAnimator.drawInitialPath(mMap, vehicleRoute, ContextCompat.getColor(context, R.color.initialroute));

            mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(null));
                    return true;
                }
            });
        }
    }

    @Override
    public void onHistoryVehicleError() {

    }


    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncation,
     * which rounds to the nearest pixel; for example 11 dp at density 2.75 gives 30.25 + 0.5 =
     * 30.75, returned as 30.
     */
    public static int convertToPixels(Context context, int nDP) {
        final float conversionScale = context.getResources().getDisplayMetrics().density;

        return (int) ((nDP * conversionScale) + 0.5f);
    }


    /**
     * Hides the search action while this screen is shown.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by the animator on pause; opens the marker's info window and zooms to level 18 on the
     * marker.
     */
    @Override
    public void onPauseClicked(LatLng latLng) {
        if (thisMarker != null) {
            thisMarker.showInfoWindow();
            if (mMap != null) {
                mMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(
                                CameraPosition.builder()
                                        .target(thisMarker.getPosition())
                                        .zoom(18)
                                        .build()));
            }
        }
    }

    /**
     * For each animated position, the first history record whose latitude and longitude both match
     * after rounding to four decimals supplies speed, time and state; for example 22.31623 and
     * 22.316231 both round to 22.3162. With no match, a new empty HistoryVehicleDetails is used
     * for the texts.
     */
    @Override
    public void onUpdateMapRoute(LatLng animLatLng, Integer progress) {
        HistoryVehicleDetails vehicleDetails=new HistoryVehicleDetails();

        // Later updates move the existing marker and refresh its texts and icon; the icon bitmap
        // is re-rendered on every update.
        if (thisMarker != null) {
            thisMarker.setPosition(animLatLng);
            for (HistoryVehicleDetails vehicleDetail : historyRecords) {
                if (roundTo4Decimals(animLatLng.latitude) == roundTo4Decimals(Double.parseDouble(vehicleDetail.getLat()))
                        && roundTo4Decimals(animLatLng.longitude) == roundTo4Decimals(Double.parseDouble(vehicleDetail.getLon()))) {
                    vehicleDetails = vehicleDetail;
                    break;
                }
            }

            thisMarker.setSnippet("Speed : " + vehicleDetails.getSpeed() + " DateTime : "+vehicleDetails.getDttime());
            thisMarker.setTitle("State : "+vehicleDetails.getstate());
            thisMarker.setIcon(getMarkerIconFromDrawable(ContextCompat.getDrawable(context, R.drawable.circle_marker)));

        } else {
            MarkerOptions moveMarker = new MarkerOptions().position(animLatLng);
            // The first update creates the marker, and only once a history result exists.
            if (historyRecords != null) {

                for (HistoryVehicleDetails vehicleDetail : historyRecords) {
                    if (roundTo4Decimals(animLatLng.latitude) == roundTo4Decimals(Double.parseDouble(vehicleDetail.getLat()))
                            && roundTo4Decimals(animLatLng.longitude) == roundTo4Decimals(Double.parseDouble(vehicleDetail.getLon()))) {
                        vehicleDetails = vehicleDetail;
                        break;
                    }
                }


                moveMarker.snippet("Speed : "+vehicleDetails.getSpeed()+ " DateTime : "+vehicleDetails.getDttime());
                moveMarker.title("State : "+vehicleDetails.getstate());
                moveMarker.icon(getMarkerIconFromDrawable(ContextCompat.getDrawable(context, R.drawable.circle_marker)));
                thisMarker = mMap.addMarker(moveMarker);
            }
        }
        previousLatLng = animLatLng;
        // Drives the seek bar, whose listener ends the replay when this value reaches 99.
        animateProgressSeekBar.setProgress(progress);
    }


    /**
     * On resume the info window closes and the camera returns to the whole route's bounds.
     */
    @Override
    public void onResumeClicked() {
        if (thisMarker != null) {
            thisMarker.hideInfoWindow();
            if (mMap != null) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
                mMap.animateCamera(cu);
            }
        }

    }

    /**
     * true shows the play button with its show animation and the seek bar; false hides both.
     */
    @Override
    public void showHideAnimationControls(Boolean isVisible) {
        if (isVisible) {
            fabPlay.show();
            animateProgressSeekBar.setVisibility(View.VISIBLE);
            fabPlay.setVisibility(View.VISIBLE);
        } else {
            animateProgressSeekBar.setVisibility(View.GONE);
            fabPlay.setVisibility(View.GONE);
        }
    }


    /**
     * Progress is reset without counting as a user seek, and isPlay is set so the next press
     * restarts from the beginning. The seek bar is hidden but the play button stays visible, and
     * all inputs are unlocked.
     */
    private void onMapRouteAnimCompleted() {
        animateProgressSeekBar.setProgress(0);
        isPlay = true;
        fabPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_arrow));
        showHideAnimationControls(false);
        fabPlay.setVisibility(View.VISIBLE);
        isRouteAnimationStarted = false;
        btnstartdate.setClickable(true);
        btnenddate.setClickable(true);
        spinner_fname.setEnabled(true);
        spinner_fname.setClickable(true);
        spinner_vehicle.setEnabled(true);
        spinner_vehicle.setClickable(true);
        btnshow.setClickable(true);
        btnshow.setEnabled(true);
        btnstartdate.setEnabled(true);
        btnenddate.setEnabled(true);
    }


    /**
     * Any previous marker is removed so the first update of the new run creates a fresh one at the
     * route start, and animateRoute(0) begins at the first position.
     */
    private void startAnim() {
        if (mMap != null) {
            if (thisMarker != null) {
                thisMarker.remove();
                thisMarker = null;
            }
            mapRouteAnimator.animateRoute(0);
        } else {
            Toast.makeText(context, "Something went wrong with map.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Latest history result, read by onUpdateMapRoute to look up details for each animated
     * position; null until the first successful request.
     */
    ArrayList<HistoryVehicleDetails> historyRecords;


    /**
     * Renders the drawable at its intrinsic size into an ARGB bitmap so the map can use it as a
     * marker icon.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    // Rounds the value to four decimal places.
    public final double roundTo4Decimals(double value) {
        // Formats with the US locale so the decimal separator is a dot, as parseDouble expects.
        // For example 22.31623167 becomes "22.3162" and then 22.3162, so both sides of a
        // comparison pass through the same path and compare equal.
        String rounded = String.format(Locale.US, "%.4f", value);
        if (!TextUtils.isEmpty(rounded)) {
            return Double.parseDouble(rounded);
        }
        return 0.0;
    }

    // Scrolls the map so the point stays inside a box inset by a tenth of the visible area, then moves the marker there.
    private void moveCamera(LatLng newCenter) {
        Projection projection = mMap.getProjection();
        LatLngBounds curScreen = projection.getVisibleRegion().latLngBounds;

        // Screen y grows downward, so the northeast corner gives the top and right edges and the
        // southwest corner the bottom and left.
        int topPixelScreen = projection.toScreenLocation(curScreen.northeast)
                .y;
        int bottomPixelScreen = projection.toScreenLocation(curScreen.southwest)
                .y;
        int rightPixelScreen = projection.toScreenLocation(curScreen.northeast)
                .x;
        int leftPixelScreen = projection.toScreenLocation(curScreen.southwest)
                .x;

        // Example: a visible range from y 0 to y 1000 gives an offset of 100 and a box from 100 to
        // 900; a point at y 950 gives dY = 50, scrolling down so the point lands on the lower box
        // edge.
        int offsetPixelHeight = (bottomPixelScreen - topPixelScreen) / 10;
        int topPixelBox = topPixelScreen + offsetPixelHeight;
        int bottomPixelBox = bottomPixelScreen - offsetPixelHeight;

        int offsetPixelWidth = (rightPixelScreen - leftPixelScreen) / 10;
        int rightPixelBox = rightPixelScreen - offsetPixelWidth;
        int leftPixelBox = leftPixelScreen + offsetPixelWidth;

        Point pinPoint = projection.toScreenLocation(newCenter);
        int pinPointX = pinPoint.x;
        int pinPointY = pinPoint.y;

        int dX = 0;
        int dY = 0;

        // A point above the box gives a negative dY and scrolls up; one below gives a positive dY;
        // inside the box dY stays 0.
        if (pinPointY <= topPixelBox) {
            int dPixel = Math.abs(topPixelBox - pinPointY);
            dY = -dPixel;
        } else if (pinPointY >= bottomPixelBox) {
            int dPixel = Math.abs(pinPointY - bottomPixelBox);
            dY = dPixel;
        }

        // Same test horizontally: right of the box gives a positive dX, left gives a negative dX.
        if (pinPointX >= rightPixelBox) {
            int dPixel = Math.abs(pinPointX - rightPixelBox);
            dX = dPixel;
        } else if (pinPointX <= leftPixelBox) {
            int dPixel = Math.abs(leftPixelBox - pinPointX);
            dX = -dPixel;
        }

        // The scroll happens before the marker moves, and it uses thisMarker, so that marker must
        // already exist.
        mMap.moveCamera(CameraUpdateFactory.scrollBy(dX, dY));
        thisMarker.setPosition(newCenter);
    }


    private Bitmap writeTextOnDrawable(int drawableId, String text) {

        // The decoded resource is copied into a mutable ARGB bitmap because the canvas draws onto
        // it directly.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId)
                .copy(Bitmap.Config.ARGB_8888, true);

        Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER);
        // White, bold and horizontally centred text starts at 11 dp converted to pixels.
        paint.setTextSize(convertToPixels(context, 11));

        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);

        Canvas canvas = new Canvas(bm);

        //If the text is bigger than the canvas , reduce the font size
        if (textRect.width() >= (canvas.getWidth() - 4))     //the padding on either sides is considered as 4, so as to appropriately fit in the text
            paint.setTextSize(convertToPixels(context, 7));        //Scaling needs to be used for different dpi's

        //Calculate the positions
        int xPos = (canvas.getWidth() / 2) - 2;     //-2 is for regulating the x position offset

        //"- ((paint.descent() + paint.ascent()) / 2)" is the distance from the baseline to the center.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));

        // The text is drawn onto the copied bitmap, which is returned; the original resource is
        // left unchanged.
        canvas.drawText(text, xPos, yPos, paint);
        return bm;
    }


}
