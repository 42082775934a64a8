/*
 * Shared base for the app's screens, adding toolbar setup, display-cutout handling and a logout
 * listener on top of BaseActivity. initToolbarView binds the toolbar's title, middle and end text
 * views once, applies the theme's primary colour, then calls onToolbarReady so subclasses can
 * style those views. Every setter below checks its view for null, so it does nothing when there is
 * no toolbar or the layout lacks that id. Any LogOutData event sends the user to the login screen.
 */
package com.lormevio.sports.fitness.activity;

import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrorex.tryfits.common.base.BaseActivity;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.data.eventData.LogOutData;
import com.tryfits.fitness.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class IBaseActivity<viewModel extends BasePresenter> extends BaseActivity<viewModel> {
    private TextView titleView;
    private TextView midTextView;
    private TextView endTextView;

    /**
     * Runs on the main thread whatever thread posted the event, so it can start an activity
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlogOutEvent(LogOutData data) {
        LoginActivity.launch(getContext());
    }

    @Override
    protected void beforeSuper() {
        // On Android 9 and later, lets the window draw into the display cutout along the short
        // edges of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return super.isFullScreen();
    }

    protected boolean useImmersiveStyle() {
        return false;
    }

    /**
     * Returning true turns on event bus use for every subclass that does not override this, and
     * the logout subscriber above needs that.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getNavigationIcon() {
        return R.drawable.black_navigation_icon;
    }

    @Override
    protected void initToolbarView() {
        Toolbar toolbar = getToolBar();
        // Without a toolbar the three text views stay null, and then every setter below does
        // nothing.
        if (toolbar == null) return;
        int bgColor = resolveThemeColor(R.attr.colorPrimary);
        toolbar.setBackgroundColor(bgColor);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black_color_try));
        titleView = toolbar.findViewById(R.id.mTitleTv);
        midTextView = toolbar.findViewById(R.id.toolbar_mid_textview);
        endTextView = toolbar.findViewById(R.id.toolbar_end_textview);
        String title = title();
        // A null or empty title leaves the title view with whatever text its layout gives it.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (endTextView != null) {
            endTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEndClick(v);
                }
            });
        }
        // Called last, after the views are bound, so overrides can already use getMidTextView and
        // the other getters.
        onToolbarReady();
    }

    protected void onToolbarReady() {
    }

    protected @ColorInt
    int resolveThemeColor(@AttrRes int res) {
        TypedValue typedValue = new TypedValue();
        // The final true resolves references, so an attribute that points at a colour resource
        // gives the colour value itself in data.
        getTheme().resolveAttribute(res, typedValue, true);
        return typedValue.data;
    }

    protected TextView getMidTextView() {
        return midTextView;
    }

    protected TextView getEndTextView() {
        return endTextView;
    }

    protected TextView getTitleView() {
        return titleView;
    }

    protected void setNavigationIcon(@DrawableRes int res) {
        if (getToolBar() != null) {
            getToolBar().setNavigationIcon(res);
        }
    }

    protected void setToolbarColor(@ColorInt int color) {
        if (getToolBar() != null) getToolBar().setBackgroundColor(color);
    }

    protected void setTitleRes(int res) {
        setTitleText(getString(res));
    }

    protected void setTitleText(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setTitleColorRes(@ColorRes int res) {
        if (titleView != null) {
            titleView.setTextColor(getResources().getColor(res));
        }
    }

    protected void setTitleTextColor(@ColorInt int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    protected void setMidText(CharSequence text) {
        if (midTextView != null) midTextView.setText(text);
    }

    protected void setMidVisible(boolean visible) {
        if (null != midTextView) midTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setEndText(CharSequence text) {
        if (null != endTextView) endTextView.setText(text);
    }

    protected void setEndEnabled(boolean enabled) {
        if (endTextView != null) endTextView.setEnabled(enabled);
    }

    protected void onEndClick(View v) {
    }

}
