// Stand-in for the Xiaomi market update SDK (an app-store service that cannot be had here): a check
// always answers status 1, no update.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.util.Log;

public class o {
    private static final String TAG = "MarketUpdate";

    private static p listener;

    public static void a(boolean autoPopup) {
        Log.i(TAG, "autoPopup " + autoPopup);
    }

    public static void a(p updateListener) {
        listener = updateListener;
    }

    public static void a(Context context) {
        Log.i(TAG, "check: no update");
        if (listener != null) {
            listener.a(1, new m());
        }
    }

    public static void a() {
        Log.i(TAG, "no update to install");
    }
}
