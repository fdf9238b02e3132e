package com.valdeza.nzbaselibrary.logo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the logo as a filled circle centred in the view, in the paint colour.
 */
public class LogoView extends View {

    /**
     * Colour the screens give the logo; a green.
     */
    public static int defaultColor = 0xFF43A047;

    private Paint paint;

    public LogoView(Context context) {
        this(context, null);
    }

    public LogoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(defaultColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
