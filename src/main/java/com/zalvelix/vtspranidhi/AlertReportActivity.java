/*
 * Lets the user pick a vehicle and a start and end time, then loads and lists the alert report for
 * that range. On creation it reads the logged-in user's email and name from SessionManager. The
 * email goes to AlertVehicleListPresenter, whose results reach onAlertSuccess to fill the vehicle
 * spinner. The two date buttons open pickers whose listeners write the formatted time back as the
 * button text, and that text is sent to AlertReportPresenter when Show is tapped. Both presenters
 * receive this activity as their view, drive the progress dialog and result callbacks, and share
 * the single pDialog field.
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
import com.zalvelix.vtspranidhi.Adapter.AlertReportAdapter;
import com.zalvelix.vtspranidhi.Adapter.AlertVehicleListAdapter;
import com.zalvelix.vtspranidhi.MVP.AlertReportPresenter;
import com.zalvelix.vtspranidhi.MVP.AlertReportView;
import com.zalvelix.vtspranidhi.MVP.AlertVehicleListPresenter;
import com.zalvelix.vtspranidhi.MVP.AlertVehicleListView;
import com.zalvelix.vtspranidhi.Model.AlertReportDetails;
import com.zalvelix.vtspranidhi.Model.AlertVehicleList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AlertReportActivity extends AppCompatActivity implements AlertVehicleListView, AlertReportView {
    AppCompatButton btnshow, btnstartdate,btnenddate;
    private Spinner spinner_vehicle;
    /**
     * Formats picked times as two-digit month and day, four-digit year and 24-hour clock, so 9:05
     * PM becomes 21:05. Locale.US keeps the output independent of the device language, and this
     * exact text is what the report request sends.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US);
    private AlertVehicleListPresenter pAlertVehiclePresenter;
    private ProgressDialog pDialog;
    private AlertVehicleListAdapter aAlertVehicleAdapter;
    /**
     * Set from the spinner's selection and checked before a report is requested; stays null until
     * the first selection callback fires.
     */
    private String vehicle_id;
    private AlertReportPresenter pAlertReportPresenter;
    private AlertReportAdapter aAlertAdapter;
    private String userName="";
    RecyclerView rvAlert;
    SessionManager session;
    String userid;
    /**
     * Holds the report currently shown in the list; replaced on success and reset to an empty list
     * by onFail.
     */
    ArrayList<AlertReportDetails> alertdetails = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_report);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Alert Report");

        session = new SessionManager(getApplicationContext());
        btnshow = findViewById(R.id.btnshow);
        btnstartdate = findViewById(R.id.btnstartdate);
        btnenddate = findViewById(R.id.btnenddate);
        spinner_vehicle = findViewById(R.id.spinner_vehicle);
        rvAlert = findViewById(R.id.rvAlert);

        rvAlert.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setAutoMeasureEnabled(true);
        rvAlert.setLayoutManager(mLayoutManager);

        Typeface customFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "ProximaNova-Regular.otf");
        btnstartdate.setTypeface(customFont,Typeface.NORMAL);
        btnenddate.setTypeface(customFont,Typeface.NORMAL);
        btnshow.setTypeface(customFont,Typeface.NORMAL);

        btnstartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time on every tap, not at the value chosen
                // before.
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

        HashMap<String, String> user = session.getUserDetails();
        // The email entry serves as the user id for both the vehicle-list and the report requests.
        userid = user.get("email");
        userName = user.get("name");

        // Starts the vehicle-list request; the spinner has no adapter until onAlertSuccess
        // supplies one.
        getvehicledetails(userid);

        spinner_vehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected item's toString() text is used as the vehicle id.
                vehicle_id =  adapterView.getItemAtPosition(i).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is requested only when a vehicle other than "0" is chosen and both
                // buttons no longer show their placeholder labels, which happens once each picker
                // has set a time. Otherwise the tap does nothing and shows no message.
                if(!TextUtils.isEmpty(vehicle_id) && !vehicle_id.equalsIgnoreCase("0") && !btnstartdate.getText().toString().equalsIgnoreCase("Start date time") && !btnenddate.getText().toString().equalsIgnoreCase("End date time")) {
                    getAlertReport(vehicle_id);
                }
            }
        });
    }
    public void getvehicledetails(String id) {
        pAlertVehiclePresenter = new AlertVehicleListPresenter(this,id);
        pAlertVehiclePresenter.vehicleAPI();

    }
    public void getAlertReport(String id) {
        // Sends the button texts as they stand for the start and end times; nothing here checks
        // that the start comes before the end.
        pAlertReportPresenter = new AlertReportPresenter(AlertReportActivity.this,userid,id,btnstartdate.getText().toString(),btnenddate.getText().toString());
        pAlertReportPresenter.vehicleAPI();
    }
    private SlideDateTimeListener startdatelistener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date)
        {
            btnstartdate.setText(mFormatter.format(date));
        }

        @Override
        public void onDateTimeCancel()
        {
            // Overriding onDateTimeCancel() is optional.
        }
    };
    private SlideDateTimeListener enddatelistener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date)
        {
            btnenddate.setText(mFormatter.format(date));
        }

        @Override
        public void onDateTimeCancel()
        {
            // Overriding onDateTimeCancel() is optional.
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {

        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Each show call creates a new dialog and stores it in pDialog, so a hide call dismisses only
     * the most recently created one.
     */
    @Override
    public void showAlertProgressBar() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Vehicle List...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideAlertProgressBar() {
        pDialog.dismiss();
    }

    @Override
    public void onAlertSuccess(ArrayList<AlertVehicleList> alertVehicle) {

        // Replaces the spinner's adapter with one over the returned vehicles.
        aAlertVehicleAdapter = new AlertVehicleListAdapter(this, alertVehicle);
        spinner_vehicle.setAdapter(aAlertVehicleAdapter);

    }

    @Override
    public void onAlertError() {

    }

    @Override
    public void showAlertReportProgressBar() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Reports...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideAlertReportProgressBar() {
        pDialog.dismiss();
    }

    @Override
    public void onAlertReportSuccess(ArrayList<AlertReportDetails> alertReports) {
        // Keeps the list in alertdetails and binds a fresh adapter, replacing any earlier results.
        alertdetails = alertReports;
        aAlertAdapter = new AlertReportAdapter(getApplicationContext(),alertReports);
        rvAlert.setAdapter(aAlertAdapter);
        aAlertAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAlertReportError() {

    }

    @Override
    public void onFail() {
        // Binds an adapter over a new empty list, so results from an earlier request are not left
        // on screen after a failure.
        alertdetails = new ArrayList<>();
        aAlertAdapter = new AlertReportAdapter(getApplicationContext(),alertdetails);
        rvAlert.setAdapter(aAlertAdapter);
        aAlertAdapter.notifyDataSetChanged();
    }
}
