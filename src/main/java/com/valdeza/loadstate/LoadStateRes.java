/*
 * Lets the load-state views use the app's layouts, view ids and strings through constants kept
 * under this class instead of the app's R class. The three nested classes group the ids by
 * resource kind, and each constant holds exactly the int of its R counterpart. A resource renamed
 * in the app only has to change here, and one that no longer exists stops this class from
 * compiling.
 */
package com.valdeza.loadstate;

import com.valdeza.telephonebook.R;

/**
 * The app's resource ids under the names the load-state views use.
 */
public class LoadStateRes {

    /**
     * Layouts for the add-data, no-data, no-permission and searching states.
     */
    public static class LayoutRes {
        public static final int view_add_data = R.layout.view_add_data;
        public static final int view_no_data = R.layout.view_no_data;
        public static final int view_no_permission = R.layout.view_no_permission;
        public static final int view_searching = R.layout.view_searching;
    }

    /**
     * View ids; each must exist in the app's R.id.
     */
    public static class IdRes {
        public static final int btGotoConfig = R.id.btGotoConfig;
        public static final int ivAddData = R.id.ivAddData;
        public static final int ivNoDataImage = R.id.ivNoDataImage;
        public static final int ivNoPermissionImage = R.id.ivNoPermissionImage;
        public static final int llAddData = R.id.llAddData;
        public static final int rlRoot = R.id.rlRoot;
        public static final int tvAddData = R.id.tvAddData;
        public static final int tvNoDataText = R.id.tvNoDataText;
        public static final int tvNoPermission = R.id.tvNoPermission;
        public static final int tvPermissionRequest = R.id.tvPermissionRequest;
        public static final int tvRetry = R.id.tvRetry;
        public static final int tvText = R.id.tvText;
    }

    /**
     * Texts for asking for permission, the missing permission and reloading.
     */
    public static class StringRes {
        public static final int ask_permission = R.string.ask_permission;
        public static final int click_to_reload = R.string.click_to_reload;
        public static final int no_permissions = R.string.no_permissions;
    }
}
