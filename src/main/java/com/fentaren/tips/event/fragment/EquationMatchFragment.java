/*
 * Shows a single equation (model or tool) result for one match item, keyed by itemId and
 * equationType ("1" model, "0" tool). The first time the fragment becomes visible with a network
 * connection it asks EquationMatchPresenter for data, and the presenter answers through
 * showEquation or onRequestError. showEquation picks the empty layout or the content layout, and
 * updateLayoutState then decides between showing the result grid or a cover with a look or lock
 * button. Tapping look either spends a remaining use via submitEquation or opens the equation
 * detail page. Login and logout events arriving on the event bus reload the data.
 */
package com.fentaren.tips.event.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.entity.FootballMatchStatus;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.recycleview.DividerGridItemDecoration;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.LockClickUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.MatchEquationModelAdapter;
import com.fentaren.tips.event.adapter.MatchEquationToolAdapter;
import com.fentaren.tips.event.contract.EquationMatchContract;
import com.fentaren.tips.event.entity.EquationMatch;
import com.fentaren.tips.event.entity.EquationMatchEntity;
import com.fentaren.tips.event.entity.MatchEquationOption;
import com.fentaren.tips.event.presenter.EquationMatchPresenter;
import com.fentaren.tips.event.utils.EventUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EquationMatchFragment extends BaseMVPFragment<EquationMatchPresenter>
        implements View.OnClickListener, EventCallback, EquationMatchContract.View {

    /**
     * Used in the reason text when the model reason is empty or the tool statistics are missing.
     */
    private static final String EMPTY_PLACEHOLDER = "--";

    /**
     * Top-level layout shown when a usable equation exists; it toggles against emptyLayout.
     */
    private View haveEquationLayout;
    private View emptyLayout;

    /**
     * Inside haveEquationLayout, coverLayout and contentLayout are always shown one at a time by
     * updateLayoutState.
     */
    private View coverLayout;
    private View contentLayout;

    private TextView emptyStatusText;
    private TextView emptyIntroduceText;
    private TextView equationNameText;
    private TextView equationIntroduceText;
    private TextView equationLabelText;
    private ImageView lockImage;
    private ImageView lookImage;
    private ImageView hitImage;
    private TextView tipsText;
    private TextView reasonText;
    private TextView remainTimesText;
    private RecyclerView resultRecycler;

    private String itemId;
    // "1": 模型, "0": 工具
    private String equationType;
    /**
     * First entry of the loaded entity's equation list. It is set only in showEquationContent and
     * is null until a non-empty result has arrived.
     */
    private EquationMatch equationMatch;
    private EquationMatchEntity equationEntity;
    /**
     * True when the current equation's remaining value is greater than 0. It decides both the
     * look-button action and, for tools, whether content is shown.
     */
    private boolean hasRemainingTimes;
    /**
     * Guards the lazy load so it runs at most once after a successful network check.
     */
    private boolean dataRequested;

    /**
     * Both values travel in the arguments bundle and are read back in handleBundle under the same
     * keys, so the keys must match.
     */
    public static EquationMatchFragment newInstance(final String itemId, final String equationType) {
        Bundle arguments = new Bundle();
        arguments.putString("item_id", itemId);
        arguments.putString("equationType", equationType);
        EquationMatchFragment fragment = new EquationMatchFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_detail_equation_detail;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        this.itemId = bundle.getString("item_id");
        this.equationType = bundle.getString("equationType");
    }

    @Override
    protected View getContentView() {
        // Returns haveEquationLayout, which stays null until initViews has run.
        return haveEquationLayout;
    }

    @Override
    protected void initViews(@NonNull View view) {
        haveEquationLayout = findViewById(R.id.match_have_equation);
        emptyLayout = findViewById(R.id.match_empty_equation);

        coverLayout = findViewById(R.id.match_equation_cover);
        contentLayout = findViewById(R.id.match_equation_content);

        // Empty layout
        emptyStatusText = (TextView) findViewById(R.id.match_empty_status);
        emptyIntroduceText = (TextView) findViewById(R.id.match_empty_introduce);

        // Equation name and introduce
        equationNameText = (TextView) findViewById(R.id.match_equation_name);
        equationIntroduceText = (TextView) findViewById(R.id.match_equation_introduce);

        // Content views
        equationLabelText = (TextView) findViewById(R.id.match_equation_label);
        lockImage = (ImageView) findViewById(R.id.match_equation_lock);
        lookImage = (ImageView) findViewById(R.id.match_equation_look);
        hitImage = (ImageView) findViewById(R.id.match_equation_hit);
        tipsText = (TextView) findViewById(R.id.match_equation_tips);
        reasonText = (TextView) findViewById(R.id.match_equation_reason);
        remainTimesText = (TextView) findViewById(R.id.match_equation_remain);

        resultRecycler = (RecyclerView) findViewById(R.id.match_equation_result);
        resultRecycler.addItemDecoration(new DividerGridItemDecoration(getContext(), R.drawable.divider_space_3));
        // Result options are laid out three per row.
        resultRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));

        lockImage.setOnClickListener(this);
        lookImage.setOnClickListener(this);
        findViewById(R.id.match_empty_more).setOnClickListener(this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

        // Loads only when the fragment is both visible and has its views. Without a network the
        // error layout is shown and dataRequested stays false, so the next visibility change tries
        // again.
        if (isFragmentVisible() && isViewCreated()) {
            if (!dataRequested) {
                if (NetworkHelper.isNetworkAvailable(getContext())) {
                    dataRequested = true;
                    loadData();
                    restoreLayout();
                } else {
                    showNetworkErrorLayout();
                }
            }

        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Results come back asynchronously through showEquation or onRequestError.
        getPresenter().loadEquation(itemId, equationType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.match_empty_more) {
            ARouter.getInstance().build("/match/equation")
                    .withInt("tabIndex", "0".equals(equationType) ? 1 : 0)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        } else if (id == R.id.match_equation_look) {
            if (UrlConfig.getInstance().isLoggedIn()) {
                // With uses left, tapping look submits the equation for this item. With none left,
                // it opens the detail page for that equation instead.
                if (hasRemainingTimes) {
                    getPresenter().submitEquation(itemId, equationMatch.getEquationId());
                } else if (equationMatch != null) {
                    ARouter.getInstance().build("/match/equationdetail")
                            .withString("equationId", equationMatch.getEquationId())
                            .withString("equationName", equationMatch.getEquationName())
                            .withString("equationType", equationMatch.getEquationType())
                            .navigation();
                }
            } else {
                ARouter.getInstance().build("/user/login").navigation();
            }
        } else if (id == R.id.match_equation_lock) {
            LockClickUtils.handleLockClick(lockImage);
        }
    }

    @Override
    public void handleException(HttpException t) {
        super.handleException(t);

        // Network errors, poor network and every other error each get their own layout. A null
        // exception only runs the base handling.
        if (t != null) {
            if (t.isNetworkError()) {
                showNetworkErrorLayout();
            } else if (t.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else {
                showErrorLayout();
            }
        }
    }

    @Override
    public void showEquation(int code, String msg, EquationMatchEntity entity) {
        // Code 0 is success. A null entity, or any non-zero code, falls back to the empty layout,
        // with the server message shown as a toast when one is present.
        if (code == 0) {
            this.equationEntity = entity;

            if (entity != null) {
                if (entity.isEquationEmpty()) {
                    showEmptyEquation();
                } else {
                    showEquationContent();
                }

                // Restores the normal layout after either branch so the loading or error state no
                // longer covers the result.
                restoreLayout();
            } else {
                showEmptyLayout();
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }

            showEmptyLayout();
        }
    }

    @Override
    public void onRequestError(int code, String msg) {
        // A code of 0 triggers a full reload from the presenter. Any other code only shows the
        // message, or the default failure text when the message is empty.
        if (code == 0) {
            loadData();
        } else {
            ToastUtils.show(TextUtils.isEmpty(msg) ? "查看推荐结果失败" : msg);
        }
    }

    private void showEmptyEquation() {
        emptyLayout.setVisibility(View.VISIBLE);
        haveEquationLayout.setVisibility(View.GONE);

        // Types other than "1" and "0" leave the empty texts unchanged.
        if (TextUtils.equals(equationType, "1")) {
            emptyStatusText.setText(R.string.match_model_empty_status);
            emptyIntroduceText.setText(Html.fromHtml(getString(R.string.match_model_empty_introduce)));
        } else if (TextUtils.equals(equationType, "0")) {
            emptyStatusText.setText(R.string.match_tool_empty_status);
            emptyIntroduceText.setText(Html.fromHtml(getString(R.string.match_tool_empty_introduce)));
        }
    }

    private void showEquationContent() {
        // Only the first equation in the list is displayed. A null entry, or one with an empty id,
        // is treated the same as having no equation.
        equationMatch = (EquationMatch) equationEntity.getEquationMatches().get(0);
        if (equationMatch == null || TextUtils.isEmpty(equationMatch.getEquationId())) {
            showEmptyEquation();
            return;
        }

        emptyLayout.setVisibility(View.GONE);
        haveEquationLayout.setVisibility(View.VISIBLE);

        // Equation name and introduce
        equationNameText.setText(equationMatch.getEquationName());
        equationIntroduceText.setText(equationMatch.getEquationIntroduce());

        if ("1".equals(equationType)) {
            equationLabelText.setText("推荐结果");
        } else if ("0".equals(equationType)) {
            equationLabelText.setText("工具分析");
        }

        // For a model the value is printed as a count. For a tool it is passed to DateUtils.format
        // with a yyyy-MM-dd pattern, so it is treated as a time value. Any value of 0 or below
        // hides the text.
        long remain = equationMatch.getRemainingTimes();
        hasRemainingTimes = remain > 0;

        if (hasRemainingTimes) {
            remainTimesText.setVisibility(View.VISIBLE);

            if ("1".equals(equationType)) {
                remainTimesText.setText(StringUtils.format(getString(R.string.match_model_ramain_times), remain));
            } else if ("0".equals(equationType)) {
                String times = DateUtils.format(remain, "yyyy-MM-dd");
                remainTimesText.setText(StringUtils.format(getString(R.string.match_tool_ramain_times), times));
            }
        } else {
            remainTimesText.setVisibility(View.GONE);
        }

        updateLayoutState();
    }

    /**
     * 更新布局显示
     */
    private void updateLayoutState() {
        // All flags start false, so when getIsLogin is not 1 the cover is shown with the look
        // button and the type's tip text.
        boolean showContent = false;
        boolean isGoing = false;
        boolean isFinished = false;
        boolean showHit = false;

        if (equationEntity.getIsLogin() == 1) {
            // Finished or cancelled model matches always show content. Matches not yet finished
            // show content only when getLook is 1. The lock button replaces look only when the
            // match state is one of the nine listed statuses.
            if ("1".equals(equationType)) {
                FootballMatchStatus status = FootballMatchStatus.getMatchStatus(equationMatch.getMatchState());
                if (status == FootballMatchStatus.已完赛 || status == FootballMatchStatus.取消) {
                    // 已完赛、取消
                    showContent = true;
                    isFinished = true;
                    if (status == FootballMatchStatus.已完赛) {
                        // 已完赛 （显示是否命中）
                        showHit = true;
                    }
                } else {
                    // 未完赛
                    showContent = equationMatch.getLook() == 1;
                    isGoing = (status == FootballMatchStatus.上半场 || status == FootballMatchStatus.中场 ||
                            status == FootballMatchStatus.下半场 || status == FootballMatchStatus.加时 ||
                            status == FootballMatchStatus.点球 || status == FootballMatchStatus.待定 ||
                            status == FootballMatchStatus.腰斩 || status == FootballMatchStatus.中断 ||
                            status == FootballMatchStatus.推迟);
                }
            } else if ("0".equals(equationType)) {
                // For tools, content depends only on having a positive remaining value.
                showContent = hasRemainingTimes;
            }
        }

        if (showContent) {
            // 显示推荐结果
            coverLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            // The same option list feeds both the grid adapter and, for models, the recommendation
            // reason text.
            List<MatchEquationOption> options = EventUtils.buildEquationOptions(equationMatch, equationType);
            if ("1".equals(equationType)) {
                resultRecycler.setAdapter(new MatchEquationModelAdapter(options));
            } else if ("0".equals(equationType)) {
                resultRecycler.setAdapter(new MatchEquationToolAdapter(options));
            }

            if ("1".equals(equationType)) {
                String reason = EventUtils.buildRecommendText(options);
                if (TextUtils.isEmpty(reason)) {
                    reason = EMPTY_PLACEHOLDER;
                }
                reasonText.setText(StringUtils.format(getString(R.string.match_model_recommend_reason), reason));
            } else if ("0".equals(equationType)) {
                String reason = EMPTY_PLACEHOLDER;
                // For tools the reason is the spf total from the statistics object, for example a
                // total of 12 gives "12". It stays the placeholder when either the statistics or
                // the spf part is missing.
                EquationMatch.StatisticalData data = equationMatch.getContentObj();
                if (data != null && data.getSpf() != null) {
                    reason = String.valueOf(data.getSpf().getTotalNum());
                }
                reasonText.setText(StringUtils.format(getString(R.string.match_tool_recommend_reason), reason));
            }

            // The hit badge appears only for finished model matches. A getHit of 1 picks the hit
            // drawable, and any other value picks the miss drawable.
            if (showHit && isFinished && "1".equals(equationType)) {
                hitImage.setVisibility(View.VISIBLE);
                hitImage.setImageResource(equationMatch.getHit() == 1 ? R.drawable.details_hit : R.drawable.details_hit_no);
            } else {
                hitImage.setVisibility(View.GONE);
            }
        } else {
            // 显示封面
            coverLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);

            // When isGoing is true the lock image replaces look and the ongoing tip is shown.
            // Otherwise the look image is shown with a type-specific tip.
            if (isGoing) {
                lookImage.setVisibility(View.GONE);
                lockImage.setVisibility(View.VISIBLE);
                tipsText.setText(getString(R.string.match_equation_tips_ongoing));
            } else {
                lookImage.setVisibility(View.VISIBLE);
                lockImage.setVisibility(View.GONE);
                if ("1".equals(equationType)) {
                    tipsText.setText(getString(R.string.match_equation_tips_model));
                } else if ("0".equals(equationType)) {
                    tipsText.setText(getString(R.string.match_equation_tips_tool));
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        String action = eventMessage.getAction();
        // Login state affects both what content is shown and what tapping look does, so either
        // action reloads the equation. This reload does not check the network first.
        if ("com.tips.action.logout_successful".equals(action)
                || "com.tips.action.login_successful".equals(action)) {
            // 刷新推荐结果
            loadData();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
