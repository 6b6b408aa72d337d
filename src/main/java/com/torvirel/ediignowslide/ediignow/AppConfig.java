package com.torvirel.ediignowslide.ediignow;

import android.app.Application;
import android.content.Context;

/**
 * The application; it keeps the application context for code that has no other context at hand.
 */
public class AppConfig extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
