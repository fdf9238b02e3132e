/*
 * Button whose text size follows a global scale factor read from LoadStateManager. It keeps the
 * unscaled size in baseTextSize and applies baseTextSize times scale, in pixels, on every resize,
 * so setTextSize and refreshScale never compound earlier scaling.
 */
package com.valdeza.loadstate.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.valdeza.loadstate.LoadStateManager;

public class LSButton extends AppCompatButton implements ScalableText {
    private float scale = 1.0f;
    /**
     * Unscaled size in pixels. The constructor captures it from the inflated size, and each
     * setTextSize call replaces it.
     */
    private float baseTextSize;

    public LSButton(Context context) {
        this(context, null);
    }

    public LSButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadScale();
        baseTextSize = getTextSize();
        // 确保初次显示时应用缩放
        refreshScale();
    }

    private void loadScale() {
        scale = LoadStateManager.getGlobalTextScale();
        if (scale <= 0f) scale = 1.0f;
    }

    @Override
    public void setTextSize(float size) {
        // The size is taken as pixels, not sp. With a scale of 1.5, setTextSize(20) shows 30px.
        baseTextSize = size;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale);
    }

    @Override
    public void refreshScale() {
        scale = LoadStateManager.getGlobalTextScale();
        if (scale <= 0f) scale = 1.0f;
        // 使用基准字号重新计算
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale);
    }
}
