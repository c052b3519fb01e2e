/*
 * Fetches the list of machinery vehicles for one user and reports it to a
 * MachineryVehicleListView. callMachineVehicleAPI shows the machine progress bar and enqueues the
 * MachineryVehicleList request on a new Retrofit client. The callback sends a non-empty list to
 * onSuccess. A missing body, a null or empty list, or a transport failure goes to onError. Both
 * helpers hide the progress bar before calling the view, and both skip the view when it is null.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.MachineryVehicleData;
import com.zalvelix.vtspranidhi.Model.MachineryVehicleList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MachineryVehicleListPresenter {

    /**
     * Receiver of all callbacks; null is allowed and checked before each use.
     */
    MachineryVehicleListView vMachineView;
    String userId;

    public MachineryVehicleListPresenter(MachineryVehicleListView vMachineView, String userId) {
        this.vMachineView = vMachineView;
        this.userId = userId;
    }

    /**
     * Non-blocking: the request is queued and the outcome is delivered later through the callback
     * below.
     */
    public void callMachineVehicleAPI() {

        if (vMachineView != null) {
            vMachineView.showMachineProgressBar();
        }

        // Connect, read and write timeouts are 120 seconds each, and the client is rebuilt on
        // every call, so no connection state carries over between calls.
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
        Call<MachineryVehicleData> call = service.MachineryVehicleList(userId);

        try {
            call.enqueue(new Callback<MachineryVehicleData>() {
                @Override
                public void onResponse(Call<MachineryVehicleData> call, Response<MachineryVehicleData> response) {

                    // HTTP error responses carry no body
                    if (response.body() == null || response.body().getMachineryVehicleData() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse", response.body().getMachineryVehicleData().toString());
                    ArrayList<MachineryVehicleList> list = response.body().getMachineryVehicleData();

                    // Zero vehicles is not a success, and the view receives onMachineError instead
                    // of an empty list.
                    if (!list.isEmpty()) {
                        onSuccess(list);
                    } else {
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<MachineryVehicleData> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * The view always receives a non-empty list here, since the callback filters out null and
     * empty lists first.
     */
    private void onSuccess(ArrayList<MachineryVehicleList> list) {
        if (vMachineView != null){
            vMachineView.hideMachineProgressBar();
            vMachineView.onMachineSuccess(list);
        }
    }

    /**
     * Hides progress and then signals an error, whether the cause was the network, a missing body
     * or an empty list.
     */
    private void onError() {

        if (vMachineView != null){
            vMachineView.hideMachineProgressBar();
            vMachineView.onMachineError();
        }
    }
}
