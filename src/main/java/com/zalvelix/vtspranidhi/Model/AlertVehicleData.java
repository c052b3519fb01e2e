/*
 * Wraps a single list of AlertVehicleList entries with a getter and setter. The list is stored and
 * returned by reference, without copying.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class AlertVehicleData {

    ArrayList<AlertVehicleList> AlertVehicleData;

    /**
     * Leaves the list null until the setter or the other constructor supplies one.
     */
    public AlertVehicleData() {
        super();
    }

    public AlertVehicleData(ArrayList<AlertVehicleList> alertvehicledata) {

        this.AlertVehicleData = alertvehicledata;

    }

    public ArrayList<AlertVehicleList> getAlertVehicleData() {

        return this.AlertVehicleData;

    }

    public void setAlertVehicleData(ArrayList<AlertVehicleList> AlertVehicleData) {

        this.AlertVehicleData = AlertVehicleData;

    }

}
