/*
 * Holds one list of LiveVehicle id and vehicle-number pairs, shared by reference with callers. The
 * getter returns null if no list was supplied.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class livevehicledata {

	ArrayList<LiveVehicle> livevehicledata;

	public livevehicledata() {
		super();
	}

	public livevehicledata(ArrayList<LiveVehicle> livevehicledata) {
		super();
		this.livevehicledata = livevehicledata;
	}

	public ArrayList<LiveVehicle> getlivevehicledata() {
		return this.livevehicledata;
	}

	public void setlivevehicledata(ArrayList<LiveVehicle> livevehicledata) {
		this.livevehicledata = livevehicledata;
	}
}
