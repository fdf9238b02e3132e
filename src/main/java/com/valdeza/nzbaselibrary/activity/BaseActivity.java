/*
 * Base activity that closes itself on the toolbar home button and routes runtime permission
 * results through EasyPermissions. Subclasses can swallow the Back key. Permission outcomes go to
 * a single pending ListResultCallback, which is cleared after its first delivery, so it fires at
 * most once.
 */
package com.valdeza.nzbaselibrary.activity;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.valdeza.nzbaselibrary.g.ListResultCallback;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private ListResultCallback pendingRequest;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar Up arrow is handled as a plain finish rather than as parent
                // navigation.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw arrays to EasyPermissions, which splits them into granted and denied lists
        // and calls onPermissionsGranted and onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (pendingRequest != null) {
            pendingRequest.onDenied(requestCode, perms);
            pendingRequest = null;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (pendingRequest != null) {
            pendingRequest.onGranted(requestCode, perms);
            pendingRequest = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (interceptBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Return true in a subclass to consume Back key presses.
     */
    protected boolean interceptBack() {
        return false;
    }
}
