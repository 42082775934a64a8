/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeExpressADView (the GDT SDK is not rebuilt here): the view
 * of one feed ad. The stand-in SDK never fills a feed, so none is ever handed to the app.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final AdData boundData;

    NativeExpressADView(Context context, AdData boundData) {
        super(context);
        this.boundData = boundData;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void render() {
    }
}
