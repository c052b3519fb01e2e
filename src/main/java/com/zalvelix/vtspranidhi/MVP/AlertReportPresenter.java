/*
 * Fetches the alert report for one user, vehicle and time range from the server and passes the
 * outcome to an AlertReportView. vehicleAPI shows the progress bar, builds a Retrofit client with
 * 120-second timeouts and enqueues the request. The callback routes to one of three private
 * outcomes, and each of them hides the progress bar before notifying the view. A null view is
 * allowed: every view call is guarded and is then skipped.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.AlertReportDetails;
import com.zalvelix.vtspranidhi.Model.SpeedAlertData;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AlertReportPresenter {
    AlertReportView vAlertView;
    String userid;
    String vehicleid;
    String startdatetime;
    String enddatetime;

    /**
     * The four strings are stored unchanged and sent as the arguments of the AlertReport request.
     */
    public AlertReportPresenter(AlertReportView vAlertView, String userid, String vehicleid, String startdatetime, String enddatetime) {
        this.vAlertView=vAlertView;
        this.userid=userid;
        this.vehicleid=vehicleid;
        this.startdatetime=startdatetime;
        this.enddatetime=enddatetime;
    }

    public void vehicleAPI()
    {
        if (vAlertView!=null)
        {
            vAlertView.showAlertReportProgressBar();
        }

        // A new HTTP client and Retrofit instance are built on every call, with 120-second
        // connect, read and write limits.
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

        // The argument order must match the AlertReport declaration in ApiServices: user, vehicle,
        // start, end.
        retrofit2.Call<SpeedAlertData> call=api.AlertReport(userid,vehicleid,startdatetime,enddatetime);
        try
        {
            // enqueue returns at once, and the request runs in the background; on Android,
            // Retrofit delivers these callbacks on the main thread, so the view methods may update
            // the UI.
            call.enqueue(new retrofit2.Callback<SpeedAlertData>() {
                @Override
                public void onResponse(retrofit2.Call<SpeedAlertData> call, retrofit2.Response<SpeedAlertData> response) {
                    // A missing body or missing list goes to onError, not onFail.
                    if (response.body() == null || response.body().getSpeedAlertData() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse",response.body().getSpeedAlertData().toString());
                    ArrayList<AlertReportDetails> obj = response.body().getSpeedAlertData();
                    // Only a success value of "1" counts as success. Any other value, including
                    // null, goes to onFail even when the list has entries.
                    if("1".equalsIgnoreCase(response.body().getSuccess())) {
                        // A success value of "1" with an empty list is still reported as an error.
                        if (!obj.isEmpty()) {
                            onSuccess(obj);
                        } else {
                            onError();
                        }
                    }else{
                            onFail();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<SpeedAlertData> call, Throwable t) {
                    // Network and conversion failures end in onError, the same as an empty result.
                    Log.e("onFailure",t.toString());
                    onError();
                }
            });
        }catch (Exception e){}
    }

    /**
     * The progress bar is hidden before the data is handed over, so the view never shows results
     * under a spinner.
     */
    private void onSuccess(ArrayList<AlertReportDetails> obj) {
        if (vAlertView!=null) {
            vAlertView.hideAlertReportProgressBar();
            vAlertView.onAlertReportSuccess(obj);
        }
    }

    private void onError() {
        if (vAlertView!=null) {
            vAlertView.hideAlertReportProgressBar();
            vAlertView.onAlertReportError();
        }
    }

    /**
     * This outcome is kept apart from onError so the view can tell a rejected request from an
     * empty or missing result.
     */
    private void onFail() {
        if (vAlertView!=null) {
            vAlertView.hideAlertReportProgressBar();
            vAlertView.onFail();
        }
    }

}
