/*
 * Holds one list of DistanceVehicleDetailsList records behind accessors that store and return the
 * same list reference, with no copying or validation.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class DistanceVehicleData {

        ArrayList<DistanceVehicleDetailsList> DistanceVehicleData;

        /**
         * No list is created here, so getDistanceVehicleData returns null until one is set.
         */
        public DistanceVehicleData() {
            super();
        }

        public DistanceVehicleData(ArrayList<DistanceVehicleDetailsList> DistanceVehicle) {
            super();
            this.DistanceVehicleData = DistanceVehicle;
        }

        public ArrayList<DistanceVehicleDetailsList> getDistanceVehicleData() {
            return this.DistanceVehicleData;
        }

        public void setDistanceVehicleData(ArrayList<DistanceVehicleDetailsList> distanceVehicleDetails) {
            this.DistanceVehicleData = distanceVehicleDetails;
        }
}
