/*
 * Carries one list of MachineryVehicleList entries. It stores whatever list reference the
 * constructor or setter receives and returns that same reference from the getter.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class MachineryVehicleData {

    ArrayList<MachineryVehicleList> MachineryVehicleData;

    /**
     * The list remains null until setMachineryVehicleData is called.
     */
    public MachineryVehicleData() {
        super();
    }

    public MachineryVehicleData(ArrayList<MachineryVehicleList> machineryVehicle) {
        super();
        this.MachineryVehicleData = machineryVehicle;
    }

    public ArrayList<MachineryVehicleList> getMachineryVehicleData() {
        return this.MachineryVehicleData;
    }

    public void setMachineryVehicleData(ArrayList<MachineryVehicleList> machineryVehicleDetails) {
        this.MachineryVehicleData = machineryVehicleDetails;
    }
}
