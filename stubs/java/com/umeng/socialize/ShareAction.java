/*
 * Stand-in for Umeng Share's com.umeng.socialize.ShareAction (Umeng Share is not rebuilt here). A share by SMS
 * opens the system's message composer with the text (and the web page's title and link); the other platforms'
 * apps are not on this device, so their shares end in onError, as the SDK answers when the app is missing.
 * The listener is told on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMImage image;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                }
                Throwable error = platform == SHARE_MEDIA.SMS ? sendSms() : new IllegalStateException("2008: " + platform + " app is not installed");
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, error);
                }
            }
        });
    }

    private Throwable sendSms() {
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        if (web != null) {
            if (web.getTitle() != null) {
                body.append(body.length() > 0 ? " " : "").append(web.getTitle());
            }
            body.append(body.length() > 0 ? " " : "").append(web.toUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body.toString());
        try {
            activity.startActivity(intent);
            return null;
        } catch (ActivityNotFoundException e) {
            return e;
        }
    }
}
