/*
 * Callbacks a screen implements to toggle its progress bar and then receive either a
 * WorkHourVehicle list or an error signal.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.WorkHourVehicle;

import java.util.ArrayList;

public interface WorkHourVehicleView {
        public void showWorkHourVehicleProgressBar();
        public void hideWorkHourVehicleProgressBar();
        public void onWorkHourVehicleSuccess(ArrayList<WorkHourVehicle> arrdata);
        public void onWorkHourVehicleError();
}
