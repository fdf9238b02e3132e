/*
 * Paints 100 horizontal bands in random translucent colours behind the image on every draw, then
 * lets the normal image view drawing paint on top of them.
 */
package com.valdeza.telephonebook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.valdeza.nzbaselibrary.i.UiUtils;

public class ColourfulBarImageView extends AppCompatImageView {
	/**
	 * Reused for every band on every onDraw pass rather than allocated per band.
	 */
	private Paint paint;
	private RectF rect;

	public ColourfulBarImageView(Context context) {
		this(context, null);
	}

	public ColourfulBarImageView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColourfulBarImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		paint = new Paint();
		rect = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int count = 100;
		// Integer division: a 250 px tall view gives h = 2, so the bands cover rows 0 to 200 and
		// the rest stays bare. Below 100 px, h is 0 and every band is empty.
		int h = height / count;

		float l = 0;
		float r = width;

		for (int i = 0; i < count; i++) {
			float t = i * h;
			float b = t + h;

			rect.left = l;
			rect.right = r;
			rect.top = t;
			rect.bottom = b;
			// The colour is drawn again for each band on every draw, so the pattern changes
			// whenever the view redraws.
			paint.setColor(UiUtils.withAlpha(UiUtils.randomColor(), 25));
			canvas.drawRect(rect, paint);
		}

		// Called after the bands, so the image is drawn over them.
		super.onDraw(canvas);
	}
}
