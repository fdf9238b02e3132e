/*
 * Draws a looping click-to-reload animation. It shows two outlined rounded boxes with three
 * text-like lines each and a stand under the larger right box. A dashed trail wanders from the
 * left box toward the right one, and the reload text sits below. onLayout places both boxes from
 * the view size and calls resetPath. onDraw draws the fixed shapes, extends the trail by one
 * random segment and schedules the next frame 200 ms later.
 */
package com.valdeza.loadstate.reload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.valdeza.loadstate.LoadStateRes;
import com.valdeza.loadstate.util.LoadStateUtils;

import java.util.Random;

/**
 * <p><i>点击重试效果View</i></p>
 */

public class ReloadView extends View {
    // 画边框和文字的画笔
    private Paint linePaint;
    // 画路径画笔
    private Paint pathPaint;
    // 左侧矩形
    private RectF leftBox;
    // 右侧矩形
    private RectF rightBox;
    // 路径
    private Path path;
    //外边框圆角横向值
    private static final int outRadius = 10;
    //内边框线条的扩展长度值
    private static final int lineExtend = 10;
    /**
     * Reference point for the layout; in portrait its Y sits a quarter of the height above the
     * middle.
     */
    private float centerX, centerY;
    /**
     * Horizontal centres of the two boxes, at a quarter and three quarters of the width.
     */
    private float leftCenterX, rightCenterX;
    /**
     * Current end of the trail; it persists across frames until resetPath moves it back to the
     * start.
     */
    private float pathX, pathY;
    private Random random;
    private String clickText;
    /**
     * Measured once in init with the 14 dp text size, so onDraw can centre the text horizontally.
     */
    private float clickTextWidth;

    public ReloadView(Context context) {
        this(context, null);
    }

