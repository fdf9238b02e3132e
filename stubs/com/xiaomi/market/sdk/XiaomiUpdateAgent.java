// Stand-in for the Xiaomi market update SDK (an app-store service that cannot be had here): a check
// always answers status 1, no update.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.util.Log;

public class XiaomiUpdateAgent {
    private static final String TAG = "MarketUpdate";

    private static XiaomiUpdateListener listener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
        Log.i(TAG, "autoPopup " + autoPopup);
    }

    public static void setUpdateListener(XiaomiUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        Log.i(TAG, "check: no update");
        if (listener != null) {
            listener.onUpdateReturned(1, new UpdateResponse());
        }
    }

    public static void arrange() {
        Log.i(TAG, "no update to install");
    }
}
