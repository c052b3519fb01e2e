/*
 * Fetches the live tracking details of one vehicle for one user and reports the outcome to a
 * LiveTrackingView. The constructor fixes the view and both ids. vehicleAPI shows the progress bar
 * and enqueues an asynchronous LiveVehicleDetails request. Its callback sends a non-empty list to
 * onSuccess. A missing body, a null or empty list, or a transport failure all go to onError. Both
 * of those hide the progress bar before notifying the view. Every view call is skipped when the
 * view is null.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.LiveTrackingDetails;
import com.zalvelix.vtspranidhi.Model.LiveVehicleDetails;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LiveTrackingVehiclePresenter {

    /**
     * Receiver of progress and result callbacks; it may be null, and every use checks for that.
     */
    LiveTrackingView vLiveVehicleView;
    String userid, vehicle_id;

    public LiveTrackingVehiclePresenter(LiveTrackingView vLiveVehicleView, String userid, String vehicle_id) {
        this.vLiveVehicleView = vLiveVehicleView;
        this.userid = userid;
        this.vehicle_id = vehicle_id;
    }

    /**
     * Returns as soon as the request is queued, and the result arrives later through the callback.
     * Calling it again starts a second, independent request with its own show/hide pair.
     */
    public void vehicleAPI(){

        if (vLiveVehicleView != null){
            vLiveVehicleView.showLiveTrackingVehicleProgressBar();
        }

        // A new client with 120-second connect, read and write timeouts is built on every call. An
        // unreachable server can therefore keep the progress bar up for about two minutes before
        // onFailure reports an error.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CommonUtilities.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(120, TimeUnit.SECONDS)
                        .readTimeout(120, TimeUnit.SECONDS)
                        .writeTimeout(120, TimeUnit.SECONDS)
                        .build())
                .build();
        ApiServices service = retrofit.create(ApiServices.class);
        // userid and vehicle_id are passed unchanged, in that order, as the arguments of
        // LiveVehicleDetails.
        Call<LiveTrackingDetails> call = service.LiveVehicleDetails(userid, vehicle_id);

        try {
            call.enqueue(new Callback<LiveTrackingDetails>() {
                @Override
                public void onResponse(Call<LiveTrackingDetails> call, Response<LiveTrackingDetails> response) {

                    // HTTP error responses carry no body
                    if (response.body() == null || response.body().getLiveTrackingDetails() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse", response.body().getLiveTrackingDetails().toString());
                    ArrayList<LiveVehicleDetails> details = response.body().getLiveTrackingDetails();

                    // An empty list takes the same onError path as a failed request, so the view
                    // gets no separate "no data" signal.
                    if(!details.isEmpty()){
                        onSuccess(details);
                    }else {
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<LiveTrackingDetails> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        }catch (Exception ignored){
        }
    }

    private void onSuccess(ArrayList<LiveVehicleDetails> details) {
        if (vLiveVehicleView != null){
            vLiveVehicleView.hideLiveTrackingVehicleProgressBar();
            vLiveVehicleView.onLiveTrackingVehicleSuccess(details);
        }
    }

    /**
     * The shared exit for every unsuccessful outcome. It hides the progress bar first, so the view
     * never receives an error while still showing progress.
     */
    private void onError() {

        if (vLiveVehicleView != null){
            vLiveVehicleView.hideLiveTrackingVehicleProgressBar();
            vLiveVehicleView.onLiveTrackingVehicleError();
        }
    }
}
