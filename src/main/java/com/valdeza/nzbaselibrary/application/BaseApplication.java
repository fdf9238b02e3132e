/*
 * Application subclass that exposes itself statically. getInstance returns null until onCreate has
 * run.
 */
package com.valdeza.nzbaselibrary.application;

import android.app.Application;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
