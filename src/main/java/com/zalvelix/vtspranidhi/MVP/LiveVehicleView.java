/*
 * Callbacks used by LiveVehiclePresenter for progress display and for delivering the vehicle list
 * or an error.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.LiveVehicle;

import java.util.ArrayList;

public interface LiveVehicleView {

    void onVehicleSuccess(ArrayList<LiveVehicle> vehicles);

    void onVehicleError();

    void showVehicleProgressBar();

    void hideVehicleProgressBar();

}
