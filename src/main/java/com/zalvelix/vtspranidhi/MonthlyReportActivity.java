/*
 * Lets a signed-in user pick one of their vehicles and a month, then fetches and lists that
 * month's report. onCreate reads the user's email and name from SessionManager and asks
 * MonthlyVehicleListPresenter for the vehicle list. That list arrives through onMonthlySuccess and
 * fills the vehicle spinner, while the spinner listeners keep vehicle_id and monthname set to the
 * latest choice. The show button sends those values, with userid and the current year, to
 * MonthlyReportPresenter, whose onSuccess or onFail replaces the RecyclerView's adapter. Both
 * presenters report loading through the single pDialog field.
 */
package com.zalvelix.vtspranidhi;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvelix.vtspranidhi.Adapter.MonthlyReportAdapter;
import com.zalvelix.vtspranidhi.Adapter.MonthlyVehicleAdapter;
import com.zalvelix.vtspranidhi.MVP.MonthlyReportPresenter;
import com.zalvelix.vtspranidhi.MVP.MonthlyReportView;
import com.zalvelix.vtspranidhi.MVP.MonthlyVehicleListView;
import com.zalvelix.vtspranidhi.MVP.MonthlyVehicleListPresenter;
import com.zalvelix.vtspranidhi.Model.MachineryDetails;
import com.zalvelix.vtspranidhi.Model.MonthlyReportDetails;
import com.zalvelix.vtspranidhi.Model.MonthlyVehicleListDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MonthlyReportActivity extends AppCompatActivity implements MonthlyVehicleListView,MonthlyReportView {
    SessionManager session;
    /**
     * Email from the session, used as the user id for both presenters.
     */
    String userid;
    private MonthlyVehicleAdapter aMonthlyVehicleAdapter;
    private MonthlyReportAdapter aMonthAdapter;
    private MonthlyVehicleListPresenter pMonthlyVehiclePresenter;
    private MonthlyReportPresenter pMonthlyPresenter;
    private ArrayList<MachineryDetails> mvehicle;
    private Spinner spinner_vehicle, spinner_month, spinner_year;
    AppCompatButton btnshow;
    private ProgressDialog pDialog;
    /**
     * Holds the vehicle spinner's current item text; it is null until the first selection event,
     * and the show button ignores it while it is empty or "0".
     */
    private String vehicle_id;
    private SimpleDateFormat mFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm");
    private String userName = "";
    AppCompatButton btnstartdate;
    AppCompatButton btnenddate;
    String[] month;
    /**
     * yearInString is the current calendar year as text, fixed in onCreate; monthname holds the
     * month number as text once the month spinner has mapped it.
     */
    String yearInString, monthname;
    RecyclerView rvMonth;
    /**
     * Last report list shown; the presenter's list replaces it on success and a new empty list
     * replaces it on failure.
     */
    ArrayList<MonthlyReportDetails> monthlydetails = new ArrayList<MonthlyReportDetails>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_report);
        // Show the up button in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Monthly Report");
        getSupportActionBar().setElevation(0);
        session = new SessionManager(getApplicationContext());
        btnshow = findViewById(R.id.btnshow);
        btnstartdate = findViewById(R.id.btnstartdate);
        btnenddate = findViewById(R.id.btnenddate);
        spinner_vehicle = findViewById(R.id.spinner_vehicle);
        spinner_month = findViewById(R.id.spinner_month);
        spinner_year = findViewById(R.id.spinner_year);
        rvMonth = findViewById(R.id.rvMonth);
        rvMonth.setHasFixedSize(true);
        LinearLayoutManager monthLayoutManager = new LinearLayoutManager(getApplicationContext());
        monthLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        monthLayoutManager.setAutoMeasureEnabled(true);
        rvMonth.setLayoutManager(monthLayoutManager);
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "ProximaNova-Regular.otf");
        btnshow.setTypeface(typeface, Typeface.NORMAL);
        // The session map is read under the keys "email" and "name"; userid is passed to both
        // presenters.
        HashMap<String, String> user = session.getUserDetails();
        userid = user.get("email");
        userName = user.get("name");
        // Starts the vehicle request at once; the vehicle spinner stays empty until
        // onMonthlySuccess sets its adapter.
        getvehicledetails(userid);
        spinner_vehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the item's text as the id, so the value depends on what
                // MonthlyVehicleAdapter's items return from toString.
                vehicle_id = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        Calendar now = Calendar.getInstance();
        yearInString = String.valueOf(now.get(Calendar.YEAR));
        // A year written as digits has no spaces, so split gives a one-element array and the year
        // spinner offers only the current year. Its selection is never read, because
        // getMonthlyReport uses yearInString directly.
        String[] myArray = yearInString.split(" ");
        ArrayAdapter<String> adapterA = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, myArray);
        spinner_year.setAdapter(adapterA);

        month = getResources().getStringArray(R.array.Mon);
        ArrayAdapter<String> adapterMonth = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, month);
        spinner_month.setAdapter(adapterMonth);
        spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps a full month name to its number, ignoring case: "March" becomes "3". An
                // entry that matches no month, such as a "Months" prompt, keeps its own text, and
                // the show button then rejects it.
                monthname  = parent.getItemAtPosition(position).toString();
                if (monthname.equalsIgnoreCase("January")) {
                    monthname = "1";
                }
                if (monthname.equalsIgnoreCase("February")) {
                    monthname = "2";
                }
                if (monthname.equalsIgnoreCase("March")) {
                    monthname = "3";
                }
                if (monthname.equalsIgnoreCase("April")) {
                    monthname = "4";
                }
                if (monthname.equalsIgnoreCase("May")) {
                    monthname = "5";
                }
                if (monthname.equalsIgnoreCase("June")) {
                    monthname = "6";
                }
                if (monthname.equalsIgnoreCase("July")) {
                    monthname = "7";
                }
                if (monthname.equalsIgnoreCase("August")) {
                    monthname = "8";
                }
                if (monthname.equalsIgnoreCase("September")) {
                    monthname = "9";
                }
                if (monthname.equalsIgnoreCase("October")) {
                    monthname = "10";
                }
                if (monthname.equalsIgnoreCase("November")) {
                    monthname = "11";
                }
                if (monthname.equalsIgnoreCase("December")) {
                    monthname = "12";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a non-empty vehicle id other than "0" and a month other than "Months";
                // otherwise the click does nothing and the current list stays on screen.
                if(!TextUtils.isEmpty(vehicle_id) && !vehicle_id.equalsIgnoreCase("0") && !monthname.equalsIgnoreCase("Months")){
                    getMonthlyReport(vehicle_id);
                }
            }
        });
    }

    public void getvehicledetails(String userId) {
        // A new presenter is built on each call and bound to this activity as its
        // MonthlyVehicleListView.
        pMonthlyVehiclePresenter = new MonthlyVehicleListPresenter(this, userId);
        pMonthlyVehiclePresenter.vehicleAPI();

    }

    public void getMonthlyReport(String vehicleId){
        // Each request builds a new presenter from the current values, so changing the spinners
        // afterwards doesn't change a request already made.
        pMonthlyPresenter = new MonthlyReportPresenter(this, userid, vehicleId, yearInString,  monthname );
        pMonthlyPresenter.callMonthlyAPI();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void showMonthlyProgressBar() {
        // Shares pDialog with showProgressBar, so either hide method dismisses whichever dialog
        // was created last. The dialog can't be cancelled by the user; only a hide callback closes
        // it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Vehicle List...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideMonthlyProgressBar() {
        pDialog.dismiss();
    }

    @Override
    public void onMonthlySuccess(ArrayList<MonthlyVehicleListDetail> mVehicleList) {
        // A new adapter over the presenter's list replaces any earlier one on the spinner.
        aMonthlyVehicleAdapter = new MonthlyVehicleAdapter(this, mVehicleList);
        spinner_vehicle.setAdapter(aMonthlyVehicleAdapter);
    }

    @Override
    public void onMonthlyError() {

    }

    @Override
    public void showProgressBar() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Reports...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideProgressBar() {
        pDialog.dismiss();
    }

    @Override
    public void onSuccess(ArrayList<MonthlyReportDetails> monthlyReports) {
        // Keeps the presenter's list as monthlydetails and shows it through a new adapter; the
        // notifyDataSetChanged call after setAdapter redraws the same data.
        monthlydetails = monthlyReports;
        aMonthAdapter = new MonthlyReportAdapter(getApplicationContext(), monthlyReports);
        rvMonth.setAdapter(aMonthAdapter);
        aMonthAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail() {
        // On failure a new empty list replaces any report shown for an earlier selection, so the
        // screen is cleared.
        monthlydetails = new ArrayList<MonthlyReportDetails>();
        aMonthAdapter = new MonthlyReportAdapter(getApplicationContext(), monthlydetails);
        rvMonth.setAdapter(aMonthAdapter);
        aMonthAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {

    }
}
