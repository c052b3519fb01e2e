/*
 * Retrieves one vehicle's monthly report for a given user, year and month, and reports the result
 * to a MonthlyReportView. callMonthlyAPI shows progress and enqueues the MonthlyReport request.
 * The callback checks, in order, for a body with a list, then for a success flag of "1", then for
 * a non-empty list. It ends in one of three helpers: onSuccess, onError or onFail. Each helper
 * hides the progress bar before notifying the view, and each is skipped when the view is null.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.MonthlyData;
import com.zalvelix.vtspranidhi.Model.MonthlyReportDetails;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MonthlyReportPresenter {


    MonthlyReportView vView;
    /**
     * Passed unchanged as the four arguments of MonthlyReport, in this order.
     */
    String userId, vehicleId, year, month;

    public MonthlyReportPresenter(MonthlyReportView vView, String userId, String vehicleId, String year, String month) {
        this.vView = vView;
        this.userId = userId;
        this.vehicleId = vehicleId;
        this.year = year;
        this.month = month;
    }

    /**
     * Asynchronous: returns once the request is queued, and each call issues its own request.
     */
    public void callMonthlyAPI(){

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
        Call<MonthlyData> call = service.MonthlyReport(userId, vehicleId, year, month);

        try {
            call.enqueue(new Callback<MonthlyData>() {
                @Override
                public void onResponse(Call<MonthlyData> call, Response<MonthlyData> response) {

                    // HTTP error responses carry no body
                    if (response.body() == null || response.body().getMonthlyData() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse", response.body().getMonthlyData().toString());
                    // The list check above runs before the flag check. A body with success "0" and
                    // no list therefore reaches onError, not onFail.
                    ArrayList<MonthlyReportDetails> list = response.body().getMonthlyData();

                    String success = response.body().getSuccess();
                    Log.i("success", String.valueOf(success));
                    // Comparing from the literal handles a null flag without throwing, and null
                    // then leads to onFail. With success "1" and an empty list the result is
                    // onError. With success "0" and a non-empty list it is onFail.
                    if ("1".equalsIgnoreCase(success)) {
                        if (!list.isEmpty()) {
                            onSuccess(list);
                        } else {
                            onError();
                        }
                    } else {
                        onFail();
                    }
                }

                // Network-level failures take the onError path, the same as a missing body.
                @Override
                public void onFailure(Call<MonthlyData> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        }catch (Exception ignored){
        }
    }

    private void onSuccess(ArrayList<MonthlyReportDetails> list) {
        if (vView != null){
            vView.hideProgressBar();
            vView.onSuccess(list);
        }
    }

    private void onError() {

        if (vView != null){
            vView.hideProgressBar();
            vView.onError();
        }
    }

    /**
     * Used only when the server answered with a list but with a success flag other than "1". It
     * gives the view a third outcome, distinct from onError.
     */
    private void onFail() {
        if (vView != null) {
            vView.hideProgressBar();
            vView.onFail();
        }
    }
}
