/*
 * Shows a full-screen menu popup with text rows built from a string array, an optional message
 * line and a cancel entry. setItems rebuilds the rows, each of which stores its index as a tag.
 * Tapping a row dismisses the popup, then reports the row's text and index to the
 * MenuItemListener. The cancel entry reports onCancel, while tapping the backdrop only dismisses.
 */
package com.valdeza.telephonebook.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdeza.telephonebook.R;

public class MenuPopupWindow extends PopupWindow {
	private LinearLayout rootLayout;
	private LinearLayout menuContent;
	private TextView cancelText;
	private LinearLayout messageLayout;
	private TextView messageText;
	/**
	 * Kept so a row click can look up its text by index when the click happens.
	 */
	private String[] items;
	private String message;
	private Context context;
	/**
	 * Read when a click happens, so it may be set before or after setItems.
	 */
	private MenuItemListener listener;

	public MenuPopupWindow(@NonNull Context context) {
		super(context);
		this.context = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.popup_menu, null);
		setContentView(contentView);
		rootLayout = contentView.findViewById(R.id.llRoot);
		menuContent = contentView.findViewById(R.id.llMenuContent);
		cancelText = contentView.findViewById(R.id.tvCancel);
		messageLayout = contentView.findViewById(R.id.llMessage);
		messageText = contentView.findViewById(R.id.tvMessage);

		rootLayout.setOnClickListener(clickListener);
		cancelText.setOnClickListener(clickListener);
		setAnimationStyle(R.style.popup_menu_animation);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		com.nz.base.policy.TextScalePolicy.apply(rootLayout);
	}

	public void setItems(@NonNull String[] items) {
		this.items = items;
		populateItems();
	}

	public void setMessage(String message) {
		this.message = message;
		updateMessageView();
	}

	public void setOnMenuItemClickListener(MenuItemListener listener) {
		this.listener = listener;
	}

	private void updateMessageView() {
		// A null or empty message hides the whole message block.
		if (TextUtils.isEmpty(message)) {
			messageLayout.setVisibility(View.GONE);
		} else {
			messageLayout.setVisibility(View.VISIBLE);
		}

		messageText.setText(message);
	}

	private void populateItems() {
		// Clears the rows from any earlier setItems call, so setting the items twice does not
		// duplicate them.
		menuContent.removeAllViews();
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				View itemView = LayoutInflater.from(context).inflate(R.layout.popup_menu_item,
						menuContent, false);
				itemView.setTag(i);
				TextView nameText = itemView.findViewById(R.id.tvName);
				View divider = itemView.findViewById(R.id.vDivider);
				// Example: items {"Call", "Copy"} produce two rows tagged 0 and 1, with a divider
				// only under "Call".
				if (i == (items.length - 1)) {
					divider.setVisibility(View.GONE);
				} else {
					divider.setVisibility(View.VISIBLE);
				}

				nameText.setText(items[i]);
				menuContent.addView(itemView);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The popup is dismissed before the listener is told which row was chosen.
						dismiss();
						if (listener != null) {
							if (v.getTag() instanceof Integer) {
								int index = (Integer) v.getTag();
								listener.onItemClick(items[index], index);
							}
						}
					}
				});
			}
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				// A backdrop tap closes the popup without calling onCancel; only the cancel entry
				// reports it.
				case R.id.llRoot: {
					dismiss();
					break;
				}
				case R.id.tvCancel: {
					dismiss();
					if(listener != null) {
						listener.onCancel();
					}
					break;
				}
			}
		}
	};

	/**
	 * onItemClick receives the row text and its zero-based position; onCancel fires only from the
	 * cancel entry.
	 */
	public interface MenuItemListener {
		void onItemClick(String item, int index);
		void onCancel();
	}
}
