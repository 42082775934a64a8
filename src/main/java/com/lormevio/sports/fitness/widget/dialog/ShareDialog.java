/*
 * Full-screen share dialog with a sliding platform sheet. onCreate inflates the base layout
 * through the activity field and adds an optional subclass layout from getLayoutId to the content
 * container. It also builds show and hide animators that slide the sheet by 114 dp. Subclasses
 * call shareImage to prepare an image and slide the sheet in; a platform tap then sets the target
 * and hands the content to UMeng's ShareAction, whose callback shows a toast and forwards to
 * shareListener.
 */
package com.lormevio.sports.fitness.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lormevio.sports.fitness.data.share.ShareContent;
import com.pelrorex.tryfits.common.task.TaskManager;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Never assigned in this class; a subclass must set it before the dialog is created, because
     * onCreate inflates and reads display metrics through it.
     */
    protected FragmentActivity activity;
    private ViewGroup contentContainer;

    protected View rootView;
    private View shareViewGroup;
    private View cancelButton;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private ShareContent shareContent;
    public UMShareListener shareListener;


    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Top-gravity window that fills the screen with no decor padding, so the sheet's position
        // comes from the layout.
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_share_base_layout, null, false);
        setContentView(rootView, createLayoutParams());


        shareViewGroup = rootView.findViewById(R.id.shareViewGroup);
        contentContainer = rootView.findViewById(R.id.contentView);

        // Only the cancel button is wired to onClick here.
        bindCancelButton(shareViewGroup);

        // -1 means no extra content. Subclasses override getLayoutId and receive the inflated view
        // in onContentCreated once it is attached to the container.
        if (getLayoutId() != -1) {
            View v = LayoutInflater.from(activity).inflate(getLayoutId(), contentContainer, false);
            contentContainer.addView(v);
            onContentCreated(v);
        }

        // Slide distance shared by both animators; at a density of 3 it is 342 px.
        int height = DensityUtils.dp2px(activity, 114);
        // Slides the sheet up from 114 dp below its resting place over 400 ms, making it visible
        // as the animation starts.
        showAnimator = ObjectAnimator.ofFloat(shareViewGroup, "translationY", height, 0);
        showAnimator.setDuration(400);

        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                shareViewGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        // Reverse slide; the sheet turns GONE only when the animation ends, so it stays visible
        // while moving.
        hideAnimator = ObjectAnimator.ofFloat(shareViewGroup, "translationY", 0, height);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                shareViewGroup.setVisibility(View.GONE);
            }
        });
        hideAnimator.setDuration(400);
    }

    @NonNull
    private FrameLayout.LayoutParams createLayoutParams() {
        DisplayMetrics dm = getScreenMetrics();
        return new FrameLayout.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @NonNull
    private DisplayMetrics getScreenMetrics() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);//获取屏幕的宽高
        return dm;
    }

    protected void shareImage(Bitmap bitmap) {
        // Creates the content that the platform handlers fill in, so a platform tap before this
        // call has nothing to share. The text starts empty, and executeShare keeps it only for
        // Sina.
        shareContent = new ShareContent();
        UMImage imagelocal = new UMImage(activity, bitmap);
        shareContent.setImage(imagelocal);
        shareContent.setText("");

        showAnimator.start();
        hideAnimator.cancel();
    }

    /**
     * Only slides the sheet out and hides it; the dialog window itself stays open.
     */
    protected void dismissWithAnimation() {
        showAnimator.cancel();
        hideAnimator.start();
    }

    private void bindCancelButton(View view) {
        cancelButton = view.findViewById(R.id.cancleBt);
        cancelButton.setOnClickListener(this);

    }


    /**
     * Platform buttons (the share sheet's ids) that send their taps to this dialog start the share.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancleBt) {
            dismissWithAnimation();
        } else if (v.getId() == R.id.qqImageView) {
            shareToQq();
        } else if (v.getId() == R.id.weiboImageView) {
            shareToSina();
        } else if (v.getId() == R.id.wechatImageView) {
            shareToWeixin();
        } else if (v.getId() == R.id.friendImageView) {
            shareToWeixinCircle();
        }
    }

    private void shareToWeixin() {
        shareContent.setPlatform(SHARE_MEDIA.WEIXIN);
        onShareSelected();
    }

    private void shareToWeixinCircle() {
        shareContent.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        onShareSelected();
    }

    private void shareToQq() {
        shareContent.setPlatform(SHARE_MEDIA.QQ);
        onShareSelected();
    }


    private void shareToSina() {
        shareContent.setPlatform(SHARE_MEDIA.SINA);
        onShareSelected();
    }

    private void onShareSelected() {
        executeShare();
    }

    private void executeShare() {
        // only Sina keeps the share text
        if (shareContent.platform != SHARE_MEDIA.SINA) {
            shareContent.text = null;
        }
        // The outcome comes back through internalListener rather than reaching shareListener
        // directly.
        new ShareAction(activity).withText(shareContent.text)
                .withMedia(shareContent.media).setPlatform(shareContent.platform)
                .setCallback(internalListener).share();
    }

    /**
     * Result, error and cancel each show a toast and are forwarded to shareListener when one is
     * set; only a successful share also reports a task event through TaskManager.
     */
    private UMShareListener internalListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(activity, "分享成功");
            if (shareListener != null) {
                shareListener.onResult(platform);
            }
            TaskManager.getInstance(activity).reportDefaultEvent();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(activity, "分享失败");
            if (shareListener != null) {
                shareListener.onError(platform, t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(activity, "取消分享");
            if (shareListener != null) {
                shareListener.onCancel(platform);
            }
        }
    };

    /**
     * -1 tells onCreate not to inflate extra content.
     */
    protected int getLayoutId() {
        return -1;
    }

    protected void onContentCreated(View contentView) {

    }

    /**
     * Receives result, error and cancel callbacks after the built-in toast; onStart is not
     * forwarded.
     */
    public void setShareListener(UMShareListener listener) {
        this.shareListener = listener;
    }

}
