/*
 * Pairs an id with a vehicle number, both as strings. Both start empty, so the getters return ""
 * rather than null before any setter runs.
 */
package com.zalvelix.vtspranidhi.Model;

public class LiveVehicle {

    private String id = "";

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    private String vehicleno = "";

    public String getvehicleno() {
        return vehicleno;
    }

    public void setvehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }

}
