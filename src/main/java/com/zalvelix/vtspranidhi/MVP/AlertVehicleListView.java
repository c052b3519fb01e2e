/*
 * AlertVehicleListPresenter hides the progress bar first, then calls either onAlertSuccess or
 * onAlertError.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.AlertVehicleList;

import java.util.ArrayList;

public interface AlertVehicleListView {
    void showAlertProgressBar();
    void hideAlertProgressBar();
    void onAlertSuccess(ArrayList<AlertVehicleList> obj);
    void onAlertError();
}
