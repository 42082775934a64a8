package com.fentaren.common.imageloader;

/**
 * 可以切换处理图片的代理类
 */

public interface SwitchableImageLoader extends ImageLoader {
    /**
     * 重置默认代理对象
     */
    void resetToDefault();

    /**
     * 设置代理的图片加载类
     */
    void setDelegate(ImageLoader delegate);

    /**
     * 获取代理的图片加载类
     */
    ImageLoader getDelegate();
}
