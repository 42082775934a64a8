/*
 * Derives a stable device identifier, computes it once and keeps it both in SharedPreferences and
 * in a static field. getDeviceId returns the cached value or calls readOrCreateId, which reuses a
 * stored id or builds a new one. buildDeviceUuid hashes IMEI, Android ID, IMSI and a serial into a
 * name-based UUID, which is then Base64-encoded, stripped of whitespace and stored.
 * StringCodec.encode is applied only to the cached result.
 */
package com.fentaren.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.codec.StringCodec;
import com.fentaren.common.log.LogUtils;

import java.util.UUID;

public class DeviceIdUtils {
    private static final String TAG = "DeviceIdHelper";

    private static final String PREFS_NAME = "deviceid_prefs";
    /**
     * Empty until the first getDeviceId call, then holds the StringCodec-encoded form, while the
     * preference holds the value before encoding.
     */
    private static String sDeviceId = "";

    /**
     * 唯一设备ID：
     * 由 IMEI、AndroidId、IMSI 与序列号拼接后生成，并缓存在 SharedPreferences 中
     *
     * @return 设备ID
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(sDeviceId)) {
            sDeviceId = StringCodec.encode(readOrCreateId(BaseApplication.getInstance().getApplicationContext()));
        }
        return sDeviceId;
    }

    private static String readOrCreateId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A stored id wins over recomputation, so the value stays the same across launches
        // regardless of later hardware ids or permission changes.
        String id = sp.getString("device_imei", null);
        if (!TextUtils.isEmpty(id)) {
            //手动去掉空格和回车
            if (!TextUtils.isEmpty(id)) {
                // Stored values that still carry Base64 line breaks are cleaned and rewritten
                // once, so later reads take the plain return.
                if (id.contains("\n") || id.contains(" ")) {
                    id = id.replace("\n", "").replace(" ", "");
                    sp.edit().putString("device_imei", id).apply();
                }
            }
            return id;
        }
        String dviceUUID = buildDeviceUuid(context);

        //base64编码
        String base64DeviceId = new String(Base64.encode(dviceUUID.getBytes(Charsets.DEFAULT), Base64.DEFAULT), Charsets.DEFAULT);

        // With Base64.DEFAULT the 32-character hex UUID becomes 44 Base64 characters plus a
        // trailing newline.
        id = base64DeviceId;

        // Because that encoding always ends in a newline, this call both strips it and persists
        // the id.
        id = normalizeAndStoreId(id, sp);
        LogUtils.info(TAG, "唯一设备ID：" + id);
        return id;
    }

    private static String normalizeAndStoreId(String value, SharedPreferences sp) {
        // The value is saved only when whitespace was removed, so input without spaces or newlines
        // is returned but not stored.
        if (value.contains("\n") || value.contains(" ")) {
            value = value.replace("\n", "").replace(" ", "");
            sp.edit().putString("device_imei", value).apply();
        }
        return value;
    }

    @SuppressLint({"HardwareIds"})
    private static String buildDeviceUuid(Context context) {
        String imei = "";
        String imsi = "";
        String serialNumber;
        String _androidId;
        // IMEI, IMSI and the platform serial need READ_PHONE_STATE; without it only the Android ID
        // and the fallback serial feed the hash.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                // getImei and getImsi may return null, which concatenates as the text null and is
                // removed below.
                imei = getImei(context); //可能产生null
                imsi = getImsi(context);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //getSerial:android8.0
                    serialNumber = Build.getSerial();
                } else {
                    serialNumber = buildFallbackSerial();
                }
            } catch (SecurityException e) {
                LogUtils.error(TAG, e.toString());
                serialNumber = "";
            }
        } else {
            serialNumber = "";
        }
        _androidId = getAndroidId(context);

        //多个id拼接成String，再uuid
        String contentGsm = imei + _androidId + imsi + (TextUtils.isEmpty(serialNumber) ? buildFallbackSerial() : serialNumber);
        // For example, null + abc + null + 123 becomes abc123.
        String uuid = contentGsm.replaceAll("null", "");

        // Equal inputs give the same MD5-based version 3 UUID; removing dashes and uppercasing
        // leaves 32 hex characters.
        return UUID.nameUUIDFromBytes((uuid).getBytes()).toString().replaceAll("-", "").toUpperCase();
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private static String getImei(Context appContext) {
        TelephonyManager tm = ((TelephonyManager) appContext
                .getSystemService(Context.TELEPHONY_SERVICE));

        if (tm != null) {
            return tm.getDeviceId();
        }

        return null;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private static String getImsi(Context appContext) {
        TelephonyManager tm = ((TelephonyManager) appContext
                .getSystemService(Context.TELEPHONY_SERVICE));

        if (tm != null) {
            return tm.getSubscriberId();
        }

        return null;
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Empty ids and one fixed value count as absent, so they add only the text null, which is
        // later removed.
        if (!(!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId))) {
            androidId = null;
        }
        return androidId;
    }

    /**
     * Returns a fake Build.SERIAL number.
     */
    @SuppressLint("HardwareIds")
    private static String buildFallbackSerial() {

        String serial = Build.SERIAL;

        // Only a serial reported as unknown is replaced; any other value is returned unchanged.
        if ("unknown".equals(serial)) {
            // Produces 35 followed by 13 digits, each a field length mod 10; a BRAND of google, 6
            // letters, contributes 6.
            serial = "35"
                    + (Build.BOARD.length() % 10)
                    + (Build.BRAND.length() % 10)
                    + (Build.CPU_ABI.length() % 10)
                    + (Build.DEVICE.length() % 10)
                    + (Build.DISPLAY.length() % 10)
                    + (Build.HOST.length() % 10)
                    + (Build.ID.length() % 10)
                    + (Build.MANUFACTURER.length() % 10)
                    + (Build.MODEL.length() % 10)
                    + (Build.PRODUCT.length() % 10)
                    + (Build.TAGS.length() % 10)
                    + (Build.TYPE.length() % 10)
                    + (Build.USER.length() % 10);
        }

        return serial;
    }
}
