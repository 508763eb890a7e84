package com.mobile.ltmlive;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: it keeps the application context for code that has none of its own,
 * such as VolleySingleton.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
