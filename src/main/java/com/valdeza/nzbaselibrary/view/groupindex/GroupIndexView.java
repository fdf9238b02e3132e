package com.valdeza.nzbaselibrary.view.groupindex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Side index: the group names drawn top to bottom in equal slots, the current one in another
 * colour. Touching or sliding over a name reports it to the listener and shows it large in the
 * container until the finger is lifted.
 */
public class GroupIndexView extends View {

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF1E88E5;

    private List<String> groups = new ArrayList<>();
    private String selectedGroup;
    private OnGroupIndexListener listener;
    private ViewGroup container;
    private TextView overlay;
    private Paint paint;
    /**
     * Slot under the finger, -1 when not touched; a name is reported once per slot change.
     */
    private int touchedIndex = -1;

    public GroupIndexView(Context context) {
        this(context, null);
    }

    public GroupIndexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * A null list clears the index.
     */
    public void setGroupList(List<String> groupList) {
        groups = groupList == null ? new ArrayList<String>() : groupList;
        invalidate();
    }

    /**
     * Marks the named group; a name not in the list marks none.
     */
    public void setGroupIndex(String groupName) {
        selectedGroup = groupName;
        invalidate();
    }

    public void setOnGroupIndexListener(OnGroupIndexListener listener) {
        this.listener = listener;
    }

    /**
     * The view the touched name is shown in, centred over its content.
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (groups.isEmpty()) {
            return;
        }
        float slot = (float) getHeight() / groups.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < groups.size(); i++) {
            String name = groups.get(i);
            paint.setColor(name != null && name.equals(selectedGroup) ? COLOR_SELECTED : COLOR_NORMAL);
            // Baseline that centres the text vertically in its slot.
            float y = slot * i + slot / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(name == null ? "" : name, getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a pager or list around from taking over the slide.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched slot is handled as for a move
            case MotionEvent.ACTION_MOVE:
                if (groups.isEmpty()) {
                    return true;
                }
                int index = (int) (event.getY() / getHeight() * groups.size());
                index = Math.max(0, Math.min(groups.size() - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    String name = groups.get(index);
                    setGroupIndex(name);
                    showOverlay(name);
                    if (listener != null) {
                        listener.onGroupSelected(name);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                hideOverlay();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void showOverlay(String name) {
        if (container == null) {
            return;
        }
        if (overlay == null) {
            overlay = new TextView(getContext());
            overlay.setGravity(Gravity.CENTER);
            overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 64);
            overlay.setTextColor(COLOR_SELECTED);
        }
        overlay.setText(name);
        if (overlay.getParent() == null) {
            // Fills the container with the text centred, so it sits in the middle whatever the
            // container's layout type.
            container.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void hideOverlay() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
