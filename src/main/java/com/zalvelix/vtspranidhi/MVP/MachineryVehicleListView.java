/*
 * Callbacks MachineryVehicleListPresenter uses to toggle its progress bar and deliver the
 * machinery vehicle list or an error.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.MachineryVehicleList;

import java.util.ArrayList;

public interface MachineryVehicleListView {

    void onMachineSuccess(ArrayList<MachineryVehicleList> list);

    void onMachineError();

    void showMachineProgressBar();

    void hideMachineProgressBar();
}
