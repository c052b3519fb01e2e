/*
 * Fetches the tracking history of one vehicle for one user over a start and end time and passes
 * the points to a HistoryVehicleView. vehicleAPI shows the progress bar, builds a Retrofit client
 * with 120-second timeouts and enqueues HistoryVehicleDetails. The callback resolves to onSuccess
 * or onError, and each hides the progress bar before notifying the view. A null view makes every
 * notification a no-op.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.HistoryTrackingDetails;
import com.zalvelix.vtspranidhi.Model.HistoryVehicleDetails;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HistoryVehiclePresenter {
    HistoryVehicleView vHistoryVehicleView;
    String userid;
    String vehicle_id;
    String startdatetime;
    String enddatetime;

    /**
     * The four strings are stored unchanged and become the HistoryVehicleDetails arguments in
     * constructor order.
     */
    public HistoryVehiclePresenter(HistoryVehicleView vHistoryVehicleView, String userid, String vehicle_id, String startdatetime, String enddatetime) {
        this.vHistoryVehicleView=vHistoryVehicleView;
        this.userid=userid;
        this.vehicle_id=vehicle_id;
        this.startdatetime=startdatetime;
        this.enddatetime=enddatetime;
    }

    public void vehicleAPI()
    {
        if (vHistoryVehicleView!=null)
        {
            vHistoryVehicleView.showHistoryVehicleProgressBar();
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

        // The argument order must match ApiServices.HistoryVehicleDetails: user, vehicle, start,
        // end.
        retrofit2.Call<HistoryTrackingDetails> call=api.HistoryVehicleDetails(userid,vehicle_id,startdatetime,enddatetime);
        try
        {
            // The request runs in the background. vehicleAPI returns before any result arrives, so
            // the view hears the outcome only through these callbacks.
            call.enqueue(new retrofit2.Callback<HistoryTrackingDetails>() {
                @Override
                public void onResponse(retrofit2.Call<HistoryTrackingDetails> call, retrofit2.Response<HistoryTrackingDetails> response) {
                    // A missing body or a missing history list is treated as an error.
                    if (response.body() == null || response.body().gethistorytrackingdetails() == null) {
                        onError();
                        return;
                    }
                    ArrayList<HistoryVehicleDetails> obj = response.body().gethistorytrackingdetails();
                    // A time range with no tracking entries gives the error outcome, so onSuccess
                    // always gets at least one entry.
                    if(!obj.isEmpty()){
                        onSuccess(obj);
                    }
                    else{
                        onError();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<HistoryTrackingDetails> call, Throwable t) {
                    // Failures are logged with their exception text and then reported through the
                    // same onError path.
                    Log.e("onFailure",t.toString());
                    onError();
                }
            });
        }catch (Exception e){}
    }

    /**
     * The progress bar is hidden first, then the history list is handed to the view.
     */
    private void onSuccess(ArrayList<HistoryVehicleDetails> obj) {
        if (vHistoryVehicleView!=null) {
            vHistoryVehicleView.hideHistoryVehicleProgressBar();
            vHistoryVehicleView.onHistoryVehicleSuccess(obj);
        }
    }

    private void onError() {
        if (vHistoryVehicleView!=null) {
            vHistoryVehicleView.hideHistoryVehicleProgressBar();
            vHistoryVehicleView.onHistoryVehicleError();
        }
    }
}
