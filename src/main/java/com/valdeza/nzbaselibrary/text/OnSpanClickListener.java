/*
 * Callback that receives a URL string when a span is clicked.
 */
package com.valdeza.nzbaselibrary.text;

/**
 * span被点击监听
 */
public interface OnSpanClickListener {
    void onSpanClick(String url);
}
