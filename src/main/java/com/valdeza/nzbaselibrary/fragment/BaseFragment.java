/*
 * Fragment base that requests runtime permissions through EasyPermissions and reports the result
 * to one pending callback. It also provides empty lifecycle hooks for subclasses.
 * requestPermission stores the callback, and the system result comes back through
 * onRequestPermissionsResult. EasyPermissions then calls onPermissionsGranted or
 * onPermissionsDenied, which pass the lists on and clear the callback.
 */
package com.valdeza.nzbaselibrary.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valdeza.nzbaselibrary.g.ListResultCallback;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    private ListResultCallback pendingCallback;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (pendingCallback != null) {
            pendingCallback.onDenied(requestCode, perms);
            // Cleared so that a later, unrelated permission result is not sent to this callback.
            pendingCallback = null;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (pendingCallback != null) {
            pendingCallback.onGranted(requestCode, perms);
            pendingCallback = null;
        }
    }

    /**
     * 弹出dialog请求权限
     *
     * @param requestCode 请求码
     * @param rationale   说明为什么需要权限的文字
     * @param perms       权限
     */
    protected void requestPermission(int requestCode, @NonNull String rationale, @NonNull ListResultCallback callback, @NonNull String... perms) {
        // Only one callback is held. A new request made before the previous result arrives
        // replaces the earlier callback.
        pendingCallback = callback;
        EasyPermissions.requestPermissions(this, rationale, requestCode, perms);
    }

    /**
     * 初始化回调
     */
    protected void onInit() {

    }

    /**
     * 创建view的时候回调
     *
     * @param view 解析之后的view
     */
    protected void onInitView(@NonNull View view) {

    }

    public void onRetry() {

    }

    /**
     * 绑定数据回调
     */
    protected void onBindView(@NonNull View view) {

    }

    /**
     * 懒加载数据
     */
    public void onLazyLoad() {

    }
}
