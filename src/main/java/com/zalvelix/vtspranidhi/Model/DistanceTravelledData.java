/*
 * Carries one list of DistanceTravelledDetails. Both the constructor and the setter keep the list
 * object they are given, so later changes to that list show through the getter.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class DistanceTravelledData {


        ArrayList<DistanceTravelledDetails> DistanceTravelledData;

        /**
         * The list stays null after this constructor, so callers of the getter have to handle
         * null.
         */
        public DistanceTravelledData() {
            super();
        }

        public DistanceTravelledData(ArrayList<DistanceTravelledDetails> distanceTraveleddata) {
            super();
            this.DistanceTravelledData = distanceTraveleddata;
        }

        public ArrayList<DistanceTravelledDetails> getDistanceTravelledData() {
            return this.DistanceTravelledData;
        }

        public void setDistanceTravelledData(ArrayList<DistanceTravelledDetails> distanceTravelledDetailsArrayList) {
            this.DistanceTravelledData = distanceTravelledDetailsArrayList;
        }

}
