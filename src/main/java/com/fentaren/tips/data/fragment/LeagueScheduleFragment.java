/*
 * Shows one league season's match schedule as a single flat list of matches with sticky headers.
 * Football loads through the presenter's loadSchedule and other games through loadNextSchedule. A
 * list of rounds arrives in showScheduleList and is stepped or picked through a round bar that
 * only football shows, while a single page arrives in showSchedule. For basketball, pull-down and
 * pull-up fetch the pages named by preLink and lastLink. bindMatches is the shared step: it
 * flattens the current schedule's groups into matches, stamps each group's date onto its matches,
 * fills the adapter by replacing, prepending or appending, and sets which refresh gestures stay
 * enabled.
 */
package com.fentaren.tips.data.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.adapter.LeagueScheduleAdapter;
import com.fentaren.tips.data.listener.OnTextSelectListener;
import com.fentaren.tips.data.contract.LeagueScheduleContract;
import com.fentaren.tips.data.entity.LeagueSchedule;
import com.fentaren.tips.data.entity.ScheduleMatchData;
import com.fentaren.tips.data.entity.ScheduleMatchGroup;
import com.fentaren.tips.data.presenter.LeagueSchedulePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

public class LeagueScheduleFragment extends BaseMVPFragment<LeagueSchedulePresenter> implements
        View.OnClickListener, OnTextSelectListener, LeagueScheduleContract.View, OnRefreshLoadMoreListener {

    /**
     * loadMode values: LOAD_PREVIOUS marks a page fetched by pull-down and LOAD_NEXT a page
     * fetched by pull-up, while 0 stands for a whole load. bindMatches uses the mode to decide
     * where rows go and which link to update.
     */
    private static final int LOAD_PREVIOUS = 1;
    private static final int LOAD_NEXT = LOAD_PREVIOUS + 1;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LeagueScheduleAdapter scheduleAdapter;

    private View containerView;
    private TextView roundNameView;
    private TextView roundLeftView;
    private TextView roundRightView;

    private String gameGid;
    private String leagueId;
    private String seasonId;

    /**
     * Links to the basketball pages before and after the rows shown. An empty or null link means
     * there is no such page, and bindMatches then turns off the matching gesture.
     */
    private String preLink;
    private String lastLink;
    /**
     * Today's date as MM-dd, compared with each group's date to find where today's matches begin.
     */
    private String todayDate;

    /**
     * All rounds from the last showScheduleList. roundIndex indexes into this list, and the
     * arrows, the picker and updateRoundNav all read it.
     */
    private List<LeagueSchedule> schedules;
    private LeagueSchedule currentSchedule;
    private int roundIndex;
    private OptionsPickerView<LeagueSchedule> roundPicker;
    /**
     * Starts at 0, so everything before the first pull gesture counts as a whole load.
     */
    private int loadMode;
    private boolean loaded;

    /**
     * Records a season change that arrived while hidden; the next visible change runs the reload
     * and clears it.
     */
    private boolean reloadPending;

    public static LeagueScheduleFragment newInstance(String gameGid, String leagueId, String seasonId) {
        Bundle args = new Bundle();
        args.putString("game_gid", gameGid);
        args.putString("key_league_id", leagueId);
        args.putString("key_season_id", seasonId);
        LeagueScheduleFragment fragment = new LeagueScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_league_schedule;
    }

    @Override
    protected View getContentView() {
        return containerView;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        gameGid = bundle.getString("game_gid");
        leagueId = bundle.getString("key_league_id");
        seasonId = bundle.getString("key_season_id");
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        initRefreshLayout();
        initRecyclerView();

        containerView = findViewById(R.id.schedule_container);
        roundNameView = (TextView) findViewById(R.id.schedule_round_name);
        roundLeftView = (TextView) findViewById(R.id.schedule_round_left);
        roundRightView = (TextView) findViewById(R.id.schedule_round_right);

        // Stays hidden until a schedule is bound; updateRoundNav makes it visible.
        containerView.setVisibility(View.INVISIBLE);
        roundNameView.setOnClickListener(this);
        roundLeftView.setOnClickListener(this);
        roundRightView.setOnClickListener(this);

        // Read once when the views are built and reused for every later bind.
        todayDate = DateUtils.getCurrentDate("MM-dd");

        // Only football uses the round bar; other games move between pages with the pull gestures.
        if (GameKeys.isFootballType(gameGid)) {
            findViewById(R.id.schedule_round_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.schedule_round_container).setVisibility(View.GONE);
        }
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Load-more starts off; bindMatches turns it on only when a next-page link exists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this); // 刷新（下拉）与加载（上拉）
        setRefreshLayout(refreshLayout);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        scheduleAdapter = new LeagueScheduleAdapter(layoutManager, true);
        scheduleAdapter.setGameId(gameGid);
        recyclerView.setAdapter(scheduleAdapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views of view type 0 in this list's own pool.
        viewPool.setMaxRecycledViews(0, 20);

        // The adapter supplies both the rows and the sticky header data, and the decoration draws
        // the headers from it.
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(scheduleAdapter);
        recyclerView.addItemDecoration(decoration);

        final StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerView, decoration);
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View header, int headerPosition, long headerId) {
            }
        });
        recyclerView.addOnItemTouchListener(touchListener);

        // After every full data change the decoration's cached headers are invalidated, so the
        // headers drawn match the new rows.
        scheduleAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
    }

    /**
     * Same lazy first load as the other tabs: it needs a network, and a hidden season change is
     * replayed here through reloadPending.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible && isViewCreated()) {
            if (!loaded) {
                if (NetworkHelper.isNetworkAvailable(getContext())) {
                    loaded = true;
                    showLoadingLayout();
                    loadSchedules(false);
                } else {
                    showNetworkErrorLayout();
                }
            } else if (reloadPending) {
                reloadPending = false;
                loadSchedules(true);
            }
        }
    }

    /**
     * Any gameGid that isFootballType rejects goes to loadNextSchedule.
     */
    private void loadSchedules(boolean isReload) {
        super.loadData();
        if (GameKeys.isFootballType(gameGid)) {
            getPresenter().loadSchedule(leagueId, seasonId, isReload);
        } else {
            getPresenter().loadNextSchedule(leagueId, seasonId, isReload);
        }
    }

    /**
     * The arrows move one round. updateRoundNav disables the left arrow at index 0 and the right
     * arrow at the last index, which keeps roundIndex inside schedules. Example: with 5 rounds at
     * index 4 only the left arrow works, and it moves to index 3.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.schedule_round_left) {
            roundIndex--;
            currentSchedule = schedules.get(roundIndex);
            showCurrentRound();
        } else if (viewId == R.id.schedule_round_right) {
            roundIndex++;
            currentSchedule = schedules.get(roundIndex);
            showCurrentRound();
        } else if (viewId == R.id.schedule_round_name) {
            showRoundPicker();
        }
    }

    @Override
    public void onTextSelected(String text) {
        // Choosing the season already shown does nothing, so no duplicate request starts.
        if (TextUtils.equals(seasonId, text)) return;
        seasonId = text;
        if (isFragmentVisible() && isViewCreated() && isAdded()) {
            loadSchedules(true);
        } else {
            reloadPending = true;
        }
    }

    /**
     * For basketball with a previous-page link, pull-down fetches that page to place above the
     * current rows instead of reloading. loadMode is set before the request so that bindMatches
     * sees it when the page arrives. Every other case is a whole normal load.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (GameKeys.isBasketballType(gameGid) && !TextUtils.isEmpty(preLink)) {
            loadMode = LOAD_PREVIOUS;
            getPresenter().loadScheduleList(preLink);
        } else {
            loadSchedules(false);
        }
    }

    /**
     * Without a next link the gesture is closed right away: the spinner stops, the no-more-data
     * state shows, and load-more is disabled.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (GameKeys.isBasketballType(gameGid) && !TextUtils.isEmpty(lastLink)) {
            loadMode = LOAD_NEXT;
            getPresenter().loadScheduleList(lastLink);
        } else {
            ViewUtils.finishPendingRefreshOrLoad(this.refreshLayout);
            this.refreshLayout.setNoMoreData(true);
            this.refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Rows the adapter already holds stay on screen; only an empty adapter is replaced by an error
     * page, chosen by the kind of exception.
     */
    @Override
    public void handleException(HttpException e) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        if (scheduleAdapter.getItemCount() == 0) {
            if (e.isNetworkError()) {
                showNetworkErrorLayout();
            } else if (e.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else {
                showErrorLayout();
            }
        } else {
            restoreLayout();
        }
    }

    /**
     * Picks the first round flagged as current and falls back to the first round when none is
     * flagged. Example: a flag only at index 2 gives roundIndex 2, and no flag at all gives 0. A
     * null or empty list leaves the adapter cleared, so the empty layout shows.
     */
    @Override
    public void showScheduleList(List<LeagueSchedule> scheduleList) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // The clear comes first so that old rows never remain when the new list has nothing to
        // show.
        scheduleAdapter.clear();
        schedules = scheduleList;
        if (scheduleList != null && !scheduleList.isEmpty()) {
            currentSchedule = null;
            int size = scheduleList.size();
            for (int i = 0; i < size; i++) {
                LeagueSchedule schedule = scheduleList.get(i);
                if (schedule != null && schedule.isCurrent()) {
                    roundIndex = i;
                    currentSchedule = schedule;
                    break;
                }
            }
            if (currentSchedule == null) {
                roundIndex = 0;
                currentSchedule = scheduleList.get(0);
            }
            showCurrentRound();
        }
        if (scheduleAdapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }

    @Override
    public void showSchedule(LeagueSchedule schedule, boolean isReload) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        scheduleAdapter.clear();
        currentSchedule = schedule;
        bindMatches(isReload);
        // A page load is done: the next whole load replaces the list and both links again.
        loadMode = 0;
        if (scheduleAdapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }

    private void showCurrentRound() {
        bindMatches(false);
    }

    /**
     * updateRoundNav runs first so that the round bar follows currentSchedule even when that round
     * has no matches. An empty round shows the empty layout and returns before the adapter or the
     * refresh gestures change.
     */
    private void bindMatches(boolean isReload) {
        updateRoundNav();
        if (currentSchedule == null || currentSchedule.isEmpty()) {
            showEmptyLayout();
            return;
        }
        boolean isBasketball = GameKeys.isBasketballType(gameGid);
        // Index in matches of the first match dated today. The value 0 means both "not found yet"
        // and "scroll to the top", so a full load without a match for today starts at row 0.
        int todayGroupPosition = 0;
        boolean loadMore = false;
        List<ScheduleMatchData> matches = new ArrayList<>();
        for (ScheduleMatchGroup matchGroup : currentSchedule.getDataList()) {
            if (matchGroup.isEmpty()) continue;
            List<ScheduleMatchData> matchList = matchGroup.getMatchList();
            // isHandleGroup marks a group whose matches already carry their date. Because the flag
            // stays on the group object, a round bound again from schedules, for example by moving
            // back with an arrow, is not stamped a second time.
            if (!matchGroup.isHandleGroup()) {
                String date = matchGroup.getDate();
                int size = matchList.size();
                for (int i = 0; i < size; i++) {
                    // Only basketball full loads search, and only the first match of each group
                    // counts. Example: an earlier group of 3 matches followed by a group dated
                    // today gives matches.size() of 3 at i 0, so the list scrolls to row 3.
                    if (isBasketball && !isReload && todayGroupPosition == 0 && i == 0
                            && TextUtils.equals(date, todayDate)) {
                        todayGroupPosition = matches.size() + i;
                    }
                    matchList.get(i).setMatchDate(date);
                }
                matchGroup.setHandleGroup(true);
            }
            matches.addAll(matchList);
        }
        // A previous page goes in front, and the list then scrolls by the length of that page so
        // that the rows already in view stay in place; for example, inserting 8 earlier matches
        // scrolls to row 8, the old first row. A next page is appended to the end.
        if (isReload) {
            if (loadMode == LOAD_PREVIOUS) {
                scheduleAdapter.insertData(0, matches);
                scrollToRow(matches.size());
            } else {
                scheduleAdapter.addData(matches);
            }
        } else {
            scheduleAdapter.setData(matches);
            scrollToRow(isBasketball ? todayGroupPosition : 0);
        }

        // Football never pages, so refresh stays on and load-more stays off. For basketball a page
        // load updates only the link on the side it extended, while a whole load takes both links
        // from the new schedule.
        boolean hasPre = true;
        boolean hasLast = false;
        if (isBasketball) {
            if (loadMode == LOAD_PREVIOUS) {
                preLink = currentSchedule.getPreLink();
            } else if (loadMode == LOAD_NEXT) {
                lastLink = currentSchedule.getLastLink();
            } else {
                preLink = currentSchedule.getPreLink();
                lastLink = currentSchedule.getLastLink();
            }
            hasPre = !TextUtils.isEmpty(preLink);
            hasLast = !TextUtils.isEmpty(lastLink);
        }
        refreshLayout.setEnableRefresh(hasPre);
        refreshLayout.setNoMoreData(!hasLast);
        refreshLayout.setEnableLoadMore(hasLast);
        // The end-of-list footer is added only when no next page exists and there are rows to
        // close.
        if (!hasLast && scheduleAdapter.getItemCount() > 0) {
            scheduleAdapter.addAdapter(new CommonOverallFooterAdapter());
        }
    }

    /**
     * Enabling the arrows only between the first and last index keeps onClick's schedules.get
     * inside range.
     */
    private void updateRoundNav() {
        if (currentSchedule == null) return;
        containerView.setVisibility(View.VISIBLE);
        if (GameKeys.isFootballType(gameGid)) {
            roundNameView.setText(currentSchedule.getGroupName());
            roundLeftView.setEnabled(roundIndex != 0);
            roundRightView.setEnabled(roundIndex != schedules.size() - 1);
        }
    }

    /**
     * The picker is built on first use and reused. Before each show it gets the current schedules
     * and selection, so it lists the rounds loaded most recently. Choosing a round sets roundIndex
     * and currentSchedule and binds again, as the arrows do.
     */
    private void showRoundPicker() {
        if (roundPicker == null) {
            roundPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    roundIndex = options1;
                    currentSchedule = schedules.get(options1);
                    showCurrentRound();
                }
            }).setCancelColor(Color.parseColor("#999999"))
                    .setSubmitColor(Color.parseColor("#0076FF"))
                    .setSelectOptions(roundIndex).isDialog(true).build();
            roundPicker.setPicker(schedules);
        }

        roundPicker.setPicker(schedules);
        roundPicker.setSelectOptions(roundIndex);
        roundPicker.show();
    }

    /**
     * scrollToPosition only brings the row into view. When the manager is a LinearLayoutManager,
     * the offset call also puts the row at the top edge.
     */
    private void scrollToRow(int row) {
        recyclerView.scrollToPosition(row);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(row, 0);
        }
    }
}
