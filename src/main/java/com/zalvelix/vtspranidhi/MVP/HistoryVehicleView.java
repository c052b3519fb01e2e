/*
 * HistoryVehiclePresenter hides the progress bar, then calls either onHistoryVehicleSuccess or
 * onHistoryVehicleError.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.HistoryVehicleDetails;

import java.util.ArrayList;

public interface HistoryVehicleView {
    void showHistoryVehicleProgressBar();
    void hideHistoryVehicleProgressBar();
    void onHistoryVehicleSuccess(ArrayList<HistoryVehicleDetails> obj);
    void onHistoryVehicleError();
}
