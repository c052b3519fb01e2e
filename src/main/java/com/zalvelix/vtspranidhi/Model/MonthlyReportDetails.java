/*
 * Holds one day of a monthly report for a vehicle: date, actual start and end, GPS distance, start
 * and end places, working time and ignitionNmvmnt. All are strings that start empty and have no
 * setters.
 */
package com.zalvelix.vtspranidhi.Model;

public class MonthlyReportDetails {

    private String date = "";
    private String vehicleNo = "";
    private String actualStart = "";
    private String actualEnd = "";
    /**
     * Kept as text like every other field; summing over days needs parsing, and an empty string
     * will not parse as a number.
     */
    private String totalGpsKm = "";
    private String startPlace = "";
    private String endPlace = "";
    private String totalWorking = "";
    private String ignitionNmvmnt = "";

    public String getDate() {
        return date;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getActualStart() {
        return actualStart;
    }

    public String getActualEnd() {
        return actualEnd;
    }

    public String getTotalGpsKm() {
        return totalGpsKm;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public String getTotalWorking() {
        return totalWorking;
    }

    public String getIgnitionNmvmnt() {
        return ignitionNmvmnt;
    }
}
