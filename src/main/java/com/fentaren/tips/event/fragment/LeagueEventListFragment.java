/*
 * Lists a league's matches for one selected day, page by page, and overlays live scores pushed
 * over a WebSocket. A horizontal day strip sets currentDate. A day tap, pull-to-refresh or
 * load-more calls loadMatches, and the presenter answers through showEventPage or handleException.
 * Each page of results becomes its own LeagueEventAdapter inside one DelegateAdapter and is also
 * cached in eventAdapters, so updateScores can push each socket update to all of them. The socket
 * runs only while the fragment is visible and is torn down when it hides or is destroyed.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.LiveScoreParser;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.http.socket.SocketClient;
import com.fentaren.common.recycleview.listener.ItemClickListener;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.LeagueDayAdapter;
import com.fentaren.tips.event.adapter.LeagueEventAdapter;
import com.fentaren.tips.event.contract.LeagueEventListContract;
import com.fentaren.tips.event.presenter.LeagueEventListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;

/**
 * 联赛-赛程+赛果
 *
 */
@SuppressWarnings("all")
public class LeagueEventListFragment extends BaseMVPFragment<LeagueEventListPresenter>
        implements LeagueEventListContract.View, OnRefreshLoadMoreListener {

    /**
     * 处理列表的每一项
     */
    private DelegateAdapter delegateAdapter;

    private RecyclerView recyclerView;

    /**
     * 刷新控件
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 日期列表
     */
    private RecyclerView dayRecyclerView;

    /**
     * 时间日列表适配器
     */
    private LeagueDayAdapter dayAdapter;

    /**
     * 联赛id
     */
    private String leagueId;

    /**
     * Number of day entries requested from the presenter for the day strip.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * 数据分页记录
     */
    private PageRecord<List<MatchData>> pageRecord;

    /**
     * 日item的间距
     */
    private int dayItemOffset;

    /**
     * Day currently loaded; only scrollToDay changes it, and the next request sends it.
     */
    private String currentDate;
    /**
     * 正在加载数据
     */
    private boolean isLoading;
    /**
     * 是否已经请求过数据
     */
    private boolean hasLoadedData;

    /**
     * Event type handed to each page adapter and used to pick the socket subscription subject.
     */
    private String eventType = "70";

    /**
     * 当前页数
     */
    private int pageNumber = 1;

    /**
     * 缓存适配器(用于接收赛程比分)
     */
    private List<LeagueEventAdapter> eventAdapters = new ArrayList<>();

    /**
     * socket连接句柄
     */
    private SocketClient socketClient;

    /**
     * 赛程比分接收数据集合(LinkedHashMap防止乱序)
     */
    private LinkedHashMap<String, MatchScore> matchScores;

    /**
     * 最近一次赛程比分更新时间
     */
    private long lastUpdateTime;

    /**
     * Stores the league id under the key that handleBundle reads back.
     */
    public static LeagueEventListFragment newInstance(String leagueId) {
        final Bundle bundle = new Bundle();
        bundle.putString("key_lid", leagueId);

        LeagueEventListFragment fragment = new LeagueEventListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_league_event_list;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        leagueId = bundle.getString("key_lid");
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected void initViews(@NonNull View view) {
        // The day list is set up last because it ends by selecting a day, which sets currentDate
        // before the first refresh asks for data.
        initRefreshLayout();
        initRecyclerView();
        initDayList();
    }

    /**
     * 初始化日列表
     */
    private void initDayList() {
        // 初始化日历允许显示的数量(15天)
        dayRecyclerView = findViewById(R.id.league_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        dayRecyclerView.setLayoutManager(layoutManager);

        // 构建按日期显示的数据源和adapter
        final List<String> days = getPresenter().getStageNames(PAGE_SIZE);
        // days must hold at least one entry, since the default selection reads days.get(0); the
        // click handler keeps a reference to this same list.
        dayAdapter = new LeagueDayAdapter(days);
        dayAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores taps while a request is in flight; isLoading is cleared only in
                // showEventPage or handleException.
                if (isLoading) return;

                final String date = days.get(position);
                scrollToDay(position, date);

                // 加载数据
                pageNumber = 1;
                // A day change always restarts at page 1, so showEventPage drops the previous
                // day's adapters. Tapping the day already selected still reloads; only the scroll
                // is skipped.
                loadMatches(true);
            }
        });
        dayRecyclerView.setAdapter(dayAdapter);
        // Left offset that centres a 52dp item: on a 1080px screen at density 3 this is (1080 -
        // 156) / 2 = 462px.
        dayItemOffset = (ScreenUtils.getScreenWidth(requireContext()) - DisplayUtils.dpToPx(requireContext(), 52.0F)) / 2;

        // 选中滑动位置的日期
        int currentPos = 0;
        String currentDate = days.get(currentPos);
        // With more than three days the middle entry is preselected, so 15 days gives index 7;
        // with three or fewer the first entry is used. This local currentDate shadows the field,
        // which scrollToDay then sets.
        if (days.size() > 3) {
            currentPos = days.size() / 2;
            currentDate = days.get(currentPos);
        }
        scrollToDay(currentPos, currentDate);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        // 初始化刷新控件
        refreshLayout = findViewById(R.id.refresh_layout);
        // Load-more starts disabled; showEventPage enables it only when the page record reports a
        // next page.
        refreshLayout.setEnableLoadMore(false); // 不允许加载更多
        refreshLayout.setOnRefreshLoadMoreListener(this);

        setRefreshLayout(refreshLayout);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // 初始化RecyclerView
        recyclerView = findViewById(R.id.recycler_view);

        // 设置LayoutManager为 VirtualLayoutManager
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);

        // 设置适配器delegateAdapter
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        // Gives this list its own view pool, so the cap below holds up to 20 recycled views of
        // that one view type.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // 设置ViewPool尺寸
        viewPool.setMaxRecycledViews(4103, 20);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);

        // On the first visible pass with a network, hasLoadedData is set before refreshing, so
        // later visibility changes don't refetch. Without a network the flag stays false and the
        // next visible pass tries again. The socket is started on every visible pass and stopped
        // on every hidden one.
        if (visible && isViewCreated()) {
            if (!hasLoadedData) {
                // 刷新
                if (NetworkHelper.isNetworkAvailable(getContext())) {
                    hasLoadedData = true;
                    // autoRefresh leads to onRefresh, which loads page 1 of currentDate.
                    refreshLayout.autoRefresh();
                    restoreLayout();
                } else {
                    showNetworkErrorLayout();
                }
            }
            startLiveScoreTask();
        } else {
            stopLiveScoreTask();
        }
    }

    /**
     * 确定日期，滑动到日期选中位置
     */
    private void scrollToDay(int position, final String date) {
        // Skips empty dates and the day already selected, so a repeated tap neither moves the
        // strip nor resets the highlight.
        if (TextUtils.isEmpty(date) || TextUtils.equals(date, currentDate)) return;
        currentDate = date;

        dayAdapter.setSelectedPosition(position);
        RecyclerView.LayoutManager manager = dayRecyclerView.getLayoutManager();
        // Places the chosen day at dayItemOffset from the left edge rather than just scrolling it
        // into view.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, dayItemOffset);
        }
    }

    /**
     * Requests pageNumber of currentDate for leagueId with 20 rows per page. loading is true only
     * for day taps and false for refresh and load-more.
     */
    private void loadMatches(boolean loading) {
        super.loadData();
        // Set here and cleared by whichever view callback answers, which blocks day taps in
        // between.
        isLoading = true;
        // 加载页数据
        getPresenter().loadEventPage(leagueId, currentDate, pageNumber, 20, loading);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts at page 1, which makes showEventPage drop all earlier pages.
        pageNumber = 1;
        loadMatches(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Continues from the last answered page, so after page 2 the next request is page 3. With
        // no record yet it falls back to page 1.
        if (pageRecord == null) {
            pageNumber = 1;
        } else {
            pageNumber = pageRecord.getPageNumber() + 1;
        }
        loadMatches(false);
    }

    @Override
    public void onRetryAction(View view) {
        restoreLayout();
        // Retries through the same path as pull-to-refresh, restarting at page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void handleException(HttpException exception) {
        // Clears the in-flight flag so day taps work again, then ends any pending refresh or
        // load-more animation.
        isLoading = false;
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // An error layout replaces the list only when nothing is shown; otherwise the loaded pages
        // stay visible.
        if (delegateAdapter.getItemCount() == 0) {
            if (exception.isNetworkError()) {
                showNetworkErrorLayout();
            } else if (exception.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else {
                showErrorLayout();
            }
        } else {
            restoreLayout();
        }
    }

    @Override
    public void showEventPage(int code, String msg, PageRecord<List<MatchData>> pageRecord) {
        isLoading = false;
        // Stored even when null, so after a null record onLoadMore restarts at page 1.
        this.pageRecord = pageRecord;
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);

        final List<MatchData> datas;
        if (code == 0) {
            // Page 1 starts over: both the delegate's adapters and the cached page adapters are
            // dropped, so socket updates stop reaching the old rows.
            if (pageNumber == 1) {
                delegateAdapter.clear();
                eventAdapters.clear();
            }

            datas = pageRecord != null ? pageRecord.getDatas() : null;
            if (datas != null && !datas.isEmpty()) {
                // Each non-empty page becomes one more sub-adapter, appended after the earlier
                // pages.
                LeagueEventAdapter eventAdapter = new LeagueEventAdapter(datas, eventType, false);
                // Before any socket message the minutes count from the page's own arrival.
                eventAdapter.setScores(matchScores == null ? System.currentTimeMillis() : lastUpdateTime, matchScores);
                delegateAdapter.addAdapter(eventAdapter);
                // 缓存adapter
                eventAdapters.add(eventAdapter);
            }

            // 加载更多
            boolean hasNextPage = pageRecord != null && pageRecord.hasNextPage();
            // With no next page, load-more is switched off and a footer is appended once the list
            // has rows. A later page 1 load clears that footer along with the rest.
            refreshLayout.setNoMoreData(!hasNextPage);
            refreshLayout.setEnableLoadMore(hasNextPage);
            if (!hasNextPage && delegateAdapter.getItemCount() > 0) {
                delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
            }
            delegateAdapter.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(msg)) {
            // On a non-zero code the message is shown and the current rows are kept.
            ToastUtils.show(msg);
        }

        // Checked after both branches, so a failed first page with nothing shown ends on the empty
        // layout.
        if (delegateAdapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }

    //###########################################接收实时赛程比分单独处理############################################################

    protected void startLiveScoreTask() {
        LogUtils.info(TAG, "执行即时比分任务");
        // 无旧对象，则新建
        if (socketClient == null) {
            // Reuses an existing client. stopLiveScoreTask nulls the field, so the next start
            // builds a new client that reconnects every 6000 ms.
            socketClient = SocketClient.newBuilder(getContext())
                    .setReconnect(true)
                    .setReconnectInterval(6000)
                    .setUrl("ws://livescore.example/jsbf")
                    .setListener(new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            super.onOpen(webSocket, response);
                            // Subscribes on every open, so each reconnect renews the subscription.
                            sendSubscription();
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            super.onMessage(webSocket, text);
                            handleSocketMessage(text);
                        }
                    })
                    .build();
        }

        // connect is called on every visible pass, also on a reused client.
        socketClient.connect();
    }

    // 发送订阅
    private void sendSubscription() {
        // Sends only on a connected client; the subject comes from eventType, and an empty subject
        // sends nothing.
        if (socketClient != null && socketClient.isConnected()) {
            String subject = LiveScoreParser.getRealtimeKind(eventType);
            if (!TextUtils.isEmpty(subject)) {
                socketClient.send(subject);
            }
        }
    }

    // 接收订阅消息
    private void handleSocketMessage(String text) {
        if (TextUtils.isEmpty(text)) return;

        // Messages lacking either marker text are ignored. Malformed JSON is printed as a stack
        // trace and dropped, which leaves the current scores in place.
        try {
            // 处理即时比分/赛程变化
            if (text.contains("changebf") && text.contains("kind")) {

                // 从服务器解析对象
                Pair<String, LinkedHashMap<String, MatchScore>> scoresPair = LiveScoreParser.parseScoreSheet(text);
                String kind = scoresPair.first;
                LinkedHashMap<String, MatchScore> scores = scoresPair.second;
                updateScores(kind, scores);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新赛程比分
     */
    public void updateScores(String kind, LinkedHashMap<String, MatchScore> scores) {
        // Empty updates are ignored, so the last scores stay. A non-empty update replaces
        // matchScores as a whole rather than merging, and every cached page adapter receives the
        // same map and timestamp.
        if (scores == null || scores.isEmpty()) return;
        lastUpdateTime = System.currentTimeMillis();
        matchScores = scores;

        for (LeagueEventAdapter adapter : eventAdapters) {
            adapter.setScores(lastUpdateTime, matchScores);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the socket here too, which covers destruction while the fragment is still visible.
        stopLiveScoreTask();
    }

    protected void stopLiveScoreTask() {
        // Nulls the client after disconnecting so the next startLiveScoreTask builds a new one.
        if (socketClient != null) {
            socketClient.disconnect();
            LogUtils.info(TAG, "取消即时比分任务");
            socketClient = null;
        }
    }
}
