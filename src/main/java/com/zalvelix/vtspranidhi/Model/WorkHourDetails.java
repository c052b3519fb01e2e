/*
 * Pairs a success string with a list of WorkHour records. success defaults to empty, and the list
 * defaults to null unless the list constructor is used.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class WorkHourDetails {

    /**
     * This field is public, so it can be reached without the accessors.
     */
    public String success = "";
    ArrayList<WorkHour> WorkHourDetails;

    public WorkHourDetails() {
        super();
    }

    public WorkHourDetails(ArrayList<WorkHour> workhour) {
        super();
        this.WorkHourDetails = workhour;
    }

    public ArrayList<WorkHour> getWorkHourDetails() {
        return this.WorkHourDetails;
    }

    public void setWorkHourDetails(ArrayList<WorkHour> WorkHour) {
        this.WorkHourDetails = WorkHour;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

}
