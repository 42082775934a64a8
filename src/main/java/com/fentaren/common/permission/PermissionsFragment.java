/*
 * Headless fragment that runs a runtime permission request and reports the split result to a
 * listener. It is retained across configuration changes, remembers the last request code, and on a
 * matching result sorts each permission into granted or denied before calling the listener once.
 */
package com.fentaren.common.permission;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.LinkedList;

/**
 * 使用fragment获取权限 {@link Fragment#requestPermissions(String[], int)}和监听器{@link Fragment#onRequestPermissionsResult(int, String[], int[])}
 */
public final class PermissionsFragment extends Fragment {
  private int requestCode;
  private PermissionResultListener resultListener;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining keeps the stored request code when the host activity is recreated.
    setRetainInstance(true);
  }

  public void setResultListener(PermissionResultListener resultListener) {
    this.resultListener = resultListener;
  }

  @TargetApi(Build.VERSION_CODES.M)
  void requestPermissions(int requestCode, @NonNull String[] permissions) {
    this.requestCode = requestCode;
    requestPermissions(permissions, requestCode);
  }

  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Results for other request codes are ignored; only the latest code passed to
    // requestPermissions matches.
    if (requestCode != this.requestCode) return;

    Collection<String> granted = new LinkedList<>();
    Collection<String> denied = new LinkedList<>();
    for (int i = 0; i < permissions.length; i++) {
      String permission = permissions[i];
      // Any result other than PERMISSION_DENIED counts as granted.
      if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
        denied.add(permission);
      } else {
        granted.add(permission);
      }
    }

    if (resultListener != null) resultListener.onPermissionsChecked(granted, denied);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Results arriving after detach are sorted but reported to nobody until a new listener is set.
    resultListener = null;
  }
}
