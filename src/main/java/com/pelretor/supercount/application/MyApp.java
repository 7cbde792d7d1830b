package com.pelretor.supercount.application;

import android.app.Application;

/**
 * The app's Application (named in the manifest). It gives code without a Context of its own,
 * such as the list adapters of the ranking fragments, the application context.
 */
public class MyApp extends Application {
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
