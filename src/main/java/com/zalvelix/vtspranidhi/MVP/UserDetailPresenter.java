/*
 * Requests one user's details by user id and passes the outcome to a UserDetailView.
 * callGetUserAPI shows the progress bar and enqueues the UserDetails call through a newly built
 * Retrofit client. The asynchronous callback then goes to onSuccess or onError, and each of these
 * hides the progress bar before reporting. Every view call is guarded, so with a null view the
 * request still runs but nothing is shown.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.UserDetail;
import com.zalvelix.vtspranidhi.Model.UserDetailsData;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserDetailPresenter {

    UserDetailView vUserView;
    String userid;

    public UserDetailPresenter(UserDetailView vUserView, String userid) {
        this.vUserView = vUserView;
        this.userid = userid;
    }

    public void callGetUserAPI() {

        // Check our Main View Is null Or not


        if (vUserView != null) {
            vUserView.showUserProgressBar();
        }


        // Create Instance of retrofit with Gson converter
        // Just Calling Retrofit through builder pattern


        Call<UserDetailsData> call = new Retrofit.Builder()
                .baseUrl(CommonUtilities.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().connectTimeout(2, TimeUnit.MINUTES).readTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).build())
                .build()
                .create(ApiServices.class)
                .UserDetails(userid);



        //Enqueue the call using Callback instance

        try {
            // The client above allows 2 minutes to connect, the same 120 seconds it allows to read
            // and write. enqueue returns at once, and one callback fires later.
            call.enqueue(new Callback<UserDetailsData>() {

                // here we get the response data from JSON
                @Override
                public void onResponse(Call<UserDetailsData> call, Response<UserDetailsData> response) {
                    // Retrofit gives a null body for non-2xx replies, so server errors and a
                    // missing list both become onError. The return keeps the code below from
                    // touching null.
                    if (response.body() == null || response.body().getUserdata() == null) {
                        onError();
                        return;
                    }
                    Log.e("onResponse", response.body().getUserdata().toString());

                    // take the list out of the response body
                    ArrayList<UserDetail> arrdata = response.body().getUserdata();
                    // An empty list counts as an error, so onUserSuccess only receives lists with
                    // at least one entry.
                    if (!arrdata.isEmpty()) {
                        onSuccess(arrdata);
                    } else {
                        onError();
                    }
                }

                @Override
                public void onFailure(Call<UserDetailsData> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        } catch (Exception ignored) {

        }
    }

    private void onSuccess(ArrayList<UserDetail> arrdata) {
        if (vUserView != null) {
            vUserView.hideUserProgressBar();
            vUserView.onUserSuccess(arrdata);
        }
    }

    //onError
    private void onError() {
        if (vUserView != null) {
            vUserView.hideUserProgressBar();
            vUserView.onUserError();
        }
    }
}
