/*
 * Loads the client list for one user and passes it to a ClientView. callGetClientAPI shows the
 * progress bar, builds a Retrofit client with 120-second timeouts and enqueues LoadClient. The
 * callback resolves to onSuccess or onError, each of which hides the progress bar before notifying
 * the view. A null view makes every notification a no-op.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.Client;
import com.zalvelix.vtspranidhi.Model.fnamedata;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ClientPresenter {
    ClientView vClientView;
    String userid;

    /**
     * The user id is kept until callGetClientAPI sends it as the only argument of LoadClient.
     */
    public ClientPresenter(ClientView vClientView, String userid) {
        this.vClientView=vClientView;
        this.userid=userid;
    }

    public void callGetClientAPI()
    {
        if (vClientView!=null)
        {
            vClientView.showProgressBar();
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

        // The response is parsed into fnamedata, and the client entries are read from its
        // getfnamedata list.
        retrofit2.Call<fnamedata> call=api.LoadClient(userid);
        try
        {
            call.enqueue(new retrofit2.Callback<fnamedata>() {
                @Override
                public void onResponse(retrofit2.Call<fnamedata> call, retrofit2.Response<fnamedata> response) {
                    // A missing body or list gives the error outcome and stops before the logging
                    // line below dereferences it.
                    if (response.body() == null || response.body().getfnamedata() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse",response.body().getfnamedata().toString());
                    ArrayList<Client> obj = response.body().getfnamedata();
                    // An empty client list counts as an error, so onSuccess always receives at
                    // least one entry.
                    if(!obj.isEmpty()){
                        onSuccess(obj);
                    }
                    else{
                        onError();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<fnamedata> call, Throwable t) {
                   // Network and conversion failures share the same onError path as empty results.
                   Log.e("onFailure",t.toString());
                    onError();
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * The progress bar is hidden first, then the list is handed to the view.
     */
    private void onSuccess(ArrayList<Client> obj) {
        if (vClientView!=null) {
            vClientView.hideProgressBar();
            vClientView.onSuccess(obj);
        }
    }

    private void onError() {
        if (vClientView!=null) {
            vClientView.hideProgressBar();
            vClientView.onError();
        }
    }
}
