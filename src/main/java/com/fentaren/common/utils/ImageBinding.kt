/*
 * Data binding adapter for the loadImage layout attribute. It passes a path that may be null to
 * ImageLoaderFacade.loadEncodedUrl, giving the same expert_avatar drawable for both placeholder
 * options.
 */
package com.fentaren.common.utils

import android.databinding.BindingAdapter
import android.widget.ImageView
import com.fentaren.common.R
import com.fentaren.common.imageloader.ImageLoaderFacade
import com.fentaren.common.imageloader.ImageOptions

/**
 * Used from layouts as the loadImage attribute.
 */
@BindingAdapter("loadImage")
fun ImageView.loadImage(path: String?){
    ImageLoaderFacade.loadEncodedUrl(
            this,
            path,
            ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar)
    )
}
