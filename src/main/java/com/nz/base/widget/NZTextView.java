/*
 * Text view that renders at a base text size scaled by the float stored under "TEXT_SIZE_SCALE" in
 * the app preferences. The constructor records the layout's size as the base and applies the
 * scale. setTextSize replaces the base and keeps the current scale. scaleTextSize fetches the
 * stored scale again and resizes, so callers can refresh the view after the user changes the
 * global scale.
 */
package com.nz.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.telephonebook.application.AppApplication;

public class NZTextView extends android.support.v7.widget.AppCompatTextView implements TextScalable {

    private float textSizeScale = 1f;
    /**
     * 非动态控件在加载XML布局文件时设置的字体大小
     */
    private float baseTextSize;

    public NZTextView(Context context) {
        this(context, null);
    }

    public NZTextView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NZTextView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTextSizeScale();
        // 1. 获取布局文件中设置的原始字体大小
        baseTextSize = getTextSize();
        // 2. 应用缩放比例后设置回控件
        scaleTextSize();
    }

    private void loadTextSizeScale() {
        textSizeScale = AppApplication.getInstance().getPreferences().getFloat("TEXT_SIZE_SCALE", 1f);
        // Non-positive or absent values count as a scale of 1, which keeps the computed pixel size
        // above zero.
        if (textSizeScale <= 0) {
            textSizeScale = 1f;
        }
    }

    @Override
    public void setTextSize(float size) {
        // Keeping the unscaled base lets scaleTextSize recompute from the same origin each time;
        // 16px at scale 1.25 draws 20px, and switching to scale 1 returns it to 16px. The argument
        // is treated as pixels, unlike the platform's default unit of sp.
        baseTextSize = size;
        super.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,baseTextSize * textSizeScale);
    }

    @Override
    public void scaleTextSize() {
        textSizeScale = AppApplication.getInstance().getPreferences().getFloat("TEXT_SIZE_SCALE", 1f);
        if (textSizeScale <= 0) {
            textSizeScale = 1f;
        }
        Logger.debug("NZTextView", "scaleTextSize:" + baseTextSize + ",mTextSizeScale:" + textSizeScale);
        super.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,baseTextSize * textSizeScale);
    }
}
