/*
 * Collects text, an optional image Uri and a MIME type through chained setters, then share() sends
 * them in an ACTION_SEND intent through the system chooser. build() returns the same object and
 * changes nothing.
 */
package com.fentaren.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统分享
 */
public class ShareBuilder {

    private final Context context;
    private String title;
    private String content;
    private Uri image;
    /**
     * Stays text/plain unless setType gets a non-null value, even when an image is set.
     */
    private String type = "text/plain";

    private ShareBuilder(Context context) {
        this.context = context;
    }

    public static ShareBuilder create(Context context) {
        return new ShareBuilder(context);
    }

    public ShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareBuilder setImage(Uri image) {
        this.image = image;
        return this;
    }

    public ShareBuilder setType(String type) {
        if (type != null) {
            this.type = type;
        }
        return this;
    }

    public ShareBuilder build() {
        return this;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        if (image != null) {
            intent.putExtra(Intent.EXTRA_STREAM, image);
            // Lets the receiving app read the image Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The title becomes the chooser's heading, not a subject extra.
        Intent chooser = Intent.createChooser(intent, title);
        // Starting an activity from a non-Activity context needs a new task flag.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
