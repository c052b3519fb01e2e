/*
 * Submits a password change for one user and reports the result to a PasswordView. The constructor
 * stores the user id with the current and new passwords. callChangePassword shows progress and
 * enqueues the PasswordDetails request. The callback reads the server's success flag and message.
 * A flag of "1" leads to onSuccess and any other flag to onFail, both carrying the server message.
 * A missing body or a transport failure leads to onError. All three helpers hide the progress bar
 * first and are skipped when the view is null.
 */
package com.zalvelix.vtspranidhi.MVP;

import android.util.Log;

import com.zalvelix.vtspranidhi.ApiServices;
import com.zalvelix.vtspranidhi.CommonUtilities;
import com.zalvelix.vtspranidhi.Model.PasswordData;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PasswordPresenter {

    PasswordView vPassView;
    /**
     * Kept from construction and passed unchanged, in this order, as the arguments of
     * PasswordDetails.
     */
    String userid, currentPassword, newPassword;

    public PasswordPresenter(PasswordView vPassView, String userid, String currentPassword, String newPassword) {
        this.vPassView = vPassView;
        this.userid = userid;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }

    /**
     * Asynchronous: returns once queued, and each call submits a separate change request.
     */
    public void callChangePassword(){

        if (vPassView != null){
            vPassView.showProgressBarPassword();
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
        Call<PasswordData> call = service.PasswordDetails(userid, currentPassword, newPassword);

        try {
            call.enqueue(new Callback<PasswordData>() {
                @Override
                public void onResponse(Call<PasswordData> call, Response<PasswordData> response) {

                    // A missing body, as in an HTTP error response, makes getSuccess throw, and
                    // the catch sends that case to onError. Anything thrown by the view's own
                    // success or fail handler also lands in this catch, which then also triggers
                    // onErrorPassword.
                    try {
                        String success = response.body().getSuccess();
                        String msg = response.body().getMessage();
                        // Comparing from the literal means a null flag goes to onFail instead of
                        // throwing. The message is passed through as received, possibly null.
                        if ("1".equalsIgnoreCase(success)){
                            onSuccess(msg);
                        }else {
                            onFail(msg);
                        }
                    }
                    catch(Exception ignored) {
                        onError();
                    }
                }
                    @Override
                public void onFailure(Call<PasswordData> call, Throwable t) {
                    Log.e("onFailure", t.toString());
                    onError();
                }
            });
        }catch (Exception ignored){
        }
    }

    private void onSuccess(String msg) {
    if (vPassView != null){
        vPassView.hideProgressBarPassword();
        vPassView.onSuccessPassword(msg);
    }
}

    private void onError() {

    if (vPassView != null){
        vPassView.hideProgressBarPassword();
        vPassView.onErrorPassword();
    }
}

    /**
     * Used when the server answered but did not accept the change. The server's message is
     * forwarded so the view can show the reason.
     */
    private void onFail(String msg) {
        if (vPassView != null) {
            vPassView.hideProgressBarPassword();
            vPassView.onFailPassword(msg);
        }
    }


}
