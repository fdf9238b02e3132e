package com.valdeza.nzbaselibrary.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.valdeza.nzbaselibrary.i.Logger;

/**
 * Activity state checks and guarded starts.
 */
public class ActivityUtils {

    /**
     * A null activity counts as finishing.
     */
    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /**
     * A null activity counts as destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    /**
     * True when the activity is null, finishing or destroyed, so no UI should be shown on it.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return isFinishing(activity) || isDestroyed(activity);
    }

    /**
     * Does nothing for a null context or intent, or for an activity that is finishing or
     * destroyed.
     */
    public static void startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (context instanceof Activity && isActivityInvalid((Activity) context)) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * As startActivity, but an intent no activity can handle is logged instead of thrown.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            startActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("ActivityUtils", "startActivitySafely:" + e);
        }
    }
}
