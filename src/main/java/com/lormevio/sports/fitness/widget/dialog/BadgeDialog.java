/*
 * Shows a full-screen badge card for a training streak or a running streak, using the badge object
 * chosen by isTrainMode. The constructor only stores the data, and onCreate sizes the window,
 * inflates the layout and fills it, so setJumpVisible has an effect only if it is called before
 * the dialog is first created. Tapping the area around the card dismisses the dialog. The jump
 * link either dismisses it or also finishes the host activity, depending on the mode.
 */
package com.lormevio.sports.fitness.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.data.response.keepRunBadge;
import com.pelrorex.tryfits.common.data.ResponseDatas.keepTrainBadge;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.RoundCornersTransformation;
import com.pelrorex.tryfits.common.utils.TimeUtils;
import com.tryfits.fitness.R;

public class BadgeDialog extends Dialog {

    private ImageView topImage;

    private keepTrainBadge trainBadge;
    private keepRunBadge runBadge;
    private String userName;
    private String avatarUrl;
    private boolean isTrainMode;
    public Activity activity;

    /**
     * Only the badge that matches isTrainMode is read in onCreate, so the other one may be null;
     * the matching one must not be.
     */
    public BadgeDialog(@NonNull Activity activity, String userName, String avatarUrl, boolean isTrainMode, keepTrainBadge trainBadge, keepRunBadge runBadge) {
        super(activity, R.style.DadgeDialogTry);
        this.activity = activity;

        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.isTrainMode = isTrainMode;
        this.trainBadge = trainBadge;
        this.runBadge = runBadge;
    }

    /**
     * Read once in onCreate to show or hide the jump link; it defaults to shown.
     */
    private boolean visible = true;
    public void setJumpVisible(boolean visible){
        this.visible = visible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gravity TOP with MATCH_PARENT in both directions makes the window cover the screen, and
        // clearing the decor view padding removes the theme's inset so the content reaches the
        // edges.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_user_train_false_layout, null, false);
        // The content is as wide as the display in pixels (from getDisplayMetrics) and as tall as
        // the window.
        setContentView(inflate, createLayoutParams());

        topImage = (ImageView) findViewById(R.id.topImageView);
        // Rounds only the two top corners, with a 29 dp radius converted to pixels for this screen
        // density, so the header image follows the card's top edge.
        RoundCornersTransformation transformation = new RoundCornersTransformation(activity, DensityUtils.dp2px(activity, 29), RoundCornersTransformation.CornerType.TOP);
        Glide.with(activity).load(Integer.valueOf(R.drawable.badge_top_icon)).dontAnimate().centerCrop().bitmapTransform(transformation).into(topImage);
        ImageView badgeImageView = (ImageView) findViewById(R.id.badgeImageView);
        TextView daysTv = (TextView) findViewById(R.id.daysTv);
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        TextView jumpTv = (TextView) findViewById(R.id.jumpTv);
        final ImageView avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
        TextView nameTv = (TextView) findViewById(R.id.nameTv);
        TextView dateTv = (TextView) findViewById(R.id.dateTv);

        Glide.with(activity).load(avatarUrl).dontAnimate().centerCrop().placeholder(R.drawable.default_avatar).into(avatarImageView);
        // Appending an empty string turns a null name into the text "null" instead of leaving the
        // view blank.
        nameTv.setText(userName + "");

        jumpTv.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Both branches use the same layout. They differ in the lit or unlit badge art, in the
        // text built from the chosen badge's day count and title, and in what the jump link does.
        if (isTrainMode) {
            // isShow picks the lit badge image and otherwise the unlit one; the line below puts
            // the day count between a fixed prefix and suffix, so 7 days gives the prefix, 7, then
            // the suffix.
            badgeImageView.setImageResource(trainBadge.isShow() ? R.drawable.dialog_train_true_big_icon : R.drawable.dialog_train_false_big_icon);
            daysTv.setText("连续坚持健身" + trainBadge.getDays() + "天");
            titleTv.setText(trainBadge.getTitle() + "");

            jumpTv.setText("完成健身训练后点亮徽章 >>");
            long time = System.currentTimeMillis();
            // The date is today's month and day from the device clock, not a date from the badge;
            // the quoted dot is a literal, so the fifth of March gives "03.05".
            String format = TimeUtils.formatTime(time, "MM'.'dd");
            dateTv.setText(format);

            // In training mode the link only closes the dialog, and the host activity stays open.
            jumpTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        } else {
            badgeImageView.setImageResource(runBadge.isShow() ? R.drawable.dialog_run_true_big_icon : R.drawable.dialog_run_false_big_icon);
            daysTv.setText("连续坚持跑步" + runBadge.getDays() + "天");
            titleTv.setText(runBadge.getTitle() + "");

            jumpTv.setText("完成跑步训练后点亮徽章 >>");
            long time = System.currentTimeMillis();
            String format = TimeUtils.formatTime(time, "MM'.'dd");
            dateTv.setText(format);
            jumpTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In running mode the link finishes the host activity before dismissing the
                    // dialog.
                    if (activity instanceof Activity) {
                        activity.finish();
                    }
                    dismiss();
                }
            });
        }

        // The inflated root fills the whole window, so a tap outside the card lands here and
        // closes the dialog.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // consume clicks on the content so they don't reach the dismissing root view
        findViewById(R.id.mainView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @NonNull
    private FrameLayout.LayoutParams createLayoutParams() {
        DisplayMetrics dm = getDisplayMetrics();
        int width = dm.widthPixels;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        return new FrameLayout.LayoutParams(width, height);
    }

    @NonNull
    private DisplayMetrics getDisplayMetrics() {
        // Asks the activity's window service for the default display and fills a new
        // DisplayMetrics with its pixel size and density.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
