/*
 * Loads the vehicle list for a user id and reports it to a VehicleView. vehicleAPI shows the
 * progress bar and enqueues the Vehiclelist call through a newly built Retrofit client. The
 * asynchronous callback then goes to onSuccess with the vehicles or to onError, and each hides the
 * progress bar before passing on the result. View calls are guarded, so a null view still triggers
 * the request but receives nothing.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.Vehicle;
import com.zalvelix.vtspranidhi.Model.vehicledata;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VehiclePresenter {

    VehicleView vVehicleView;
    String userid;

    public VehiclePresenter(VehicleView vVehicleView, String userid) {
        this.vVehicleView = vVehicleView;
        this.userid = userid;
    }

    public void vehicleAPI() {

        // Check our Main View Is null Or not

        if (vVehicleView != null) {
            vVehicleView.showVehicleProgressBar();
        }


        // Create Instance of retrofit with Gson converter
        // Just Calling Retrofit through builder pattern

        Call<vehicledata> call = new Retrofit.Builder()
                .baseUrl(CommonUtilities.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().connectTimeout(2, TimeUnit.MINUTES).readTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).build())
                .build()
                .create(ApiServices.class)
                .Vehiclelist(userid);


        //Enqueue the call using Callback instance

        try {
            // enqueue returns right away, and Retrofit later runs one of onResponse or onFailure,
            // so each shown progress bar is followed by one hide.
            call.enqueue(new Callback<vehicledata>() {

                // here we get the response data from JSON
                @Override
                public void onResponse(Call<vehicledata> call, Response<vehicledata> response) {
                    // A non-2xx reply gives a null body, so it joins a missing vehicle list on the
                    // error path. The early return keeps the lines below from dereferencing null.
                    if (response.body() == null || response.body().getvehicledata() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse", response.body().getvehicledata().toString());

                    // take the list out of the response body
                    ArrayList<Vehicle> arrdata = response.body().getvehicledata();
                    // An empty vehicle list counts as an error, so onVehicleSuccess only gets
                    // lists with at least one Vehicle.
                    if (!arrdata.isEmpty()) {
                        onSuccess(arrdata);
                    } else {
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<vehicledata> call, Throwable t) {
                    // Timeouts and other transport or parsing failures are reported the same way
                    // as an empty list.
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        } catch (Exception ignored) {

        }
    }

    private void onSuccess(ArrayList<Vehicle> arrdata) {
        if (vVehicleView != null) {
            vVehicleView.hideVehicleProgressBar();
            vVehicleView.onVehicleSuccess(arrdata);
        }
    }

    //onError
    private void onError() {
        if (vVehicleView != null) {
            vVehicleView.hideVehicleProgressBar();
            vVehicleView.onVehicleError();
        }
    }
}
