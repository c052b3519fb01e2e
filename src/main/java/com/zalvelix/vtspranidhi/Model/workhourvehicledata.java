/*
 * Wraps one list of WorkHourVehicle entries. The constructor and setter store the caller's list
 * without copying, and the getter returns that same list, or null if none was supplied.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class workhourvehicledata {

	ArrayList<WorkHourVehicle> workhourvehicledata;

	public workhourvehicledata() {
		super();
	}

	public workhourvehicledata(	ArrayList<WorkHourVehicle> workhourvehicledata) {
		super();
		this.workhourvehicledata = workhourvehicledata;
	}

	public ArrayList<WorkHourVehicle> getworkhourvehicledata() {
		return this.workhourvehicledata;
	}

	public void setworkhourvehicledata(	ArrayList<WorkHourVehicle> workhourvehicledata) {
		this.workhourvehicledata = workhourvehicledata;
	}
}
