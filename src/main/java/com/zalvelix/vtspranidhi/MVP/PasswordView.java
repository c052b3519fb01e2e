/*
 * Contract for a screen handling password requests: show or hide progress, then a success or
 * failure message, or an error.
 */
package com.zalvelix.vtspranidhi.MVP;

public interface PasswordView {

        public void showProgressBarPassword();
        public void hideProgressBarPassword();
        public void onSuccessPassword(String message);
        public void onFailPassword(String message);
        public void onErrorPassword();
}
