/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTBannerAd (Pangle is not rebuilt here): a loaded
 * banner ad. The stand-in SDK never fills one.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    View getBannerView();

    void setSlideIntervalTime(int intervalTime);

    void setBannerInteractionListener(AdInteractionListener listener);

    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);
}
