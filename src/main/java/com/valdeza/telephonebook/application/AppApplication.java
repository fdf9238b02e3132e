/*
 * Application subclass that, on create, enables logging and stores itself as the static instance.
 * It then caches the default shared preferences, applies the saved text scale to LoadStateManager
 * and runs AppInitializer.
 */
package com.valdeza.telephonebook.application;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nz.base.thirdparty.AppInitializer;
import com.valdeza.loadstate.LoadStateManager;
import com.valdeza.nzbaselibrary.application.BaseApplication;
import com.valdeza.nzbaselibrary.i.Logger;

/**
 * Holds the last created application so static helpers can reach a Context; getInstance() returns
 * null until onCreate has reached init().
 */
public class AppApplication extends BaseApplication {
    private SharedPreferences preferences;
    private static AppApplication instance = null;
    public static AppApplication getInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.enable();
        // init runs before AppInitializer, so the static instance and the text scale are already
        // set by the time it runs.
        init();
        AppInitializer.getInstance().init(this);
    }

    private void init() {
        instance = this;
        preferences = getPreferences();
        // set global text scale
        float textScale = getPreferences().getFloat("TEXT_SIZE_SCALE", 1f);
        // The scale is 1 when TEXT_SIZE_SCALE was never saved.
        LoadStateManager.setGlobalTextScale(textScale);
    }

    public SharedPreferences getPreferences() {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return preferences;
    }

 }
