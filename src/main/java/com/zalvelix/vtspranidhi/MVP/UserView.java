/*
 * Callbacks for the login screen: progress bar control, then either the returned User list or a
 * bare error.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.User;

import java.util.ArrayList;

public interface UserView {
    // User View
        public void showProgressBar();
        public void hideProgressBar();
        public void onSuccess(ArrayList<User> arrdata);
        public void onError();
}
