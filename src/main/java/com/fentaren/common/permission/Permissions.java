/*
 * Holds permission name strings as constants, both single names and arrays grouped by area. Single
 * names suit addPermission or addPermissions on the builder, and each array can be passed as one
 * argument of addPermissionGroups, which takes String arrays.
 */
package com.fentaren.common.permission;

public final class Permissions {

    public static final String CAMERA = "android.permission.CAMERA";
    public static final String VIBRATE = "android.permission.VIBRATE";
    public static final String READ_SMS = "android.permission.READ_SMS";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String READ_CALENDAR = "android.permission.READ_CALENDAR";
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    /**
     * A name may appear both alone and inside a group, as CAMERA does in CAMERA_GROUP and READ_SMS
     * does in SMS_GROUP, so a caller that combines constants may pass the same permission twice.
     */
    public static final String[] STORAGE_GROUP = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String[] LOCATION_GROUP = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};

    public static final String[] CALENDAR_GROUP = {"android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR"};

    /**
     * Single-entry groups let one permission be passed where an array is expected, alongside
     * larger groups in the same addPermissionGroups call.
     */
    public static final String[] CAMERA_GROUP = {"android.permission.CAMERA"};

    public static final String[] CONTACTS_GROUP = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
            "android.permission.GET_ACCOUNTS"};

    public static final String[] MICROPHONE_GROUP = {"android.permission.RECORD_AUDIO"};

    public static final String[] PHONE_GROUP = {"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
            "android.permission.USE_SIP", "android.permission.PROCESS_OUTGOING_CALLS"};

    public static final String[] SENSORS_GROUP = {"android.permission.BODY_SENSORS"};

    public static final String[] SMS_GROUP = {"android.permission.SEND_SMS", "android.permission.RECEIVE_SMS",
            "android.permission.READ_SMS", "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS"};

}
