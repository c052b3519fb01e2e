/*
 * Shows the splash screen for four seconds, then opens LoginActivity. On first run it first stores
 * "1" as the notification setting, so notifications start switched on.
 */
package com.zalvelix.vtspranidhi;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    SessionNotificationManager sessionNotification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        sessionNotification = new SessionNotificationManager(getApplicationContext());

        if(!sessionNotification.isNotify()){
            sessionNotification.createNotificationSession("1");
        }

        // Start timer and launch login activity
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Sleeps on its own thread so the main thread stays free to draw the splash
                    // layout.
                    sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so an interrupted sleep still leads to the login screen;
                    // finish removes the splash screen from the back stack.
                    finish();
                    // Start login activity
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        };
        splashThread.start();
    }
}
