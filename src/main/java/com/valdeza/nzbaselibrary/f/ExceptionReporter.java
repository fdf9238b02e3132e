/*
 * Forwards reported messages and exceptions to one replaceable ReportCallback through a shared
 * instance created when InstanceHolder is first loaded. Until setDelegate is called, both report
 * methods do nothing.
 */
package com.valdeza.nzbaselibrary.f;

import android.content.Context;
import android.support.annotation.NonNull;

public class ExceptionReporter implements ReportCallback {
  private static class InstanceHolder {
    private static ExceptionReporter instance = new ExceptionReporter();

  }

  /**
   * Each setDelegate call replaces it; delegates are not chained.
   */
  private ReportCallback delegate;

  public static ExceptionReporter getInstance(){
    return InstanceHolder.instance;
  }

  public void setDelegate(@NonNull ReportCallback delegate){
    this.delegate = delegate;
  }

  @Override
  public void reportMessage(Context context, @NonNull String message) {
    if (delegate != null) delegate.reportMessage(context, message);
  }

  @Override
  public void reportException(Context context, @NonNull Exception e) {
    if (delegate != null) delegate.reportException(context, e);
  }

}
