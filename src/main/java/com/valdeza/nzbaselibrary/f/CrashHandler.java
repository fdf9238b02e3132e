/*
 * Installs itself as the process-wide default handler for uncaught exceptions and records each
 * crash before passing it on. getInstance gives the shared handler, and init must run early to
 * remember the handler already in place and replace it. On a crash, uncaughtException formats the
 * stack trace and device fields into one string. It hands that string to the optional
 * CrashListener, stores it in default shared preferences, then forwards the crash to the
 * remembered handler or exits.
 */
package com.valdeza.nzbaselibrary.f;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import com.valdeza.nzbaselibrary.application.BaseApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Simple UncaughtException Handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
  /**
   * Created lazily by getInstance and then reused for every later call.
   */
  private static CrashHandler instance = null;

  private CrashHandler() {
  }

  public static CrashHandler getInstance() {
    if (instance == null) instance = new CrashHandler();
    return instance;
  }

  /**
   * Only crashes after this call are caught; the earlier default is kept so the crash still
   * reaches it.
   */
  public void init(Context ctx) {
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  private Thread.UncaughtExceptionHandler defaultHandler;

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    // Both branches end alike: a saved previous handler gets the crash, otherwise the process
    // exits with status 0; handleException returns false, saving nothing, only for a null
    // throwable.
    if(!handleException(ex) && defaultHandler != null){
      defaultHandler.uncaughtException(thread, ex);
    }else{
      // handleException has saved the log already.
      if (defaultHandler != null) {
        defaultHandler.uncaughtException(thread, ex);
      } else {
        System.exit(0);
      }
    }
  }

  private boolean handleException(Throwable ex) {
    if (ex == null) {
      return false;
    }
    // Save Log.
    saveCrashLog(ex);
    return true;
  }

  private String saveCrashLog(Throwable ex){
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    ex.printStackTrace(pw);
    Throwable cause = ex.getCause();
    // The first trace already lists its causes; this loop then appends each cause's own trace
    // after it.
    while (cause != null) {
      cause.printStackTrace(pw);
      cause = cause.getCause();
    }
    String stack = sw.toString();
    pw.close();

    // Fields become KEY=value pairs joined by '|', with the multi-line stack trace embedded as is.
    String crash = String.format("FINGERPRINT=%s|STACK_TRACE=%s|MODEL=%s|MANUFACTURER=%s|BRAND=%s|RELEASE=%s",
        Build.FINGERPRINT, stack, Build.MODEL, Build.MANUFACTURER, Build.BRAND, Build.VERSION.RELEASE);
    // The listener sees the log before it is stored; each crash overwrites the value under
    // SP_CRASH_LOG.
    if (listener != null) {
      listener.onCrash(crash);
    }
    // commit() writes to disk before returning, as the process may die right after.
    PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance().getApplicationContext())
        .edit()
        .putString("SP_CRASH_LOG", crash)
        .commit();
    return crash;
  }

  private CrashListener listener;

  public void setCrashListener(CrashListener crashListener){
    this.listener = crashListener;
  }

  public interface CrashListener {
    void onCrash(String crashLog);
  }
}
