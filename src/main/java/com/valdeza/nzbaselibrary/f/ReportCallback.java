/*
 * Callback for reporting a message or an exception; ExceptionReporter forwards to one.
 */
package com.valdeza.nzbaselibrary.f;

import android.content.Context;
import android.support.annotation.NonNull;

public interface ReportCallback {
  void reportMessage(Context context, @NonNull String message);

  void reportException(Context context, @NonNull Exception e);

}
