/*
 * Callbacks MonthlyReportPresenter uses for progress and for its three outcomes: report list,
 * error, or a server-declined request.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.MonthlyReportDetails;

import java.util.ArrayList;

public interface MonthlyReportView {

    void onSuccess(ArrayList<MonthlyReportDetails> list);

    void onError();

    void onFail();

    void showProgressBar();

    void hideProgressBar();
}
