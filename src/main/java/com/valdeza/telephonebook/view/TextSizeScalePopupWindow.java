/*
 * Lets the user pick a global text size from four options that map to scale factors 0.8, 1.0, 1.4
 * and 1.8. A tap passes the chosen factor to the ValueCallback listener. The popup then reads the
 * saved factor back from app preferences to update the label and highlight, and rescales its own
 * text. Showing the popup does the same readback, so the selection on screen mirrors the saved
 * value rather than the last tap.
 */
package com.valdeza.telephonebook.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nz.base.widget.TextScalable;
import com.valdeza.nzbaselibrary.g.ValueCallback;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.application.AppApplication;

/**
 * 全局字体大小设置
 */

public class TextSizeScalePopupWindow extends PopupWindow implements TextScalable {
	private Context context;
	private LinearLayout rootLayout;
	private LinearLayout textSizeGroup;
	private TextView sizeNameText;
	/**
	 * Called before the readback, so a listener that saves the value under TEXT_SIZE_SCALE makes
	 * the highlight follow the tap straight away.
	 */
	private ValueCallback<Float> onScaleChangedListener;

	public TextSizeScalePopupWindow(Context context) {
		super(context);
		this.context = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.popup_animation);
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.popup_text_size_scale, null);
		setContentView(contentView);
		rootLayout = contentView.findViewById(R.id.llRoot);
		sizeNameText = contentView.findViewById(R.id.tvSizeName);
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		textSizeGroup = contentView.findViewById(R.id.llTextSizeGroup);

		// All four options share one listener and are told apart by view id.
		contentView.findViewById(R.id.rbSmall).setOnClickListener(scaleClickListener);
		contentView.findViewById(R.id.rbNormal).setOnClickListener(scaleClickListener);
		contentView.findViewById(R.id.rbBig).setOnClickListener(scaleClickListener);
		contentView.findViewById(R.id.rbSuperBig).setOnClickListener(scaleClickListener);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Refreshes the label and highlight from the saved preference on every show.
		updateSelection();
	}

	private void highlightOption(int id) {
		// Only TextView children of the group are recoloured; any other child keeps its colour.
		for(int i = 0; i < textSizeGroup.getChildCount(); i++) {
			View child = textSizeGroup.getChildAt(i);
			if(child instanceof TextView) {
				TextView tv = (TextView) child;
				// The matching option gets the logo_tree colour and every other option gets
				// color_theme.
				if(child.getId() == id) {
					tv.setTextColor(context.getResources().getColor(R.color.logo_tree));
				} else {
					tv.setTextColor(context.getResources().getColor(R.color.color_theme));
				}
			}
		}
	}

	public void setOnScaleChangedListener(ValueCallback<Float> listener) {
		this.onScaleChangedListener = listener;
	}

	private View.OnClickListener scaleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Logger.debug("TextSizeScalePopupWindo", "onCheckedChanged:" + v.getId());
			// The scale stays at 1.0 if the id matches none of the four options.
			float scale = 1.0F;
			if(v.getId() == R.id.rbSmall) {
				scale = 0.8F;
			} else if(v.getId() == R.id.rbNormal) {
				scale = 1.0F;
			} else if(v.getId() == R.id.rbBig) {
				scale = 1.4F;
			} else if(v.getId() == R.id.rbSuperBig) {
				scale = 1.8F;
			}

			if(onScaleChangedListener != null) {
				// Called on every tap, even when the chosen scale equals the saved one.
				onScaleChangedListener.accept(scale);
			}

			updateSelection();
			scaleTextSize();
		}
	};

	private void updateSelection() {
		// The default is 1.0 when nothing has been saved yet.
		float scale = AppApplication.getInstance().getPreferences().getFloat("TEXT_SIZE_SCALE", 1.0F);
		// The comparison is exact, and it matches values saved from these same float literals; any
		// other saved value, such as 1.2, falls through to the normal label and highlight.
		if(scale == 0.8F) {
			sizeNameText.setText(context.getString(R.string.small));
			highlightOption(R.id.rbSmall);
		} else if(scale == 1.0F) {
			sizeNameText.setText(context.getString(R.string.normal));
			highlightOption(R.id.rbNormal);
		} else if(scale == 1.4F) {
			sizeNameText.setText(context.getString(R.string.big));
			highlightOption(R.id.rbBig);
		} else if(scale == 1.8F) {
			sizeNameText.setText(context.getString(R.string.super_big));
			highlightOption(R.id.rbSuperBig);
		} else {
			sizeNameText.setText(context.getString(R.string.normal));
			highlightOption(R.id.rbNormal);
		}
	}

	@Override
	public void scaleTextSize() {
		// Applies the text scale policy to this popup's own layout, for example right after a new
		// size is picked.
		com.nz.base.policy.TextScalePolicy.apply(rootLayout);
	}
}
