/*
 * Holds one list of Vehicle records, storing and returning the given list itself. Changes made
 * through any reference to that list show up through the getter.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class vehicledata {

	ArrayList<Vehicle> vehicledata;

	public vehicledata() {
		super();
	}

	public vehicledata(ArrayList<Vehicle> vehicledata) {
		super();
		this.vehicledata = vehicledata;
	}

	public ArrayList<Vehicle> getvehicledata() {
		return this.vehicledata;
	}

	public void setvehicledata(ArrayList<Vehicle> vehicledata) {
		this.vehicledata = vehicledata;
	}
}
