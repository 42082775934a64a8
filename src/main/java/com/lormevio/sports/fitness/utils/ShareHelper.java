/*
 * Shares one ShareContent to WeChat, WeChat Moments, QQ or Sina through UMeng's ShareAction. Each
 * shareTo method sets the platform on the shared content and runs the share, and a single internal
 * callback toasts the outcome, forwards it to an optional external listener and, on success,
 * disposes the TaskManager.
 */
package com.lormevio.sports.fitness.utils;

import android.app.Activity;

import com.lormevio.sports.fitness.data.share.ShareContent;
import com.pelrorex.tryfits.common.task.TaskManager;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareHelper {
    private Activity activity;
    private ShareContent data;

    /**
     * Clears disableCallback on the passed content and takes its shareListener as the forward
     * target; setListener can replace it later.
     */
    public ShareHelper(Activity activity, ShareContent data){
        this.activity = activity;
        this.data = data;
        this.data.disableCallback = false;
        this.listener = data.shareListener;
    }

    public void shareToWeixin(){
        data.setPlatform(SHARE_MEDIA.WEIXIN);
        share();
    }

    public void shareToWeixinCircle(){
        data.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        share();
    }

    public void shareToQq(){
        data.setPlatform(SHARE_MEDIA.QQ);
        share();
    }

    public void shareToSina(){
        data.setPlatform(SHARE_MEDIA.SINA);
        share();
    }

    private void share(){
        performShare();
    }

    private void performShare(){
        // only Sina keeps the share text
        if(data.platform != SHARE_MEDIA.SINA){
            // This clears the text on the shared object itself, so a later Sina share through the
            // same helper sends no text.
            data.text = null;
        }
        new ShareAction(activity).withText(data.text)
                .withMedia(data.media)
                .setPlatform(data.platform)
                .setCallback(shareListener)
                .share();
    }

    /**
     * The callback reads listener each time it fires, so a listener set after construction is
     * still used.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show(activity, "分享成功");
            if(listener != null)
                listener.onResult(share_media);

            // Disposal runs only on success, after the toast and the forwarded result.
            TaskManager.getInstance(activity).dispose();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(activity, "分享失败");
            if(listener != null)
                listener.onError(share_media, throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show(activity, "取消分享");
            if(listener != null)
                listener.onCancel(share_media);
        }
    };

    public UMShareListener listener;

    public void setListener(UMShareListener listener){
        this.listener = listener;
    }
}
