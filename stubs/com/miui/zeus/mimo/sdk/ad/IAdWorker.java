// Stand-in for the Xiaomi Mimo ad SDK (an ad service that cannot be had here): an ad worker.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void loadAndShow(String adId);

    void recycle();
}
