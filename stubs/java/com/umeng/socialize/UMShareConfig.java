/*
 * Stand-in for Umeng Share's com.umeng.socialize.UMShareConfig: whether a profile request asks the user to
 * authorise first.
 */
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        needAuthOnGetUserInfo = needAuth;
        return this;
    }
}
