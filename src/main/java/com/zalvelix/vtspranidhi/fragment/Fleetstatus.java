/*
 * Shows a client's vehicles in a list, reloads them every 10 seconds, and lets the main activity's
 * search text filter them by vehicle number. initUI reads the session email and asks
 * ClientPresenter for clients, and onSuccess fills the spinner with them. Picking a client stores
 * its id in user_id and starts a VehiclePresenter request. The timer tick, the swipe gesture and
 * the spinner all lead to getvehicledetails, and onVehicleSuccess replaces the list and applies
 * searchText again. mVehicleModel keeps the last non-empty result, and the search callback that
 * setCallback registers filters that list.
 */
package com.zalvelix.vtspranidhi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvelix.vtspranidhi.Adapter.ClientAdapter;
import com.zalvelix.vtspranidhi.Adapter.FleetVehicleAdapter;
import com.zalvelix.vtspranidhi.MVP.ClientPresenter;
import com.zalvelix.vtspranidhi.MVP.ClientView;
import com.zalvelix.vtspranidhi.MVP.VehiclePresenter;
import com.zalvelix.vtspranidhi.MVP.VehicleView;
import com.zalvelix.vtspranidhi.MainActivity;
import com.zalvelix.vtspranidhi.Model.Client;
import com.zalvelix.vtspranidhi.Model.Vehicle;
import com.zalvelix.vtspranidhi.R;
import com.zalvelix.vtspranidhi.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The interface method getSearchData here has an empty body; the search that takes effect is the
 * anonymous callback that setCallback registers with MainActivity.
 */
public class Fleetstatus extends Fragment implements ClientView, VehicleView, MainActivity.searchCallback {
    private ProgressBar pgbFleet;

