/*
 * Collects permissions through chained builder calls, then request() works out which are not yet
 * granted. If none are missing, or the device is below Marshmallow, it finishes at once with an
 * empty record. Otherwise a headless PermissionsFragment, found or added by tag, asks for the
 * missing ones, and its result is turned into a record of granted and denied permissions. finish()
 * reports to the rationale callbacks first and then to the handler, whose onDenied may open the
 * app settings page.
 */
package com.fentaren.common.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限请求: 收集要申请的权限, request() 时只申请尚未授予的, 结果交给 {@link PermissionHandler}
 */
public class PermissionRequest implements PermissionBuilder<PermissionRequest> {

    private static final String FRAGMENT_TAG = "permission_request_fragment";

    private final Activity activity;
    /**
     * LinkedHashSet keeps the order of addition and ignores repeats, so a permission added twice
     * is asked for once.
     */
    private final Set<String> permissions = new LinkedHashSet<>();
    private PermissionCallbacks rationale;
    private PermissionHandler handler;
    private boolean flag;
    private int requestCode;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest(Fragment fragment) {
        // The request runs against the fragment's host activity, so the fragment should already be
        // attached when this is built.
        this(fragment.getActivity());
    }

    public PermissionRequest(android.support.v4.app.Fragment fragment) {
        this(fragment.getActivity());
    }

    @Override
    public PermissionRequest addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    @Override
    public PermissionRequest addPermissions(Collection<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    @Override
    public PermissionRequest addPermissions(String... permissions) {
        return addPermissions(Arrays.asList(permissions));
    }

    @Override
    public PermissionRequest addPermissionGroups(String[]... permissionGroups) {
        for (String[] group : permissionGroups) {
            addPermissions(group);
        }
        return this;
    }

    @Override
    public PermissionRequest setRationale(PermissionCallbacks showRationale) {
        this.rationale = showRationale;
        return this;
    }

    @Override
    public PermissionRequest setCallback(PermissionHandler callback) {
        this.handler = callback;
        return this;
    }

    /**
     * true: 有权限被拒绝且不再询问时打开应用设置页
     */
    @Override
    public PermissionRequest setFlag(boolean ra) {
        this.flag = ra;
        return this;
    }

    @Override
    public PermissionRequest setRequestCode(int reqCode) {
        this.requestCode = reqCode;
        return this;
    }

    @Override
    public void request() {
        final List<String> denied = PermissionUtils.getDeniedPermissions(activity, permissions);
        // Below Marshmallow, permissions are granted at install time, so the empty record is
        // reported as all granted.
        if (denied.isEmpty() || !PermissionUtils.isAtLeastMarshmallow()) {
            finish(new PermissionRecord());
            return;
        }
        ask(denied);
    }

    private void ask(List<String> denied) {
        FragmentManager manager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            // executePendingTransactions adds the fragment right away so requestPermissions can be
            // called on it in this same call; commitAllowingStateLoss avoids an exception if state
            // was already saved.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        // The listener is replaced on every request, so a reused fragment reports only to the
        // latest request.
        fragment.setResultListener(new PermissionResultListener() {
            @Override
            public void onPermissionsChecked(Collection<String> grantedPermissions, Collection<String> deniedPermissions) {
                PermissionRecord record = new PermissionRecord();
                for (String permission : grantedPermissions) {
                    record.addGranted(PermissionGranted.create(permission));
                }
                for (String permission : deniedPermissions) {
                    record.addDenied(PermissionDenied.create(permission,
                            !PermissionUtils.shouldShowRationale(activity, permission)));
                }
                finish(record);
            }
        });
        // Only the still-missing permissions are requested, under the code from setRequestCode (0
        // if it was never set).
        fragment.requestPermissions(requestCode, denied.toArray(new String[0]));
    }

    private void finish(final PermissionRecord record) {
        if (rationale != null) {
            if (record.isDeniedEmpty()) {
                // On success the rationale receives every requested permission, including ones
                // granted before this request.
                rationale.onPermissionsGranted(requestCode, new ArrayList<>(permissions));
            } else {
                rationale.onPermissionsDenied(requestCode, record.getDeniedNames(), record.getDenied().size());
            }
        }
        if (handler != null) {
            // The handler sees only the denied names; its onGranted does nothing here.
            handler.onPermissionResult(requestCode, record.getDeniedNames(), new PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                    // Settings open only if the handler calls onDenied, the flag is set, and at
                    // least one denial is permanent.
                    if (flag && record.hasNeverAskAgain()) {
                        PermissionUtils.openAppSettings(activity);
                    }
                }
            });
        }
    }
}
