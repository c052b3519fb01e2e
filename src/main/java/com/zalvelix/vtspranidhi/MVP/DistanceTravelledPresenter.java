/*
 * Fetches distance-travelled details for one user, vehicle and report date and passes them to a
 * DistanceTravelledView. callGetDistAPI shows the progress bar, builds a Retrofit client with
 * 120-second timeouts and enqueues DistanceDetails. The callback picks onSuccess or onError, and
 * each hides the progress bar before notifying the view. Every view call is guarded against a null
 * view.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.DistanceTravelledData;
import com.zalvelix.vtspranidhi.Model.DistanceTravelledDetails;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DistanceTravelledPresenter {
    DistanceTravelledView vDistView;
    String userId,vehicleId,reportDate;

    /**
     * The three strings are stored as given and sent in this order as the DistanceDetails
     * arguments.
     */
    public DistanceTravelledPresenter(DistanceTravelledView vDistView, String userId, String vehicleId, String reportDate) {
        this.vDistView=vDistView;
        this.userId=userId;
        this.vehicleId=vehicleId;
        this.reportDate=reportDate;
    }

    public void callGetDistAPI()
    {
        if (vDistView!=null)
        {
            vDistView.showProgressBar();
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

        // The argument order must match ApiServices.DistanceDetails: user, vehicle, date.
        retrofit2.Call<DistanceTravelledData> call=api.DistanceDetails(userId,vehicleId,reportDate);
        try
        {
            call.enqueue(new retrofit2.Callback<DistanceTravelledData>() {
                @Override
                public void onResponse(retrofit2.Call<DistanceTravelledData> call, retrofit2.Response<DistanceTravelledData> response) {
                    // The null checks come before reading the list, so a missing body ends in
                    // onError and not in an exception.
                    if (response.body() == null || response.body().getDistanceTravelledData() == null) {
                        onError();
                        return;
                    }
                    // Unlike the other presenters, this one does not log the received list.
                    ArrayList<DistanceTravelledDetails> obj = response.body().getDistanceTravelledData();
                    // Only a non-empty list reaches onSuccess. An empty result is shown as an
                    // error.
                    if(!obj.isEmpty()){
                        onSuccess(obj);
                    }
                    else{
                        onError();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<DistanceTravelledData> call, Throwable t) {
                    // Failed requests are logged with their exception text and then reported
                    // through onError.
                    Log.e("onFailure",t.toString());
                    onError();
                }
            });
        }catch (Exception e){}

    }

    /**
     * The progress bar is hidden before the results are delivered to the view.
     */
    private void onSuccess(ArrayList<DistanceTravelledDetails> obj) {
        if (vDistView!=null) {
            vDistView.hideProgressBar();
            vDistView.onSuccess(obj);
        }
    }

    private void onError() {
        if (vDistView!=null) {
            vDistView.hideProgressBar();
            vDistView.onError();
        }
    }
}
