package com.zalvelix.vtspranidhi.Model;

import java.util.ArrayList;

public class fnamedata {

        /**
         * Null until set. The list is kept by reference, not copied.
         */
        ArrayList<Client> fnamedata;

        public fnamedata() {
            super();
        }

        public fnamedata(ArrayList<Client> users) {
            super();
            this.fnamedata = users;
        }

        public ArrayList<Client> getfnamedata() {
            return this.fnamedata;
        }

        public void setfnamedata(ArrayList<Client> users) {
            this.fnamedata = users;
        }


}
