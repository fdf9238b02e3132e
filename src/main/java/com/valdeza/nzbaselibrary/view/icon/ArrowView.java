/*
 * Draws a right-pointing chevron as a custom view. onDraw draws two lines that start at the top
 * and bottom quarter marks on the left and meet at the vertical centre on the right. One gray,
 * round-capped paint is built in the constructor, and setPaintColor recolours it and redraws.
 */
package com.valdeza.nzbaselibrary.view.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.valdeza.nzbaselibrary.i.UiUtils;

public class ArrowView extends View {

    private Paint paint;
   public ArrowView(Context context) {
        this(context,null);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context,attrs,defStyleAttr);
    }

    private void initPaint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFaaaaaa);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(UiUtils.dp2px(getContext(), 2.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width=getWidth();
        int height=getHeight();
        // The insets are a quarter of each side, and the view's padding is ignored: for a 40 by 40
        // view the lines run from (10,10) and from (10,30) to (30,20).
        int paddingHorizontal=width/4;
        int paddingVertical=height/4;
        canvas.drawLine(paddingHorizontal,paddingVertical,width-paddingHorizontal,height/2,paint);
        canvas.drawLine(paddingHorizontal,height-paddingVertical,width-paddingHorizontal,height/2,paint);
    }
    public void setPaintColor(int color){
       paint.setColor(color);
       invalidate();
    }
}
