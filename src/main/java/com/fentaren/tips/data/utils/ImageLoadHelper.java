/*
 * Builds a full image address by putting the configured file prefix before a relative url, then
 * passes it to the shared image loader with the given options.
 */
package com.fentaren.tips.data.utils;

import android.widget.ImageView;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.imageloader.ImageLoaderDispatcher;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.utils.UrlUtils;

public class ImageLoadHelper {
    /**
     * 加载图片，把前缀Url拼接到图片Url地址之前
     */
    public static void loadImage(ImageView imageView, String url, ImageOptions imageOptions) {
        // The prefix comes from UrlConfig each call, so a changed setting applies to the next
        // load.
        String realUrl = UrlUtils.completeUrl(url, UrlConfig.getInstance().getZlkFileUrl(), false);
        ImageLoaderDispatcher.getInstance().loadEncodedUrl(imageView,realUrl,imageOptions);
    }
}
