package com.fentaren.common.widget;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * View of one Pangle (Toutiao) feed ad in a list; it stays hidden until render() is called once it
 * is attached to its row.
 */
public class NativeTTFeedADView extends FrameLayout {

    private final TTFeedAd ttFeedAd;

    public NativeTTFeedADView(Activity activity, TTFeedAd ttFeedAd) {
        super(activity);
        this.ttFeedAd = ttFeedAd;
        setVisibility(GONE);
    }

    public TTFeedAd getTtFeedAd() {
        return ttFeedAd;
    }

    public void render() {
        setVisibility(ttFeedAd != null ? VISIBLE : GONE);
    }
}
