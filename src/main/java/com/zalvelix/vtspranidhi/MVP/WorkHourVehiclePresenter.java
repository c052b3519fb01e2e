/*
 * Loads the WorkHourVehicle list for a user id and hands it to a WorkHourVehicleView. vehicleAPI
 * shows the progress bar and enqueues the WorkHourVehicleList call through a Retrofit client built
 * for that call alone. The asynchronous callback then goes to onSuccess with the list or to
 * onError, and both hide the progress bar before reporting. Every view call is guarded, so a null
 * view silences the result but not the request.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.WorkHourVehicle;
import com.zalvelix.vtspranidhi.Model.workhourvehicledata;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WorkHourVehiclePresenter {

    WorkHourVehicleView vWorkHourVehicleView;
    String userid;

    /**
     * The user id is stored once and reused unchanged by every later vehicleAPI call on this
     * presenter.
     */
    public WorkHourVehiclePresenter(WorkHourVehicleView vWorkHourVehicleView, String userid) {
        this.vWorkHourVehicleView = vWorkHourVehicleView;
        this.userid = userid;
    }

    public void vehicleAPI() {

        // Check our Main View Is null Or not

        if (vWorkHourVehicleView != null) {
            vWorkHourVehicleView.showWorkHourVehicleProgressBar();
        }


        // Create Instance of retrofit with Gson converter
        // Just Calling Retrofit through builder pattern

        Call<workhourvehicledata> call = new Retrofit.Builder()
                .baseUrl(CommonUtilities.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().connectTimeout(2, TimeUnit.MINUTES).readTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).build())
                .build()
                .create(ApiServices.class)
                .WorkHourVehicleList(userid);


        //Enqueue the call using Callback instance

        try {
            // The client built above waits up to 2 minutes to connect and 120 seconds to read or
            // write before onFailure is called with a timeout.
            call.enqueue(new Callback<workhourvehicledata>() {

                // here we get the response data from JSON
                @Override
                public void onResponse(Call<workhourvehicledata> call, Response<workhourvehicledata> response) {
                    // Retrofit returns a null body for non-2xx replies, so server errors and a
                    // reply without the list both take the error path, and the return stops null
                    // from reaching the lines below.
                    if (response.body() == null || response.body().getworkhourvehicledata() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse", response.body().getworkhourvehicledata().toString());

                    // take the list out of the response body
                    ArrayList<WorkHourVehicle> arrdata = response.body().getworkhourvehicledata();
                    // An empty list is treated as an error, so onWorkHourVehicleSuccess never
                    // receives zero entries.
                    if (!arrdata.isEmpty()) {
                        onSuccess(arrdata);
                    } else {
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<workhourvehicledata> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        } catch (Exception ignored) {

        }
    }

    private void onSuccess(ArrayList<WorkHourVehicle> arrdata) {
        if (vWorkHourVehicleView != null) {
            vWorkHourVehicleView.hideWorkHourVehicleProgressBar();
            vWorkHourVehicleView.onWorkHourVehicleSuccess(arrdata);
        }
    }

    //onError
    private void onError() {
        if (vWorkHourVehicleView != null) {
            vWorkHourVehicleView.hideWorkHourVehicleProgressBar();
            vWorkHourVehicleView.onWorkHourVehicleError();
        }
    }
}
