/*
 * Loads the live vehicle list for one user and hands it to a LiveVehicleView. vehicleAPI shows the
 * progress bar and enqueues an asynchronous LiveVehiclelist request on a freshly built Retrofit
 * client. The callback picks the outcome: a non-empty list goes to onSuccess. A missing body, a
 * null or empty list, or a transport failure goes to onError. Both outcome methods hide the
 * progress bar before notifying the view, and both are skipped when the view is null.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.LiveVehicle;
import com.zalvelix.vtspranidhi.Model.livevehicledata;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LiveVehiclePresenter {

    /**
     * May be null; each view call below is guarded, so a null view still lets the request run
     * silently.
     */
    LiveVehicleView vLiveVehicleView;
    String userid;

    public LiveVehiclePresenter(LiveVehicleView vLiveVehicleView, String userid) {
        this.vLiveVehicleView = vLiveVehicleView;
        this.userid = userid;
    }

    /**
     * Asynchronous: returns once the call is queued. Each invocation builds its own client and
     * issues a separate request.
     */
    public void vehicleAPI(){

        if (vLiveVehicleView != null){
            vLiveVehicleView.showVehicleProgressBar();
        }

        // Connect, read and write each get 120 seconds, so a stalled request can take minutes to
        // reach onFailure.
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
        Call<livevehicledata> call = service.LiveVehiclelist(userid);

        try {
            call.enqueue(new Callback<livevehicledata>() {
                @Override
                public void onResponse(Call<livevehicledata> call, Response<livevehicledata> response) {

                    // HTTP error responses carry no body
                    if (response.body() == null || response.body().getlivevehicledata() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse", response.body().getlivevehicledata().toString());
                    ArrayList<LiveVehicle> vehicles = response.body().getlivevehicledata();

                    // Only a non-empty list counts as success; zero vehicles is reported as an
                    // error.
                    if(!vehicles.isEmpty()){
                        onSuccess(vehicles);
                    }else {
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<livevehicledata> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        }catch (Exception ignored){
        }
    }

    private void onSuccess(ArrayList<LiveVehicle> vehicles) {
        if (vLiveVehicleView != null){
            vLiveVehicleView.hideVehicleProgressBar();
            vLiveVehicleView.onVehicleSuccess(vehicles);
        }
    }

    /**
     * Every unsuccessful path ends here, hiding the progress bar before the error callback.
     */
    private void onError() {

        if (vLiveVehicleView != null){
            vLiveVehicleView.hideVehicleProgressBar();
            vLiveVehicleView.onVehicleError();
        }
    }
}
