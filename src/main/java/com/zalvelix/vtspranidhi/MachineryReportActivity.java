/*
 * Shows a one-day machinery report for a vehicle the user picks. On creation it loads the user's
 * vehicle list into a spinner through MachineryVehicleListPresenter. The user then picks a date
 * and presses Show, which builds a MachineryPresenter for the chosen vehicle, user and date. The
 * activity is passed as the view to both presenters and implements two sets of callbacks, one for
 * the vehicle list and one for the report. Both sets share a single progress dialog field.
 */
package com.zalvelix.vtspranidhi;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.zalvelix.vtspranidhi.Adapter.MachineryVehicleAdapter;
import com.zalvelix.vtspranidhi.MVP.MachineryPresenter;
import com.zalvelix.vtspranidhi.MVP.MachineryVehicleListPresenter;
import com.zalvelix.vtspranidhi.MVP.MachineryVehicleListView;
import com.zalvelix.vtspranidhi.MVP.MachineryView;
import com.zalvelix.vtspranidhi.Model.MachineryDetails;
import com.zalvelix.vtspranidhi.Model.MachineryVehicleList;

import java.util.ArrayList;
import java.util.Calendar;

public class MachineryReportActivity extends AppCompatActivity implements MachineryVehicleListView,MachineryView{

    private Spinner spinner_vehicle;
    private TextView tvVehicleLabel,tvVehicleNo,tvModelLabel,tvModel,tvFromTime,tvFromAddress,tvToTime,tvToAddress,tvHourMin,tvIgnitionLable,tvIgnitionMvmnt,tvDistKm;
    private AppCompatButton btnDate,btnShow;
    private CardView cvMachine;
    private LinearLayout llEmptyView;
    /**
     * Hold the values copied from the first report record in onSuccess, so each keeps its last
     * value if a later response throws part-way through copying.
     */
    private String vehicleNo = "", vehicleModel = "", totalGpsKm = "", actualStart = "", actualEnd = "", startPlace = "", startOdometer = "",
            endPlace = "", closeOdometer = "", totalWorking = "", ignitionNmvmnt = "", stoppage = "";

    private MachineryVehicleAdapter aMachineryVehicleAdapter;
    private MachineryVehicleListPresenter mVehicleListPresenter;
    private MachineryPresenter mMachineryReportPresenter;

    SessionManager session;
    /**
     * Set from the spinner's selected item text and checked against empty and "0" before a report
     * is requested.
     */
    String vehicle_id;
    /**
     * userid comes from the session's "email" entry; date is built by the date picker as
     * year-month-day, for example monthOfYear 2 and dayOfMonth 5 give "...-3-5", with no zero
     * padding.
     */
    String userid,date;
    /**
     * Captured once when the activity is created; the picker opens on this day each time, because
     * onDateSet stores only the date string and never updates this calendar.
     */
    Calendar calendar = Calendar.getInstance();

