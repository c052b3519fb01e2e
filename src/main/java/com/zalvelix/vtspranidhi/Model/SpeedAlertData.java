/*
 * Wraps a success flag and the list of speed alert rows.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class SpeedAlertData {

    public String success = "";
    /**
     * Has no initial value, so the getter returns null until the list is set.
     */
    ArrayList<AlertReportDetails> SpeedAlertData;

    public ArrayList<AlertReportDetails> getSpeedAlertData() {
        return this.SpeedAlertData;
    }

    public String getSuccess() {
        return success;
    }
}
