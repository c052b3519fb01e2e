/*
 * Flat record of one vehicle's reported state: number, recorded time, speed, GPS and ignition
 * state, place, fuel, model and coordinates. Every field is a String that starts empty. Each
 * accessor only reads or writes its own field, with no parsing or checks.
 */
package com.zalvelix.vtspranidhi.Model;

public class Vehicle {

    /**
     * Because of the empty defaults, an unset field reads as "". Number-like values such as speed,
     * fuel, lat and lon arrive as text; callers must parse them and allow for an empty value.
     */
    private String vehicle_no = "";
    private String timerecorded = "";
    private String speed = "";
    private String gps_state = "";
    private String ignition_state = "";
    private String place = "";
    private String fuel = "";
    private String model = "";
    private String lat = "";
    private String lon = "";

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * Accessor names mix styles (getLat and getFuel beside getmodel and getvehicle_no), so callers
     * must use each exact name.
     */
    public String getmodel() {
        return model;
    }

    public void setmodel(String model) {
        this.model = model;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getvehicle_no() {
        return vehicle_no;
    }

    public void setvehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String gettimerecorded() {
        return timerecorded;
    }

    public void settimerecorded(String timerecorded) {
        this.timerecorded = timerecorded;
    }

    public String getspeed() {
        return speed;
    }

    public void setspeed(String speed) {
        this.speed = speed;
    }

    public String getgps_state() {
        return gps_state;
    }

    public void setgps_state(String gps_state) {
        this.gps_state = gps_state;
    }

    public String getignition_state() {
        return ignition_state;
    }

    public void setignition_state(String ignition_state) {
        this.ignition_state = ignition_state;
    }

    public String getplace() {
        return place;
    }

    public void setplace(String place) {
        this.place = place;
    }
}
