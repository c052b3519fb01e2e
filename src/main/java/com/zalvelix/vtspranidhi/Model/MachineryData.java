/*
 * Wraps one list of MachineryDetails. The constructor and setter keep the given list itself and
 * the getter returns it unchanged; it is null when the no-arg constructor was used and nothing was
 * set.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class MachineryData {

    ArrayList<MachineryDetails> MachineryData;

    public MachineryData() {
        super();
    }

    public MachineryData(ArrayList<MachineryDetails> machinerydetails) {
        super();
        this.MachineryData = machinerydetails;
    }

    public ArrayList<MachineryDetails> getMachineryData() {
        return this.MachineryData;
    }

    public void setMachineryData(ArrayList<MachineryDetails> machinerydetails) {
        this.MachineryData = machinerydetails;
    }
}
