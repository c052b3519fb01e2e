/*
 * ClientPresenter hides the progress bar, then calls either onSuccess or onError.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.Client;

import java.util.ArrayList;

public interface ClientView {
    void showProgressBar();
    void hideProgressBar();
    void onSuccess(ArrayList<Client> obj);
    void onError();
}
