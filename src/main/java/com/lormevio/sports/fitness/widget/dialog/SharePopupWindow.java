/*
 * Shares a moment as a web link to QQ, Weibo, WeChat or WeChat Moments through the UMeng
 * ShareAction from a bottom popup. The constructor derives link, text, user name and thumbnail
 * from MomentInfo, then from MomentModel, whose values replace the info's when both are given. A
 * platform button sets the platform, and doShare fills title and description before sharing.
 * shareCallback toasts each result, forwards it to the optional shareListener and, on success
 * only, reports an event through TaskManager. Show and dismiss dim the window as BottomPopupWindow
 * does.
 */
package com.lormevio.sports.fitness.widget.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lormevio.sports.fitness.data.share.ShareContent;
import com.lormevio.sports.fitness.data.response.MomentInfo;
import com.pelrorex.tryfits.common.data.ResponseDatas.MomentModel;
import com.pelrorex.tryfits.common.task.TaskManager;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {


    private View shareContainer;
    private View tryButton;
    private View qqButton;
    private View weiboButton;
    private View wechatButton;
    private View friendButton;
    private View cancelButton;

    private ShareContent shareData;
    /**
     * Becomes true only for types 0, 1, 3 and 6 and decides whether shareToTryView is visible.
     */
    private boolean shareEnabled = false;

    private Activity activity;
    private String momentId;
    private String shareUserName;

    private String shareUrl;
    private String contentText;
    private String userName;
    private String thumbUrl;
    /**
     * Read again in doShare, where type 1 gets a different title and description layout.
     */
    private int type;
    private String description;

    /**
     * Public and also set through setShareListener; null means no forwarding.
     */
    public UMShareListener shareListener;

    private UMShareListener shareCallback = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            // Each result toasts on the activity; onStart does nothing.
            ToastUtils.show(activity, "分享成功");
            if (shareListener != null) {
                shareListener.onResult(shareMedia);
            }
            // Only a successful share reports the default event.
            TaskManager.getInstance(activity).reportDefaultEvent();
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            ToastUtils.show(activity, "分享失败");
            if (shareListener != null) {
                shareListener.onError(shareMedia, throwable);
            }
        }

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {

        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            ToastUtils.show(activity, "取消分享");
            if (shareListener != null) {
                shareListener.onCancel(shareMedia);
            }
        }
    };

    public SharePopupWindow(Activity activity, String momentId, MomentInfo momentInfo, MomentModel model) {
        super(activity);
        this.activity = activity;
        shareEnabled = false;
        this.momentId = momentId;

        if (momentInfo != null) {
            shareUrl = momentInfo.getShareUrl();
            userName = momentInfo.getUserName();
            thumbUrl = momentInfo.getThumbUrl();
            type = momentInfo.getType();
            // Type 1 uses the title alone, types 0 and 6 the content or else the title, and type 3
            // the content or else title, newline and subtitle, so empty content with title A and
            // subtitle B gives "A\nB"; other types still get content or title but leave
            // shareEnabled false.
            if (type == 1) {
                shareEnabled = true;
                contentText = momentInfo.getTitle();
            } else if (type == 0 || type == 6) {
                shareEnabled = true;
                contentText = !TextUtils.isEmpty(momentInfo.getContent()) ? momentInfo.getContent() : momentInfo.getTitle();
            } else if (type == 3) {
                shareEnabled = true;
                // Falls back only on a null thumb URL; an empty one is kept and later leads to the
                // default avatar.
                if (thumbUrl == null) thumbUrl = momentInfo.getTitleImg();
                contentText = !TextUtils.isEmpty(momentInfo.getContent()) ? momentInfo.getContent() : momentInfo.getTitle() + "\n" + momentInfo.getSubTitle();
            } else {
                contentText = !TextUtils.isEmpty(momentInfo.getContent()) ? momentInfo.getContent() : momentInfo.getTitle();
            }
        }

        // The same mapping is applied to the model, overwriting every field set above, even with
        // null; shareEnabled is never reset here, so a share-enabled info keeps it true even if
        // the model's type is another.
        if (model != null) {
            shareUrl = model.getShareUrl();
            userName = model.getName();
            thumbUrl = model.getThumbUrl();
            type = model.getType();
            if (type == 1) {
                shareEnabled = true;
                contentText = model.getTitle();
            } else if (type == 0 || type == 6) {
                shareEnabled = true;
                contentText = !TextUtils.isEmpty(model.getContent()) ? model.getContent() : model.getTitle();
            } else if (type == 3) {
                shareEnabled = true;
                if (thumbUrl == null) thumbUrl = model.getTitleImg();
                contentText = !TextUtils.isEmpty(model.getContent()) ? model.getContent() : model.getTitle() + "\n" + model.getSubTitle();
            } else {
                contentText = !TextUtils.isEmpty(model.getContent()) ? model.getContent() : model.getTitle();
            }
        }
        shareUserName = userName;
        shareData = new ShareContent();
        description = contentText;
        UMImage umImage = null;
        // A non-empty thumb URL becomes both the image and its thumbnail; otherwise the default
        // avatar drawable is used.
        if (!TextUtils.isEmpty(thumbUrl)) {
            umImage = new UMImage(activity, thumbUrl);
            umImage.setThumb(new UMImage(activity, thumbUrl));
        } else {
            umImage = new UMImage(activity, R.drawable.default_avatar);
        }
        shareData.setContent(description);
        shareData.setImage(umImage);
        shareData.setUrl(shareUrl);


        // Inflated without a parent, so the size comes from setupWindow.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_action_share_main_layout, null, false);

        setupWindow(contentView);

        bindViews(contentView);
    }



    private void setupWindow(View contentView) {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BottomUpStyle_Try);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void bindViews(View contentView) {
        shareContainer = contentView.findViewById(R.id.shareToTryView);
        tryButton = contentView.findViewById(R.id.tryImageView);
        qqButton = contentView.findViewById(R.id.qqImageView);
        weiboButton = contentView.findViewById(R.id.weiboImageView);
        wechatButton = contentView.findViewById(R.id.wechatImageView);
        friendButton = contentView.findViewById(R.id.friendImageView);
        cancelButton = contentView.findViewById(R.id.cancleBt);

        // With shareEnabled false the shareToTryView container is hidden.
        shareContainer.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);

        // tryButton and cancelButton have no branch in onClick, so a tap on them only dismisses.
        tryButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qqImageView) {
            shareToQq();
        } else if (id == R.id.weiboImageView) {
            shareToWeibo();
        } else if (id == R.id.wechatImageView) {
            shareToWeixin();
        } else if (id == R.id.friendImageView) {
            shareToWeixinCircle();
        }
        // Every tap ends here, after any share has been started.
        dismiss();
    }

    private void shareToWeixin() {
        shareData.setPlatform(SHARE_MEDIA.WEIXIN);
        doShare();
    }

    private void shareToWeixinCircle() {
        shareData.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        doShare();
    }

    private void shareToQq() {
        shareData.setPlatform(SHARE_MEDIA.QQ);
        doShare();
    }

    private void shareToWeibo() {
        shareData.setPlatform(SHARE_MEDIA.SINA);
        doShare();
    }

    private void doShare() {
        // For types other than 1 the title is the user name with a fixed suffix, and Weibo gets
        // its own description built from the name while other platforms get the moment text; for
        // type 1 the title is the moment text with a suffix and the description is a single space.
        if (type != 1) {
            shareData.title = shareUserName + "在Acme的训练动态";
            if (shareData.platform == SHARE_MEDIA.SINA) {
                shareData.description = shareUserName + "在@Acme健身 的训练动态";
            } else {
                shareData.description = description;
            }
        } else {
            shareData.title = description + " -Acme";
            shareData.description = " ";
        }
        // UMWeb carries the link, title, thumb and description from shareData, and shareCallback
        // receives the outcome.
        UMWeb umWeb = new UMWeb(shareData.url);
        umWeb.setTitle(shareData.title);
        umWeb.setThumb(shareData.thumb);
        umWeb.setDescription(shareData.description);
        new ShareAction(activity).withMedia(umWeb).setPlatform(shareData.platform).
                setCallback(shareCallback).share();
    }

    @Override
    public void dismiss() {
        // Restores the window alpha while closing, so taps outside and the back key also remove
        // the dimming.
        animateAlpha(0.7f, 1f);
        super.dismiss();
    }

    public void show() {
        animateAlpha(1f, 0.7f);
        // Same dim-then-show order as BottomPopupWindow, anchored to the decor view at the bottom.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void animateAlpha(float start, float end){
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(350);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });
        animator.start();
    }

    private void setWindowAlpha(float alpha){
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        // The dim flag is set while alpha is below 1 and cleared only when alpha is exactly 1; the
        // change is then applied through setAttributes.
        if (alpha != 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    /**
     * Replaces any earlier listener; each callback forwards to whichever listener is set when it
     * fires.
     */
    public void setShareListener(UMShareListener listener) {
        this.shareListener = listener;
    }
}
