/*
 * Loads the list of vehicles available for alert reports for one user and passes it to an
 * AlertVehicleListView. vehicleAPI shows the progress bar, builds a Retrofit client with
 * 120-second timeouts and enqueues AlertReportVehicleList. The callback then goes to onSuccess or
 * onError, and each hides the progress bar before notifying the view. Each view call is skipped
 * when the view is null.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.AlertVehicleData;
import com.zalvelix.vtspranidhi.Model.AlertVehicleList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AlertVehicleListPresenter {
    AlertVehicleListView vAlertVehicleView;
    String userid;

    /**
     * The user id is the only request argument. It is stored now and read when vehicleAPI runs.
     */
    public AlertVehicleListPresenter(AlertVehicleListView vAlertVehicleView, String userid) {
        this.vAlertVehicleView=vAlertVehicleView;
        this.userid=userid;
    }

    public void vehicleAPI()
    {
        if (vAlertVehicleView!=null)
        {
            vAlertVehicleView.showAlertProgressBar();
        }

        // The client and Retrofit instance are rebuilt on each call and are not shared between
        // presenters.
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

        retrofit2.Call<AlertVehicleData> call=api.AlertReportVehicleList(userid);
        try
        {
            call.enqueue(new retrofit2.Callback<AlertVehicleData>() {
                @Override
                public void onResponse(retrofit2.Call<AlertVehicleData> call, retrofit2.Response<AlertVehicleData> response) {
                    // A null body or null list is treated the same as a failed request.
                    if (response.body() == null || response.body().getAlertVehicleData() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse",response.body().getAlertVehicleData().toString());
                    ArrayList<AlertVehicleList> obj = response.body().getAlertVehicleData();
                    // No success flag is checked here. A non-empty list is enough for success, and
                    // an empty one is reported as an error.
                    if(!obj.isEmpty()){
                        onSuccess(obj);
                    }
                    else{
                        onError();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<AlertVehicleData> call, Throwable t) {
                    // Transport or parse failures also end in onError, so the view sees one error
                    // path.
                    Log.e("onFailure",t.toString());
                    onError();
                }
            });
        }catch (Exception e){}
    }

    /**
     * Hiding the progress bar comes before delivery, so the view never shows results under a
     * spinner.
     */
    private void onSuccess(ArrayList<AlertVehicleList> obj) {
        if (vAlertVehicleView!=null) {
            vAlertVehicleView.hideAlertProgressBar();
            vAlertVehicleView.onAlertSuccess(obj);
        }
    }

    private void onError() {
        if (vAlertVehicleView!=null) {
            vAlertVehicleView.hideAlertProgressBar();
            vAlertVehicleView.onAlertError();
        }
    }
}
