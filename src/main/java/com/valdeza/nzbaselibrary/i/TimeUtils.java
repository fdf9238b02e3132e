package com.valdeza.nzbaselibrary.i;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * Format the given timestamp with the expected pattern.
     */
    public static String formatTime(long timestamp, String expectFormat) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. It uses the
        // device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(expectFormat, Locale.getDefault());
        return format.format(timestamp);
    }

    /**
     * formatDuration.
     */
    public static String formatDuration(long duration) {
        // Input is milliseconds. Leading zero hours and minutes are dropped, and seconds always
        // have two digits: 3725000 gives 01:02:05, 3605000 gives 01:00:05, 65000 gives 01:05, and
        // 5000 gives 05.
        duration = duration / 1000;

        long seconds = duration % 60;
        long minutes = (duration / 60) % 60;
        long hours = duration / 3600;

        String secondsStr = seconds < 10 ? "0" + seconds : seconds + "";
        String minutesStr = minutes < 10 ? "0" + minutes : minutes + "";
        String hourStr = hours < 10 ? "0" + hours : hours + "";

        if ("00".equals(hourStr)) {
            hourStr = "";
        } else {
            hourStr = hourStr + ":";
        }

        if ("00".equals(minutesStr) && hourStr.isEmpty()) {
            minutesStr = "";
        } else {
            minutesStr = minutesStr + ":";
        }

        return hourStr + minutesStr + secondsStr;
    }
}
