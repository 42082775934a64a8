/*
 * Provides a message-less dialog, styled with CustomDialogStyle, whose content is a circular view
 * showing a MaterialProgressDrawable. The provider listens to its own dialog: it starts the
 * drawable on show and stops it on dismiss. The drawable and circle view are created inside
 * createDialog, so these listeners depend on getDialog having built the dialog first.
 * BaseDialogProvider.show makes sure of that.
 */
package com.pelrorex.tryfits.common.config;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelrorex.tryfits.common.R;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.widget.CircleImageView;
import com.pelrorex.tryfits.common.widget.MaterialProgressDrawable;

public class ProgressDialogProvider extends BaseDialogProvider<Dialog>
        implements DialogInterface.OnDismissListener ,  DialogInterface.OnShowListener{

    private MaterialProgressDrawable progressDrawable;
    private CircleImageView circleImageView;

    /**
     * Opaque ARGB colour (alpha 0xff), used by both the drawable background and the circle view.
     */
    private static final int BACKGROUND_COLOR = 0xfffafafa;
    private static final int CIRCLE_SIZE = 275;
    private static final float SCALE_FACTOR = 0.8f;
    private static final long ANIMATION_DURATION = 500;

    public ProgressDialogProvider(Context context) {
        super(context);
    }

    @Override
    public Dialog createDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.CustomDialogStyle);
        dialog.setContentView(createContentView());
        // The back button can cancel the dialog, but a touch outside does not close it. The
        // BaseDialogProvider setters can change both later.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnShowListener(this);
        dialog.setOnDismissListener(this);
        return dialog;
    }

    private View createContentView() {
        FrameLayout contentView = new FrameLayout(getContext());
        progressDrawable = new MaterialProgressDrawable(getContext(), contentView);
        progressDrawable.setAlpha(0xFF);
        progressDrawable.showArrow(false);

        progressDrawable.setBackgroundColor(BACKGROUND_COLOR);
        // The colour scheme holds only opaque black.
        progressDrawable.setColorSchemeColors(new int[]{0xFF000000});

        circleImageView = new CircleImageView(getContext(), BACKGROUND_COLOR);
        circleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        circleImageView.setImageDrawable(progressDrawable);
        // 68dp is converted to pixels for both width and height, so the circle stays square at any
        // screen density.
        int progressWidth = DensityUtils.dp2px(getContext(), 68.0f);
        contentView.addView(circleImageView, new FrameLayout.LayoutParams(progressWidth, progressWidth));

        return contentView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Each time the dialog appears, the drawable starts, the scale is reset to 1 and the view
        // is made visible.
        progressDrawable.start();
        circleImageView.setScaleX(1.0f);
        circleImageView.setScaleY(1.0f);
        circleImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        progressDrawable.stop();
    }

    @Override
    public void setMessage(CharSequence msg) {
        // donnot setMessage
    }
}
