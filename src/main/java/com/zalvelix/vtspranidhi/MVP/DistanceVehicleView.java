/*
 * DistanceVehiclePresenter hides the progress bar first, then calls either onDistSuccess or
 * onDistError.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.DistanceVehicleDetailsList;

import java.util.ArrayList;

public interface DistanceVehicleView {
    void showDistProgressBar();
    void hideDistProgressBar();
    void onDistSuccess(ArrayList<DistanceVehicleDetailsList> obj);
    void onDistError();
}
