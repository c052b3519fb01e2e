/*
 * Holds a server answer's success flag and message, both public strings that start empty.
 */
package com.zalvelix.vtspranidhi.Model;

public class PasswordData {

    public String success = "";
    public String message = "";

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
