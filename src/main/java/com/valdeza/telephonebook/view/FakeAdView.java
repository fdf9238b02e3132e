/*
 * Fills its area with a solid yellow colour and asks for full width and 200 px of height.
 */
package com.valdeza.telephonebook.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一个用于模拟广告的View
 */

public class FakeAdView extends View {
	public FakeAdView(Context context) {
		this(context, null);
	}

	public FakeAdView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FakeAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		setMinimumHeight(0);
		// The height is a raw 200 px, not dp; inflating from XML or adding with explicit params
		// replaces these.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
		setBackgroundColor(Color.parseColor("#facd0f"));
	}
}
