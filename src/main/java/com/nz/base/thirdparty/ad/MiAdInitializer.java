/*
 * Starts the Mimo ad SDK with fixed app credentials and logs whether its asynchronous setup
 * succeeded or failed. Exceptions thrown by the init call itself are caught and logged so startup
 * carries on.
 */
package com.nz.base.thirdparty.ad;

import android.app.Application;
import android.support.annotation.NonNull;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.valdeza.nzbaselibrary.i.Logger;

public class MiAdInitializer {
    public void init(@NonNull Application app) {
        Logger.info("MiAdInitializer","MiAdInitializer...init..");
        // Success and failure are only logged and the outcome is kept nowhere, so callers cannot
        // tell whether ads are ready.
        try {
            MimoSdk.init(
                    app,
                    "fake_app_id",
                    "fake_app_key",
                    "fake_app_token",
                    new IMimoSdkListener() {
                        @Override
                        public void onSdkInitSuccess() {
                            Logger.info("MiAdInitializer", "onSdkInitSuccess.....");
                        }

                        @Override
                        public void onSdkInitFailed() {
                            Logger.info("MiAdInitializer","onSdkInitFailed.....");
                        }
                    });
        } catch (Exception e) {
            Logger.error("MiAdInitializer","Exception:"+e);
        }
    }
}
