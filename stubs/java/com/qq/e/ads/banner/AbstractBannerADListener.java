/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.banner.AbstractBannerADListener (the GDT SDK is not rebuilt here).
 */
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();
}
