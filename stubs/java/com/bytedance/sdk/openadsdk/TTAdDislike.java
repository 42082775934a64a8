/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdDislike (Pangle is not rebuilt here).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
