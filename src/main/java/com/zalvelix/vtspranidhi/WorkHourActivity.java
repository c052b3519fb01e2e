/*
 * Screen for a work-hour report: it loads the signed-in user's vehicles into a spinner, lets the
 * user pick a start and end date-time, and on Show asks a presenter for report rows that fill a
 * RecyclerView. The activity is the view for WorkHourVehiclePresenter and WorkHourPresenter, which
 * call back into the progress, success, error and fail methods here. Control runs from onCreate
 * through getvehicledetails and onWorkHourVehicleSuccess, then spinner selection into vehicle_id,
 * then getWorkHourReport and onWorkHourSuccess or onFail. Both dates reach the presenter only as
 * the buttons' text in the mFormatter format.
 */
package com.zalvelix.vtspranidhi;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.zalvelix.vtspranidhi.Adapter.WorkHourAdapter;
import com.zalvelix.vtspranidhi.Adapter.WorkHourVehicleAdapter;
import com.zalvelix.vtspranidhi.MVP.WorkHourPresenter;
import com.zalvelix.vtspranidhi.MVP.WorkHourVehiclePresenter;
import com.zalvelix.vtspranidhi.MVP.WorkHourVehicleView;
import com.zalvelix.vtspranidhi.MVP.WorkHourView;
import com.zalvelix.vtspranidhi.Model.WorkHour;
import com.zalvelix.vtspranidhi.Model.WorkHourVehicle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class WorkHourActivity extends AppCompatActivity implements WorkHourVehicleView,WorkHourView{

    AppCompatButton btnstartdate,btnenddate,btnshow;
    /**
     * Pattern for picked dates: month, day, four-digit year, then 24-hour hour and minute, with
     * Locale.US digits; the button text made with it is passed unchanged as the report's date
     * range.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US);
    private WorkHourVehiclePresenter pWorkHourVehiclePresenter;
    private WorkHourPresenter pWorkHourPresenter;
    SessionManager session;
    private String userid;
    private Spinner spinner_vehicle;
    /**
     * Shared by both progress bars, so each hide call dismisses whichever dialog was shown most
     * recently.
     */
    private ProgressDialog pDialog;
    private String userName = "";

    RecyclerView lv_workhour;
    private WorkHourAdapter workHourAdapter;
    /**
     * Set from the spinner's selected item, which is whatever the vehicle adapter's getItem
     * returns, turned into a string.
     */
    private String vehicle_id;
    private WorkHourVehicleAdapter aWorkHourVehicleAdapter;
    /**
     * Holds the last non-empty report list; onFail resets it to a new empty list.
     */
    ArrayList<WorkHour> workHours = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workhour);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("WorkHour Report");
        getSupportActionBar().setElevation(0);
        session = new SessionManager(getApplicationContext());
        btnshow = findViewById(R.id.btnshow);
        btnstartdate = findViewById(R.id.btnstartdate);
        btnenddate = findViewById(R.id.btnenddate);
        spinner_vehicle = findViewById(R.id.spinner_vehicle);
        lv_workhour = findViewById(R.id.lv_workhour);
        lv_workhour.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        lm.setAutoMeasureEnabled(true);
        lv_workhour.setLayoutManager(lm);
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "ProximaNova-Regular.otf");
        btnstartdate.setTypeface(typeface,Typeface.NORMAL);
        btnenddate.setTypeface(typeface,Typeface.NORMAL);
        btnshow.setTypeface(typeface,Typeface.NORMAL);
        btnstartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker opens at the current time, and its listener writes the chosen value
                // back onto the button.
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(startdatelistener)
                        .setInitialDate(new Date())

                        .build()
                        .show();
            }
        });
        btnenddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setListener(enddatelistener)
                        .setInitialDate(new Date())

                        .build()
                        .show();
            }
        });
        // The session's email entry serves as the user id for both presenter calls.
        HashMap<String, String> user = session.getUserDetails();
        userid = user.get("email");
        userName = user.get("name");
        getvehicledetails(userid);
        spinner_vehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> view, View selectedItemView, int position, long id) {
                vehicle_id = view.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the report only if a vehicle is chosen whose id is not the string 0 and
                // neither date button still shows its placeholder text (compared ignoring case);
                // otherwise the tap does nothing.
                if (!TextUtils.isEmpty(vehicle_id) && !vehicle_id.equalsIgnoreCase("0")) {
                    if (!btnstartdate.getText().toString().equalsIgnoreCase("Start date time") && !btnenddate.getText().toString().equalsIgnoreCase("End date time")) {
                        getWorkHourReport(vehicle_id);
                    }
                }
            }
        });


    }

    public void getvehicledetails(String email) {
        pWorkHourVehiclePresenter = new WorkHourVehiclePresenter(this, email);
        pWorkHourVehiclePresenter.vehicleAPI();
    }

    public void getWorkHourReport(String vehicleid) {
        // A new presenter is made for each request, capturing the current button texts as the
        // start and end of the range.
        pWorkHourPresenter = new WorkHourPresenter(this, userid, vehicleid,btnstartdate.getText().toString(),btnenddate.getText().toString());
        pWorkHourPresenter.vehicleAPI();

    }

    //Vehicle
    @Override
    public void showWorkHourVehicleProgressBar() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Vehicles...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideWorkHourVehicleProgressBar() {
        pDialog.dismiss();
    }

    @Override
    public void onWorkHourVehicleSuccess(ArrayList<WorkHourVehicle> vdata) {
        aWorkHourVehicleAdapter = new WorkHourVehicleAdapter(this, vdata);
        spinner_vehicle.setAdapter(aWorkHourVehicleAdapter);

    }

    @Override
    public void onWorkHourVehicleError() {

    }
    //Vehicle ends


    //WorkHour
    @Override
    public void showWorkHourProgressBar() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Report...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideWorkHourProgressBar() {
        pDialog.dismiss();
    }

    @Override
    public void onWorkHourSuccess(ArrayList<WorkHour> vdata) {
        // An empty result leaves the previous rows on screen; only a non-empty list replaces the
        // adapter.
        if (vdata.size() > 0) {
            workHours = vdata;
            // Detaching first and then attaching a fresh adapter built on vdata rebuilds every
            // row.
            lv_workhour.setAdapter(null);
            workHourAdapter = new WorkHourAdapter(getApplicationContext(), vdata);
            lv_workhour.setAdapter(workHourAdapter);
          
            workHourAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onWorkHourError() {

    }

    @Override
    public void onFail() {
        // On failure the report is cleared by installing an adapter over a fresh empty list.
        workHours = new ArrayList<>();
        lv_workhour.setAdapter(null);
        workHourAdapter = new WorkHourAdapter(getApplicationContext(), workHours);
        lv_workhour.setAdapter(workHourAdapter);
       
        workHourAdapter.notifyDataSetChanged();
    }
    //Workhour ends

    private SlideDateTimeListener startdatelistener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            // Overwriting the placeholder text is what lets the Show button's check pass for the
            // start date.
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
            // Same as the start listener, for the end button; no order between the two dates is
            // checked here.
            btnenddate.setText(mFormatter.format(date));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
       
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing the activity makes the action bar's up arrow act like back.
        finish();
        return super.onSupportNavigateUp();
    }
}
