/*
 * Gson fills id and vehicleno by field name when the presenter parses the response; a key the
 * response omits stays empty.
 */
package com.zalvelix.vtspranidhi.Model;

public class MonthlyVehicleListDetail {

    private String id = "";
    private String vehicleno = "";

    public String getId() {
        return id;
    }

    public String getVehicleno() {
        return vehicleno;
    }
}
