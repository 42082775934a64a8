/*
 * Requests a set of Android runtime permissions through RxPermissions and reports the outcome to a
 * PermissionCallback. Each denied permission triggers onDenied with a localized message from
 * getPermissionMessage. onGranted fires once, and only after as many grants have arrived as
 * permissions were requested.
 */
package com.pelrorex.tryfits.common.permission;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * <p/>
 * 权限申请Helper
 */
public class PermissionHelper {


    /**
     * The caller owns the returned Disposable and must dispose it to stop listening. A null
     * callback throws before any request is made.
     */
    public static Disposable requestPermissions(final RxPermissions rxPermissions,
                                                final PermissionCallback callback, String... permissions) {
        // Grants are counted against this length. For example, asking for CAMERA and
        // READ_PHONE_STATE needs two granted results before onGranted runs, so a single denial
        // means onGranted never fires for this call.
        final int defineLength = permissions.length;
        final ArrayList<Permission> compareList = new ArrayList<>();
        if (callback == null) throw new NullPointerException("PermissionResult 不能为null");
        return rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                handlePermission(permission);
            }

            public void handlePermission(Permission permission) throws Exception {
                if (!permission.granted) {
                    callback.onDenied(getPermissionMessage(permission.name));
                } else {
                    compareList.add(permission);
                    if (compareList.size() == defineLength) {
                        callback.onGranted();
                    }
                }
            }
        });
    }


    /**
     * Maps a permission name to a user-facing message, comparing case-insensitively. Any name not
     * listed here, null included, gets the generic message set first.
     */
    private static String getPermissionMessage(String permission) {
        String msg = "未获取到权限";
        if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission)) {
            msg = "未获取到设备信息权限";
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
            msg = "未获取到读文件权限";
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
            msg = "未获取到写文件权限";
        }else if (Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
            msg = "未获取相机权限";
        }else if (Manifest.permission_group.STORAGE.equalsIgnoreCase(permission)) {
            msg = "未获取到读写文件权限";
        }else if (Manifest.permission.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permission)) {
            msg = "未获取到网络定位权限";
        }else if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission)) {
            msg = "未获取到GPS定位权限";
        }else if (Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS.equalsIgnoreCase(permission)) {
            msg = "未获取到定位权限";
        }
        return msg;
    }
}
