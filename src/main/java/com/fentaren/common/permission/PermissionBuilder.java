package com.fentaren.common.permission;

import java.util.Collection;

/**
 * Self-typed fluent builder: T is the implementing type, so every setter returns that type and
 * chained calls keep its full API. The add methods only collect names, setters only store
 * settings, and nothing is asked of the user until request(), which ends the chain and returns
 * nothing.
 */
interface PermissionBuilder<T extends PermissionBuilder> {

    /**
     * Sets permissions to request.
     *
     * @param permission the permission
     * @return the permission builder
     */
    T addPermission(String permission);

    /**
     * Sets permissions to request.
     *
     * @param permissions the permissions
     * @return the permission builder
     */
    T addPermissions(Collection<String> permissions);

    /**
     * Sets permissions to request.
     *
     * @param permissions the permissions
     * @return the permission builder
     */
    T addPermissions(String... permissions);

    /**
     * Sets permissions groups to request.
     *
     * @param permissionGroups the permission groups
     * @return the permission builder
     */
    T addPermissionGroups(String[]... permissionGroups);

    /**
     * Sets rationale hint.
     *
     * @param showRationale the callbacks to show rationale hint before request
     * @return the permission builder
     */
    T setRationale(PermissionCallbacks showRationale);

    /**
     * Sets callback for the result of request.
     *
     * @param callback the callback
     * @return the permission builder
     */
    T setCallback(PermissionHandler callback);

    /**
     * Sets the flag.
     *
     * @param ra the flag
     * @return the permission builder
     */
    T setFlag(boolean ra);

    /**
     * Sets the request code.
     *
     * @param reqCode the invoke code
     * @return the permission builder
     */
    T setRequestCode(int reqCode);


    /**
     * Starts the request.
     */
    void request();
}
