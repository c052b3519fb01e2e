package com.zalvelix.vtspranidhi.app;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;

/**
 * Application class built on MultiDexApplication so the app can load classes from more than one
 * dex file.
 */
public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);    
        // as FirebaseInitProvider does on a device, for FirebaseInstanceId and messaging
        FirebaseApp.initializeApp(this);
    }
}
