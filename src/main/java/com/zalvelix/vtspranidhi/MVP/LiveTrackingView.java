/*
 * Callbacks through which LiveTrackingVehiclePresenter shows and hides progress and delivers
 * either the tracking list or an error.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.LiveVehicleDetails;

import java.util.ArrayList;

public interface LiveTrackingView {

    void onLiveTrackingVehicleSuccess(ArrayList<LiveVehicleDetails> details);

    void onLiveTrackingVehicleError();

    void showLiveTrackingVehicleProgressBar();

    void hideLiveTrackingVehicleProgressBar();
}
