/*
 * Shows the distance a chosen vehicle covered on a chosen day. On creation it asks
 * DistanceVehiclePresenter for the user's vehicles and fills the spinner from the onDistSuccess
 * callback. The date picker stores a date string and the spinner stores the selected vehicle id.
 * The show button then builds a DistanceTravelledPresenter, whose onSuccess or onError callbacks
 * fill the result card or reveal the empty view. Both presenters' progress callbacks share the
 * single pDialog field, so each hide dismisses whichever dialog the most recent show created.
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

import com.zalvelix.vtspranidhi.Adapter.DistanceTravelledVehicleAdapter;
import com.zalvelix.vtspranidhi.MVP.DistanceTravelledPresenter;
import com.zalvelix.vtspranidhi.MVP.DistanceTravelledView;
import com.zalvelix.vtspranidhi.MVP.DistanceVehiclePresenter;
import com.zalvelix.vtspranidhi.MVP.DistanceVehicleView;
import com.zalvelix.vtspranidhi.Model.DistanceTravelledDetails;
import com.zalvelix.vtspranidhi.Model.DistanceVehicleDetailsList;

import java.util.ArrayList;
import java.util.Calendar;

public class DistanceTravelActivity extends AppCompatActivity implements DistanceVehicleView,DistanceTravelledView {

    /**
     * date stays null until a date is picked, and vehicle_id until the spinner reports a
     * selection; the show button's guard checks for both before either is sent.
     */
    String userid,vehicle_id,date;
    private ProgressDialog pDialog;
    private LinearLayout llEmptyView;
    private CardView cvDistTravel;
    private AppCompatButton btndate,btnshow;
    private Spinner spinner_vehicle;
    private DistanceVehiclePresenter mVehiclePresenter;
    private DistanceTravelledPresenter mTravelPresenter;
    SessionManager session;
    private ArrayList<DistanceTravelledDetails> mTravelDetails;
    private DistanceTravelledVehicleAdapter aVehicleAdapter;
    private TextView tvVehicle,tvGpsKm,tvLabelGps,tvLabelVehicle;

    private String vehicleNo="";
    private String gpsKm="";
    /**
     * Created once with the activity and never updated by the picker, so the dialog always opens
     * on the day the screen was created, not the last picked day.
     */
    Calendar calendar = Calendar.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_travel);
        getSupportActionBar().setElevation(0);

        session = new SessionManager(getApplicationContext());
        spinner_vehicle= findViewById(R.id.spinner_vehicle);
        btndate=findViewById(R.id.btndate);
        btnshow=findViewById(R.id.btnshow);
        tvVehicle=findViewById(R.id.tvVehicle);
        tvGpsKm=findViewById(R.id.tvGpsKm);
        tvLabelGps=findViewById(R.id.tvLabelGps);
        tvLabelVehicle=findViewById(R.id.tvLabelVehicle);
        cvDistTravel=findViewById(R.id.cvDistTravel);
        llEmptyView=findViewById(R.id.llEmptyView);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Distance Travelled");

      // The session value stored under the key "email" is what both presenters receive as the user
      // id.
      userid = session.getUserDetails().get("email");

        Typeface mProxima_regular = Typeface.createFromAsset(getApplicationContext().getAssets(),"ProximaNova-Regular.otf");
        Typeface mProxima_semibold = Typeface.createFromAsset(getApplicationContext().getAssets(),"Proxima Nova Semibold.otf");
        btndate.setTypeface(mProxima_regular, Typeface.NORMAL);
        btnshow.setTypeface(mProxima_regular, Typeface.NORMAL);
        tvVehicle.setTypeface(mProxima_regular, Typeface.NORMAL);
        tvGpsKm.setTypeface(mProxima_regular, Typeface.NORMAL);
        tvLabelVehicle.setTypeface(mProxima_semibold, Typeface.NORMAL);
        tvLabelGps.setTypeface(mProxima_semibold, Typeface.NORMAL);

        btndate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(DistanceTravelActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1; nothing is zero-padded,
                        // so month index 2 and day 5 give "-3-5" after the year.
                        date=String.valueOf(year)+ "-"+ String.valueOf(month + 1)+ "-"+ String.valueOf(dayOfMonth);
                        btndate.setText(date);
                    }
                }, year, month, day);
                dialog.show();
            }
        });

        // Runs after the date and show listeners are attached; the spinner stays empty until
        // onDistSuccess sets its adapter.
        getVehicleList(userid);

        spinner_vehicle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Whatever the adapter's item returns from toString becomes the vehicle id sent to
                // the report request.
                vehicle_id=adapterView.getItemAtPosition(i).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        btnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request is skipped silently when no vehicle id is set, when it equals "0",
                // or while the button still shows its initial "Select date" text, which only
                // onDateSet replaces.
                if( !TextUtils.isEmpty(vehicle_id) && !vehicle_id.equalsIgnoreCase("0") &&
                        !btndate.getText().toString().equalsIgnoreCase("Select date")){
                    getGpsDetails(vehicle_id);
                }
            }
        });

    }

    private void getVehicleList(String userid) {
        mVehiclePresenter = new DistanceVehiclePresenter(this,userid);
        mVehiclePresenter.callGetDistVehicleAPI();
    }

    private void getGpsDetails(String vehicle_id) {

        // A new presenter is built on every press, carrying the current user id, vehicle id and
        // date string.
        mTravelPresenter = new DistanceTravelledPresenter(this,userid,vehicle_id,date);
        mTravelPresenter.callGetDistAPI();

    }


    @Override
    public void showDistProgressBar() {
        // Replaces any earlier dialog in pDialog, so hideDistProgressBar only reaches the newest
        // one.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Vehicle Details...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void hideDistProgressBar() {
        pDialog.dismiss();
    }

    @Override
    public void onDistSuccess(ArrayList<DistanceVehicleDetailsList> mVehicleList) {
        aVehicleAdapter =new DistanceTravelledVehicleAdapter(DistanceTravelActivity.this, mVehicleList);
        spinner_vehicle.setAdapter(aVehicleAdapter);
    }

    @Override
    public void onDistError() {

    }

    @Override
    public void showProgressBar() {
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
    public void onSuccess(ArrayList<DistanceTravelledDetails> mTravelDetails) {

          // An empty list changes nothing: the card, the empty view and the previous texts stay as
          // they were. Only onError shows the empty view.
          if(mTravelDetails.size() > 0){
            this.mTravelDetails = mTravelDetails;
            cvDistTravel.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);

            try {

                // Only the first record is shown. If reading it throws, the error is logged and
                // the texts keep their previous values, which start as "".
                vehicleNo= mTravelDetails.get(0).getVehicleNo();
                gpsKm=mTravelDetails.get(0).getDistance();

            }catch (Exception e){
                Log.e("DistanceTravel",e.toString());
            }

            tvVehicle.setText(vehicleNo);
            tvGpsKm.setText(gpsKm);

        }

    }
    @Override
    public void onError() {
        // INVISIBLE hides the card but keeps its layout space, unlike the GONE used for the empty
        // view on success.
        cvDistTravel.setVisibility(View.INVISIBLE);
        llEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();

    }
}
