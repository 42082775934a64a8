/*
 * Loads one basketball match's analysis through a BasketballCountPresenter and renders it in four
 * sections: standings for both teams, head-to-head history, each team's recent results and each
 * team's upcoming fixtures. A load is requested when the views are built, when the fragment
 * becomes visible with no data, when the item id is set while visible, and on retry. The presenter
 * answers through showData, onEmpty or handleException. Each bind method fills its section, then a
 * matching update method shows a hint view in place of the section when its data is missing.
 * matchData is the single cached result that every bind, emptiness check and error decision reads,
 * while resume, pause and visibility-hint changes separately time how long the page stays on
 * screen.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.contract.BasketballMatchContract;
import com.fentaren.tips.event.entity.PbpBBMatchData;
import com.fentaren.tips.event.presenter.BasketballCountPresenter;
import com.fentaren.tips.event.widget.PbpBBFeatureMatchView;
import com.fentaren.tips.event.widget.PbpBBMatchView;
import com.fentaren.tips.event.widget.TipsScrollView;

/**
 * Fragment for PK
 */
public class PbpBBAnalyseFragment extends BaseMVPFragment
    implements BasketballMatchContract.View<PbpBBMatchData>, TipsScrollView.OnScrollToBottomListener {
    public static final String TAG = "PbpBBAnalyseFragment";
    private View rootView;
    private String itemId;
    /**
     * Last result delivered to showData. Null means nothing has loaded yet, which triggers a
     * reload on becoming visible and lets errors replace the screen.
     */
    private PbpBBMatchData matchData;
    private LinearLayout pkLayout;
    private LinearLayout contentLayout;

    @Override
    protected MvpPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Stores the id under "itemid", the same key onCreate reads back.
     */
    public static PbpBBAnalyseFragment newInstance(String itemId) {
        Bundle args = new Bundle();
        args.putString("itemid", itemId);
        PbpBBAnalyseFragment fragment = new PbpBBAnalyseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isVisible() is false here because the view does not exist yet, so setItemId only records
        // the id. Requests come later from initViews or visibility changes.
        if (getArguments() != null) {
            setItemId(getArguments().getString("itemid"));
        }
    }

    /**
     * Fetches only while nothing is cached, so returning to this page after a successful load
     * sends no new request.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            if (matchData == null) {
                loadData();
            }
        }
    }

    /**
     * Attached to this fragment as its view so presenter callbacks reach showData, onEmpty and
     * handleException. loadData casts getPresenter() to this type, so createPresenter must keep
     * returning it.
     */
    protected BasketballCountPresenter buildPresenter() {
        BasketballCountPresenter presenter = new BasketballCountPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // An empty or null id sends no request; initViews then shows the empty layout instead.
        if (!TextUtils.isEmpty(itemId)) {
            ((BasketballCountPresenter) getPresenter()).loadIntelligence(itemId);
        }
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
        if (PbpBBAnalyseFragment.this.isVisible()) {
            loadData();
        }
    }

    @Override
    public void onRetryAction(View view) {
        super.onRetryAction(view);
        // 重新加载数据
        loadData();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_pbp_bb_analyse;
    }

    /**
     * If matchData is already set when the views are created, it is bound at once, so the sections
     * appear before the new request returns.
     */
    @Override
    protected void initViews(@NonNull View rootView) {
        this.rootView = rootView;
        pkLayout = this.rootView.findViewById(R.id.layout_pk);
        contentLayout = this.rootView.findViewById(R.id.contentview);

        if (matchData != null) {
            pkLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            bindData();
        }

        // Requested even when data is already bound, so a recreated view also refreshes its
        // content.
        loadData();

        if (TextUtils.isEmpty(itemId)) {
            onEmpty();
        }
    }

    @Override
    protected View getContentView() {
        return contentLayout;
    }

    /**
     * Fixed order: standings, history, recent results, fixtures. Each part reads matchData itself
     * and copes with it being null.
     */
    private void bindData() {
        bindRankData();
        bindHistoryData();
        bindLatestData();
        bindFutureData();
    }

    /**
     * Switches between the hint and the standings table. The table is hidden only when neither
     * team has a Rank.
     */
    private void updateRankVisibility() {
        View rankHint = rootView.findViewById(R.id.pbp_bb_rank_hint);
        View tableRankLayout = rootView.findViewById(R.id.pbp_bb_rank_result);// 积分榜
        TextView tvPbpBBHostRank = rootView.findViewById(R.id.pbp_bb_rank_title);// 联赛名称
        if (isRankEmpty()) {
            rankHint.setVisibility(View.VISIBLE);
            tableRankLayout.setVisibility(View.GONE);
        } else {
            rankHint.setVisibility(View.GONE);
            tableRankLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The guest row is filled before the host row. A side whose Rank is null keeps whatever text
     * its views already had.
     */
    private void bindRankData() {
        //客队
        TextView tGTeamName = rootView.findViewById(R.id.pbp_bb_g_name);
        TextView tGTeamWin = rootView.findViewById(R.id.pbp_bb_g_win);// 胜场
        TextView tGTeamLose = rootView.findViewById(R.id.pbp_bb_g_lose);// 负场
        TextView tGTeamAWin = rootView.findViewById(R.id.pbp_bb_g_awin);// 胜率
        TextView tGTeamALose = rootView.findViewById(R.id.pbp_bb_g_alose);// 负率
        TextView tGTeamState = rootView.findViewById(R.id.pbp_bb_g_state);// 最近十场
        TextView tGTeamRank = rootView.findViewById(R.id.pbp_bb_g_rank);// 排名

        if (matchData != null && matchData.getmGuestRank() != null) {
            PbpBBMatchData.Rank rank = matchData.getmGuestRank();
            tGTeamName.setText(rank.getTname());
            tGTeamWin.setText(rank.getS3());
            tGTeamLose.setText(rank.getS0());
            tGTeamAWin.setText(rank.getJ3());
            tGTeamALose.setText(rank.getJ0());
            tGTeamState.setText(rank.getStatus());
            tGTeamRank.setText(rank.getRank());
        }

        //主队
        TextView tHTeamName = rootView.findViewById(R.id.pbp_bb_h_name);
        TextView tHTeamWin = rootView.findViewById(R.id.pbp_bb_h_win);
        TextView tHTeamLose = rootView.findViewById(R.id.pbp_bb_h_lose);
        TextView tHTeamAWin = rootView.findViewById(R.id.pbp_bb_h_awin);
        TextView tHTeamALose = rootView.findViewById(R.id.pbp_bb_h_alose);
        TextView tHTeamState = rootView.findViewById(R.id.pbp_bb_h_state);
        TextView tHTeamRank = rootView.findViewById(R.id.pbp_bb_h_rank);

        if (matchData != null && matchData.getmHostRank() != null) {
            PbpBBMatchData.Rank rank = matchData.getmHostRank();
            tHTeamName.setText(rank.getTname());
            tHTeamWin.setText(rank.getS3());
            tHTeamLose.setText(rank.getS0());
            tHTeamAWin.setText(rank.getJ3());
            tHTeamALose.setText(rank.getJ0());
            tHTeamState.setText(rank.getStatus());
            tHTeamRank.setText(rank.getRank());
        }

        // Runs even when matchData is null, so an empty bind shows the hint.
        updateRankVisibility();
    }

    private void updateHistoryVisibility() {
        View historyHint = rootView.findViewById(R.id.pbp_bb_history_hint);
        View tableHistoryLayout = rootView.findViewById(R.id.pbp_bb_history_match);// 历史交锋
        TextView tvPbpBBHostHistory = rootView.findViewById(R.id.pbp_bb_history_title);// 联赛名称
        if (isHistoryEmpty()) {
            historyHint.setVisibility(View.VISIBLE);
            tableHistoryLayout.setVisibility(View.GONE);
        } else {
            historyHint.setVisibility(View.GONE);
            tableHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindHistoryData() {
        // 历史交锋
        PbpBBMatchView mHistoryView = rootView.findViewById(R.id.pbp_bb_history_match);
        // This view has the same id as the table toggled in updateHistoryVisibility. So the widget
        // that receives the history is the one hidden when its match list is null or empty.
        if (matchData != null) {
            mHistoryView.updateData(matchData.getmHistory());
        }
        updateHistoryVisibility();
    }

    private void updateLatestVisibility() {
        View latestHint = rootView.findViewById(R.id.pbp_bb_latest_hint);
        View tablelatestLayout = rootView.findViewById(R.id.pbp_bb_latest_match);// 近期战绩
        TextView tvPbpBBHostLatest = rootView.findViewById(R.id.pbp_bb_latest_title);// 联赛名称
        if (isLatestEmpty()) {
            latestHint.setVisibility(View.VISIBLE);
            tablelatestLayout.setVisibility(View.GONE);
        } else {
            latestHint.setVisibility(View.GONE);
            tablelatestLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindLatestData() {
        // 近期战绩 客
        PbpBBMatchView mKeJqView = rootView.findViewById(R.id.pbp_bb_latest_ke);
        // 近期战绩 主
        PbpBBMatchView mHostJqView = rootView.findViewById(R.id.pbp_bb_latest_zhu);

        // Each side is hidden independently. For example, with guest Jq null and host Jq present,
        // only the host list shows.
        if (matchData != null && matchData.getmGuestJq() != null) {
            mKeJqView.setVisibility(View.VISIBLE);
            mKeJqView.updateData(matchData.getmGuestJq());
        } else {
            mKeJqView.setVisibility(View.GONE);
        }
        if (matchData != null && matchData.getmHostJq() != null) {
            mHostJqView.setVisibility(View.VISIBLE);
            mHostJqView.updateData(matchData.getmHostJq());
        } else {
            mHostJqView.setVisibility(View.GONE);
        }

        // The section hint needs both sides to lack entries. A Jq with an empty list keeps its own
        // view visible but counts as empty here.
        updateLatestVisibility();
    }

    private void updateFutureVisibility() {
        View futureHint = rootView.findViewById(R.id.pbp_bb_future_hint);
        View tablefutureLayout = rootView.findViewById(R.id.pbp_bb_future_match);// 近期赛程
        TextView tvPbpBBHostFuture = rootView.findViewById(R.id.pbp_bb_feature_title);// 联赛名称
        if (isFutureEmpty()) {
            futureHint.setVisibility(View.VISIBLE);
            tablefutureLayout.setVisibility(View.GONE);
        } else {
            futureHint.setVisibility(View.GONE);
            tablefutureLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindFutureData() {
        // 近期赛程 客
        PbpBBFeatureMatchView mKeNextView = rootView.findViewById(R.id.pbp_bb_future_ke);
        // 近期赛程 主
        PbpBBFeatureMatchView mHostNextView = rootView.findViewById(R.id.pbp_bb_future_zhu);

        if (matchData != null && matchData.getmGuestNext() != null) {
            mKeNextView.setVisibility(View.VISIBLE);
            // The description comes from the team's Jq only when both its Rank and Jq exist. For
            // example, a guest with Jq but no Rank gets "" while its fixtures still show.
            mKeNextView.updateData(matchData.getmGuestRank() != null && matchData.getmGuestJq() != null
                    ? matchData.getmGuestJq().getDesc() : "",
                matchData.getmGuestNext());
        } else {
            mKeNextView.setVisibility(View.GONE);
        }

        if (matchData != null && matchData.getmHostNext() != null) {
            mHostNextView.setVisibility(View.VISIBLE);
            mHostNextView.updateData(matchData.getmHostRank() != null && matchData.getmHostJq() != null
                    ? matchData.getmHostJq().getDesc() : "",
                matchData.getmHostNext());
        } else {
            mHostNextView.setVisibility(View.GONE);
        }
        updateFutureVisibility();
    }

    // 脚本停留时长代码
    private long mResumeTime;
    /**
     * mResumeTime holds the moment the page last became visible; zero means no start has been
     * recorded.
     */
    private long mPauseTime;

    /**
     * Only the page the user currently sees closes a measurement, so off-screen pages don't record
     * a stay.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            // 可见 -> 不可见
            recordVisibleDuration(false, false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // 不可见 -> 可见
            recordVisibleDuration(true, false);
        }

    }

    /**
     * Hint changes before onResume are ignored for timing; onResume then starts the timer if this
     * page is the visible one.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        if (isResumed()) { // fragment创建完毕
            recordVisibleDuration(visible, true);
        }
    }

    /**
     * A true flag stamps the start time. A false flag measures the stay as now minus that start,
     * and is skipped when no start exists. For example, a start at 10 000 ms and an end at 13 500
     * ms gives 3 500 ms. The start is not cleared, so a later false call measures again from the
     * same start.
     */
    public void recordVisibleDuration(boolean visible, boolean isSwitch) {
        if (visible) {
            mResumeTime = System.currentTimeMillis();
        } else {
            if (mResumeTime != 0) {
                mPauseTime = System.currentTimeMillis();
                long stayTime = mPauseTime - mResumeTime;
            }

        }
    }

    /**
     * Holds the last value reported by the scroll view's bottom listener.
     */
    private boolean hintShown = true;

    @Override
    public void onBottomReached(boolean reached) {
        hintShown = reached;
    }

    /**
     * 更新布局的空状态UI
     */
    private void updateEmptyState() {
        // The page counts as having content when matchData exists and at least one section is
        // non-empty. Only then is the normal layout restored with the PK block shown.
        boolean isRankEmpty = isRankEmpty();
        boolean isHistoryEmpty = isHistoryEmpty();
        boolean isLatestEmpty = isLatestEmpty();
        boolean isFutureEmpty = isFutureEmpty();
        if (matchData != null && (!isRankEmpty || !isHistoryEmpty || !isLatestEmpty || !isFutureEmpty)) {
            restoreLayout();
            pkLayout.setVisibility(View.VISIBLE);
        } else {
            showEmptyLayout();
            pkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @return Rank数据是否为空
     */
    public boolean isRankEmpty() {
        // Empty only when both teams lack a Rank; one team's standings are enough to show the
        // table.
        return matchData == null || (matchData.getmHostRank() == null && matchData.getmGuestRank() == null);
    }

    /**
     * @return History数据是否为空
     */
    public boolean isHistoryEmpty() {
        // A history object with a null or zero-length match list counts as empty.
        return matchData == null || matchData.getmHistory() == null
            || matchData.getmHistory().getMatchList() == null || matchData.getmHistory().getMatchList().size() <= 0;
    }

    /**
     * @return 近期战绩(Latest)数据是否为空
     */
    public boolean isLatestEmpty() {
        // && binds tighter than ||, so this reads "matchData null, or host and guest both lack
        // entries". For example, a host list of 0 items and a guest list of 5 gives false.
        return matchData == null || (matchData.getmHostJq() == null || matchData.getmHostJq().getMatchList() == null
            || matchData.getmHostJq().getMatchList().size() <= 0)
            && (matchData.getmGuestJq() == null || matchData.getmGuestJq().getMatchList() == null
            || matchData.getmGuestJq().getMatchList().size() <= 0);
    }

    /**
     * @return 未来赛程(Future)数据是否为空
     */
    public boolean isFutureEmpty() {
        // Same grouping as isLatestEmpty: true when matchData is null or both teams' fixture lists
        // are null or empty.
        return matchData == null || (matchData.getmHostNext() == null || matchData.getmHostNext().size() <= 0)
            && (matchData.getmGuestNext() == null || matchData.getmGuestNext().size() <= 0);
    }

    /**
     * A non-null result replaces the cache and is shown with both containers visible, even if
     * every section is empty; each section then shows its own hint. A null result shows the shared
     * empty layout. loadState is not read here.
     */
    @Override
    public void showData(PbpBBMatchData data, int loadState) {
        matchData = data;
        if (matchData != null) {
            bindData();
            restoreLayout();
            contentLayout.setVisibility(View.VISIBLE);
            pkLayout.setVisibility(View.VISIBLE);
        } else {
            showEmptyLayout();
        }
    }

    @Override
    public void onEmpty() {
        showEmptyLayout();
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        // Errors replace the screen only when nothing was loaded before, so a failed refresh
        // leaves earlier data visible. Network errors are checked before poor-network ones, and
        // any other failure gets the generic error layout.
        if (matchData == null) {
            if (e.isNetworkError()) {
                showNetworkErrorLayout();
            } else if (e.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else {
                showErrorLayout();
            }
        }
    }
}
