// Stand-in for the Xiaomi market update SDK (an app-store service that cannot be had here): the
// listener that receives an update check's status and response.
package com.xiaomi.market.sdk;

public interface XiaomiUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
