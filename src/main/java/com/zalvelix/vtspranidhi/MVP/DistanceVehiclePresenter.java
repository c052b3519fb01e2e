/*
 * Loads the vehicles that can be used for distance reports for one user and passes them to a
 * DistanceVehicleView. callGetDistVehicleAPI shows the progress bar, builds a Retrofit client with
 * 120-second timeouts and enqueues DistanceVehicleList. The callback resolves to onSuccess or
 * onError, each hiding the progress bar before notifying the view. A null view skips all
 * notifications.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.DistanceVehicleData;
import com.zalvelix.vtspranidhi.Model.DistanceVehicleDetailsList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DistanceVehiclePresenter {
    DistanceVehicleView vDistView;
    String userId;

    /**
     * The user id is the only input. It is held until callGetDistVehicleAPI sends it.
     */
    public DistanceVehiclePresenter(DistanceVehicleView vDistView, String userId) {
        this.vDistView=vDistView;
        this.userId=userId;
    }

    public void callGetDistVehicleAPI()
    {
        if (vDistView!=null)
        {
            vDistView.showDistProgressBar();
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CommonUtilities.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        ApiServices api=retrofit.create(ApiServices.class);

        // The request returns DistanceVehicleData, whose list holds one DistanceVehicleDetailsList
        // entry per vehicle.
        retrofit2.Call<DistanceVehicleData> call=api.DistanceVehicleList(userId);
        try
        {
            call.enqueue(new retrofit2.Callback<DistanceVehicleData>() {
                @Override
                public void onResponse(retrofit2.Call<DistanceVehicleData> call, retrofit2.Response<DistanceVehicleData> response) {
                    // A null body or list is reported as an error before the list is logged or
                    // read.
                    if (response.body() == null || response.body().getDistanceVehicleData() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse",response.body().getDistanceVehicleData().toString());
                    ArrayList<DistanceVehicleDetailsList> obj = response.body().getDistanceVehicleData();
                    // There is no success flag check. An empty vehicle list is reported as an
                    // error, not as an empty success.
                    if(!obj.isEmpty()){
                        onSuccess(obj);
                    }
                    else{
                        onError();
                    }
                }


                @Override
                public void onFailure(retrofit2.Call<DistanceVehicleData> call, Throwable t) {
                    // Transport or parse failures are logged and then given the same error
                    // outcome.
                    Log.e("onFailure",t.toString());
                    onError();
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * The view's distance-specific methods are called here, with the progress bar hidden before
     * the list is delivered.
     */
    private void onSuccess(ArrayList<DistanceVehicleDetailsList> obj) {
        if (vDistView!=null) {
            vDistView.hideDistProgressBar();
            vDistView.onDistSuccess(obj);
        }
    }

    private void onError() {
        if (vDistView!=null) {
            vDistView.hideDistProgressBar();
            vDistView.onDistError();
        }
    }
}
