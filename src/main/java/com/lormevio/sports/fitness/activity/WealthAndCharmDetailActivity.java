/*
 * Shows the charm or wealth detail page for a user; a boolean intent extra picks the mode, and the
 * mode sets the title, page name, colours, artwork and which bottom section is visible.
 * handleIntent reads the extras that start writes. initView binds the views and applies the mode's
 * styling. loadData asks the view model for the user's detail. The loading, success and error
 * callbacks then switch the CommonView between loading, content, empty and error states. On
 * success, the charm or wealth part of the response fills the level text, the next-level sentence
 * and the progress view.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormevio.sports.fitness.data.response.UserValueModel;
import com.lormevio.sports.fitness.data.response.UserValueModelDetail;
import com.lormevio.sports.fitness.viewmodel.WealthAndCharmViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.progress.WealthAndCharmProgressView;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.utils.StatusBarHelper;
import com.tryfits.fitness.R;

public class WealthAndCharmDetailActivity extends IBaseActivity<WealthAndCharmViewModel> {

    private View statusBarView;
    private ImageView topBgView;
    private ImageView topBadgeView;
    private WealthAndCharmProgressView progressView;
    private TextView currentLevelView;
    private TextView nextLevelView;
    private LinearLayout charmLayout;
    private TextView submitView;
    private LinearLayout wealthLayout;
    private CommonView commonView;

    /**
     * Charm mode when true, wealth mode when false; set only from the intent and read by title,
     * getPageName, initView, onSuccess and bindDetail.
     */
    private boolean charmDetail = false;
    private String userName;
    private String userId;

    @Override
    protected void handleIntent(Intent intent) {
        // These keys must match the ones written by start; a missing flag falls back to wealth
        // mode.
        charmDetail = intent.getBooleanExtra("isCharmDetail", false);
        userName = intent.getStringExtra("userName");
        userId = intent.getStringExtra("userId");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wealth_and_charm_layout;
    }

    @Override
    protected String title() {
        // When no user name was passed, null is returned instead of a name-prefixed title.
        if (TextUtils.isEmpty(userName))
            return null;

        if (charmDetail)
            return userName + "的魅力值";

        return userName + "的财富值";
    }

    @Override
    protected void onToolbarReady() {
        getTitleView().setTextColor(Color.WHITE);
    }

    @Override
    protected int getNavigationIcon() {
        return R.drawable.white_navigation_icon;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected String getPageName() {
        if (charmDetail)
            return "魅力值页";
        else return "财富值页";
    }

    @Override
    protected void initView() {
        statusBarView = findViewById(R.id.top_status_bar_view);
        topBgView = findViewById(R.id.img_top_bg);
        topBadgeView = findViewById(R.id.img_top_badge);
        progressView = findViewById(R.id.wealthandcharmprogressview);
        currentLevelView = findViewById(R.id.current_level);
        nextLevelView = findViewById(R.id.tv_next_string);
        charmLayout = findViewById(R.id.bottom_charm_layout);
        submitView = findViewById(R.id.tv_bug_tb_submit);
        wealthLayout = findViewById(R.id.bottom_wealth_layout);
        commonView = findViewById(R.id.commonView);

        setToolbarColor(Color.TRANSPARENT);

        // The toolbar is made transparent, so this spacer view is given the device's status bar
        // height to fill that strip at the top.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = StatusBarHelper.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(layoutParams);


        // Shows the bottom section for the current mode and hides the other; the level text shadow
        // colour, header background and badge image also follow the mode.
        if (charmDetail) {
            charmLayout.setVisibility(View.VISIBLE);
            wealthLayout.setVisibility(View.GONE);
            currentLevelView.setShadowLayer(6, 0, 2, Color.parseColor("#B04D26"));
            topBgView.setBackgroundResource(R.drawable.charm_detail_top_bg_icon);
            topBadgeView.setImageResource(R.drawable.charm_detail_badge_icon);
        } else {
            charmLayout.setVisibility(View.GONE);
            wealthLayout.setVisibility(View.VISIBLE);
            currentLevelView.setShadowLayer(6, 0, 2, Color.parseColor("#6F0178"));
            topBgView.setBackgroundResource(R.drawable.wealth_detail_top_bg_icon);
            topBadgeView.setImageResource(R.drawable.wealth_detail_badge_icon);
        }

        // A retry from the CommonView error state reruns the same detail request as the first
        // load.
        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                loadData();
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The user id is passed on exactly as received from the intent, so it is null if the extra
        // was missing.
        getViewModel().loadDetail(userId);
    }

    @Override
    protected void onSuccess(SuccessEvent successEvent) {
        super.onSuccess(successEvent);
        // Only events with code 1 are handled here; events with any other code get only the base
        // class handling above.
        if (successEvent.getCode() == 1) {
            UserValueModel data = (UserValueModel) successEvent.getData();
            // A null payload shows the empty state; otherwise the content is revealed before
            // binding, and the mode picks which detail object is bound.
            if (data != null) {
                commonView.showContent();
                if (charmDetail) {
                    bindDetail(data.getCharmDetails());
                } else {
                    bindDetail(data.getWealthDetails());
                }

            } else {
                commonView.showEmpty();
            }
        }
    }

    /**
     * A null model leaves every view unchanged. The next-level sentence is built only when both
     * the needed value and the win rate are non-empty; otherwise nextLevelView keeps its previous
     * text. The level text and the progress view are updated either way.
     */
    private void bindDetail(UserValueModelDetail model) {
        if (model != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder("距离下一等级还差");
            final String needValues = model.getNeedValues();
            final String winRate = model.getWinRate();
            if (!TextUtils.isEmpty(needValues) && !TextUtils.isEmpty(winRate)) {
                builder.append(needValues).append("分，击败了").append(winRate).append("的用户");
                // The prefix is 8 characters and the separator after needValues is 5, so 13 +
                // needValues.length() is where winRate starts, and only the win rate is coloured;
                // e.g. needValues "120" and winRate "80%" give a span from 16 to 19.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FD611B")),
                        13 + needValues.length(), 13 + needValues.length() + winRate.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                nextLevelView.setText(builder);
            }
            currentLevelView.setText(model.getCurLevel());
            progressView.update(charmDetail, model.getCurValues(), model.getProcessBar());
        }
    }

    @Override
    protected void onLoading(LoadingEvent loadingEvent) {
        super.onLoading(loadingEvent);
        // Only the start of a code-1 request switches to the loading view; an event whose
        // isLoading is false changes nothing here.
        if (loadingEvent.getCode() == 1 && loadingEvent.isLoading()) {
            commonView.showLoading();
        }
    }

    @Override
    protected void onError(RequestError error) {
        super.onError(error);
        // Other errors show the generic error view, while network and poor-network errors both
        // show the network error view; an error with none of the three flags set leaves the view
        // as it was.
        if (error.getCode() == 1) {
            if (error.isOtherError()) {
                commonView.showError(error.getDescription());
            } else if (error.isNetworkError()) {
                commonView.showNetworkError(error.getDescription());
            } else if (error.isNetworkPoor()) {
                commonView.showNetworkError(error.getDescription());
            }
        }
    }

    /**
     * Writes the three extras under the same keys that handleIntent reads back.
     */
    public static void start(Context context, boolean charmDetail, String userName, String userId) {
        Intent intent = new Intent(context, WealthAndCharmDetailActivity.class);
        intent.putExtra("isCharmDetail", charmDetail);
        intent.putExtra("userName", userName);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
