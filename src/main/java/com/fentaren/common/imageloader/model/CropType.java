/*
 * Crop choice for loaded images; GlideImageLoader center-crops only for CENTER_CROP and fits the
 * image otherwise.
 */
package com.fentaren.common.imageloader.model;

/**
 * 图片裁剪类型
 */
public enum CropType {
    FIT_CENTER,
    CENTER_CROP
}
