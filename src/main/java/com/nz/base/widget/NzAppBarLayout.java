/*
 * Frame layout whose one- and two-argument constructors chain to the three-argument one. That
 * constructor passes the context, the XML attributes and the default style to readAttributes after
 * the frame is built. The method body is empty, so the layout acts as a plain FrameLayout.
 */
package com.nz.base.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NzAppBarLayout extends FrameLayout {

    public NzAppBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public NzAppBarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NzAppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * attrs is null when the view is created from code rather than from XML.
     */
    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

    }
}
