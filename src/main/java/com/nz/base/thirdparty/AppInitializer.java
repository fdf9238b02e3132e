/*
 * Runs app-wide startup through a lazily created singleton. init installs the crash handler first
 * so later failures get reported, then prepares the dial keyboard voice player. It holds back
 * Umeng, the error-reporting delegate and the Mimo ad SDK until ProtocolAgreement reports
 * acceptance. Umeng starts only when the version name ends with 300.
 */
package com.nz.base.thirdparty;

import android.app.Application;
import android.support.annotation.NonNull;

import com.nz.base.policy.ProtocolAgreement;
import com.nz.base.policy.UmengErrorReporter;
import com.nz.base.thirdparty.ad.MiAdInitializer;
import com.nz.base.thirdparty.umeng.UMengInitializer;
import com.valdeza.nzbaselibrary.f.CrashHandler;
import com.valdeza.nzbaselibrary.f.ExceptionReporter;
import com.valdeza.nzbaselibrary.g.ValueCallback;
import com.valdeza.nzbaselibrary.i.BooleanUtils;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.telephonebook.voice.DialKeyboardVoiceManager;

/**
 * 和应用无关的初始化逻辑
 */
public class AppInitializer {

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily and
     * the JVM's class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static AppInitializer instance = new AppInitializer();
    }

    public static AppInitializer getInstance() {
        return SingletonHolder.instance;
    }

    public void init(@NonNull final Application application) {
        Logger.debug("AppInitializerImpl", "AppInitializerImpl-->init:huawei");

        CrashHandler.getInstance().init(application);
        // Crash descriptions go through ExceptionReporter, whose delegate is switched to
        // UmengErrorReporter only after agreement.
        CrashHandler.getInstance().setCrashListener(
                new CrashHandler.CrashListener() {
                    @Override
                    public void onCrash(String exceptionDesc) {
                        Logger.error("AppInitializerImpl", "onExcetionCaughted:" + exceptionDesc);
                        ExceptionReporter.getInstance().reportMessage(application, exceptionDesc);
                    }
                }
        );

        DialKeyboardVoiceManager.getInstance().execute();
        DialKeyboardVoiceManager.getInstance().ensurePlayer();

        // If agreement was already given, this callback runs synchronously inside init; otherwise
        // it runs later from ProtocolAgreement.markAgreed.
        ProtocolAgreement.requestAgreement(application, new ValueCallback<Boolean>() {
            @Override
            public void accept(Boolean agreed) {
                Logger.info("AppInitializerImpl", "init third when protocol agree."+agreed);
                if (BooleanUtils.isTrue(agreed)) {
                    if (isReleaseVersion(application)) {
                        new UMengInitializer().initUMeng(application);
                    }
                    ExceptionReporter.getInstance().setDelegate(new UmengErrorReporter());
                    new MiAdInitializer().init(application);
                }
            }
        });
    }

    private boolean isReleaseVersion(@NonNull Application application) {
        try {
            // A missing package, or a null versionName that throws on endsWith, is caught, logged
            // and treated as not a release. For example, "1.2.300" counts as a release and
            // "1.2.301" does not.
            String version = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(),
                            0).versionName;
            // 发布版本的版本名以 300 结尾
            if (version.endsWith("300")) {
                return true;
            }

        } catch (Exception e) {
            Logger.error("AppInitializerImpl", "isVersionRelease throw " + e);
        }
        return false;
    }
}
