/*
 * Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTFeedAd (Pangle is not rebuilt here): one feed ad.
 * The stand-in SDK never fills a feed, so none is ever handed to the app.
 */
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}
