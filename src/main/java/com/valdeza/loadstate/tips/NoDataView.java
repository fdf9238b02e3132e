/*
 * A linear layout that inflates the no-data layout into itself and keeps references to the image
 * and text views it finds there by id.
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
 * <p><i>暂无数据显示的view</i></p>
 */

public class NoDataView extends LinearLayout {
    private ImageView imageView;
    private TextView textView;
    /**
     * inflate with this view as root returns the root, so this field refers to the NoDataView
     * itself rather than to the inflated child.
     */
    private View inflatedView;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // 解析要填充的布局文件， 然后添加到自己上
        inflatedView = inflate(context, LoadStateRes.LayoutRes.view_no_data, this);
        // 定位控件
        imageView = findViewById(LoadStateRes.IdRes.ivNoDataImage);
        // Looked up after inflation; if an id is absent from that layout, the field stays null.
        textView = findViewById(LoadStateRes.IdRes.tvNoDataText);
    }

}
