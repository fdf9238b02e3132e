/*
 * Builds a title bar as a FrameLayout that holds a back button at the start, an optional title in
 * the centre, an optional action at the end and a one-pixel divider. The style index read from XML
 * becomes one ColorScheme during construction. Each child text view takes its colours from that
 * scheme when it is first created. The back button and divider are created eagerly, while the
 * title and right button are created by their first setter call, so a bar that never gets a title
 * has no title view. When the bar's context is an Activity, tapping the back button finishes it.
 */
package com.valdeza.telephonebook.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.valdeza.nzbaselibrary.i.UiUtils;
import com.valdeza.telephonebook.R;

/**
 * 自定义通用标题条（左右为文字按钮，中间为标题文字）
 */
public class CustomTitleBar extends FrameLayout {
	/**
	 * Kept when no attributes are given or the titleBarStyle index falls outside 0 to 5.
	 */
	private Style style = Style.darkTheme;
	/**
	 * Built once in initViews from the style in force at that moment; every later colour update
	 * reads from it.
	 */
	private ColorScheme colors;
	private AppCompatTextView leftText;
	private AppCompatTextView titleText;
	private AppCompatTextView rightText;
	private View divider;

	public CustomTitleBar(Context context) {
		this(context, null);
	}

	public CustomTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (attrs != null) {
			// The style index must be read before initViews, because initViews builds the colour
			// scheme from it.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar, defStyleAttr, 0);
			int n = a.getInteger(R.styleable.CustomTitleBar_titleBarStyle, 0);
			// Example: titleBarStyle 2 selects lightTheme, which gives black text; a value of 7
			// matches no case and leaves darkTheme in place.
			applyStyleIndex(n);
			a.recycle();
		}

