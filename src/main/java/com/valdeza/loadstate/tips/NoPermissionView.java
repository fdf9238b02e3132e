/*
 * Shows a missing-permission message with a settings button and hands user clicks to an optional
 * PermissionCallback. initView inflates the layout into this view and wires two listeners. A tap
 * anywhere on the root goes to onRootClick. The button asks onConfigClick first and opens the app
 * settings itself unless the callback returns true.
 */
package com.valdeza.loadstate.tips;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.loadstate.LoadStateRes;
import com.valdeza.loadstate.util.AppSettingsOpener;

/**
 * <p><i>缺少权限View</i></p>
 */

public class NoPermissionView extends LinearLayout {


    private ImageView iconView;
    private TextView messageView;
    private TextView retryView;
    private TextView requestView;
    /**
     * May be null; both listeners read it on every click, so it can be set or replaced at any time
     * after construction.
     */
    private PermissionCallback callback;

    public NoPermissionView(Context context) {
        this(context, null);
    }

    public NoPermissionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPermissionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // 解析要填充的布局文件， 然后添加到自己上
        View inflatedView = inflate(context, LoadStateRes.LayoutRes.view_no_permission, this);
        // 定位控件
        iconView = findViewById(LoadStateRes.IdRes.ivNoPermissionImage);
        RelativeLayout mRootLayout = findViewById(LoadStateRes.IdRes.rlRoot);
        mRootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callback != null) {
                    callback.onRootClick();
                }
            }
        });

        // inflatedView is the returned root, this view, so this lookup searches the same tree as
        // findViewById.
        Button gotoConfig = inflatedView.findViewById(LoadStateRes.IdRes.btGotoConfig);
        gotoConfig.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && callback.onConfigClick()) {
                    Log.i("NoPermissionView", "user handled this");
                } else {
                    // Reached both with no callback and when a set callback returns false.
                    new AppSettingsOpener().open(getContext());
                }
            }
        });
        messageView = findViewById(LoadStateRes.IdRes.tvNoPermission);
        retryView = findViewById(LoadStateRes.IdRes.tvRetry);
        requestView = findViewById(LoadStateRes.IdRes.tvPermissionRequest);

    }

    public void setPermissionText(String permission) {
        // The permission text is the single format argument for both the message string and the
        // request string.
        messageView.setText(getContext().getString(LoadStateRes.StringRes.no_permissions, permission));
        requestView.setText(getContext().getString(LoadStateRes.StringRes.ask_permission, permission));
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setRetryVisibility(int visibility) {
        retryView.setVisibility(visibility);
    }

    public void setCallBack(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives clicks from the view; returning true from onConfigClick stops the default settings
     * screen from opening.
     */
    public interface PermissionCallback {
        void onRootClick();

        // 注意外层是否需要判断权限状态了
        boolean onConfigClick();
    }

}
