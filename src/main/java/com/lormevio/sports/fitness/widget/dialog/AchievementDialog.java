/*
 * Shows a dialog that presents a list of achievement cards one at a time, with an optional panel
 * that slides up to share the current card as an image. The nested Builder collects the
 * achievements and settings, and create() wires everything in a fixed order: inflate, bind views
 * and the first card, resolve the share mode, set up the share buttons and animators, then install
 * dismiss and back-key handling. Taps on the dialog advance the shared index until the last card,
 * which dismisses. A share tap asks for storage permissions, then renders the card into a bitmap
 * with a code image overlaid and hands it to ShareHelper. The index, panel state, cached bitmap
 * and subscriptions live in the Builder and are shared by all of these callbacks, so achievements
 * must be added before create().
 */
package com.lormevio.sports.fitness.widget.dialog;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.data.share.ShareContent;
import com.lormevio.sports.fitness.data.response.AchievementInfo;
import com.lormevio.sports.fitness.utils.ShareHelper;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.LogUtils;
import com.pelrorex.tryfits.common.utils.TimeUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tryfits.fitness.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AchievementDialog extends Dialog {


    public static final String TAG = "NewAchievementDialog";
    /**
     * The three mode values are what setShareMode takes and what resolveShareMode copies into
     * resolvedShareMode.
     */
    public static final int MODE_ALL = 1; //展示分享的全部图标
    public static final int MODE_WECHAT_ONLY = 2; //只展示微信和朋友圈
    public static final int MODE_NONE = 3; //不展示分享样式


    public AchievementDialog(@NonNull Context context) {
        super(context);
    }

    public AchievementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds both configuration and live state for the one dialog it creates, so each Builder is
     * meant to drive a single create() call.
     */
    public static class Builder {
        private FragmentActivity activity;
        private ArrayList<AchievementInfo> achievements;
        private DialogInterface.OnDismissListener dismissListener;
        private View.OnClickListener clickListener;
        /*
            分享"对话框框出现模式"
         */
        private int shareMode = MODE_NONE; //默认不展示

        private String userName;
        private float widthRatio = .8f;

        //////////////逻辑字段//////////
        private int resolvedShareMode = MODE_ALL; //解析后需要展示的分享模式
        /**
         * Position of the card being shown; bindData, the share text and showNextOrDismiss all
         * read it.
         */
        private int index = 0;

        /**
         * True only after the show animation ends and false after the hide animation ends, so
         * during an animation it still reflects the previous state.
         */
        private boolean panelShown = false;

        /**
         * Null or empty lists are ignored, and the backing list is created lazily, so achievements
         * stays null until something is added.
         */
        public Builder addAchievements(List<AchievementInfo> achievements) {
            if (achievements != null && achievements.size() > 0) {
                if (this.achievements == null)
                    this.achievements = new ArrayList<>();
                this.achievements.addAll(achievements);
            }
            return this;
        }


        public Builder addAchievement(AchievementInfo achievementInfo) {
            if (achievementInfo != null) {
                if (achievements == null)
                    this.achievements = new ArrayList<>();
                this.achievements.add(achievementInfo);
            }
            return this;
        }

        public Builder setShareMode(@IntRange(from = 1, to = 3) int mode) {
            this.shareMode = mode;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }


        /**
         * Only the second argument is stored; it is shown on every card by bindData.
         */
        public Builder setUserName(String simpleName, String userName) {
            this.userName = userName;
            return this;
        }

        /**
         * Needs at least one achievement: bindViews calls bindData, which reads
         * achievements.get(index) before resolveShareMode checks the list.
         */
        public AchievementDialog create(FragmentActivity activity) {
            final AchievementDialog dialog = new AchievementDialog(activity, R.style.AchievementDialog_Try);

            this.activity = activity;

            View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_achievement_layout, null, false);
            clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int viewId = v.getId();
                    // While the panel is open, any tap anywhere only slides it away, so the card
                    // cannot be advanced until the panel is closed.
                    if (panelShown) {
                        //状态判断.在展示状态下直接退出即可.
                        showAnimator.cancel();
                        hideAnimator.start();
                        return;
                    }
                    // The share entry opens the panel; taps on the card container itself are
                    // swallowed; any other tap, such as on the root, moves to the next card or
                    // dismisses after the last one.
                    if (viewId == R.id.achievement_share_entry) {
                        showAnimator.start();
                        hideAnimator.cancel();
                    } else if (viewId != R.id.dialog_share_container) {
                        showNextOrDismiss(dialog);
                    }
                }
            };

            bindViews(rootView);

            resolveShareMode();

            setupShareButtons(rootView, dialog);

            dialog.setContentView(rootView, createLayoutParams());

            //判断是否需要禁用外部点击退出
            boolean cancelable = achievements == null || achievements.size() <= 1;
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            // Runs on every dismissal, forwarding to the caller's listener first and then
            // releasing the share and permission subscriptions and stopping any running animator.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null)
                        dismissListener.onDismiss(dialog);
                    if (shareDisposable != null && !shareDisposable.isDisposed())
                        shareDisposable.dispose();
                    // In MODE_NONE the animators are never created, hence the null checks.
                    if (showAnimator != null && showAnimator.isRunning()) {
                        showAnimator.cancel();
                        showAnimator = null;
                    }
                    if (hideAnimator != null && hideAnimator.isRunning()) {
                        hideAnimator.cancel();
                        hideAnimator = null;
                    }
                    if (permissionDisposable != null && !permissionDisposable.isDisposed())
                        permissionDisposable.dispose();
                }
            });

            //处理返回按钮动画
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The repeat-count check reacts only to the first key-down of a press.
                    // Returning true consumes back while the panel is open so it just closes;
                    // returning false lets the dialog handle back normally, which only cancels
                    // when cancelable was set.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        //当展开的界面为显示状态的时候,监听返回键,让弹窗消失.
                        if (panelShown) {
                            showAnimator.cancel();
                            hideAnimator.start();
                            return true;
                        }
                    }
                    return false;
                }
            });
            return dialog;
        }

        private View shareContainer;
        private ImageView achievementImage;
        private TextView infoText;
        private TextView nameText;
        private TextView userNameText;
        private TextView timeText;
        private View shareEntryView;

        /**
         * Must run after clickListener is assigned, because it attaches that listener to the share
         * entry, the card container and the root view.
         */
        private void bindViews(View rootView) {
            shareContainer = rootView.findViewById(R.id.dialog_share_container);
            achievementImage = (ImageView) rootView.findViewById(R.id.dialog_achievement_imageview);
            infoText = (TextView) rootView.findViewById(R.id.dialog_achievement_info_content);
            nameText = (TextView) rootView.findViewById(R.id.dialog_achievement_name_content);

            userNameText = (TextView) rootView.findViewById(R.id.dialog_user_name);

            timeText = (TextView) rootView.findViewById(R.id.dialog_bottom_time);
            shareEntryView = rootView.findViewById(R.id.achievement_share_entry);
            shareEntryView.setOnClickListener(clickListener);
            shareContainer.setOnClickListener(clickListener);
            rootView.setOnClickListener(clickListener);

            // Sizes the card from the screen width: 73% wide, 1.44 times as tall, and pushed down
            // by a third of its width. Example: a 1080 px screen gives 788 x 1134 px with a 262 px
            // top margin.
            DisplayMetrics displayMetrics = getDisplayMetrics();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareContainer.getLayoutParams();
            layoutParams.width = (int) (displayMetrics.widthPixels * .73);
            layoutParams.height = (int) (layoutParams.width * 1.44); //调整高度.
            layoutParams.setMargins(0, (int) (layoutParams.width / 3d), 0, 0);
            shareContainer.setLayoutParams(layoutParams);

            bindData();
        }

        /**
         * Fills every card view from achievements.get(index); called once from bindViews and again
         * each time showNextOrDismiss advances.
         */
        public void bindData() {
            AchievementInfo achievementInfo = achievements.get(index);

            Glide.with(activity).load(achievementInfo.getImgUrl()).dontAnimate().placeholder(R.drawable.default_gain_icon).into(achievementImage);
            infoText.setText(achievementInfo.getDescription());
            userNameText.setText(userName);
            // An empty obtained time falls back to the current moment, so the card always shows a
            // date in the same pattern.
            if (TextUtils.isEmpty(achievementInfo.getObtainedTime())) {
                timeText.setText(TimeUtils.formatTime(System.currentTimeMillis() , "yyyy.MM.dd"));
            } else {
                timeText.setText(TimeUtils.formatTimeString(achievementInfo.getObtainedTime(), "yyyy.MM.dd"));
            }
            //处理实体显示

            ForegroundColorSpan deepOrangeSpan = new ForegroundColorSpan(Color.parseColor("#FFDF800A"));
            ForegroundColorSpan deepGray = new ForegroundColorSpan(Color.parseColor("#FF5462B1"));
            AbsoluteSizeSpan bigSizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 18));

            String achievementName = achievementInfo.getName();

            int nameLength = achievementName.length();
            SpannableString spannableString;
            // Earned cards put a three-character prefix and a space before the name, so the name
            // starts at offset 4. The middle span runs from 3 to nameLength + 4, covering the
            // space and the name. Example: a two-character name gives a nine-character string
            // styled as 0-3, 3-6 and 6-9.
            if (achievementInfo.isGet()) {
                spannableString = new SpannableString(String.format("特授予 %s 勋章", achievementName));
                spannableString.setSpan(CharacterStyle.wrap(deepGray), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(deepOrangeSpan, 3, nameLength + 4, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(bigSizeSpan, 3, nameLength + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(deepGray, nameLength + 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // Unearned cards start with the name, so the spans split simply at nameLength.
                spannableString = new SpannableString(String.format("%s 勋章", achievementName));
                spannableString.setSpan(deepOrangeSpan, 0, nameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(bigSizeSpan, 0, nameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(deepGray, nameLength, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            nameText.setText(spannableString);
        }

        /**
         * Decides once, at create time and for the card at the current index (0 then), whether
         * sharing is offered; advancing to later cards does not call it again.
         */
        private void resolveShareMode() {
            if (achievements == null || achievements.size() <= index) {
                throw new NullPointerException("achievement must not be null!");
            }
            AchievementInfo currentAchievement = achievements.get(index);
            // An unearned achievement always disables sharing, whatever setShareMode asked for.
            if (!currentAchievement.isGet()) {
                //未获取到成就时, 禁用分享功能.
                resolvedShareMode = MODE_NONE;
            } else {
                //已获取到成就时, 按设置的分享模式展示.
                resolvedShareMode = shareMode;
                if (resolvedShareMode == -1) //无效值按不展示处理
                    resolvedShareMode = MODE_NONE;
            }
        }

        private View panelView;

        private Disposable shareDisposable;
        private Disposable permissionDisposable;

        /**
         * The panel starts INVISIBLE and only becomes VISIBLE when the show animation starts.
         */
        private void setupShareButtons(View rootView, final AchievementDialog dialog) {
            panelView = rootView.findViewById(R.id.achievement_share_container);
            panelView.setVisibility(View.INVISIBLE); //默认不显示.

            // With sharing off, the entry is hidden and the method returns before the animators
            // are built, so they stay null and panelShown never becomes true.
            if (resolvedShareMode == MODE_NONE) {
                shareEntryView.setVisibility(View.GONE);
                return;
            }

            //分享类型: 0 QQ, 1 微博, 2 微信, 3 朋友圈
            if (resolvedShareMode == MODE_WECHAT_ONLY) {
                rootView.findViewById(R.id.share_qq).setVisibility(View.GONE);
                rootView.findViewById(R.id.share_weibo).setVisibility(View.GONE);
                rootView.findViewById(R.id.share_weixin).setOnClickListener(new ShareClickListener(dialog, 2));
                rootView.findViewById(R.id.share_pengyouquan).setOnClickListener(new ShareClickListener(dialog, 3));
            } else if (resolvedShareMode == MODE_ALL) {
                rootView.findViewById(R.id.share_qq).setOnClickListener(new ShareClickListener(dialog, 0));
                rootView.findViewById(R.id.share_weibo).setOnClickListener(new ShareClickListener(dialog, 1));
                rootView.findViewById(R.id.share_weixin).setOnClickListener(new ShareClickListener(dialog, 2));
                rootView.findViewById(R.id.share_pengyouquan).setOnClickListener(new ShareClickListener(dialog, 3));
            }


            //动画准备工作
            final int panelHeight = DensityUtils.dp2px(activity, 100);
            LogUtils.log(TAG, "测量高度 " + panelHeight);


            final float[] translation = new float[]{panelHeight, 0};
            showAnimator = ObjectAnimator.ofFloat(panelView, "translationY", translation);
            showAnimator.setDuration(400);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Nothing here sets the panel back to INVISIBLE, so once shown it stays
                    // VISIBLE and is only moved off by translation.
                    panelView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    panelShown = true;
                    LogUtils.log(TAG, "enter animator end");
                }
            });

            final float[] translation2 = new float[]{0, panelHeight};
            hideAnimator = ObjectAnimator.ofFloat(panelView, "translationY", translation2);
            hideAnimator.setDuration(400);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    panelShown = false;
                    LogUtils.log(TAG, "quit animator end");
                }
            });
        }

        /**
         * Each share button gets its own instance carrying the target's type code.
         */
        class ShareClickListener implements View.OnClickListener {
            AchievementDialog dialog;
            int shareType;

            public ShareClickListener(AchievementDialog dialog, int shareType) {
                this.dialog = dialog;
                this.shareType = shareType;
            }

            @Override
            public void onClick(View v) {
                checkPermissionThenShare(shareType);
            }
        }

        private ObjectAnimator showAnimator;
        private ObjectAnimator hideAnimator;

        /**
         * Moves to the next card while one remains, otherwise dismisses. Example: with three
         * achievements at index 2, size 3 is not greater than 3, so the dialog closes.
         */
        private void showNextOrDismiss(AchievementDialog dialog) {
            if (achievements.size() > index + 1) {
                index++;
                bindData();
                // The cached bitmap shows the previous card, so it is recycled and cleared so the
                // next share renders the new one.
                if (cachedBitmap != null) {
                    cachedBitmap.recycle();
                    cachedBitmap = null;
                }
            } else {
                dialog.dismiss();
            }
        }

        private Bitmap cachedBitmap;

        /**
         * Renders the card container into a bitmap for sharing and caches it until the card
         * changes. The container must already be laid out, because Bitmap.createBitmap throws for
         * a zero width or height.
         */
        private Bitmap buildShareBitmap() {

            // Repeated shares of the same card reuse this image instead of redrawing it.
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                return cachedBitmap;
            }

            int width = shareContainer.getWidth();
            int height = shareContainer.getHeight();

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            shareContainer.layout(shareContainer.getLeft(), shareContainer.getTop(), shareContainer.getRight(), shareContainer.getBottom());
            shareContainer.draw(canvas);


            // A 45dp white square is drawn over the top-right corner of the card image.
            final int QR_SIZE = DensityUtils.dp2px(activity, 45);
            Bitmap qrBG = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            Canvas qrBGCanvas = new Canvas(qrBG);
            qrBGCanvas.drawColor(Color.WHITE);


            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(result);
            resultCanvas.drawColor(Color.WHITE);
            resultCanvas.drawBitmap(bitmap, 0, 0, null);

            //右上角用白色方块覆盖
            resultCanvas.drawBitmap(qrBG, width - QR_SIZE, 0, null);

            int QR_ACTUAL_SIZE = DensityUtils.dp2px(activity, 30);
            int QR_IMAGE_SIZE = DensityUtils.dp2px(activity, 44);

            // The first decode only reads the image bounds; the flag is then cleared so the same
            // options decode the real pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_qr_code, options);
            options.inJustDecodeBounds = false;

            Bitmap temp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_qr_code, options);
            //绘制新的bitmap到二维码的地方.
            Rect dst = new Rect(0, 0, QR_IMAGE_SIZE, QR_IMAGE_SIZE);
            Bitmap qrImg = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
            Canvas qrImgCanvas = new Canvas(qrImg);
            qrImgCanvas.drawBitmap(temp, null, dst, null);

            // Places the scaled image 30dp from the left and 30dp above the bottom edge. Example
            // at density 3 on the 1134 px tall card: y = 1134 - 132 - 90 = 912.
            resultCanvas.drawBitmap(qrImg, QR_ACTUAL_SIZE, height - QR_IMAGE_SIZE - QR_ACTUAL_SIZE, null);

            resultCanvas.save();
            resultCanvas.restore();

            // The intermediate bitmaps are recycled; only result is kept, as the cache.
            bitmap.recycle();
            qrBG.recycle();

            return cachedBitmap = result;
        }

        UMShareListener shareListener;

        /**
         * 获取默认的分享监听器
         */
        private UMShareListener getShareListener() {
            if (shareListener != null) return shareListener;
            shareListener = new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    ToastUtils.show(activity, "分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    LogUtils.e(t.toString());
                    ToastUtils.show(activity, "分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ToastUtils.show(activity, "分享取消");
                }

                @Override
                public void onStart(SHARE_MEDIA arg0) {
                }
            };
            return shareListener;
        }

        /**
         * Any share still in progress is disposed first, so only the latest tap reaches a share
         * target.
         */
        private void shareTo(final int shareType) {
            if (shareDisposable != null && !shareDisposable.isDisposed())
                shareDisposable.dispose();
            shareDisposable = Flowable.create(new FlowableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<Bitmap> e) throws Exception {
                    Bitmap bitmap = buildShareBitmap();
                    e.onNext(bitmap);
                    e.onComplete();
                }
            }, BackpressureStrategy.ERROR)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            shareBitmap((Bitmap) o);
                        }

                        public void shareBitmap(Bitmap o) throws Exception {
                            UMImage image = new UMImage(activity, o);
                            ShareContent shareContent = new ShareContent();
                            shareContent.setImage(image);
                            shareContent.setShareListener(getShareListener());
                            ShareHelper shareHelper = new ShareHelper(activity, shareContent);
                            // Types 0 to 3 match the codes set in setupShareButtons; only type 1
                            // adds text, a fixed message followed by the current achievement's
                            // name.
                            if (shareType == 0) {
                                shareHelper.shareToQq();
                            } else if (shareType == 1) {
                                String content = "我在@Try 达成了新的成就：" + achievements.get(index).getName();
                                shareContent.setText(content);
                                shareHelper.shareToSina();
                            } else if (shareType == 2) {
                                shareHelper.shareToWeixin();
                            } else if (shareType == 3) {
                                shareHelper.shareToWeixinCircle();
                            }
                        }
                    });

        }

        /**
         * 验证权限
         */
        private void checkPermissionThenShare(final int shareType) {
            // Taps are ignored until the panel has been shown at least once.
            if (panelView.getVisibility() != View.VISIBLE)
                return;
            RxPermissions rxPermissions = new RxPermissions(activity);

            if (permissionDisposable != null && !permissionDisposable.isDisposed())
                permissionDisposable.dispose();

            // RxPermissions emits one Boolean for the combined request, true only when both
            // storage permissions are granted; a denial shows a toast and nothing is shared.
            permissionDisposable = rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onPermissionResult((Boolean) o);
                        }

                        public void onPermissionResult(Boolean granted) {
                            if (granted)
                                shareTo(shareType);
                            else
                                ToastUtils.show(activity, "未能获取读写权限不能分享！");
                        }
                    });
        }

        @NonNull
        private DisplayMetrics getDisplayMetrics() {
            // Reads the default display's metrics, which both the card sizing and the dialog width
            // are based on.
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics;
        }

        @NonNull
        private FrameLayout.LayoutParams createLayoutParams() {
            DisplayMetrics displayMetrics = getDisplayMetrics();
            return new FrameLayout.LayoutParams(displayMetrics.widthPixels, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }


}
