/*
 * Draws a pie-shaped wedge centred in the view that spins and grows each frame, as a loading
 * animation. onLayout sizes a square bounds rectangle around the centre. onDraw advances the start
 * and sweep angles, draws the wedge and calls invalidate so that the next frame follows. Each time
 * the sweep wraps back to zero, the wedge gets a new random opaque colour.
 */
package com.valdeza.loadstate.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.valdeza.loadstate.util.LoadStateUtils;

/**
 * <p><i>加载中效果 扇形内部变色</i></p>
 */

public class LoadingArcView extends View {
    // 画笔
    private Paint paint;
    private RectF arcBounds;
    private float radius;
    private float startAngle;
    // 每次旋转多少度
    private float startAngleStep = 6;
    /**
     * Degrees added to the sweep each frame; with the 346 limit in onDraw the wedge grows through
     * sizes 2, 4 … 346 before it wraps to 0.
     */
    private float sweepAngleStep = 2;
    private float sweepAngle;

    public LoadingArcView(Context context) {
        this(context, null);
    }

    public LoadingArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(0xfffafafa);
        paint = new Paint();
        paint.setColor(LoadStateUtils.randomRgb());
        startAngle = 0;
        sweepAngle = 0;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        // 半径
        radius = Math.min(width, height) / 18;//这里控制它的大小
        // 圆心
        int centerX, centerY;
        centerX = width / 2;
        centerY = height / 2;
        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        // The bounds are a square of side 2 × radius around the centre; a 360x640 view gives
        // radius 360 / 18 = 20 and bounds x 160..200, y 300..340.
        arcBounds.left = centerX - radius;
        arcBounds.top = centerY - radius;
        arcBounds.right = centerX + radius;
        arcBounds.bottom = centerY + radius;
    }

    private void setRandomColor() {
        paint.setColor(LoadStateUtils.randomRgb());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The start angle runs 6, 12 … 360 and then snaps back to 0, so the wedge turns 6 degrees
        // per frame.
        startAngle += startAngleStep;
        if (startAngle > 360) {
            startAngle = 0;
        }

        sweepAngle += sweepAngleStep;
        if (sweepAngle > 346) {
            sweepAngle = 0;
            setRandomColor();//扇形重置时换一个颜色
        }
        // useCenter true joins both arc ends to the centre, so a filled wedge is drawn rather than
        // a bare arc.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, true, paint);

        // Requests the next draw straight away, so the animation keeps going frame after frame
        // with no delay.
        invalidate();
    }
}
