/*
 * A full-screen popup tells the user that the direct-call permission is missing. It uses a
 * LoadStateView in its no-permission state with the retry control hidden. Tapping the backdrop or
 * the tip's config action dismisses it, and text scaling is reapplied each time it is shown.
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

import com.valdeza.loadstate.LoadStateView;
import com.valdeza.loadstate.tips.NoPermissionView;
import com.valdeza.telephonebook.R;

/**
 * 没有权限提示窗口
 */

public class NoPermissionPopupWindow extends PopupWindow {
	private Context context;
	private LinearLayout rootLayout;
	private LoadStateView loadStateView;

	public NoPermissionPopupWindow(Context context) {
		super(context);
		this.context = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.popup_dial_no_permission, null);
		rootLayout = contentView.findViewById(R.id.llRoot);
		loadStateView = contentView.findViewById(R.id.lvLoadStateView);
		// The permission name shown in the tip comes from the permission_name_direct_call string
		// resource.
		loadStateView.showNoPermission(this.context.getResources().getString(R.string.permission_name_direct_call));
		// Only the config action stays active on the tip; retry is hidden.
		loadStateView.getNoPermissionTipView().setRetryVisibility(View.GONE);
		loadStateView.getNoPermissionTipView().setCallBack(new NoPermissionView.PermissionCallback() {
			@Override
			public void onRootClick() {

			}

			@Override
			public boolean onConfigClick() {
				// The popup closes first, then false is returned to the tip view.
				dismiss();
				return false;
			}
		});
		// A tap anywhere on the root layout outside the tip's own clickable parts closes the
		// popup.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(contentView);
		setAnimationStyle(R.style.popup_animation);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		com.nz.base.policy.TextScalePolicy.apply(rootLayout);
	}
}
