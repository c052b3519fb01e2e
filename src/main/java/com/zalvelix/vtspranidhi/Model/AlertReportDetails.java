/*
 * Holds one alert report row: speed, place, date-time and coordinates, all strings that start
 * empty rather than null, with getters only.
 */
package com.zalvelix.vtspranidhi.Model;

public class AlertReportDetails {

    private String speed = "";
    private String place = "";
    private String dateTime = "";
    private String lat = "";
    private String lon = "";

    public String getSpeed() {
        return speed;
    }

    public String getPlace() {
        return place;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
