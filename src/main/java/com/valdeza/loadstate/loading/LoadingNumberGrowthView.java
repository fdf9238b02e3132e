/*
 * Animates random digits spreading out from the centre into all four quadrants, redrawing every
 * 100 ms. onLayout fixes the centre and the per-frame steps. onDraw grows the offsets, bumps the
 * frame counter and scatters frame × 2 digits per quadrant inside a box that widens with the
 * offsets. Each digit gets a random colour, alpha and size. After 30 frames the offsets and
 * counter return to zero and the spread starts again.
 */
package com.valdeza.loadstate.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.valdeza.loadstate.util.LoadStateUtils;

import java.util.Random;

/**
 * <p>Loading的增值效果（正数增长）</p>
 */

public class LoadingNumberGrowthView extends View {
    private Paint paint;
    private Random random;
    /**
     * Frames per growth cycle; at 100 ms per frame, plus the empty reset frame, one cycle lasts
     * about 3.1 s.
     */
    private final int maxFrames = 30;
    /**
     * Runs 1 to 30 on drawn frames and is 0 on the reset frame.
     */
    private int frame;
    // 中心点
    private int centerX, centerY;
    // 每一帧x增长多少距离
    private int stepX, stepY;
    // 增长的偏移量
    private int offsetX, offsetY;
    // 字体变化
    private int minTextSize, maxTextSize;


    public LoadingNumberGrowthView(Context context) {
        this(context, null);
    }

    public LoadingNumberGrowthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingNumberGrowthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(0xfffafafa);
        paint = new Paint();
        paint.setColor(LoadStateUtils.randomRgb());
        random = new Random();
        minTextSize = LoadStateUtils.dpToPx(getContext(), 10);
        maxTextSize = LoadStateUtils.dpToPx(getContext(), 22);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        // 计算中心点
        centerX = width / 2;
        centerY = height / 2;

        // 计算步长
        stepX = Math.max(1, centerX / maxFrames);
        // Integer steps: a 360x720 view gives stepX 6 and stepY 12, so after 30 frames the offsets
        // reach 180 and 360, the view's edges. A view under 60 px still steps 1, as a random bound
        // must be positive.
        stepY = Math.max(1, centerY / maxFrames);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 偏移量每次增加一次步长距离
        offsetX += stepX;
        offsetY += stepY;
        // 终止条件
        frame++;
        // On the 31st frame everything returns to zero; the loops then run no times, so nextInt is
        // never called with a zero bound.
        if (frame > maxFrames) {
            offsetX = 0;
            offsetY = 0;
            frame = 0;
        }
        // --- 右下角
        for (int i = 0; i < frame * 2; ++i) {
            // In a 360x720 view at frame 10 the offsets are 60 and 120, so 20 digits land at x
            // 180..239 and baseline y 360..479 in this quadrant, 80 in all.
            paint.setColor(LoadStateUtils.randomArgb());
            paint.setTextSize(randomTextSize());
            canvas.drawText(randomDigit(), centerX + random.nextInt(offsetX), centerY + random.nextInt(offsetY), paint);

        }
        // --- 左上角
        for (int i = 0; i < frame * 2; ++i) {
            paint.setColor(LoadStateUtils.randomArgb());
            paint.setTextSize(randomTextSize());
            canvas.drawText(randomDigit(), centerX - random.nextInt(offsetX), centerY - random.nextInt(offsetY), paint);

        }
        // --- 右上角
        for (int i = 0; i < frame * 2; ++i) {
            paint.setColor(LoadStateUtils.randomArgb());
            paint.setTextSize(randomTextSize());
            canvas.drawText(randomDigit(), centerX + random.nextInt(offsetX), centerY - random.nextInt(offsetY), paint);

        }
        // --- 左下角
        for (int i = 0; i < frame * 2; ++i) {
            paint.setColor(LoadStateUtils.randomArgb());
            paint.setTextSize(randomTextSize());
            canvas.drawText(randomDigit(), centerX - random.nextInt(offsetX), centerY + random.nextInt(offsetY), paint);

        }
        // 延时刷新
        postInvalidateDelayed(100);
    }

    private int randomTextSize() {
        // Returns a size from minTextSize up to but not including maxTextSize, that is 10 dp to
        // just under 22 dp in pixels.
        return minTextSize + random.nextInt(maxTextSize - minTextSize);
    }

    private String randomDigit() {
        // One digit from 0 to 9, as a string.
        return String.valueOf(random.nextInt(10));
    }
}
