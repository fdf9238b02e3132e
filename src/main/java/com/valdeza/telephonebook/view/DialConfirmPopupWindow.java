/*
 * A full-screen, focusable popup asks the user to confirm a call by showing a contact photo, an
 * info line and a confirm button. Tapping the backdrop only dismisses it. The confirm button
 * dismisses it and then forwards the click to the listener given to setOnConfirmListener. Text
 * scaling is applied to the layout each time the popup is shown.
 */
package com.valdeza.telephonebook.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdeza.nzbaselibrary.i.UiUtils;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.bean.BeanHelper;
import com.valdeza.telephonebook.bean.database.ContacterEntity;

public class DialConfirmPopupWindow extends PopupWindow {
	private Context context;
	private LinearLayout rootLayout;
	private ImageView photoView;
	private TextView infoText;
	private Button confirmButton;
	private LinearLayout bottomContent;
	private View.OnClickListener confirmListener;

	public DialConfirmPopupWindow(Context context) {
		super(context);
		this.context = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// The transparent background means only the inflated layout is visible over the screen.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.popup_dial_confirm, null);
		setContentView(contentView);
		rootLayout = contentView.findViewById(R.id.llRoot);
		photoView = contentView.findViewById(R.id.ivPhoto);
		infoText = contentView.findViewById(R.id.tvInfo);
		confirmButton = contentView.findViewById(R.id.btConfirm);
		bottomContent = contentView.findViewById(R.id.llBottomContent);

		// clickListener is a field initialiser, and Java runs those before this constructor body,
		// so the listener already exists here.
		rootLayout.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);

		int color = Color.LTGRAY;
		UiUtils.setRoundRectBackground(confirmButton, color, 0, UiUtils.dp2px(context, 50.0F), UiUtils.dp2px(context, 1.0F),
				Color.BLACK);
		setAnimationStyle(R.style.popup_animation);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Runs on every show, after the window has been displayed.
		com.nz.base.policy.TextScalePolicy.apply(rootLayout);
	}

	public void setInfo(String info) {
		if (infoText != null) {
			infoText.setText(info);
		}
	}

	public void setContacter(ContacterEntity contacter) {
		// A new BeanHelper is created per call to load the contact's picture into photoView.
		new BeanHelper().loadImageWithContacterEntity(context, photoView, contacter);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		this.confirmListener = listener;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				// A backdrop tap closes the popup without notifying confirmListener.
				case R.id.llRoot: {
					dismiss();
					break;
				}
				case R.id.btConfirm: {
					// The popup is dismissed first, so the listener runs with it already closed
					// and receives the confirm button as its view.
					dismiss();
					if (confirmListener != null) {
						confirmListener.onClick(v);
					}
					break;
				}
			}
		}
	};
}
