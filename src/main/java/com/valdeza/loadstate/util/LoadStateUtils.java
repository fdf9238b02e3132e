/*
 * Static helpers shared by the views: dp-to-pixel conversion, random colours drawn from one lazily
 * created Random, and a recursive walk that refreshes ScalableText views.
 */
package com.valdeza.loadstate.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.valdeza.loadstate.widget.ScalableText;

import java.util.Random;

public class LoadStateUtils {

    private static Random random;

    /**
     * Creates the shared Random on first use and returns that same instance afterwards.
     */
    private static Random getRandom() {
        if (random == null) {
            random = new Random();
        }
        return random;
    }

    /**
     * dp convert to pixel unit
     * @param context 上下文
     * @param dpValue 值
     * @return pixel
     */

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int randomRgb() {
        // Each channel is drawn from 0 to 254, and the alpha stays fully opaque.
        return Color.rgb(getRandom().nextInt(255),
                getRandom().nextInt(255), getRandom().nextInt(255));
    }

    public static int randomArgb() {
        // The first argument is alpha, so results range from almost transparent to almost opaque.
        return Color.argb(getRandom().nextInt(255), getRandom().nextInt(255),
                getRandom().nextInt(255), getRandom().nextInt(255));
    }

    /**
     * refresh ScalableText
     */

    public static void refreshChildren(ViewGroup parent) {
        // Depth-first: a ScalableText is refreshed but not descended into, any other ViewGroup is
        // searched recursively, and null returns at once.
        if (parent == null) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ScalableText) {
                ((ScalableText) child).refreshScale();
            } else if (child instanceof ViewGroup) {
                refreshChildren((ViewGroup) child);
            }
        }
    }
}
