/*
 * Receives the denied permission names of a request. With none denied, it calls the listener with
 * the request code and then the callback's onGranted. Otherwise it shows a short toast and calls
 * onDenied, leaving any follow-up to the callback.
 */
package com.fentaren.common.permission;

import android.content.Context;
import android.widget.Toast;

import com.fentaren.common.listener.PermissionListener;

import java.util.List;

/**
 * 权限结果处理: 全部授予时回调 {@link PermissionListener}, 否则提示并在不再询问时打开设置页
 */
public class PermissionListenerHandler implements PermissionHandler {

    private final Context context;
    private final PermissionListener listener;

    public PermissionListenerHandler(Context context, PermissionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPermissionResult(int requestCode, List<String> perms, PermissionCallback callback) {
        // perms holds only the denied names, so an empty list means every requested permission was
        // granted.
        if (perms.isEmpty()) {
            listener.onPermissionCallback(requestCode);
            callback.onGranted();
        } else {
            Toast.makeText(context, "权限被拒绝，请在设置中开启", Toast.LENGTH_SHORT).show();
            callback.onDenied();
        }
    }
}
