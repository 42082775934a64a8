/*
 * Sends a URL to DialUtils.openUrl with the application context when external is true, and to
 * NavigationUtils.openWebPage otherwise.
 */
package com.fentaren.common.utils;

import com.fentaren.common.BaseApplication;

/**
 * 打开网页: 应用内网页或系统浏览器
 */
public class BrowserUtils {

    private BrowserUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static void openUrl(String url, boolean external) {
        if (external) {
            DialUtils.openUrl(BaseApplication.getInstance(), url);
        } else {
            NavigationUtils.openWebPage(url);
        }
    }
}
