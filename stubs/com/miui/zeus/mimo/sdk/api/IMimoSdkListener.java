// Stand-in for the Xiaomi Mimo ad SDK (an ad service that cannot be had here): the init listener.
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
