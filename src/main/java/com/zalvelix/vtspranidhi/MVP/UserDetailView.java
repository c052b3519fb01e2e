/*
 * Callbacks a screen implements to show loading and then receive either a non-empty UserDetail
 * list or an error.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.UserDetail;

import java.util.ArrayList;

public interface UserDetailView {
    public void showUserProgressBar();

    public void hideUserProgressBar();

    public void onUserSuccess(ArrayList<UserDetail> arrdata);

    public void onUserError();
}