		initViews();
	}

	private void applyStyleIndex(int n) {
		switch (n) {
			case 0: {
				style = Style.darkTheme;
				break;
			}
			case 1: {
				style = Style.dark;
				break;
			}
			case 2: {
				style = Style.lightTheme;
				break;
			}
			case 3: {
				style = Style.light;
				break;
			}
			case 4: {
				style = Style.darkTransparent;
				break;
			}
			case 5: {
				style = Style.lightTransparent;
				break;
			}
		}
	}

	private void initViews() {
		colors = new ColorScheme(style);

		initLeftText();
		initDivider();
		applyBackground();

		// Only a context that is itself an Activity gets the back action; a plain wrapping context
		// fails this test and the back button does nothing.
		if (getContext() instanceof Activity) {
			leftText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) getContext()).finish();
				}
			});
		}
	}

	private void initLeftText() {
		// The null guard makes creation happen once, so the public setters can call this
		// repeatedly.
		if (leftText == null) {
			int h12 = UiUtils.dp2px(getContext(), 12.0F);
			leftText = new AppCompatTextView(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.START;
			leftText.setLayoutParams(lp);
			leftText.setSingleLine(true);
			leftText.setGravity(Gravity.CENTER_VERTICAL);
			leftText.setPadding(h12, 0, h12, 0);
			leftText.setTextSize(16);
			Drawable drawable = getResources().getDrawable(R.drawable.ic_back_black);
			if (drawable != null) {
				// setCompoundDrawables draws with the drawable's own bounds, which start empty, so
				// without this step the icon would have no size.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			}

			leftText.setCompoundDrawables(drawable, null, null, null);
			leftText.setText(getResources().getString(R.string.back));
			removeView(leftText);
			addView(leftText);
			// Tints the default back icon and applies the scheme's text colour and pressed
			// background.
			updateLeftColors();
		}
	}

	public void setLeftText(String text) {
		initLeftText();
		leftText.setText(text);
	}

	public void setLeftDrawable(Drawable leftDrawable) {
		initLeftText();

		// The icon is replaced after tinting has already run, so this drawable keeps its own
		// colours, and the caller must set its bounds.
		leftText.setCompoundDrawables(leftDrawable, null, null, null);
	}

	private void initRightText() {
		if (rightText == null) {
			int h12 = UiUtils.dp2px(getContext(), 12.0F);
			rightText = new AppCompatTextView(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.END;

			rightText.setLayoutParams(lp);
			rightText.setSingleLine(true);
			rightText.setGravity(Gravity.CENTER_VERTICAL);
			rightText.setPadding(h12, 0, h12, 0);
			rightText.setTextSize(16);
			removeView(rightText);
			addView(rightText);
			// A freshly created right view has no compound drawables, so here only the text colour
			// and pressed background apply; an icon set later through setRightDrawable is not
			// tinted.
			updateRightColors();
		}
	}

	public void setRightText(String text) {
		initRightText();
		rightText.setText(text);
	}

	public void setRightDrawable(Drawable rightDrawable) {
		initRightText();
		// The drawable goes in the end slot and, like the left one, needs bounds set by the
		// caller.
		rightText.setCompoundDrawables(null, null, rightDrawable, null);
	}

	public void setRightOnClickListener(OnClickListener l) {
		initRightText();
		rightText.setOnClickListener(l);
	}

	private void initTitleText() {
		if (titleText == null) {
			// The title gets 24 dp of horizontal padding, against 12 dp on each side button.
			int h24 = UiUtils.dp2px(getContext(), 24.0F);
			titleText = new AppCompatTextView(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// The title is centred across the full bar width; FrameLayout does not keep it clear
			// of the side buttons.
			lp.gravity = Gravity.CENTER;
			titleText.setLayoutParams(lp);
			titleText.setPadding(h24, 0, h24, 0);
			titleText.setSingleLine(true);
			titleText.setGravity(Gravity.CENTER_VERTICAL);
			titleText.setTextSize(18);
			removeView(titleText);
			addView(titleText);
			updateTitleColor();
		}
	}

	public void setTitle(String title) {
		initTitleText();
		titleText.setText(title);
	}

	public void setCenterView(View centerView) {

	}

	private void initDivider() {
		if (divider == null) {
			divider = new View(getContext());
			// The divider is full width and 1 px high; with no gravity set, FrameLayout places it
			// at the top edge.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			divider.setLayoutParams(lp);
			removeView(divider);
			addView(divider);
			refresh();
		}
	}

	private void applyBackground() {
		setBackgroundColor(colors.backgroundColor);
		refresh();
	}

	private void updateLeftColors() {
		if (leftText != null) {
			leftText.setTextColor(colors.leftTextColor);
			Drawable[] drawables = leftText.getCompoundDrawables();

			// Index 0 is the left slot of the compound drawables, whose order is left, top, right,
			// bottom.
			if (drawables[0] != null) {
				// mutate gives this view its own drawable state, so the tint does not change the
				// same resource wherever else it is used.
				Drawable d1 = drawables[0].mutate();
				ColorStateList csl = ColorStateList.valueOf(colors.leftIconTint);
				d1 = UiUtils.tint(d1, csl);
				leftText.setCompoundDrawables(d1, null, null, null);
			}

			UiUtils.setPressedBackground(leftText, colors.rippleColor, 0);
		}
	}

	private void updateRightColors() {
		if (rightText != null) {
			rightText.setTextColor(colors.rightTextColor);
			Drawable[] drawables = rightText.getCompoundDrawables();

			// Index 2 is the right slot, the one setRightDrawable fills.
			if (drawables[2] != null) {
				Drawable d1 = drawables[2].mutate();
				ColorStateList csl = ColorStateList.valueOf(colors.rightIconTint);
				d1 = UiUtils.tint(d1, csl);
				rightText.setCompoundDrawables(null, null, d1, null);
			}

			UiUtils.setPressedBackground(rightText, colors.rippleColor, 0);
		}
	}

	private void updateTitleColor() {
		if (titleText != null) {
			titleText.setTextColor(colors.titleTextColor);
		}
	}

	private void refresh() {
	}

	/**
	 * The declaration order matches the integer indices 0 to 5 that applyStyleIndex maps.
	 */
	public enum Style {
		darkTheme,
		dark,
		lightTheme,
		light,
		darkTransparent,
		lightTransparent
	}

	/**
	 * Declared as an inner class so it can call the enclosing view's getResources().
	 */
	public class ColorScheme {
		public int backgroundColor;
		public int leftTextColor;
		public int leftIconTint;
		public int titleTextColor;
		public int rightTextColor;
		public int rightIconTint;
		public int rippleColor;
		public int shadowColor;
		public int defaultColor;

		public ColorScheme(Style s) {
			applyStyle(s);
		}

		public void applyStyle(Style s) {

			// Only lightTheme gets black text and icons and a dark ripple. Every other style,
			// including light and both transparent styles, falls to the white default, and both
			// branches use the same theme background colour.
			switch (s) {

				case lightTheme: {
					backgroundColor = getResources().getColor(R.color.color_theme);
					leftTextColor = 0xff000000;
					leftIconTint = 0xff000000;
					titleTextColor = 0xff000000;
					rightTextColor = 0xff000000;
					rightIconTint = 0xff000000;
					// An alpha of 0x22 is 34 out of 255, roughly 13% opacity.
					rippleColor = 0x22000000;
					shadowColor = 0x22000000;
					defaultColor = backgroundColor;
					break;
				}
				default: {
					backgroundColor = getResources().getColor(R.color.color_theme);
					leftTextColor = 0xffffffff;
					leftIconTint = 0xffffffff;
					titleTextColor = 0xffffffff;
					rightTextColor = 0xffffffff;
					rightIconTint = 0xffffffff;
					rippleColor = 0x22ffffff;
					shadowColor = 0x00000000;
					defaultColor = backgroundColor;
					break;
				}
			}
		}
	}
}
