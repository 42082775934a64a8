package com.fentaren.common.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Request permissions util.
 *
 */
public class PermissionUtils {

    /**
     * Permission utility.
     *
     * @param activity the activity
     * @return the permission builder
     */
    public static PermissionRequest using(Activity activity) {
        return new PermissionRequest(activity);
    }

    /**
     * Permission utility.
     *
     * @param fragment the fragment
     * @return the permission builder
     */
    public static PermissionRequest using(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    /**
     * Permission utility.
     *
     * @param fragment the fragment
     * @return the permission builder
     */
    public static PermissionRequest using(android.support.v4.app.Fragment fragment) {
        return new PermissionRequest(fragment);
    }


    /**
     * Is at least marshmallow boolean.
     *
     * @return the boolean
     */
    public static boolean isAtLeastMarshmallow() {
        // Runtime permission prompts start at API 23 (M). Below that, permissions are granted at
        // install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Check permission int.
     *
     * @param context the context
     * @param permission the permission
     * @return the int
     */
    public static int checkPermission(@NonNull Context context, @NonNull String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, never a boolean.
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Request permissions.
     *
     * @param source the source
     * @param permissions the permissions
     * @param requestCode the request code
     */
    public static void requestPermissions(@Nullable Activity source, @NonNull String[] permissions, int requestCode) {
        // A null activity makes this a silent no-op, so no result callback will ever arrive for
        // requestCode.
        if (source == null) return;
        // The answer arrives asynchronously in onRequestPermissionsResult, tagged with the same
        // requestCode.
        ActivityCompat.requestPermissions(source, permissions, requestCode);
    }

    /**
     * Should show rationale boolean.
     *
     * @param source the source
     * @param permission the permission
     * @return the boolean
     */
    public static boolean shouldShowRationale(@Nullable Activity source, @NonNull String permission) {
        // With no activity, reports false, so callers skip the rationale.
        if (source == null) return false;
        // Also false before the first request and after "don't ask again", so false alone cannot
        // tell those apart.
        return ActivityCompat.shouldShowRequestPermissionRationale(source, permission);
    }

    /**
     * Open app settings.
     *
     * @param context the context
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's details page.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets a non-Activity context start the settings screen without throwing.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Gets denied permissions.
     *
     * @param context the context
     * @param permissions the permissions
     * @return the denied permissions
     */
    public static List<String> getDeniedPermissions(Context context, Collection<String> permissions) {
        List<String> deniedPermissionList = new ArrayList<>();
        // Null or empty input yields an empty list, never null.
        if (permissions == null || permissions.isEmpty()) {
            return deniedPermissionList;
        }

        for (String permission : permissions) {
            // Keeps the input order. A name given twice is listed twice if denied.
            if (checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission);
            }
        }

        return deniedPermissionList;
    }

    /**
     * Verify if the permission is granted.
     *
     * @param context    the context
     * @param permission the permission
     * @return the boolean
     */
    public static boolean hasPermission(Context context, String permission) {
        // Wrapped in a one-element list so the same all-granted rule applies.
        return hasPermissions(context, Arrays.asList(permission));
    }

    /**
     * Verify if all the permissions have been granted.
     *
     * @param context     the context
     * @param permissions the permissions
     * @return the boolean
     */
    public static boolean hasPermissions(Context context, Collection<String> permissions) {
        // Nothing to check counts as granted, so an empty request passes.
        if (permissions == null || permissions.isEmpty()) {
            return true;
        }
        for (String permission : permissions) {
            // Stops at the first permission not granted.
            if (checkPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
