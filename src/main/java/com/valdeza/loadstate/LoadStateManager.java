/*
 * Keeps the process-wide registry from state names to View classes that BaseLoadStateView reads
 * when it first builds a state. A static initializer registers seven built-in states, and
 * registerView can add or replace entries. It also holds a global text scale value that is stored
 * and returned as given.
 */
package com.valdeza.loadstate;

import android.view.View;

import com.valdeza.loadstate.loading.LoadingArcView;
import com.valdeza.loadstate.loading.LoadingNumberGrowthView;
import com.valdeza.loadstate.reload.ReloadView;
import com.valdeza.loadstate.tips.AddDataView;
import com.valdeza.loadstate.tips.NoDataView;
import com.valdeza.loadstate.tips.NoPermissionView;
import com.valdeza.loadstate.tips.SearchingView;

import java.util.HashMap;

public class LoadStateManager {
    /**
     * Registering an existing name replaces its class; views already cached in a container keep
     * the old class.
     */
    private static final HashMap<String, Class<? extends View>> viewRegistry = new HashMap<>();
    private static float globalTextScale = 1.0f; // 全局字体缩放比例


    static {
        registerView("LoadingArcView", LoadingArcView.class);
        registerView("LoadingNumberGrowthView", LoadingNumberGrowthView.class);
        registerView("ReloadView", ReloadView.class);
        registerView("NoDataView", NoDataView.class);
        registerView("NoPermissionView", NoPermissionView.class);
        registerView("AddDataView", AddDataView.class);
        // The state name here is "SearchView", while the registered class is SearchingView.
        registerView("SearchView", SearchingView.class);
    }

    public static void registerView(String stateName, Class<? extends View> viewClass) {
        viewRegistry.put(stateName, viewClass);
    }

    public static Class<? extends View> findViewClass(String stateName) {
        // Returns null for an unknown name, which createStateView turns into a logged failure.
        return viewRegistry.get(stateName);
    }

    /**
     * 全局设置字体缩放比例
     */
    public static void setGlobalTextScale(float scale) {
        // No range check is made; any float, including zero or negative, is stored.
        globalTextScale = scale;
    }

    /**
     * 获取全局字体缩放比例
     */
    public static float getGlobalTextScale() {
        return globalTextScale;
    }
}
