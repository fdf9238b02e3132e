/*
 * Frame layout that shows one named state view at a time and builds each named view on first use.
 * showView hides every cached child and then shows the named one, creating it if needed. Creation
 * looks up the class registered in LoadStateManager, tries the subclass hook createCustomView, and
 * falls back to a reflective (Context) constructor. The current name is written into the saved
 * instance state and restored through showView. hide hides everything and clears the name.
 */
package com.valdeza.loadstate;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * <pre>
 *     desc   : 加载状态View
 * </pre>
 */
public class BaseLoadStateView extends FrameLayout {
    /**
     * Maps a state name to its child view, which is already added to this layout; only non-null
     * views are stored, each name is created at most once, and entries are never removed.
     */
    protected HashMap<String, View> viewCache ;
    /**
     * Name given to the last non-empty showView call, even if that view could not be built; null
     * after hide().
     */
    private String currentViewName;
    public BaseLoadStateView(@NonNull Context context) {
        this(context, null);
    }

    public BaseLoadStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLoadStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewCache();
    }

    private void initViewCache() {
        viewCache = new HashMap<>();
    }

    /**
     * 显示新加载的View
     *
     * @param viewName 指定View
     */
    protected View showView(@NonNull String viewName) {
        Log.d("LoadStateViewNew", "show: " + viewName);
        setVisibility(VISIBLE);
        // The container is made visible before this check, so an empty name returns null and
        // leaves the previously shown child as it was.
        if (TextUtils.isEmpty(viewName)) {
            return null;
        }
        hideAllViews();
        // The name is recorded before creation is tried, so a state that fails to build is still
        // saved and retried on restore.
        this.currentViewName = viewName;
        View view = viewCache.get(viewName);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }else {
            // When creation fails nothing is cached or added, all earlier children stay hidden,
            // and null is returned.
            view = createStateView(viewName);
            if (view != null) {
                view.setVisibility(VISIBLE);
                viewCache.put(viewName, view);
                addView(view);
            } else {
                Log.e("LoadStateViewNew", "can not create view by name " + viewName);
            }
        }
        return view;
    }

    /**
     * 隐藏
     */
    protected void hide() {
        hideAllViews();
        setVisibility(GONE);
        // Nothing is saved then, so a restore keeps the view hidden.
        currentViewName = null;
    }

    /**
     * 隐藏所有的child
     */
    public void hideAllViews() {
        // Every value in the cache is non-null because only created views are put into it, so no
        // null check is needed here.
        for (String key : viewCache.keySet()) {
            View view = viewCache.get(key);
            view.setVisibility(GONE);
        }
    }

    /**
     * 根据名字创建一个加载默认状态的View
     *
     * @param viewName 要创建的view的名字
     * @return 创建的view
     */
    private View createStateView(@NonNull String viewName) {
        // Any failure, including a name not registered in LoadStateManager, is logged here and
        // turned into null, so callers never see an exception.
        try {
            Class<? extends View> viewClass = LoadStateManager.findViewClass(viewName);
            if (viewClass == null) {
                throw new IllegalStateException("state view must register in LoadStateManager");
            }
            // The subclass hook is tried first; the base hook returns null, which leads to the
            // reflective constructor.
            View stateView = createCustomView(viewName, viewClass);
            if (stateView == null) {
                stateView = instantiateView(viewClass);
            }
            if (stateView == null) {
                throw new Exception("can not create child with name" + viewName);
            }
            return stateView;
        } catch (Exception e) {
            Log.e("LoadStateViewNew", "show: throw " + e.toString());
            return null;
        }
    }

    /**
     * Builds and adds the view hidden, without touching other children, this container's
     * visibility or currentViewName; it does nothing if the view is cached, and a failed build is
     * retried on the next call.
     */
    public void preloadView(@NonNull String viewName) {
        View view = viewCache.get(viewName);
        if(view != null) {
            return;
        }
        view = createStateView(viewName);
        if (view != null) {
            viewCache.put(viewName, view);
            view.setVisibility(GONE); // 预加载不显示
            addView(view);
        }
    }
    public String getCurrentViewName() {
        return currentViewName;
    }

    /**
     * Returns only what is cached, so this is null for a state that was never shown or preloaded.
     */
    public View getStateView(String name){
        return viewCache.get(name);
    }


    /**
     * 通过Context构造方法创建子View
     */
    private View instantiateView(Class<? extends View> viewClass) {
        try {
            // Only classes with a constructor taking exactly one Context work here; any other
            // class throws, and the exception is logged and null returned.
            Constructor<? extends View> constructor = viewClass.getDeclaredConstructor(Context.class);
            return constructor.newInstance(getContext());
        } catch (Exception e) {
            Log.e("LoadStateViewNew", "createView throw " + e.toString());
        }
        return null;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superParcelable = super.onSaveInstanceState();
        // Wraps the parent's state and adds the current name, which is null after hide().
        LoadStateSavedState ss = new LoadStateSavedState(superParcelable);
        ss.text = currentViewName;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must have been saved by this class; a null saved name, as after hide(), shows
        // nothing.
        LoadStateSavedState ss = (LoadStateSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (ss.text != null) {
            // Restoring goes through showView, so the view is rebuilt if needed and all other
            // children are hidden.
            showView((String)ss.text);
        }
    }


    /**
     * Override to build the view for a name yourself; returning null falls back to reflection.
     */
    protected View createCustomView(String viewName, Class<? extends View> viewClass) {
        return null;
    }

    /**
     * Saved state that writes the parent's data first and then the name; the Parcel constructor
     * must read in the same order.
     */
    public static class LoadStateSavedState extends View.BaseSavedState {
        CharSequence text;

        LoadStateSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // A null name is written in a form that CHAR_SEQUENCE_CREATOR reads back as null, so a
            // hidden state round-trips.
            TextUtils.writeToParcel(text, out, flags);
        }
        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<LoadStateSavedState> CREATOR =
                new Parcelable.Creator<LoadStateSavedState>() {
                    public LoadStateSavedState createFromParcel(Parcel in) {
                        return new LoadStateSavedState(in);
                    }
                    public LoadStateSavedState[] newArray(int size) {
                        return new LoadStateSavedState[size];
                    }
                };
        private LoadStateSavedState(Parcel in) {
            super(in);
            text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        }
    }
}
