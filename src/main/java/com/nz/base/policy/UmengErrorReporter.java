/*
 * Forwards messages and exceptions to Umeng's MobclickAgent error reporting as the ReportCallback
 * delegate. AppInitializer installs it on ExceptionReporter once the agreement is accepted.
 */
package com.nz.base.policy;

import android.content.Context;
import android.support.annotation.NonNull;

import com.umeng.analytics.MobclickAgent;
import com.valdeza.nzbaselibrary.f.ReportCallback;

/**
 * error reporter to umeng
 */
public class UmengErrorReporter implements ReportCallback {

    @Override
    public void reportMessage(Context context, @NonNull String msg) {
        // A null context drops the report without notice.
        if (context != null) {
            MobclickAgent.reportError(context, msg);
        }
    }

    @Override
    public void reportException(Context context, @NonNull Exception e) {
        if (context != null) {
            MobclickAgent.reportError(context, e);
        }
    }
}
