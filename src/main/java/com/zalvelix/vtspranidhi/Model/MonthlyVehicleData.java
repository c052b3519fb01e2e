/*
 * Holds one list of MonthlyVehicleListDetail that is shared, not copied, between the wrapper and
 * whoever passes it in or reads it out.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class MonthlyVehicleData {

    ArrayList<MonthlyVehicleListDetail> MonthlyVehicleData;

    /**
     * The list is null until it is set.
     */
    public MonthlyVehicleData() {
        super();
    }

    public MonthlyVehicleData(ArrayList<MonthlyVehicleListDetail> monthvehicledata) {
        this.MonthlyVehicleData = monthvehicledata;
    }

    public ArrayList<MonthlyVehicleListDetail> getMonthlyVehicleData() {
        return this.MonthlyVehicleData;
    }

    public void setMonthlyVehicleData(ArrayList<MonthlyVehicleListDetail> MonthlyVehicleData) {
        this.MonthlyVehicleData = MonthlyVehicleData;
    }

}
