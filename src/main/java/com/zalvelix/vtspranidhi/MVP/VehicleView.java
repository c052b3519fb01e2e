/*
 * Callbacks a screen implements to toggle a progress bar and then receive either the Vehicle list
 * or an error.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.Vehicle;

import java.util.ArrayList;

public interface VehicleView {
        public void showVehicleProgressBar();
        public void hideVehicleProgressBar();
        public void onVehicleSuccess(ArrayList<Vehicle> arrdata);
        public void onVehicleError();
}
