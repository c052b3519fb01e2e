/*
 * Flat record of one work-hour entry for a vehicle: type, start and end time, start and end
 * location, distance, total time and top speed. All fields are Strings that default to empty, and
 * each is declared just above its getter and setter.
 */
package com.zalvelix.vtspranidhi.Model;

public class WorkHour {
    private String Vehicle = "";

    public String getVehicle() {
        return Vehicle;
    }

    /**
     * The field names start with a capital letter, so this assignment writes the field. Renaming
     * the parameter to match the field would make the line assign the parameter to itself and
     * leave the field unchanged.
     */
    public void setVehicle(String vehicle) {
        Vehicle = vehicle;
    }

    private String Type = "";

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    private String FromTime = "";

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    private String ToTime = "";

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    private String LocationFrom = "";

    public String getLocationFrom() {
        return LocationFrom;
    }

    public void setLocationFrom(String locationFrom) {
        LocationFrom = locationFrom;
    }

    private String LocationTo = "";

    public String getLocationTo() {
        return LocationTo;
    }

    public void setLocationTo(String locationTo) {
        LocationTo = locationTo;
    }

    private String Distance = "";

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    private String TotalTime = "";

    public String getTotalTime() {
        return TotalTime;
    }

    public void setTotalTime(String totalTime) {
        TotalTime = totalTime;
    }

    private String MaxSpeed = "";

    public String getMaxSpeed() {
        return MaxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        MaxSpeed = maxSpeed;
    }
}
