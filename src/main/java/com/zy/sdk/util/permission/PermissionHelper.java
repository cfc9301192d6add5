/*
 * Checks and requests the runtime permissions an activity needs, then reports when the request
 * ends. The host activity calls hasPermissions and, if it returns false, calls applyPermissions.
 * The activity must also forward its own onRequestPermissionsResult here, or the listener set with
 * setOnApplyPermissionListener never runs.
 */
package com.zy.sdk.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查并申请清单中需要用户授予的权限，申请结束后回调监听器
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 101;

    private final Activity activity;
    private OnApplyPermissionListener listener;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 需要用户授予的权限；写外部存储只在Android 9及以下申请（清单中maxSdkVersion为28）
     */
    private String[] requiredPermissions() {
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * @return 运行时权限已全部具备（Android 6.0以下安装时即已授予）
     */
    public boolean hasPermissions() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isAllRequestedPermissionGranted();
    }

    /**
     * Like applyPermissions, this calls API 23 methods directly, so on its own it must only run on
     * Android 6.0 or later. hasPermissions adds that version guard.
     */
    public boolean isAllRequestedPermissionGranted() {
        for (String permission : requiredPermissions()) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void applyPermissions() {
        activity.requestPermissions(requiredPermissions(), REQUEST_CODE);
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
        this.listener = listener;
    }

    /**
     * 申请结束（无论是否全部授予）即回调，未授予的权限由使用处自行降级
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 counts. A request that ends with empty arrays, as when it is
        // interrupted, still triggers the listener.
        if (requestCode == REQUEST_CODE && listener != null) {
            listener.onAfterApplyAllPermission();
        }
    }

    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }
}
