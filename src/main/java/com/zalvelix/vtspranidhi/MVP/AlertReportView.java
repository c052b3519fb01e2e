/*
 * AlertReportPresenter hides the progress bar and then calls exactly one of the three outcome
 * methods.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.AlertReportDetails;

import java.util.ArrayList;

public interface AlertReportView {
    void showAlertReportProgressBar();
    void hideAlertReportProgressBar();
    void onAlertReportSuccess(ArrayList<AlertReportDetails> obj);
    void onAlertReportError();
    void onFail();

}
