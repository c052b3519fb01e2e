/*
 * Wraps one list of UserDetail. The accessors are named getUserdata and setUserdata rather than
 * after the field, and they store and return the list by reference.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class UserDetailsData {

        ArrayList<UserDetail> UserDetailsData;

        public UserDetailsData() {
            super();
        }

        public UserDetailsData(ArrayList<UserDetail> users) {
            super();
            this.UserDetailsData = users;
        }

        public ArrayList<UserDetail> getUserdata() {
            return this.UserDetailsData;
        }

        public void setUserdata(ArrayList<UserDetail> userDetailsArrayList) {
            this.UserDetailsData = userDetailsArrayList;
        }
}
