/*
 * Sets up the analytics SDK once for the given Application. It turns SDK logging off, uses a fixed
 * channel that falls back to "android" if empty, and initialises the phone device type with the
 * app key. It then sets the normal scenario type and automatic page collection. Any exception is
 * caught and logged, so a failed setup never stops the caller.
 */
package com.nz.base.thirdparty.umeng;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.valdeza.nzbaselibrary.i.Logger;

public class UMengInitializer {
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String DEFAULT_CHANNEL = "android";
    private static final String TAG = "UMengInitializer";

    public void initUMeng(@NonNull Application application) {
        try {
            UMConfigure.setLogEnabled(false);
            // 初始化SDK
            String channelString = "huawei";
            if (TextUtils.isEmpty(channelString)) {
                channelString = DEFAULT_CHANNEL;
            }
            Logger.info(TAG, "channel:" + channelString);
            UMConfigure.init(application, UMENG_APP_KEY, channelString, UMConfigure.DEVICE_TYPE_PHONE, null);

            // PageMode.AUTO 以Activity的生命周期作为页面的统计依据
            MobclickAgent.setScenarioType(application,
                    MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } catch (Exception e) {
            // A failure in any step skips the remaining steps of the try block, so analytics may
            // be only partly configured after this log line.
            Logger.error(TAG, "UMengInitializer throw : " + e.toString());
        }
    }
}
