/*
 * Holds a username and userid as strings that start empty, read through lowercase-named getters.
 */
package com.zalvelix.vtspranidhi.Model;

public class User {

    private String username = "";
    private String userid = "";

    public String getusername() {
        return username;
    }

    public String getuserid() {
        return userid;
    }
}
