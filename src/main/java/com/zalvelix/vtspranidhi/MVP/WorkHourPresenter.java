/*
 * Fetches work-hour records for one vehicle between a start and an end date-time and reports them
 * to a WorkHourView. vehicleAPI shows the progress bar and enqueues the WorkHourVehicleDetails
 * call. The callback sorts each reply into three outcomes: onSuccess with the records, onFail when
 * the server's success flag is not "1", or onError for transport failures, missing bodies or empty
 * lists. Each outcome hides the progress bar before notifying the view, and all view calls are
 * skipped when the view is null.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.WorkHour;
import com.zalvelix.vtspranidhi.Model.WorkHourDetails;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WorkHourPresenter {

    WorkHourView vWorkHourView;
    String userid, vehicleid, startdatetime, enddatetime;

    /**
     * The four query values are stored unparsed and passed as given, in this order, to
     * WorkHourVehicleDetails, so their date-time format is set by the caller.
     */
    public WorkHourPresenter(WorkHourView vWorkHourView, String userid, String vehicleid, String startdatetime, String enddatetime) {
        this.vWorkHourView = vWorkHourView;
        this.userid = userid;
        this.vehicleid = vehicleid;
        this.startdatetime = startdatetime;
        this.enddatetime = enddatetime;
    }

    public void vehicleAPI() {

        // Check our Main View Is null Or not

        if (vWorkHourView != null) {
            vWorkHourView.showWorkHourProgressBar();
        }


        // Create Instance of retrofit with Gson converter
        // Just Calling Retrofit through builder pattern

        Call<WorkHourDetails> call = new Retrofit.Builder()
                .baseUrl(CommonUtilities.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().connectTimeout(2, TimeUnit.MINUTES).readTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).build())
                .build()
                .create(ApiServices.class)
                .WorkHourVehicleDetails(userid, vehicleid, startdatetime, enddatetime);


        //Enqueue the call using Callback instance

        try {
            call.enqueue(new Callback<WorkHourDetails>() {

                // here we get the response data from JSON
                @Override
                public void onResponse(Call<WorkHourDetails> call, Response<WorkHourDetails> response) {
                    // This check runs before the success flag, so a failure reply that omits the
                    // record list reaches onError rather than onFail. A non-2xx reply also lands
                    // here with a null body.
                    if (response.body() == null || response.body().getWorkHourDetails() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse", response.body().getWorkHourDetails().toString());

                    // take the list out of the response body
                    ArrayList<WorkHour> arrdata = response.body().getWorkHourDetails();

                    // The literal comes first, so a null flag simply fails the comparison and goes
                    // to onFail. For example, a body with success "0" and a full list still yields
                    // onFail, while success "1" with an empty list yields onError.
                    if ("1".equalsIgnoreCase(response.body().getSuccess())) {
                        if (!arrdata.isEmpty()) {
                            onSuccess(arrdata);
                        } else {
                            onError();
                        }
                    } else {
                        onFail();
                    }
                }

                @Override
                public void onFailure(Call<WorkHourDetails> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        } catch (Exception ignored) {

        }
    }

    private void onSuccess(ArrayList<WorkHour> arrdata) {
        if (vWorkHourView != null) {
            vWorkHourView.hideWorkHourProgressBar();
            vWorkHourView.onWorkHourSuccess(arrdata);
        }
    }

    /**
     * Kept apart from onError so the view can tell a failure declared by the server from a missing
     * or empty result.
     */
    private void onFail() {
        if (vWorkHourView != null) {
            vWorkHourView.hideWorkHourProgressBar();
            vWorkHourView.onFail();
        }
    }

    //onError
    private void onError() {
        if (vWorkHourView != null) {
            vWorkHourView.hideWorkHourProgressBar();
            vWorkHourView.onWorkHourError();
        }
    }
}