    public ReloadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(0xfffafafa);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setTextSize(LoadStateUtils.dpToPx(getContext(), 14));
        pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(LoadStateUtils.dpToPx(getContext(), 1));
        pathPaint.setColor(0xffff0000);
        pathPaint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 0));
        random = new Random();
        path = new Path();
        // 赋值字符串内容
        clickText = getResources().getString(LoadStateRes.StringRes.click_to_reload);
        // 计算字符串占用的实际宽度
        clickTextWidth = linePaint.measureText(clickText);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        // 计算中心点
        if (width > height) {
            // 横向 Y轴居中即可
            centerX = width / 2;
            centerY = height / 2;
        } else {
            // 竖向 X轴居中 设置库的时候Y轴往上挪
            centerX = width / 2;
            centerY = height / 2 - height / 4;
        }
        // 计算出线边框
        // 外框每条线的长度
        int lineLength = Math.min(width, height);
        // 内框左侧矩形的中心点
        leftCenterX = width / 4;
        // 内框右侧矩形的中心点
        rightCenterX = centerX + leftCenterX;
        if (leftBox == null) {
            leftBox = new RectF();
        }
        // Worked example, 400x800 portrait: centre (200, 200) and lineLength 400, so leftBox spans
        // x 80..120, y 170..230. rightBox spans x 250..350, y 145..215, lifted by a third of
        // leftBox's height.
        leftBox.left = leftCenterX - lineLength / 20;
        leftBox.top = (float) (centerY - (lineLength / 20 * 1.5));
        leftBox.right = leftCenterX + (lineLength / 20);
        leftBox.bottom = (float) (centerY + (lineLength / 20 * 1.5));

        if (rightBox == null) {
            rightBox = new RectF();
        }
        rightBox.left = rightCenterX - lineLength / 8;
        rightBox.right = rightCenterX + lineLength / 8;
        rightBox.top = (float) (centerY - (lineLength / 8 * 0.7)) - leftBox.height() / 3;
        rightBox.bottom = (float) (centerY + (lineLength / 8 * 0.7)) - leftBox.height() / 3;

        // Must follow the box setup, since the trail start is read from leftBox; a relayout
        // therefore also restarts the trail.
        resetPath();
    }

    private void resetPath() {
        // 设置起始坐标
        pathX = leftBox.right;
        // The trail starts at the left box's right edge, three quarters of the way down; that is y
        // 215 in the example above.
        pathY = leftBox.bottom - leftBox.height() / 4;
        path.reset();
        path.moveTo(pathX, pathY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 设置画笔颜色为黑色
        linePaint.setColor(0xff000000);
        // ---- 绘制外圈矩形
        float lineDistance = leftBox.height() / 5;
        canvas.drawRoundRect(leftBox, outRadius, outRadius, linePaint);//绘制外边框
        // The three lines sit at 1/5, 2/5 and 3/5 of the box height and stop 10, 20 and 30 px
        // short of the right edge; each ends 1 px lower than it starts.
        canvas.drawLine(leftBox.left,
                leftBox.top + lineDistance,
                leftBox.right - lineExtend,
                leftBox.top + lineDistance + 1,
                linePaint);
        canvas.drawLine(leftBox.left,
                leftBox.top + lineDistance * 2,
                leftBox.right - lineExtend * 2,
                leftBox.top + lineDistance * 2 + 1,
                linePaint);
        canvas.drawLine(leftBox.left,
                leftBox.top + lineDistance * 3,
                leftBox.right - lineExtend * 3,
                leftBox.top + lineDistance * 3 + 1,
                linePaint);

        // lineDistance now follows the right box's height and also spaces the stand drawn below
        // it.
        lineDistance = rightBox.height() / 5;
        canvas.drawRoundRect(rightBox, outRadius, outRadius, linePaint);
        canvas.drawLine(rightBox.left,
                rightBox.top + lineDistance,
                rightBox.right - lineExtend,
                rightBox.top + lineDistance + 1,
                linePaint);
        canvas.drawLine(rightBox.left,
                rightBox.top + lineDistance * 2,
                rightBox.right - lineExtend * 2,
                rightBox.top + lineDistance * 2 + 1,
                linePaint);
        canvas.drawLine(rightBox.left,
                rightBox.top + lineDistance * 3,
                rightBox.right - lineExtend * 3,
                rightBox.top + lineDistance * 3 + 1,
                linePaint);
        // 画一个箭头样子的

        canvas.drawLine(rightCenterX, rightBox.bottom,
                rightCenterX, rightBox.bottom + lineDistance * 2, linePaint);
        // 底下的短横
        canvas.drawLine(rightCenterX - rightBox.width() / 4, rightBox.bottom + lineDistance * 2,
                rightCenterX + rightBox.width() / 4, rightBox.bottom + lineDistance * 2, linePaint);

        // ---- 绘制路径 x轴每次递增 随机值，y轴 线头对齐 内部 随机 递增递减
        int maxStep = (int) (centerX / 12);
        // maxStep is centerX / 12 truncated, 16 for a 400 px wide view, so x moves 0 to 15 px per
        // frame; nextInt needs it to be at least 1, which means centerX of 12 or more.
        pathX += random.nextInt(maxStep);
        // pathY moves up by 0 to 19 px while it is lower on screen than centerY - 30 and down
        // otherwise, so the trail wobbles around that level.
        if (pathY > centerY - 30) {
            pathY -= random.nextInt(20);
        } else {
            pathY += random.nextInt(20);
        }
        pathPaint.setColor(0xff00ff00);
        // In the example rightBox.left is 250, so the trail turns red once x passes 150 and
        // restarts once it passes 200.
        if (pathX > rightBox.left - 100) {
            //增加一个临界值
            pathPaint.setColor(0xffff0000);//设置为红色
            //循环
            if (pathX > rightBox.left - 50) {
                // After the reset, lineTo below adds a zero-length segment at the start point, so
                // the new trail begins empty.
                resetPath();
            }
        }
        // The path keeps every segment since the last reset, so the whole dashed trail is redrawn
        // on each frame.
        path.lineTo(pathX, pathY);
        canvas.drawPath(path, pathPaint);
        // 设置画笔颜色为红色
        linePaint.setColor(0xffff0000);
        // 绘制一段文字
        canvas.drawText(clickText, centerX - clickTextWidth / 2, rightBox.bottom + rightBox.height(), linePaint);

        // Schedules the next frame; each one adds a single segment, so the trail grows every 200
        // ms.
        postInvalidateDelayed(200);
    }
}
