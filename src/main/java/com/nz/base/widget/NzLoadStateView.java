/*
 * Load-state container that joins the app's text-scaling contract. Its constructors pass straight
 * to LoadStateView. scaleTextSize forwards to applyTextScale, which has LoadStateUtils refresh the
 * child state views.
 */
package com.nz.base.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.valdeza.loadstate.LoadStateView;

public class NzLoadStateView extends LoadStateView implements TextScalable {
    public NzLoadStateView(@NonNull Context context) {
        super(context);
    }

    public NzLoadStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NzLoadStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void scaleTextSize() {
        applyTextScale();
    }
}
