/*
 * Shows one switch that turns push notifications on or off and keeps it in step with
 * SessionNotificationManager. MyFirebaseMessagingService checks the stored "1" or "0" before it
 * posts anything.
 */
package com.zalvelix.vtspranidhi;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatDrawableManager;

import java.util.HashMap;

public class SettingActivity extends AppCompatActivity {
    SessionNotificationManager session;
    private Switch swNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Show the up button in the action bar with a tinted arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = AppCompatDrawableManager.get().getDrawable(SettingActivity.this, R.drawable.leftarrow);
        upArrow.setColorFilter(getResources().getColor(R.color.black80), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        session = new SessionNotificationManager(getApplicationContext());
        swNotification = findViewById(R.id.swNotification);

        // With no stored setting the switch keeps its layout default; with a stored setting, only
        // "1" turns it on.
        if(session.isNotify()) {
            HashMap<String, String> notifyCheck = session.getNotificationDetails();
            String notify = notifyCheck.get(SessionNotificationManager.KEY_NOTIFICATION);
            if (notify.equalsIgnoreCase("1")) {
                swNotification.setChecked(true);
            } else {
                swNotification.setChecked(false);
            }
        }
        // The listener is registered after the initial setChecked calls, so restoring the switch
        // state doesn't write the setting back.
        swNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // clearNotification wipes the whole preference file before the new value and
                    // the IsNotify flag are written, so the file holds only the latest choice.
                    session.clearNotification();
                    session.createNotificationSession("1");
                }else{
                    session.clearNotification();
                    session.createNotificationSession("0");
                }
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

}
