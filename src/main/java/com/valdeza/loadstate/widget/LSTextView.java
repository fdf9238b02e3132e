/*
 * TextView that scales its text by the global factor from LoadStateManager, using the same scheme
 * as LSButton. The unscaled pixel size lives in baseTextSize, and every resize applies
 * baseTextSize times scale.
 */
package com.valdeza.loadstate.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.valdeza.loadstate.LoadStateManager;

/**
 * 支持全局字号缩放的 TextView
 */
public class LSTextView extends AppCompatTextView implements ScalableText {
    private float scale = 1.0f;
    private float baseTextSize;

    public LSTextView(Context context) {
        this(context, null);
    }

    public LSTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadScale();
        // Read after super has applied the XML or theme size, so that size becomes the unscaled
        // base.
        baseTextSize = getTextSize();
        // 确保初次显示时应用缩放
        refreshScale();
    }

    private void loadScale() {
        scale = LoadStateManager.getGlobalTextScale();
        // A non-positive global scale, such as 0 or -1, falls back to 1.0, which leaves the text
        // at its base size.
        if (scale <= 0f) scale = 1.0f;
    }

    @Override
    public void setTextSize(float size) {
        baseTextSize = size;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale);
    }

    @Override
    public void refreshScale() {
        scale = LoadStateManager.getGlobalTextScale();
        if (scale <= 0f) scale = 1.0f;
        // 用基准字号重新乘缩放因子，避免每次调用都在原有基础上继续缩放
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale);
    }
}
