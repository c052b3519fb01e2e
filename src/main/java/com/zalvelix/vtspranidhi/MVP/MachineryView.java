/*
 * Callbacks through which MachineryPresenter shows progress and delivers machinery details or an
 * error.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.MachineryDetails;

import java.util.ArrayList;

public interface MachineryView {

    void onSuccess(ArrayList<MachineryDetails> list);

    void onError();

    void showProgressBar();

    void hideProgressBar();
}
