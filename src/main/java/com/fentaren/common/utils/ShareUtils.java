/*
 * Shows the given share button only in release builds, as reported by BuildConfigProvider, and
 * otherwise hides it with GONE so it takes no space.
 */
package com.fentaren.common.utils;

import android.content.Context;
import android.view.View;

import com.fentaren.common.config.BuildConfigProvider;

/**
 * 分享入口: 与网页一样, 只在正式版提供分享
 */
public class ShareUtils {

    private ShareUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static void bindShareButton(Context context, View shareButton) {
        shareButton.setVisibility(BuildConfigProvider.isReleaseBuild() ? View.VISIBLE : View.GONE);
    }
}
