/*
 * Static view and drawing helpers: cached dp-to-px conversion, random colors, tinting,
 * pressed-state and rounded backgrounds built in code, keyboard hiding, screen width, replacing an
 * ARGB alpha byte, and making URL links clickable. The Random and the dp cache are static fields
 * created lazily on first use and shared by all callers. makeLinksClickable passes each tapped
 * link's URL to an OnSpanClickListener.
 */
package com.valdeza.nzbaselibrary.i;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.valdeza.nzbaselibrary.text.OnSpanClickListener;
import com.valdeza.nzbaselibrary.text.PlainClickableSpan;

import java.util.HashMap;
import java.util.Random;

/**
 * UiUtils.
 */
public class UiUtils {


    /**
     * Created by getRandom on first use and reused by every randomColor call.
     */
    private static Random random;

    private static Random getRandom() {
        if(random == null) {
            random = new Random();
        }
        return random;
    }

    /**
     * Maps a dp value to its rounded pixel count; whichever of getCachedPx or cachePx runs first
     * creates it.
     */
    private static HashMap<Float,Integer> dpCache;

    private static int getCachedPx(float dp){
        if(dpCache == null){
            dpCache = new HashMap<>();
        }
        if (dpCache.containsKey(dp)){
            return dpCache.get(dp);
        }
        return -1;
    }

    private static void cachePx(float dp, int px){
        if(dpCache == null){
            dpCache = new HashMap<>();
        }
        dpCache.put(dp,px);
    }

    /**
     * 沉浸式
     */
    public static void setFullScreen(Window window) {
        // FLAG_FULLSCREEN hides the status bar for this window; a null window is only logged.
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            Logger.error("UiUtils","setWindowFullScreen failed with window is null");
        }
    }

    /**
     * dp to px.
     */
    public static int dp2px(Context context, float dpValue) {
        // A value of -1 means a miss; otherwise the stored pixels return without reading the
        // density from context.
        int cachedPx = getCachedPx(dpValue);
        if(cachedPx != -1){
            return cachedPx;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest: 10dp at density 2.75 is
        // 27.5 + 0.5 = 28.0, so 28 px.
        cachePx(dpValue,(int) (dpValue * scale + 0.5f));
        return getCachedPx(dpValue);
    }

    /**
     * random color.
     */
    public static int randomColor() {
        // nextInt(255) yields 0 to 254 per channel, and Color.rgb makes the color fully opaque.
        return Color.rgb(getRandom().nextInt(255), getRandom().nextInt(255), getRandom().nextInt(255));
    }

    /**
     * Use the returned drawable, since wrap may return a different object than the one passed in.
     */
    public static Drawable tint(@NonNull Drawable drawable,ColorStateList colorStateList){
        final Drawable d = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(d, colorStateList);
        return d;
    }

    /**
     * 设置按压效果. 
     * @param view view
     * @param pressColor 按压颜色
     * @param normalColor 正常颜色
     */
    public static void setPressedBackground(View view, int pressColor, int normalColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed goes first because StateListDrawable picks the first matching entry and the
        // empty state set matches everything; in the other order the pressed color would never
        // show.
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressColor));
        stateListDrawable.addState(new int[] { }, new ColorDrawable(normalColor));
        view.setBackgroundDrawable(stateListDrawable);
    }

    /**
     * Same state order as setPressedBackground, with rounded rectangles; GradientDrawable takes
     * cornerRadius and strokeWidth in pixels, so convert dp first, e.g. with dp2px.
     */
    public static void setRoundRectBackground(View view, int pressColor, int normalColor, int cornerRadius, int strokeWidth, int strokeColor) {

        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(pressColor);
        pressedDrawable.setCornerRadius(cornerRadius);
        pressedDrawable.setStroke(strokeWidth,strokeColor);
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        normalDrawable.setCornerRadius(cornerRadius);
        normalDrawable.setStroke(strokeWidth,strokeColor);
        stateListDrawable.addState(new int[] { }, normalDrawable);

        view.setBackgroundDrawable(stateListDrawable);
    }

    public static void setRoundBackground(View view, int color, int cornerRadius) {

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);

        view.setBackgroundDrawable(drawable);
    }

    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideKeyboard(Context context, View view){
        if(context == null || view == null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    public static SpannableStringBuilder makeLinksClickable(Spanned spanned, final OnSpanClickListener listener){
        // Spans are found in the original and their offsets read from it, which match the copy
        // because it holds the same text.
        URLSpan[] spans = spanned.getSpans(0,spanned.length(),URLSpan.class);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);

        for (final URLSpan span : spans) {
            // Taking the URLSpan off the copy leaves only the new click handling; spanned itself
            // is unchanged.
            spannableStringBuilder.removeSpan(span);
            // Captures this span and the listener, so each click reports its own link's URL; a
            // null listener only logs.
            PlainClickableSpan clickableSpan = new PlainClickableSpan(){
                @Override
                public void onClick(@NonNull View view) {
                    super.onClick(view);
                    Logger.debug("UiUtils","onClick:"+span.getURL());
                    if(listener != null){
                        listener.onSpanClick(span.getURL());
                    }
                }
            };
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            spannableStringBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Links are drawn black; EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of
            // the span.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public static int withAlpha(int color, @IntRange(from = 0x0, to = 0xFF) int alpha) {
        // Clears the top byte and puts alpha there: 0xFF112233 with alpha 0x80 gives 0x80112233;
        // masking keeps only the low byte, so 0x180 acts as 0x80.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
