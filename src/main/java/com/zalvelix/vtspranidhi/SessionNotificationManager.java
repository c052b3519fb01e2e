package com.zalvelix.vtspranidhi;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the notification on/off choice as "1" or "0" in a private preferences file of its own.
 */
public class SessionNotificationManager {
    // Shared preferences file name
    private static final String PREF_NAME = "vtsPrefNotification";
    /**
     * Records that a choice has been stored at all, apart from the value itself.
     */
    private static final String IS_NOTIFY = "IsNotify";

    public static final String KEY_NOTIFICATION = "notification";

    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Constructor
    public SessionNotificationManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void createNotificationSession(String notify){

        // The flag and the value are committed together, so a true flag always comes with a stored
        // value.
        editor.putBoolean(IS_NOTIFY, true);
        editor.putString(KEY_NOTIFICATION, notify);
        // commit changes
        editor.commit();
    }

    public HashMap<String, String> getNotificationDetails(){
        HashMap<String, String> details = new HashMap<String, String>();
        // The value is null when nothing has been stored.
        details.put(KEY_NOTIFICATION, pref.getString(KEY_NOTIFICATION, null));

        return details;
    }

    /**
     * Clear notification settings
     * */
    public void clearNotification() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // Removes both keys, so isNotify reads false until createNotificationSession runs again.
        editor.commit();
    }

    /**
     * Whether a notification setting has been stored
     * */
    public boolean isNotify(){

        return this.pref.getBoolean(IS_NOTIFY, false);
    }

}
