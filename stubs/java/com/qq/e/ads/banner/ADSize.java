/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.banner.ADSize (the GDT SDK is not rebuilt here).
 */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
