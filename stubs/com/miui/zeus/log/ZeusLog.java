// Stand-in for the Xiaomi Mimo ad SDK's logger (an ad service that cannot be had here): writes to
// android.util.Log.
package com.miui.zeus.log;

import android.util.Log;

public class ZeusLog {
    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
