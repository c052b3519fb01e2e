/*
 * Wraps one list of Client objects, keeping and returning exactly the list reference given to the
 * constructor or setfnamedata. The list is null after the no-arg constructor.
 */
package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class fnamedata {

        ArrayList<Client> fnamedata;

        public fnamedata() {
            super();
        }

        public fnamedata(ArrayList<Client> clients) {
            super();
            this.fnamedata = clients;
        }

        public ArrayList<Client> getfnamedata() {
            return this.fnamedata;
        }

        public void setfnamedata(ArrayList<Client> clients) {
            this.fnamedata = clients;
        }


}
