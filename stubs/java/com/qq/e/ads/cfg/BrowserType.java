/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.cfg.BrowserType (the GDT SDK is not rebuilt here): where an ad's page
 * opens.
 */
package com.qq.e.ads.cfg;

public enum BrowserType {
    Inner
}
