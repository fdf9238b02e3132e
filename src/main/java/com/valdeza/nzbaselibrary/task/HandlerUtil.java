package com.valdeza.nzbaselibrary.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread through one Handler on the main looper.
 */
public class HandlerUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Always posts, even from the main thread, so the runnable runs after the current work.
     */
    public static void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
