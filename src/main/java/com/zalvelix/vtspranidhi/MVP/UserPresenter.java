/*
 * Logs a user in with a username, password, device id and device token, and reports the result to
 * a UserView. callGetUserAPI shows the progress bar and enqueues the LoginUser call through a
 * newly built Retrofit client. The asynchronous callback then goes to onSuccess with the returned
 * User list or to onError. Both outcomes hide the progress bar first, and every view call is
 * skipped when the view is null.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.User;
import com.zalvelix.vtspranidhi.Model.userdata;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserPresenter {

    UserView vUserView;
    String username,password,deviceId,deviceToken;



    /**
     * The four values are kept as given and sent in this order as the LoginUser arguments each
     * time callGetUserAPI runs.
     */
    public UserPresenter(UserView vUserView,String username,String password,String deviceId,String deviceToken) {
        this.vUserView = vUserView;
        this.username =  username;
        this.password =  password;
        this.deviceId =  deviceId;
                this.deviceToken =  deviceToken;
    }

    public void callGetUserAPI() {

        // Check our Main View Is null Or not


        if (vUserView != null) {
            vUserView.showProgressBar();
        }


        // Create Instance of retrofit with Gson converter
        // Just Calling Retrofit through builder pattern


        Call<userdata> call = new Retrofit.Builder()
                .baseUrl(CommonUtilities.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().connectTimeout(2, TimeUnit.MINUTES).readTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).build())
                .build()
                .create(ApiServices.class)
                .LoginUser(username,password,deviceId,deviceToken);




        //Enqueue the call using Callback instance

        try {
            // With a 2-minute connect timeout and 120-second read and write timeouts, an
            // unresponsive server can keep the progress bar up for minutes before onFailure fires.
            call.enqueue(new Callback<userdata>() {

                // here we get the response data from JSON
                @Override
                public void onResponse(Call<userdata> call, Response<userdata> response) {
                    // Retrofit yields a null body for a non-2xx reply, so HTTP-level errors end
                    // here as onError, and so does a body with no user list.
                    if (response.body() == null || response.body().getuserdata() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse", response.body().getuserdata().toString());

                    // take the list out of the response body
                    ArrayList<User> arrdata = response.body().getuserdata();
                    // An empty user list is reported through onError, not as a successful login.
                    if (!arrdata.isEmpty()) {
                        onSuccess(arrdata);
                    } else {
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<userdata> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        } catch (Exception ignored) {

        }
    }

    private void onSuccess(ArrayList<User> arrdata) {
        if (vUserView != null) {
            vUserView.hideProgressBar();
            vUserView.onSuccess(arrdata);
        }
    }

    //onError
    private void onError() {
        if (vUserView != null) {
            vUserView.hideProgressBar();
            vUserView.onError();
        }
    }
}
