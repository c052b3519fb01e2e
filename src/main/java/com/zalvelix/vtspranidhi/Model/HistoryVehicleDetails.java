/*
 * Holds one history point of a vehicle: latitude, longitude, speed, dttime and state, all strings
 * that start empty. The coordinates stay text, so using them on a map needs parsing first.
 */
package com.zalvelix.vtspranidhi.Model;

public class HistoryVehicleDetails {

    private String lat = "";
    private String lon = "";
    private String speed = "";
    private String dttime = "";
    private String state = "";

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getSpeed() {
        return speed;
    }

    public String getDttime() {
        return dttime;
    }

    public String getstate() {
        return state;
    }
}
