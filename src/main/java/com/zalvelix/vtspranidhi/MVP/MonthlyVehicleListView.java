/*
 * Callbacks MonthlyVehicleListPresenter uses to toggle progress and deliver the monthly vehicle
 * list or an error.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.MonthlyVehicleListDetail;

import java.util.ArrayList;

public interface MonthlyVehicleListView {

    void onMonthlySuccess(ArrayList<MonthlyVehicleListDetail> vehicles);

    void onMonthlyError();

    void showMonthlyProgressBar();

    void hideMonthlyProgressBar();

}
