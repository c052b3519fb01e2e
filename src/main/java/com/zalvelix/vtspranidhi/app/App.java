package com.zalvelix.vtspranidhi.app;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

/**
 * Application class built on MultiDexApplication so the app can load classes from more than one
 * dex file.
 */
public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);    
    }
}
