package com.nz.base.policy;

import android.view.View;
import android.view.ViewGroup;

import com.nz.base.widget.TextScalable;

/**
 * Applies the current text size scale to a view tree.
 */
public class TextScalePolicy {

    /**
     * Calls scaleTextSize() on root and on every TextScalable below it. A TextScalable group
     * (NzLoadStateView) rescales its own load-state children; its other children are visited too.
     */
    public static void apply(View root) {
        if (root instanceof TextScalable) {
            ((TextScalable) root).scaleTextSize();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }
}
