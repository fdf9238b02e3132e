package com.valdeza.nzbaselibrary.util;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity; the same as ActivityUtils.startActivity.
 */
public class ActivityLauncher {

    public static void start(Context context, Intent intent) {
        ActivityUtils.startActivity(context, intent);
    }
}
