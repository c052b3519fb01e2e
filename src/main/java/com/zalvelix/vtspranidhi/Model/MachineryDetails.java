/*
 * Holds one machinery report row for a vehicle: model, start and end places, odometers, GPS
 * distance, actual start and end, ignitionNmvmnt, working time and stoppage. Every field is a
 * string that starts empty and has only a getter.
 */
package com.zalvelix.vtspranidhi.Model;

public class MachineryDetails {

    private String vehicleNo = "";
    private String vehicleModel = "";
    private String startPlace = "";
    private String endPlace = "";
    /**
     * The odometer readings and totalGpsKm are text, so any arithmetic on them needs parsing
     * first, and an empty value will not parse as a number.
     */
    private String startOdometer = "";
    private String closeOdometer = "";
    private String totalGpsKm = "";
    private String actualStart = "";
    private String actualEnd = "";
    private String ignitionNmvmnt = "";
    private String totalWorking = "";
    private String stoppage = "";

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public String getStartOdometer() {
        return startOdometer;
    }

    public String getCloseOdometer() {
        return closeOdometer;
    }

    public String getTotalGpsKm() {
        return totalGpsKm;
    }

    public String getActualStart() {
        return actualStart;
    }

    public String getActualEnd() {
        return actualEnd;
    }

    public String getIgnitionNmvmnt() {
        return ignitionNmvmnt;
    }

    public String getTotalWorking() {
        return totalWorking;
    }

    public String getStoppage() {
        return stoppage;
    }
}
