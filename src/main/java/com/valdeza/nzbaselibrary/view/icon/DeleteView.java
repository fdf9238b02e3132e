/*
 * Draws an X as a custom view, with two diagonals running corner to corner across the padded area.
 * The constructors chain to one that builds a single round-capped stroke paint. setPaintColor and
 * setStrokeWidth update that paint and invalidate the view so it redraws with them.
 */
package com.valdeza.nzbaselibrary.view.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.valdeza.nzbaselibrary.i.UiUtils;

public class DeleteView extends View {

    private Paint paint;
   public DeleteView(Context context) {
        this(context,null);
    }

    public DeleteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DeleteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context,attrs,defStyleAttr);
    }

    private void initPaint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // At 3 dp this stroke is heavier than the plus icon's 2 dp, and the width is converted to
        // pixels for the screen's density.
        paint.setStrokeWidth(UiUtils.dp2px(getContext(), 3.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width=getWidth();
        int height=getHeight();
        int paddingStart=getPaddingStart();
        int paddingEnd=getPaddingEnd();
        int paddingTop=getPaddingTop();
        // Example: a 48 by 48 view with 8 pixels of padding on every side draws from (8,8) to
        // (40,40) and from (40,8) to (8,40).
        int paddingBottom=getPaddingBottom();
        //draw diagonal from top-start to bottom-end
        canvas.drawLine(paddingStart,paddingTop,width-paddingEnd,height-paddingBottom,paint);
        //draw diagonal from top-end to bottom-start
        canvas.drawLine(width-paddingEnd,paddingTop,paddingStart,height-paddingBottom,paint);
    }
    public void setPaintColor(int color){
       paint.setColor(color);
       invalidate();
    }
    public void setStrokeWidth(float width){
       paint.setStrokeWidth(width);
       invalidate();
    }
}
