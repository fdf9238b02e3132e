/*
 * Draws a plus sign as a custom view. Each constructor chains to the three-argument one, which
 * builds one round-capped stroke paint. onDraw uses that paint for one horizontal and one vertical
 * line crossing at the view's centre, with each line inset by the padding on its own axis.
 * setPaintColor and setStrokeWidth change that shared paint and call invalidate, so the next draw
 * picks up the new values.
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

public class AddView extends View {

    private Paint paint;
   public AddView(Context context) {
        this(context,null);
    }

    public AddView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AddView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context,attrs,defStyleAttr);
    }

    private void initPaint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The width is 2 dp turned into pixels, so the line keeps the same physical thickness on
        // screens of any density.
        paint.setStrokeWidth(UiUtils.dp2px(getContext(), 2.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centre coordinates use integer halving: a view 101 pixels high draws its horizontal line
        // at y=50.
        int width=getWidth();
        int height=getHeight();
        int paddingStart=getPaddingStart();
        int paddingEnd=getPaddingEnd();
        int paddingTop=getPaddingTop();
        int paddingBottom=getPaddingBottom();
        //draw horizontal
        canvas.drawLine(paddingStart,height/2,width-paddingEnd,height/2,paint);
        //draw vertical
        canvas.drawLine(width/2,paddingTop,width/2,height-paddingBottom,paint);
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
