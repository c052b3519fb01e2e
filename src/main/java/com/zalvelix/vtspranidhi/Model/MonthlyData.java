/*
 * Pairs a success string with a list of MonthlyReportDetails. success starts as an empty string,
 * while the list starts null unless the list constructor is used.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class MonthlyData {

    /**
     * This field is public as well as wrapped by getSuccess and setSuccess, so it can be read or
     * written directly.
     */
    public String success = "";
    ArrayList<MonthlyReportDetails> MonthlyData;


    public MonthlyData() {
        super();
    }

    public MonthlyData(ArrayList<MonthlyReportDetails> currentmonthreport) {
        super();
        this.MonthlyData = currentmonthreport;
    }

    public ArrayList<MonthlyReportDetails> getMonthlyData() {
        return this.MonthlyData;
    }

    public void setMonthlyData(ArrayList<MonthlyReportDetails> monthlyReportDetails) {
        this.MonthlyData = monthlyReportDetails;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
