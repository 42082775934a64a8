/*
 * Supplies the values HttpManager feeds into its config: the timeouts, user parameters holding the
 * stored token and appid, and device headers that include an app version string derived from the
 * version code.
 */
package com.fentaren.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.constants.LoginType;
import com.fentaren.common.constants.MobileType;
import com.fentaren.common.constants.UserType;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.common.utils.ChannelHelper;
import com.fentaren.common.utils.DeviceIdUtils;

import java.util.HashMap;

public class HttpParams {

    public static final String TAG = "HttpClient";

    public static String cachedUrl;

    public static String cachedAgent;

    public static final int CONNECT_TIMEOUT = 10;

    public static final int READ_TIMEOUT = 10;

    public static final int WRITE_TIMEOUT = 10;

    /**
     * 获取用户相关参数
     */
    public static HashMap<String, String> getUserParams() {

        // Each key is added only when its UrlConfig value is non-empty, so the returned map may be
        // empty.
        HashMap<String, String> userParams = new HashMap<>();

        String userToken = UrlConfig.getInstance().getUserToken();
        if (!TextUtils.isEmpty(userToken)) {
            userParams.put("accessToken", userToken);
        }

        String appId = UrlConfig.getInstance().getUserAppId();
        if (!TextUtils.isEmpty(appId)) {
            userParams.put("appid", appId);
        }


        return userParams;
    }

    /**
     * 获取设备信息参数
     */
    public static HashMap<String, String> getDeviceParams() {

        BaseApplication application = BaseApplication.getInstance();

        HashMap<String, String> params = new HashMap<>();
        params.put("imei", DeviceIdUtils.getDeviceId());
        params.put("source", ChannelHelper.getSourceId());
        params.put("mobileType", MobileType.ANDROID);
        params.put("userType", UserType.NORMAL_USER);
        params.put("loginType", LoginType.TOKEN);
        params.put("appVersion", getAppVersion(application));

        return params;
    }

    /**
     * 获取app版本名称
     */
    private static String getAppVersion(Context context) {
        // Drops leading digits by range, then puts a dot between every remaining digit: 10203
        // passes 10000, becomes "203" and then "2.0.3"; 20305 passes 20000, loses its first and
        // last digit to "030" and gives "0.3.0"; 123 stays whole and gives "1.2.3".
        int nVersion = AppUtils.getVersionCode(context);

        String sVersion = String.valueOf(nVersion);
        if (nVersion > 20000) {
            sVersion = sVersion.substring(1, sVersion.length() - 1);
        } else if (nVersion > 10000) {
            sVersion = sVersion.substring(2, sVersion.length());
        }

        char[] versions = sVersion.toCharArray();
        int length = versions.length;
        StringBuilder versionBuilder = new StringBuilder();
        versionBuilder.append(versions[0]);
        // Each digit becomes its own segment, so a version part of two or more digits cannot be
        // expressed.
        for (int i = 1; i < length; i++) {
            versionBuilder.append(".");
            versionBuilder.append(versions[i]);
        }


        return versionBuilder.toString();
    }


}
