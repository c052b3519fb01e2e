/*
 * Wraps one list of HistoryVehicleDetails. The getter is gethistorytrackingdetails in lower case
 * while the setter is setHistoryTrackingDetails, so each must be called by its exact name.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class HistoryTrackingDetails {

    ArrayList<HistoryVehicleDetails> historytrackingdetails;

    /**
     * Leaves the list null until it is set.
     */
    public HistoryTrackingDetails() {
        super();
    }

    public HistoryTrackingDetails(ArrayList<HistoryVehicleDetails> historytrackingdetails) {
        this.historytrackingdetails = historytrackingdetails;
    }

    public ArrayList<HistoryVehicleDetails> gethistorytrackingdetails() {
        return this.historytrackingdetails;
    }

    public void setHistoryTrackingDetails(ArrayList<HistoryVehicleDetails> historytrackingdetails) {
        this.historytrackingdetails = historytrackingdetails;
    }
}
