/*
 * Full-screen viewer for one image whose URL arrives in the Image.Tag extra set by launch; tapping
 * the image closes the screen, and the status bar is black.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.widget.TouchImageView;
import com.tryfits.fitness.R;

public class ImageActivity extends IBaseActivity {
    private static final String TAG_EXTRA = "Image.Tag";
    private TouchImageView imageView;
    private String imageUrl;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_main_layout;
    }

    @Override
    protected void initView() {
        imageView = findViewById(R.id.touchImageView);
        imageUrl = getIntent().getStringExtra(TAG_EXTRA);
        Glide.with(this).load(imageUrl).placeholder(R.drawable.default_thumb_icon).into(imageView);
        // The listener sits on the zoomable image itself, so a single tap anywhere on it finishes
        // the activity.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Static entry point that puts the URL under the private extra key.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(TAG_EXTRA, url);
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "图片放大页";
    }

    @Override
    protected int getStatusBarColor() {
        return Color.BLACK;
    }
}
