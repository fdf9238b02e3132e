/*
 * A linear layout that inflates its add-data layout into itself. It exposes one setter that fills
 * in the icon, the title and the click action of the clickable row.
 */
package com.valdeza.loadstate.tips;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdeza.loadstate.LoadStateRes;

/**
 * <p><i>添加数据样式</i></p>
 */

public class AddDataView extends LinearLayout {

    /**
     * Holds the result of inflate with this view as the parent, which is this view itself.
     */
    private View contentView;
    private LinearLayout clickLayout;
    private ImageView iconView;
    private TextView titleView;

    public AddDataView(Context context) {
        this(context, null);
    }

    public AddDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // 解析要填充的布局文件， 然后添加到自己上
        contentView = inflate(context, LoadStateRes.LayoutRes.view_add_data, this);
        // 定位控件
        clickLayout = findViewById(LoadStateRes.IdRes.llAddData);
        iconView = findViewById(LoadStateRes.IdRes.ivAddData);
        titleView = findViewById(LoadStateRes.IdRes.tvAddData);
    }


    /**
     * Call after construction. An iconId of 0 keeps whatever icon the layout sets, while the title
     * and listener are always applied, so the listener replaces any earlier one.
     */
    public void setData(int iconId, String title, OnClickListener clickListener) {
        if (iconId != 0) {
            iconView.setImageResource(iconId);
        }
        titleView.setText(title);
        clickLayout.setOnClickListener(clickListener);
    }
}