    private RelativeLayout rlFleet;
    SessionManager session;
    /**
     * A new Timer is made in each onCreateView and cancelled in onDestroyView, so each view has
     * its own polling thread.
     */
    private Timer myTimer;
    private VehiclePresenter vehicleApiPresenter;
    /**
     * user_id is null until the spinner first selects an item, and "0" counts as no client;
     * Timer_Tick checks for both before it sends a request.
     */
    private String user_id, userName = "";
    private Context context;
    private Spinner spinner_fname;
    private ClientPresenter clientApiPresenter;
    private ClientAdapter clientAdapter;
    private FleetVehicleAdapter vehicleAdapter;
    /**
     * Starts empty, so a search typed before the first load finds nothing to filter and changes
     * nothing.
     */
    private ArrayList<Vehicle> mVehicleModel = new ArrayList<Vehicle>();
    private TextView txtNoVehicles;
    private SwipeRefreshLayout swipeFleetRefresh;
    RecyclerView lv_Fleet;
    /**
     * Holds the same callback object that is registered with MainActivity, so onVehicleSuccess can
     * run the filter directly after a reload.
     */
    private MainActivity.searchCallback searchCallback;
    /**
     * Holds the last search string passed to the callback; an empty string means no filter is
     * applied again after a reload.
     */
    private String searchText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fleet, container, false);
        context = getActivity(); // here getActivity() returns FragmentActivity object
        initUI(rootView);
        myTimer = new Timer();
        // The Timer runs on its own background thread, starting at once and then every 10000 ms
        // (10 s). Each tick only hands Timer_Tick to the UI thread. The timer is cancelled in
        // onDestroyView.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }

        }, 0, 10000);
        return rootView;
    }

    /**
     * Runs on the Timer's thread, which may not touch views, so the UI work is posted to the main
     * thread.
     */
    private void TimerMethod() {
        //This method is called directly by the timer
        //and runs in the same thread as the timer.

        //We call the method that will work with the UI
        //through the runOnUiThread method.
        this.getActivity().runOnUiThread(Timer_Tick);
    }


    /**
     * When no client is chosen yet, or "0" is chosen, each tick does nothing.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            //This method runs in the same thread as the UI.
            if (!TextUtils.isEmpty(user_id) && !user_id.equalsIgnoreCase("0"))
                getvehicledetails(user_id);
        }
    };

    private void initUI(View v)
    {
        session = new SessionManager(getActivity());
        rlFleet = v.findViewById(R.id.content_main);

        pgbFleet = v.findViewById(R.id.pgbFleet);

        txtNoVehicles = v.findViewById(R.id.txtNoVehicles);

        swipeFleetRefresh = v.findViewById(R.id.swipeFleetRefresh);

        //*********************Fleet Mapping********************************//
        lv_Fleet = v.findViewById(R.id.lv_Fleet);
        lv_Fleet.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setAutoMeasureEnabled(true);
        lv_Fleet.setLayoutManager(llm);

        spinner_fname = v.findViewById(R.id.spinner_fname);
        spinner_fname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item's toString() text is used as the client id, so whatever
                // ClientAdapter's items print is what gets sent.
                user_id = parent.getItemAtPosition(position).toString();
                if(!user_id.equalsIgnoreCase("0"))
                {
                    getvehicledetails(user_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        session.checkLogin();

        HashMap<String, String> user = session.getUserDetails();
        String email = user.get("email");
        userName = user.get("name");

        // The reply comes back through showProgressBar, hideProgressBar and then onSuccess or
        // onError.
        clientApiPresenter = new ClientPresenter(this, email);
        clientApiPresenter.callGetClientAPI();

        swipeFleetRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses the same checked tick and clears the refresh spinner at once, without
                // waiting for the request to finish.
                Timer_Tick.run();
                swipeFleetRefresh.setRefreshing(false);
            }
        });
        setCallback();
    }

    /**
     * Makes a new presenter for each request; the results arrive in showVehicleProgressBar,
     * hideVehicleProgressBar and onVehicleSuccess or onVehicleError.
     */
    public void getvehicledetails(String id)
    {
        vehicleApiPresenter = new VehiclePresenter(this, id);
        vehicleApiPresenter.vehicleAPI();
    }

    @Override
    public void showProgressBar() {
        // The client request and the vehicle request share this one progress bar.
        pgbFleet.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        pgbFleet.setVisibility(View.GONE);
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
        pgbFleet.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVehicleProgressBar() {
        pgbFleet.setVisibility(View.GONE);
    }

    @Override
    public void onVehicleSuccess(ArrayList<Vehicle> mVehicleModel) {
        // An empty reply shows the "no vehicles" text but leaves mVehicleModel as it was, so a
        // later search still filters the previous non-empty list.
        if(mVehicleModel.size()>0)
        {
            this.mVehicleModel = mVehicleModel;
            txtNoVehicles.setVisibility(View.GONE);
            lv_Fleet.setVisibility(View.VISIBLE);
            vehicleAdapter = new FleetVehicleAdapter(context, mVehicleModel);
            lv_Fleet.setAdapter(vehicleAdapter);
            // A reload keeps the search that is typed: the new list is filtered by it again.
            if (!TextUtils.isEmpty(searchText))
                searchCallback.getSearchData(searchText);
        }
        else {
            txtNoVehicles.setVisibility(View.VISIBLE);
            lv_Fleet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVehicleError() {
        // Hides the list and shows the "no vehicles" text; mVehicleModel keeps its old contents.
        txtNoVehicles.setVisibility(View.VISIBLE);
        lv_Fleet.setVisibility(View.GONE);
    }

    @Override
    public void getSearchData(String searchData) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the 10-second polling that onCreateView started.
        myTimer.cancel();
    }

    /**
     * The assignment inside the call stores the callback in the field and registers it through
     * MainActivity's static setter. Example: with GJ01AB1234 and MH12XY9999 loaded, the query "gj"
     * leaves only the first vehicle shown.
     */
    private void setCallback(){
        MainActivity.setSearchCallBack(searchCallback = new MainActivity.searchCallback() {
            @Override
            public void getSearchData(String searchData) {
                searchText = searchData;
                String query = searchData.toLowerCase();
                ArrayList<Vehicle> filteredVehicles = new ArrayList<>();
                if (mVehicleModel.size() > 0) {

                    for (int i = 0; i < mVehicleModel.size(); i++) {
                        {
                            // This is a substring match of the lower-cased query on the lower-cased
                            // vehicle number, so "gj01" and "GJ01" match "GJ01AB1234". An empty
                            // search string matches every vehicle.
                            final String vehicleNo = mVehicleModel.get(i).getvehicle_no().toLowerCase();
                            if (vehicleNo.contains(query)){
                                filteredVehicles.add(mVehicleModel.get(i));
                            }
                            // Each pass of the loop sets a fresh layout manager and an adapter
                            // over the matches found so far, so after the last pass the list shows
                            // every match.
                            lv_Fleet.setLayoutManager(new LinearLayoutManager(context));
                            vehicleAdapter = new FleetVehicleAdapter(context, filteredVehicles);
                            lv_Fleet.setAdapter(vehicleAdapter);
                            vehicleAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }
}
