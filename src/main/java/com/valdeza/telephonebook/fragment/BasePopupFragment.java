/*
 * Base screen that lazily creates one no-permission popup, shows it at the bottom of a given view
 * and dismisses it on destroy. Subclasses can use cancelledByUser.
 */
package com.valdeza.telephonebook.fragment;

import android.view.Gravity;
import android.view.View;

import com.nz.base.thirdparty.eventbus.EventBusActivity;
import com.valdeza.nzbaselibrary.util.ActivityUtils;
import com.valdeza.telephonebook.view.NoPermissionPopupWindow;

public class BasePopupFragment extends EventBusActivity {
    private NoPermissionPopupWindow popupWindow;

    protected boolean cancelledByUser = false;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    protected void showPopup(View parent) {
        // Nothing is shown when the activity is invalid, because the popup needs a live window.
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        // The popup is created once and reused for later calls.
        if (popupWindow == null) {
            popupWindow = new NoPermissionPopupWindow(getActivity());
        }
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
