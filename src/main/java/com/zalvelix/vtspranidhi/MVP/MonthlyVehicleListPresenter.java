/*
 * Loads the vehicle list used for monthly reports for one user and hands it to a
 * MonthlyVehicleListView. vehicleAPI shows the monthly progress bar and enqueues the
 * MonthlyVehicleList request on a freshly built Retrofit client. The callback routes a non-empty
 * list to onSuccess. A missing body, a null or empty list, or a transport failure goes to onError.
 * Both helpers hide progress before calling the view and do nothing to the view when it is null.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.MonthlyVehicleData;
import com.zalvelix.vtspranidhi.Model.MonthlyVehicleListDetail;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MonthlyVehicleListPresenter {

    /**
     * Null is allowed; every call on it is guarded.
     */
    MonthlyVehicleListView vMonthlyVehicleView;
    String userid;

    public MonthlyVehicleListPresenter(MonthlyVehicleListView vMonthlyVehicleView, String userid) {
        this.vMonthlyVehicleView = vMonthlyVehicleView;
        this.userid = userid;
    }

    /**
     * Returns immediately, and the outcome arrives through the enqueued callback. Calling again
     * starts another independent request.
     */
    public void vehicleAPI(){

        if (vMonthlyVehicleView != null){
            vMonthlyVehicleView.showMonthlyProgressBar();
        }

        // Each call creates a new client with 120-second connect, read and write timeouts.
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
        Call<MonthlyVehicleData> call = service.MonthlyVehicleList(userid);

        try {
            call.enqueue(new Callback<MonthlyVehicleData>() {
                @Override
                public void onResponse(Call<MonthlyVehicleData> call, Response<MonthlyVehicleData> response) {

                    // HTTP error responses carry no body
                    if (response.body() == null || response.body().getMonthlyVehicleData() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse", response.body().getMonthlyVehicleData().toString());
                    ArrayList<MonthlyVehicleListDetail> vehicles = response.body().getMonthlyVehicleData();

                    // An empty vehicle list is reported as an error rather than delivered.
                    if(!vehicles.isEmpty()){
                        onSuccess(vehicles);
                    }else {
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<MonthlyVehicleData> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        }catch (Exception ignored){
        }
    }

    /**
     * Called only with a non-empty list; progress is hidden before the list reaches the view.
     */
    private void onSuccess(ArrayList<MonthlyVehicleListDetail> vehicles) {
        if (vMonthlyVehicleView != null){
            vMonthlyVehicleView.hideMonthlyProgressBar();
            vMonthlyVehicleView.onMonthlySuccess(vehicles);
        }
    }

    /**
     * Common exit for all unsuccessful outcomes; hides progress, then signals the error.
     */
    private void onError() {

        if (vMonthlyVehicleView != null){
            vMonthlyVehicleView.hideMonthlyProgressBar();
            vMonthlyVehicleView.onMonthlyError();
        }
    }
}
