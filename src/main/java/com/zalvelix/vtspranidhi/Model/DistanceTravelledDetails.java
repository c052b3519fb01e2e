/*
 * Pairs a vehicle number with its distance, both kept as strings that start empty.
 */
package com.zalvelix.vtspranidhi.Model;

public class DistanceTravelledDetails {

    private String vehicleNo = "";
    private String distance = "";

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getDistance() {
        return distance;
    }
}
