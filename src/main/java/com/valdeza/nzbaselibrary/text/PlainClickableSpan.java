/*
 * ClickableSpan whose onClick is empty, so tapping it does nothing unless a subclass overrides
 * onClick.
 */
package com.valdeza.nzbaselibrary.text;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 默认的ClickableSpan
 */
public class PlainClickableSpan extends ClickableSpan {
    @Override
    public void onClick(@NonNull View view) {

    }
}
