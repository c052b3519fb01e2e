/*
 * Holds a user's name and email, both starting as empty strings.
 */
package com.zalvelix.vtspranidhi.Model;

public class UserDetail {

    private String name = "";
    private String email = "";

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
