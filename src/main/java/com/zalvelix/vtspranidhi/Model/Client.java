/*
 * Holds a client id and fname, both starting as empty strings, with read-only getters.
 */
package com.zalvelix.vtspranidhi.Model;

public class Client {

    private String id = "";
    private String fname = "";

    public String getid() {
        return id;
    }

    public String getfname() {
        return fname;
    }
}
