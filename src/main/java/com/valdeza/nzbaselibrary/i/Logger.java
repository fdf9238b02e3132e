/*
 * Sends info, debug and error messages to Android's Log under one fixed tag, with the caller's tag
 * put in front of the message text.
 */
package com.valdeza.nzbaselibrary.i;

import android.util.Log;

public class Logger {
    private static boolean sEnable = true;

    /**
     * Open log.
     */
    public static void enable() {
        sEnable = true;
        debug("_mosuven","NZLogger is opened");
    }

    public static void info(String tag, String msg) {
        Log.i("_mosuven",tag + "  " + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d("_mosuven",tag + "  " + msg);
    }

    /**
     * Each element is followed by a comma, so ("T", "a", "b") logs "T  a,b,"; a null array logs
     * only the tag.
     */
    public static void debugVarargs(String tag, String... msg) {
        StringBuilder builder = new StringBuilder();
        if(msg != null){
            for(int i=0;i<msg.length;i++){
                builder.append(msg[i]);
                builder.append(",");
            }
        }
        Log.d("_mosuven",tag + "  " + builder);
    }

    public static void error(String tag, String msg) {
        Log.e("_mosuven",tag + "  " + msg);
    }
}
