/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd (Pangle is not rebuilt here): a loaded
 * splash ad. The stand-in SDK never fills one.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);
}
