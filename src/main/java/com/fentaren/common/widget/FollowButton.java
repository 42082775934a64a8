/*
 * Draws a horizontal button with an icon and a label that switch between a followed and a
 * not-followed look, with a minimum size of 65 by 25 dp. Each constructor loads the normal-style
 * backgrounds, text colours and followed icon, then init inflates the child views. setStyle may
 * swap in the expert set. setFollowState then picks entry 0 or 1 of those arrays and applies the
 * background, text, text colour and icon.
 */
package com.fentaren.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.R;
import com.fentaren.common.utils.DisplayUtils;

public class FollowButton extends LinearLayout {
    /**
     * Values for setStyle. Only STYLE_EXPERT changes the resources, so any other int keeps
     * whatever set is already loaded.
     */
    public static int STYLE_NORMAL = 0;
    public static int STYLE_EXPERT = 1;

    private int style = 0;
    private ImageView ivState;
    private TextView tvState;
    private Context mContext;

    /**
     * Icon shown when followed. The not-followed icon is always details_follow in setFollowState,
     * whatever the style.
     */
    private int followedIconRes;
    /**
     * Starts false, but nothing is drawn from it until setFollowState is first called.
     */
    private boolean follow;

    // index 0: followed, index 1: not followed
    private int[] selectedBg;
    private int[] selectedColor;

    public FollowButton(@NonNull Context context) {
        super(context);
        // All three constructors set the same normal-style resources before init, so every
        // creation path starts alike.
        selectedBg = new int[]{R.drawable.selector_border_white_gray, R.drawable.selector_red};
        selectedColor = new int[]{R.color.common_black_999, R.color.white};
        followedIconRes = R.drawable.details_over;
        follow = false;
        init(context);
    }

    public FollowButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        selectedBg = new int[]{R.drawable.selector_border_white_gray, R.drawable.selector_red};
        selectedColor = new int[]{R.color.common_black_999, R.color.white};
        followedIconRes = R.drawable.details_over;
        follow = false;
        init(context);
    }

    public FollowButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedBg = new int[]{R.drawable.selector_border_white_gray, R.drawable.selector_red};
        selectedColor = new int[]{R.color.common_black_999, R.color.white};
        followedIconRes = R.drawable.details_over;
        follow = false;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The minimum size is 65 by 25 dp, converted to pixels for the current screen with
        // DisplayUtils.dpToPx.
        int height = DisplayUtils.dpToPx(context, 25.0F);
        int width = DisplayUtils.dpToPx(context, 65.0F);
        // Passing this as the root attaches the layout's children directly to this LinearLayout.
        // That is why findViewById on this finds iv_state and tv_state.
        LayoutInflater.from(context).inflate(R.layout.layout_follow_button, this);
        ivState = (ImageView) findViewById(R.id.iv_state);
        tvState = (TextView) findViewById(R.id.tv_state);
        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);
        // These are only minimums, so a larger size given by the parent layout still applies.
        this.setMinimumHeight(height);
        this.setMinimumWidth(width);
    }


    /**
     * 设置可见的样式
     */
    public void setStyle(int style) {
        // Only the arrays and icon are replaced and nothing is redrawn here. Call setStyle before
        // setFollowState, or the current look stays until the next setFollowState.
        this.style = style;
        if (style == STYLE_EXPERT) {
            this.selectedBg = new int[]{R.drawable.bg_boder_gray9, R.drawable.bg_boder_white};
            this.selectedColor = new int[]{R.color.white_a60,R.color.white};
            followedIconRes = R.drawable.expert_details_over;

        }
    }

    /**
     * 设置关注状态
     */
    public void setFollowState(boolean follow) {
        // ivState and tvState are set in init right after the layout is inflated.
        this.follow = follow;
        // true picks index 0 and false picks index 1. For example, expert style not followed gives
        // the bg_boder_white background, white text and the details_follow icon.
        this.setBackground(ContextCompat.getDrawable(getContext(),
                follow ? selectedBg[0] : selectedBg[1]));
        tvState.setText(follow ? "已关注" : "关注");
        tvState.setTextColor(ContextCompat.getColor(getContext(),
                follow ? selectedColor[0] : selectedColor[1]));
        // The icon is applied as the ImageView's background, not its image source.
        ivState.setBackground(ContextCompat.getDrawable(getContext(),
                follow ? followedIconRes : R.drawable.details_follow));

    }
}
