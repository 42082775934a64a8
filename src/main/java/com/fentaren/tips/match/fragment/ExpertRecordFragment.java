/*
 * Shows an expert's record: grade figures passed in through showGrade, and a hit trend chart
 * fetched for a 30-, 60- or 90-day range. The 30-day trend loads the first time the fragment
 * becomes visible with a network connection. Tapping a range tab loads that range. Failure
 * restores the previous range. On success the points are reversed and split into pages of ten, and
 * the arrows move between pages. The two question icons open explanation dialogs that are created
 * once and reused.
 */
package com.fentaren.tips.match.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.common.widget.CloseableDialog;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.contract.ExpertRecordContract;
import com.fentaren.tips.match.entity.ExpertInfo;
import com.fentaren.tips.match.entity.ExpertTrendChart;
import com.fentaren.tips.match.presenter.ExpertRecordPresenter;
import com.fentaren.tips.match.widget.ExpertTrendView;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class ExpertRecordFragment extends BaseMVPFragment<ExpertRecordPresenter> implements View.OnClickListener,
        ExpertRecordContract.ExpertRecordView {

    private static final int TREND_30 = 30;
    private static final int TREND_60 = 60;
    private static final int TREND_90 = 90;

    private String gameGid;
    private String userId;

    private TextView hitRateText;
    private TextView percentText;
    private TextView pubHitText;
    private TextView keepHitText;
    private TextView historyHitText;

    private TextView trend30Text;
    private TextView trend60Text;
    private TextView trend90Text;

    private TextView trendPageText;
    private ImageView trendLeftArrow;
    private ImageView trendRightArrow;

    private ExpertTrendView trendChart;

    /**
     * Range currently requested or shown, plus the range to fall back to when a load fails.
     */
    private int trendDays;
    private int previousTrendDays;
    /**
     * Holds the list returned by the presenter, reversed in place. updateTrendPage reads ten-item
     * slices of it.
     */
    private List<ExpertTrendChart> trendData;

    /**
     * Pages are numbered from 1. Both values are 0 when there is no data.
     */
    private int currentPage;
    private int totalPages;

    private CloseableDialog trendDialog;
    private CloseableDialog explainDialog;

    /**
     * loading blocks a second request while one is in flight, and hasLoaded makes sure the
     * automatic load runs at most once.
     */
    private boolean loading;
    private boolean hasLoaded;

    public static ExpertRecordFragment newInstance(String gameGid, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("game_gid", gameGid);
        bundle.putString("userid", userId);
        ExpertRecordFragment fragment = new ExpertRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_expert_record_sports;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        gameGid = bundle.getString("game_gid");
        userId = bundle.getString("userid");
    }

    @Override
    protected void initViews(@NonNull View view) {
        hitRateText = findViewById(R.id.tv_record_hit_rate);
        percentText = findViewById(R.id.tv_record_percent);
        pubHitText = findViewById(R.id.tv_record_pub_hit);
        keepHitText = findViewById(R.id.tv_record_keep_hit);
        historyHitText = findViewById(R.id.tv_record_history_hit);

        trend30Text = findViewById(R.id.tv_record_trend_30);
        trend60Text = findViewById(R.id.tv_record_trend_60);
        trend90Text = findViewById(R.id.tv_record_trend_90);
        trend30Text.setOnClickListener(this);
        trend60Text.setOnClickListener(this);
        trend90Text.setOnClickListener(this);

        trendPageText = findViewById(R.id.tv_record_trend_page);
        trendLeftArrow = findViewById(R.id.iv_record_trend_left);
        trendRightArrow = findViewById(R.id.iv_record_trend_right);
        trendLeftArrow.setOnClickListener(this);
        trendRightArrow.setOnClickListener(this);

        trendChart = findViewById(R.id.chart_record_trend);

        findViewById(R.id.iv_record_question).setOnClickListener(this);
        findViewById(R.id.iv_record_trend_question).setOnClickListener(this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);
        // The automatic first load needs the view created, the fragment added, no load done or
        // running, and a network connection.
        if (visible && isViewCreated() && isAdded()
                && !hasLoaded && !loading && NetworkHelper.isNetworkAvailable(getContext())) {
            hasLoaded = true;
            loadTrend(TREND_30);
        }
    }

    public void showGrade(ExpertInfo.Grade grade) {
        Drawable leftTop = null;
        Drawable leftDown = null;
        double hitRate7 = grade.getHitRate7();
        if (hitRate7 > 0D) {
            // Scales the rate by 100 and truncates it with intValue, so a hit rate of 0.756 shows
            // 75 followed by a visible percent sign.
            BigDecimal hitRate = BigDecimal.valueOf(hitRate7).multiply(BigDecimal.valueOf(100L));
            FontUtils.applyTipsFont(getContext(), hitRateText, String.valueOf(hitRate.intValue()));
            percentText.setVisibility(View.VISIBLE);
            FontUtils.applyTipsFont(getContext(), percentText, "%");
        } else {
            hitRateText.setText("");
            percentText.setVisibility(View.GONE);
            leftTop = ContextCompat.getDrawable(requireContext(), R.drawable.shape_line_empty_style2);
        }
        hitRateText.setCompoundDrawablesWithIntrinsicBounds(leftTop, null, null, null);

        String pubHit = StringUtils.format("近%s中%s", grade.getLastpub(), grade.getLasthit());
        pubHitText.setVisibility(!TextUtils.isEmpty(pubHit) ? View.VISIBLE : View.GONE);
        pubHitText.setText(pubHit);

        int keepHit = grade.getKeephit();
        // A run of hits at 0 or below is shown as the same placeholder line instead of a number.
        if (keepHit > 0) {
            FontUtils.applyTipsFont(getContext(), keepHitText, String.valueOf(keepHit));
        } else {
            keepHitText.setText("");
            leftDown = ContextCompat.getDrawable(requireContext(), R.drawable.shape_line_empty_style2);
        }
        keepHitText.setCompoundDrawablesWithIntrinsicBounds(leftDown, null, null, null);

        historyHitText.setText(StringUtils.format("历史连红%d", grade.getKeephitmax()));
        // The best-run line is hidden when the best run is 0.
        historyHitText.setVisibility(grade.getKeephitmax() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadData() {
        // Requests the range already written to trendDays, and the result arrives in
        // handleExpertTrend or handleException.
        loading = true;
        getPresenter().loadExpertTrend(gameGid, userId, trendDays);
    }

    @Override
    public void handleException(HttpException exception) {
        loading = false;
        // A network error restores the previous range and its tab state.
        trendDays = previousTrendDays;
        updateTrendTabs();
        super.handleException(exception);
    }

    @Override
    public void handleExpertTrend(int errno, String errmsg, List<ExpertTrendChart> trendCharts) {
        loading = false;
        if (errno == 0) {
            trendData = trendCharts;
            // The tabs are updated before the data is checked, so an empty success still marks the
            // new range as chosen.
            updateTrendTabs();
            if (trendData != null && !trendData.isEmpty()) {
                Collections.reverse(trendData);
                int size = trendData.size();
                // Ten chart points per page, starting on the last page
                totalPages = size % 10 == 0 ? size / 10 : size / 10 + 1;
                currentPage = totalPages;
            } else {
                totalPages = currentPage = 0;
            }
            updateTrendPage();
        } else {
            if (!TextUtils.isEmpty(errmsg)) {
                showToast(errmsg);
            }
            trendDays = previousTrendDays;
            updateTrendTabs();
        }
    }

    private void updateTrendPage() {
        // With no pages, currentPage is 0. The chart and label are cleared, and both arrows are
        // disabled.
        if (currentPage >= 1 && currentPage <= totalPages) {
            List<ExpertTrendChart> datas = null;
            if (trendData != null && !trendData.isEmpty()) {
                // Example: page 2 of 25 points takes subList(10, 20), and page 3 takes subList(20,
                // 25) because of the min with the size.
                datas = trendData.subList((currentPage - 1) * 10,
                        Math.min(trendData.size(), currentPage * 10));
            }
            trendChart.setDatas(datas);
            trendPageText.setText(StringUtils.format("%d/%d", currentPage, totalPages));
            trendLeftArrow.setEnabled(currentPage > 1);
            trendRightArrow.setEnabled(currentPage < totalPages);
        } else {
            trendChart.setDatas(null);
            trendPageText.setText("");
            trendLeftArrow.setEnabled(currentPage > 1);
            trendRightArrow.setEnabled(currentPage < totalPages);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_record_question) {
            if (explainDialog == null) {
                explainDialog = CloseableDialog.newInstance()
                        .setLayoutRes(R.layout.layout_content_sports_record_explain);
            }
            // The dialog tag combines gameGid and the tapped view id.
            explainDialog.show(getChildFragmentManager(), StringUtils.format("%s$%d", gameGid, viewId));
        } else if (viewId == R.id.iv_record_trend_question) {
            if (trendDialog == null) {
                trendDialog = CloseableDialog.newInstance()
                        .setLayoutRes(R.layout.layout_content_sports_record_trend);
            }
            trendDialog.show(getChildFragmentManager(), StringUtils.format("%s$%d", gameGid, viewId));
        } else if (viewId == R.id.tv_record_trend_30) {
            loadTrend(TREND_30);
        } else if (viewId == R.id.tv_record_trend_60) {
            loadTrend(TREND_60);
        } else if (viewId == R.id.tv_record_trend_90) {
            loadTrend(TREND_90);
        } else if (viewId == R.id.iv_record_trend_left) {
            // The arrows change the page with no bounds check. They depend on updateTrendPage
            // disabling the left arrow on page 1 and the right arrow on the last page.
            currentPage--;
            updateTrendPage();
        } else if (viewId == R.id.iv_record_trend_right) {
            currentPage++;
            updateTrendPage();
        }
    }

    private void loadTrend(int trend) {
        // A tap is ignored while a load is running or when the range is already chosen.
        if (!loading && trendDays != trend) {
            // Remembers the range to fall back to on failure. Before the first load trendDays is
            // 0, so a failed first load leaves no range selected.
            previousTrendDays = trendDays;
            trendDays = trend;
            loadData();
        }
    }

    private void updateTrendTabs() {
        // The tab for the current range is disabled, and the other two stay enabled.
        trend30Text.setEnabled(trendDays != TREND_30);
        trend60Text.setEnabled(trendDays != TREND_60);
        trend90Text.setEnabled(trendDays != TREND_90);
    }
}
