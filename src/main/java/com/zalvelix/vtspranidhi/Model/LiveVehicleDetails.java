/*
 * Holds a vehicle's live reading: fuel, speed, dttime, location text and coordinates. Each is a
 * string that starts empty rather than null, and none has a setter.
 */
package com.zalvelix.vtspranidhi.Model;

public class LiveVehicleDetails {

    private String fuel = "";
    private String speed = "";
    private String dttime = "";
    private String location = "";
    private String lat = "";
    private String lon = "";

    public String getFuel() {
        return fuel;
    }

    public String getSpeed() {
        return speed;
    }

    public String getDttime() {
        return dttime;
    }

    public String getLocation() {
        return location;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
