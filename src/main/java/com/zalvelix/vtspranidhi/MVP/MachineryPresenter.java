/*
 * Requests machinery details for one user, vehicle and report date, and passes the result to a
 * MachineryView. callMachineryDetailsAPI shows progress and builds a Retrofit client with
 * 120-second timeouts. It then enqueues the Machinery call asynchronously. In the callback, a
 * non-empty list reaches onSuccess, while no body, a null or empty list, or a network failure
 * reaches onError. Each of those hides the progress bar first. Nothing is sent to the view when it
 * is null.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.MachineryData;
import com.zalvelix.vtspranidhi.Model.MachineryDetails;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MachineryPresenter {

    MachineryView vView;
    /**
     * The three strings are passed unchanged, in this order, as the arguments of Machinery; any
     * date format is left to the caller.
     */
    String userId, vehicleId, reportDate;

    public MachineryPresenter(MachineryView vView, String userId, String vehicleId, String reportDate) {
        this.vView = vView;
        this.userId = userId;
        this.vehicleId = vehicleId;
        this.reportDate = reportDate;
    }

    /**
     * Returns before the response arrives; repeat calls issue independent requests, each with its
     * own progress show/hide pair.
     */
    public void callMachineryDetailsAPI(){

        if (vView != null){
            vView.showProgressBar();
        }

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
        Call<MachineryData> call = service.Machinery(userId, vehicleId, reportDate);

        try {
            call.enqueue(new Callback<MachineryData>() {
                @Override
                public void onResponse(Call<MachineryData> call, Response<MachineryData> response) {

                    // HTTP error responses carry no body
                    if (response.body() == null || response.body().getMachineryData() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse", response.body().getMachineryData().toString());
                    ArrayList<MachineryDetails> list = response.body().getMachineryData();

                    // An empty list is handled exactly like a failure, so the view's onError
                    // covers both "no records for that date" and a failed request.
                    if(!list.isEmpty()){
                        onSuccess(list);
                    }else {
                        onError();
                    }
                }

                    @Override
                public void onFailure(Call<MachineryData> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        }catch (Exception ignored){
        }
    }

    /**
     * Reached only with a non-empty list; the progress bar is hidden before the list is delivered.
     */
    private void onSuccess(ArrayList<MachineryDetails> list) {
    if (vView != null){
        vView.hideProgressBar();
        vView.onSuccess(list);
    }
}

    /**
     * The single error exit for missing bodies, empty lists and transport failures.
     */
    private void onError() {

    if (vView != null){
        vView.hideProgressBar();
        vView.onError();
    }
}


}
