/*
 * Holds one list of LiveVehicleDetails that is passed in and returned as the same object, so the
 * wrapper and its callers share one mutable list.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class LiveTrackingDetails {


    ArrayList<LiveVehicleDetails> liveTrackingDetails;

    /**
     * The list is null until it is set.
     */
    public LiveTrackingDetails() {
        super();
    }

    public LiveTrackingDetails(ArrayList<LiveVehicleDetails> liveTrackingDetails) {
        this.liveTrackingDetails = liveTrackingDetails;
    }

    public ArrayList<LiveVehicleDetails> getLiveTrackingDetails() {
        return this.liveTrackingDetails;
    }

    public void setLiveTrackingDetails(ArrayList<LiveVehicleDetails> trackingDetails) {
        this.liveTrackingDetails = trackingDetails;
    }
}
