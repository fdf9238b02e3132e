/*
 * Gives fixed state names friendly show and get methods on top of BaseLoadStateView. The getters
 * behave differently. getLoadingView and getNoPermissionTipView preload, so they return a view
 * whenever creation succeeds. getNoDataView and getReloadView only read the cache and return null
 * until that state has been shown. showNoPermission and showAddDataView show a state and then fill
 * in its content. applyTextScale asks LoadStateUtils to refresh every child.
 */
package com.valdeza.loadstate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.valdeza.loadstate.tips.AddDataView;
import com.valdeza.loadstate.tips.NoPermissionView;
import com.valdeza.loadstate.util.LoadStateUtils;

/**
 * <pre>
 *     desc   : 加载状态View
 * </pre>
 */
public class LoadStateView extends BaseLoadStateView {
    public LoadStateView(@NonNull Context context) {
        this(context, null);
    }


    public LoadStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showLoading() {
        showView("LoadingArcView");
    }



    /**
     * 获取加载中View（未创建时先预加载）
     */
    public View getLoadingView() {
        preloadView("LoadingArcView");
        return getStateView("LoadingArcView");
    }

    public void showNoData() {
        showView("NoDataView");
    }
    public View getNoDataView() {
        return getStateView("NoDataView");
    }


    public View getReloadView() {
        return getStateView("ReloadView");
    }

    public View getNoPermissionView() {
        return getNoPermissionTipView();
    }

    /**
     * 显示权限不足加载状态View
     *
     * @param permissionText 没有权限的描述
     */
    public void showNoPermission(String permissionText) {
        showView("NoPermissionView");
        // A null or empty text leaves whatever permission text the view already had.
        if (!TextUtils.isEmpty(permissionText)) {
            getNoPermissionTipView().setPermissionText(permissionText);
        }
    }

    /**
     * 显示添加数据空View
     *
     * @param imgRes           图标的资源id
     * @param title            描述的Text
     * @param onClickListener  点击事件
     */

    public View showAddDataView(int imgRes, String title, View.OnClickListener onClickListener) {
        View view = showView("AddDataView");
        // If creation failed or another class is registered under "AddDataView", no data is
        // applied but the view, possibly null, is still returned.
        if(view instanceof AddDataView){
            final AddDataView addDataView =(AddDataView)view;
            addDataView.setData(imgRes,title,onClickListener);
        }
        return view;
    }


    public NoPermissionView getNoPermissionTipView() {
        preloadView("NoPermissionView");
        View stateView = getStateView("NoPermissionView");
        // Null if creation failed; a class other than NoPermissionView registered under this name
        // makes the cast throw ClassCastException.
        return (NoPermissionView) stateView;
    }

    public void hideState() {
        // Because hide() clears the current name, a later restore keeps the container hidden.
        hide();
    }

    public void applyTextScale() {
        // 通知所有子 View
        LoadStateUtils.refreshChildren(this);
    }


}
