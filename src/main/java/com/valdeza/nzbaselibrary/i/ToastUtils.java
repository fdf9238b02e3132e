/*
 * Shows long-duration toasts with the application context from BaseApplication, so no Activity is
 * needed; showRes first resolves a string resource.
 */
package com.valdeza.nzbaselibrary.i;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.valdeza.nzbaselibrary.application.BaseApplication;

public class ToastUtils {

    public static void show(String msg) {
        makeToast(msg, Toast.LENGTH_LONG, 0);
    }

    public static void showRes(int res) {
        makeToast(BaseApplication.getInstance().getApplicationContext().getString(res), Toast.LENGTH_LONG, 0);
    }

    @SuppressLint("ShowToast")
    private static void makeToast(String msg, int duration, int gravity) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), msg, duration);
        toast.setDuration(duration);
        toast.setText(msg);
        toast.show();
    }
}
