/*
 * Wraps one list of User objects by reference. The list is null until it is supplied through the
 * constructor or setuserdata.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class userdata {

	ArrayList<User> userdata;

	public userdata() {
		super();
	}

	public userdata(ArrayList<User> users) {
		super();
		this.userdata = users;
	}

	public ArrayList<User> getuserdata() {
		return this.userdata;
	}

	public void setuserdata(ArrayList<User> users) {
		this.userdata = users;
	}

}