    private ProgressDialog pDialog;
    private ArrayList<MachineryDetails> mMachineDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machinery_report);

        session = new SessionManager(getApplicationContext());

        spinner_vehicle = findViewById(R.id.spinner_vehicle);
        tvVehicleLabel = findViewById(R.id.tvVehicleLabel);
        tvVehicleNo = findViewById(R.id.tvVehicleNo);
        tvModelLabel = findViewById(R.id.tvModelLabel);
        tvModel = findViewById(R.id.tvModel);
        tvFromTime = findViewById(R.id.tvFromTime);

        tvDistKm = findViewById(R.id.tvDistKm);
        tvToTime = findViewById(R.id.tvToTime);
        tvFromAddress = findViewById(R.id.tvFromAddress);
        tvHourMin = findViewById(R.id.tvHourMin);
        tvToAddress = findViewById(R.id.tvToAddress);
        tvIgnitionLable = findViewById(R.id.tvIgnitionLable);
        tvIgnitionMvmnt = findViewById(R.id.tvIgnitionMvmnt);
        cvMachine = findViewById(R.id.cvMachine);
        btnDate = findViewById(R.id.btndate);
        btnShow = findViewById(R.id.btnshow);
        llEmptyView = findViewById(R.id.llEmptyView);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Machinery Report");
        getSupportActionBar().setElevation(0);

        // The vehicle list request starts here, before the fonts and listeners are set up, so its
        // callbacks may arrive after the rest of onCreate has finished.
        userid = session.getUserDetails().get("email");
        getVehicleDetails(userid);

        Typeface normal = Typeface.createFromAsset(getApplicationContext().getAssets(), "ProximaNova-Regular.otf");
        Typeface semibold = Typeface.createFromAsset(getApplicationContext().getAssets(), "Proxima Nova Semibold.otf");
        Typeface digits = Typeface.createFromAsset(getApplicationContext().getAssets(), "Proxima Nova Alt Thin.otf");

        btnDate.setTypeface(normal, Typeface.NORMAL);
        btnShow.setTypeface(normal, Typeface.NORMAL);
        tvIgnitionMvmnt.setTypeface(normal, Typeface.NORMAL);
        tvFromTime.setTypeface(digits, Typeface.BOLD);
        tvToTime.setTypeface(digits, Typeface.BOLD);
        tvDistKm.setTypeface(digits, Typeface.BOLD);
        tvFromAddress.setTypeface(normal, Typeface.NORMAL);
        tvToAddress.setTypeface(normal, Typeface.NORMAL);
        tvHourMin.setTypeface(normal, Typeface.NORMAL);

        tvModelLabel.setTypeface(semibold, Typeface.NORMAL);
        tvVehicleLabel.setTypeface(semibold, Typeface.NORMAL);
        tvIgnitionLable.setTypeface(semibold, Typeface.NORMAL);


        spinner_vehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the item's toString() as the id, so the adapter's item type decides what
                // string reaches the report request.
                vehicle_id = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(MachineryReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Calendar months are zero-based, hence the +1.
                        date = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth);
                        btnDate.setText(date);
                    }
                }, year, month, day);
                dialog.show();
            }
        });


        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A report is requested only when a vehicle id is set, that id is not "0", and the
                // button label is no longer "Select date"; otherwise the click does nothing.
                if (!TextUtils.isEmpty(vehicle_id) && !vehicle_id.equalsIgnoreCase("0") && !btnDate.getText().toString().equalsIgnoreCase("Select date")) {
                    getReportDetails(vehicle_id);
                }
            }
        });

    }

    private void getVehicleDetails(String userid) {
        mVehicleListPresenter = new MachineryVehicleListPresenter(this,userid);
        mVehicleListPresenter.callMachineVehicleAPI();
    }

    private void getReportDetails(String vehicleid) {
        // A new presenter is created on each Show press, carrying the current userid, vehicle id
        // and date.
        mMachineryReportPresenter = new MachineryPresenter(this,userid,vehicleid,date);
        mMachineryReportPresenter.callMachineryDetailsAPI();
    }

    @Override
    public void showMachineProgressBar() {
        // Replaces the shared pDialog reference, so hideMachineProgressBar dismisses whichever
        // dialog was created most recently.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Vehicle Details...");
        pDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot close the dialog; it stays until the matching hide
        // callback runs.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideMachineProgressBar() { pDialog.dismiss(); }

    @Override
    public void onMachineSuccess(ArrayList<MachineryVehicleList> machineryVehicleLists) {
        // Replaces the spinner's adapter with the new list; selecting an item then triggers the
        // listener that sets vehicle_id.
        aMachineryVehicleAdapter = new MachineryVehicleAdapter(this, machineryVehicleLists);
        //set the above created custom adapter to your spinner
        spinner_vehicle.setAdapter(aMachineryVehicleAdapter);
    }

    @Override
    public void onMachineError() {

    }

    @Override
    public void showProgressBar() {
        // Uses the same pDialog field as the vehicle-list dialog, so a report load and a list load
        // that overlap leave only the newer dialog referenced.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Report...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideProgressBar() {
        pDialog.dismiss();
    }

    @Override
    public void onSuccess(ArrayList<MachineryDetails> machineDetails) {
        // An empty list changes nothing: the card and the empty view keep their current visibility
        // and text.
        if (machineDetails.size() > 0) {
            mMachineDetails = machineDetails;
            cvMachine.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);

            try {
                // Only the first record is read; any further records in the list are ignored.
                vehicleNo = machineDetails.get(0).getVehicleNo();
                vehicleModel = machineDetails.get(0).getVehicleModel();
                startPlace = machineDetails.get(0).getStartPlace();
                endPlace = machineDetails.get(0).getEndPlace();
                startOdometer = machineDetails.get(0).getStartOdometer();
                closeOdometer = machineDetails.get(0).getCloseOdometer();
                totalGpsKm = machineDetails.get(0).getTotalGpsKm();
                actualStart = machineDetails.get(0).getActualStart();
                actualEnd = machineDetails.get(0).getActualEnd();
                ignitionNmvmnt = machineDetails.get(0).getIgnitionNmvmnt();
                totalWorking = machineDetails.get(0).getTotalWorking();
                stoppage = machineDetails.get(0).getStoppage();

            } catch (Exception e) {
                // The exception is only logged; fields assigned before the failure keep their new
                // values and the rest keep older ones, and all of them are still written to the
                // views below.
                Log.e("MachineReport", e.toString());
            }

            tvVehicleNo.setText(vehicleNo);
            tvModel.setText(vehicleModel);
            tvFromTime.setText(actualStart);
            tvToTime.setText(actualEnd);
            tvFromAddress.setText(startPlace);
            tvToAddress.setText(endPlace);
            tvIgnitionMvmnt.setText(ignitionNmvmnt);
            tvDistKm.setText(totalGpsKm);
            tvHourMin.setText(totalWorking);

        }
    }

    @Override
    public void onError() {
        // Hides the result card and shows the empty view, the reverse of what a non-empty
        // onSuccess does.
        cvMachine.setVisibility(View.GONE);
        llEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() closes this screen first, then the superclass handles the navigation request.
        finish();
        return super.onSupportNavigateUp();
    }
}
