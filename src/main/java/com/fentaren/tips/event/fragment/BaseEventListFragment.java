/*
 * Shows a paged, day-grouped list of matches for one event type and keeps its live scores current
 * while the page is visible. The first visibility runs finishLoading, whose autoRefresh reaches
 * onRefresh and requestPage. The presenter answers through showMatchPage or handleException.
 * addGroups then adds one header adapter and one EventListAdapter per day to the shared
 * DelegateAdapter, and keeps the titles list aligned with adapter positions for the pinned header.
 * While visible, a websocket feeds score sheets to every adapter and a 10-second timer redraws
 * them. Both stop when the page is hidden or destroyed.
 */
package com.fentaren.tips.event.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.config.LiveScoreParser;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.entity.EventDetailFollowEntity;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.MatchGroup;
import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.http.socket.SocketClient;
import com.fentaren.common.layout.StatusLayoutBuilder;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.common.rxjava.RxHelper;
import com.fentaren.common.rxjava.TaskObserver;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.EventListAdapter;
import com.fentaren.tips.event.contract.EventListContract;
import com.fentaren.tips.event.presenter.EventListPresenter;
import com.fentaren.tips.event.utils.EventListCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Subclasses only supply getListType, which picks the presenter call in requestPage and the empty
 * text. It also decides whether live updates run: types 1 and 2 get neither socket nor timer.
 */
public abstract class BaseEventListFragment extends BaseMVPFragment implements EventCallback<EventDetailFollowEntity>, EventListContract.View, OnRefreshLoadMoreListener {

    protected FrameLayout contentFrame;
    protected TextView headerTitle;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected DelegateAdapter delegateAdapter;
    protected String eventId = "70";  // 赛事类型id
    protected int sortType = 1;  // 排序类型

    /**
     * 页面列表类型
     * 主要区分后台数据接口，以及数据绑定规则
     */
    protected int listType;

    private boolean loadingMore = false;    // 是否加载更多
    private int pageNo = 1;   // 页码
    private MatchPage matchPage;  // 数据对象
    private List<String> dayTitles = new ArrayList<>();       // 按天区分，存储日期标题，可能多个标题
    private List<String> titles = new ArrayList<>();          // 头部标题，包括其分隔线下的子项都有标题
    protected List<EventListAdapter> adapters = new ArrayList<>();       // 该分页下的所有adapter，主要用于刷新比分时通知

    private EventListPresenter presenter;

    private SocketClient socketClient;
    /**
     * Last non-empty score map received; null until the first socket message, and handed to
     * adapters created later by addGroups.
     */
    private LinkedHashMap<String, MatchScore> scores;
    /**
     * Time in milliseconds when scores was last replaced.
     */
    private long lastUpdateTime;
    /**
     * The running redraw timer; null when stopped.
     */
    private Disposable timerDisposable;
    /**
     * Height of the pinned header, measured on scroll state changes, so it stays 0 until the first
     * one.
     */
    private int headerHeight;
    /**
     * Adapter position last seen as first visible; it also indexes titles.
     */
    private int firstVisiblePosition;

    /**
     * Comma-joined league ids sent with football requests; empty means no filter.
     */
    protected String itemIds = "";  // 用于筛选
    /**
     * True until the page first becomes visible; it also makes bus messages be ignored until then.
     */
    protected boolean firstLoad = true;
    /**
     * Set once setUserVisible has passed its guard, so initViews does not replay the visibility
     * flag a second time.
     */
    private boolean hasLoaded;
    protected boolean visible = false;    // 当前页面是否可见
    /**
     * Last value applied to the refresh layout, used to skip repeated posts.
     */
    private boolean refreshEnabled = true;


    @Override
    public MvpPresenter getPresenter() {
        return getEventPresenter();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_base_event_list;
    }

    @Override
    protected View getContentView() {
        return contentFrame;
    }


    @Override
    protected StatusLayoutManager createStatusLayoutManager() {
        Context context = getContext();
        // getContext is null while detached, so the content view's context is used instead.
        StatusLayoutBuilder builder = StatusLayoutBuilder.with(context == null ? getContentView().getContext() : context);
        builder.setEmptyClickable(true);
        // Football types get the football empty image; every other event id gets the basketball
        // one.
        builder.setEmptyImage(GameKeys.isFootballType(eventId) ? R.drawable.icon_status_empty_football : R.drawable.icon_status_empty_basketball);
        builder.setEmptyText(listType != 3 ? "暂无内容，去其他地方转转～" : "暂无内容，去关注～");
        return builder.setContentView(getContentView()).setOnRetryListener(this).build();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMessage<EventDetailFollowEntity> msg) {
        if (firstLoad) return;  // 未曾加载的先不用处理，节约资源
        String eventName = msg.getAction();
        if ("com.tips.action.follow_event_change".equals(eventName)) {
            EventDetailFollowEntity model = msg.getEventObject();
            // Follow changes for another event type are ignored.
            if (!TextUtils.equals(model.getGameid(), eventId)) return;
            updateFollowEntity(model);
        } else if (TextUtils.equals(eventName, "com.tips.action.login_successful") ||
                TextUtils.equals(eventName, "com.tips.action.logout_successful")) {
            // A login or logout reloads the list from page 1.
            onRefresh(refreshLayout);
        }
    }

    /**
     * 更新对应关注的实体
     *
     * @param model 关注的实体对象
     */
    protected void updateFollowEntity(EventDetailFollowEntity model) {
        int listType = model.getSendType();
        // Returns when the entity's send type equals this list's type, so only the other lists
        // toggle the item.
        if (this.listType == listType) return;
        String itemId = model.getItemid();
        // Stops at the first matching item across all adapters; a later duplicate is not toggled.
        for (EventListAdapter adapter : adapters) {
            List<MatchData> datas = adapter.getData();
            for (int i = 0; i < datas.size(); i++) {
                if (TextUtils.equals(datas.get(i).getItemId(), itemId)) {
                    adapter.toggleFollowItem(i);
                    return;
                }
            }
        }
    }

    @Override
    protected void initViews(@NonNull View v) {
        contentFrame = (FrameLayout) findViewById(R.id.fl_content);
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        listType = getListType();
        // Load more stays off until showMatchPage sees a next page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(refreshLayout);
        initRecyclerView();
        // Replays a visibility set before the view existed, so the first load can start now.
        if (!hasLoaded) {
            setUserVisible(visible);
        }
    }

    public abstract int getListType();


    /**
     * 拼接需要筛选的联赛串，以逗号分隔
     *
     * @param names 联赛集合
     */
    private void joinLeagueIds(List<String> names) {
        // 联赛ID串拼接
        itemIds = "";
        // For example, ["a", "b"] builds "a,b," and then trims it to "a,b"; an empty list leaves
        // "".
        for (String str: names) {
            itemIds += (str + ",");
        }
        // The trailing comma exists only when at least one name was appended.
        if (itemIds.contains(",")) {
            itemIds = itemIds.substring(0, itemIds.length() - 1);
        }
    }


    /**
     * 初始化RecyclerView
     */
    protected void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(requireContext())
               .size(2)
               .color(ContextCompat.getColor(requireContext(), R.color.common_black_f6)) // 设置分割线颜色
               .build());
        // 滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Re-measured here because the header's height is not known until it has been laid
                // out.
                headerHeight = headerTitle.getHeight();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取layoutManager，null则直接返回
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager == null) return;

                // 找到时间标题
                View view = manager.findViewByPosition(firstVisiblePosition + 1);
                if (view instanceof TextView) {
                    // 当这个view的top小于头部标题的高度的时候，也就是说时间标题已经或即将被顶上去，将头部标题上移
                    if (view.getTop() <= headerHeight) {
                        // With headerHeight 60 and the next header's top at 20, setY(-40) slides
                        // the title up by the overlap.
                        headerTitle.setY(-(headerHeight - view.getTop()));
                    } else {
                        headerTitle.setY(0f); // 反之则复位
                    }
                }
                // When the first visible row changes, the title snaps back and takes that row's
                // day from titles.
                if (firstVisiblePosition != manager.findFirstVisibleItemPosition()) {
                    firstVisiblePosition = manager.findFirstVisibleItemPosition();
                    headerTitle.setY(0); // 第一个可见项变化时，重新初始化该view的位置
                    // titles holds one entry per header and match row, so positions past it, such
                    // as the footer, keep the old text.
                    if (titles.size() > firstVisiblePosition) {
                        String title = titles.get(firstVisiblePosition);
                        headerTitle.setText(title);
                    }
                }
            }
        });
    }

    /**
     * autoRefresh calls onRefresh through the listener, which requests page 1.
     */
    protected void finishLoading() {
        restoreLayout();
        refreshLayout.autoRefresh();
    }

    protected void requestPage() {
        // Branches are checked in order: basketball type 3, football type 3, other football types
        // except 4, football type 4, then every remaining case. All requests use a page size of 20
        // and the current pageNo.
        if (GameKeys.isBasketballType(eventId) && listType == 3) {
            getEventPresenter().loadEventsPage(20, pageNo);
        } else if (GameKeys.isFootballType(eventId) && listType == 3) {
            getEventPresenter().loadEventsByLeague(itemIds, 20, pageNo);
        } else if (GameKeys.isFootballType(eventId) && listType != 4) {
            getEventPresenter().loadFilteredEvents(itemIds, listType, 20, pageNo, sortType);
        } else if (GameKeys.isFootballType(eventId) && listType == 4) {
            getEventPresenter().loadEvents(itemIds, 20, pageNo);
        } else {
            getEventPresenter().loadEventsByIds(listType, 20, pageNo);
        }
    }

    public void setUserVisible(boolean visible) {
        // The flag is stored before the added check so initViews can replay it later (also when
        // added but its view is not created yet).
        this.visible = visible;
        // The flag is kept but nothing else runs until the fragment is attached and its views
        // exist.
        if (!isAdded() || isDetached() || refreshLayout == null) return;
        hasLoaded = true;
        if (visible) {
            // Only the first visibility triggers the initial load.
            if (firstLoad) {
                firstLoad = false;
                finishLoading();
            }
            // 可见，启动即时更新
            startRealtimeUpdates();
        } else {
            // 不可见，停止即时更新
            stopSocket();
            stopPolling();
        }
    }

    @Override
    public void handleException(HttpException e) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        super.handleException(e);
        // Error layouts replace the list only when it has no rows; otherwise existing data stays
        // on screen.
        boolean noData = recyclerView == null || recyclerView.getAdapter() == null ||
                recyclerView.getAdapter().getItemCount() < 1;     // 已有数据时不显示异常布局
        if (!noData) {
            return;
        }
        // A network error is checked first, then poor network; anything else shows the generic
        // error layout.
        if (e.isNetworkError()) {
            showNetworkErrorLayout();
        } else if (e.isNetworkPoor()) {
            showNetworkPoorLayout();
        } else {
            showErrorLayout();
        }
    }

    /*3 响应对象回调：********************************************************************************/
    @Override
    public void showMatchPage(MatchPage page) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        showContentLayout();
        matchPage = page;
        List<MatchGroup> groups = page.getDatas();
        // A load-more result is appended, and loadingMore is cleared even when the page is empty.
        if (loadingMore) {
            if (groups != null && !groups.isEmpty()) {
                addGroups(groups);
            }
            loadingMore = false;
        } else {
            // An empty first page returns before the paging state is updated.
            if ((groups == null) || (groups.size() == 0)) {
                // 当前无数据，隐藏头部标题
                headerTitle.setVisibility(View.GONE);
                showEmptyLayout();      // 显示空数据页面
                return;
            }
            // All four collections are cleared together so that titles keeps matching adapter
            // positions.
            dayTitles.clear();
            titles.clear();
            delegateAdapter.clear();
            adapters.clear();
            addGroups(groups);
            // 有日期标题时显示头部标题
            if(dayTitles.size() != 0) {
                headerTitle.setVisibility(View.VISIBLE);
                headerTitle.setText(dayTitles.get(0));
            }
        }
        // On the last page a footer adapter is added and load more is turned off. Otherwise pageNo
        // advances, so after page 1 it becomes 2 for the next onLoadMore.
        if (!matchPage.hasNextPage()) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishLoadMore();
            delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
        } else {
            pageNo++;
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
        }
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing; live scores reach the adapters through updateScores.
     */
    @Override
    public void showScores(List<MatchScore> scoreList) {
    }

    // 添加对象集合
    private void addGroups(List<MatchGroup> list) {
        String lastDay = "";
        String firstDay = "";
        // When appending, the day of the last shown match is compared with the first incoming
        // group's day. This needs at least one adapter that holds data.
        if (loadingMore) {      // 除第一页外的所有日期对象集合，需要判断初始化数据日期
            List<EventListAdapter> tmpList = adapters;
            EventListAdapter lastAdapter = tmpList.get(tmpList.size() - 1);
            List<MatchData> dataList = lastAdapter.getData();
            MatchData lastData = dataList.get(dataList.size() - 1);
            lastDay = lastData.getMatchDay();   // 获取当前数据最后一项的日期
            firstDay = list.get(0).getDayTime();    // 获取即将添加的第一组日期对象
        }
        boolean flag = false;
        for (MatchGroup group : list) {
            long dayStamp = group.getDayStamp();
            String dayTitle = formatDayTitle(dayStamp);
            // 判断，只有在加载更多数据时才做这个处理，如果当前数据最后一项日期等于即将添加上的第一个日期对象，则过滤该标题
            if (loadingMore) {
                // Only the first group of an appended page can repeat the last shown day. Its
                // header is added only if that title is not present yet, and flag sends later
                // groups down the normal path. Its matches still get a new adapter.
                if (!flag && TextUtils.equals(lastDay, firstDay)) {         // 第一次相等，为脏数据，需要过滤
                   if (!dayTitles.contains(dayTitle)) {
                       // 该日期标题未出现过时才添加表头
                       dayTitles.add(dayTitle);
                       delegateAdapter.addAdapter(new EventListAdapter.HeaderAdapter(dayTitle));
                       titles.add(dayTitle);
                   }
                    flag = true;
                } else {
                    // 不相等，不是脏数据，正常显示
                    dayTitles.add(dayTitle);
                    delegateAdapter.addAdapter(new EventListAdapter.HeaderAdapter(dayTitle));
                    titles.add(dayTitle);
                }
            } else {
                // 如果不是加载更多数据，则说明是第一页数据
                dayTitles.add(dayTitle);
                delegateAdapter.addAdapter(new EventListAdapter.HeaderAdapter(dayTitle));
                titles.add(dayTitle);
            }
            List<MatchData> datas = group.getDatas();
            // One title per match row keeps titles indexed like adapter positions: a header, then
            // its rows.
            for (int i = 0; i < datas.size(); i++) {
                titles.add(dayTitle);
            }
            EventListAdapter adapter = new EventListAdapter(datas, eventId, listType);
            // New adapters get the latest received scores at once, without waiting for the next
            // socket message. Before any message the minutes count from the page's own arrival.
            adapter.updateScores(scores == null ? System.currentTimeMillis() : lastUpdateTime, scores);
            delegateAdapter.addAdapter(adapter);
            adapters.add(adapter);
        }
    }

    /**
     * Builds the date as yyyy-MM-dd, three spaces, then the weekday name from DateUtils.
     */
    private String formatDayTitle(long dayStamp) {
        String day = DateUtils.format(dayStamp, "yyyy-MM-dd");
        String weekday = DateUtils.getWeekName(day);
        return day + "   " + weekday;
    }
    /*3 响应对象回调：********************************************************************************/

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNo was already advanced by showMatchPage, so this requests the following page.
        loadingMore = true;
        requestPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting loadingMore makes showMatchPage replace all adapters instead of appending.
        pageNo = 1;
        loadingMore = false;
        requestPage();
    }

    public EventListPresenter getEventPresenter() {
        // Created lazily and attached once; getPresenter returns the same instance.
        if (presenter == null) {
            presenter = new EventListPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onRetryAction(View v) {
        // Retry from the status layout shows loading and reloads page 1.
        showLoadingLayout();
        onRefresh(refreshLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Clears the shared EventListCache singleton.
        EventListCache.getInstance().clear(); // 清理缓存
        // The socket and timer are stopped so no callback touches the adapters after destroy.
        stopSocket();
        stopPolling();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    /*5 即时比分更新：********************************************************************************/
    // 启动
    protected void startSocket() {
        if (listType == 1 || listType == 2) {
            return;
        }
        // The timer starts before connecting, so redraws run even if no message ever arrives.
        startPolling();
        LogUtils.info(TAG, listType + "," + eventId + "--" + "执行即时比分任务");
        // startRealtimeUpdates clears the client first, so a new one is normally built, with
        // automatic reconnect.
        if (socketClient == null) {
            socketClient = SocketClient
                    .newBuilder(getContext()).setReconnect(true)
                    .setReconnectInterval(6000).setUrl("ws://scores.example/socket/live")
                    .setListener(new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            super.onOpen(webSocket, response);
                            // Subscribes on every open, so reconnects subscribe again.
                            sendSubscribe();
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            super.onMessage(webSocket, text);
                            handleMessage(text);
                            // Each message restarts the timer, so the next redraw comes 10 seconds
                            // after the latest message.
                            stopPolling();  // 取消上一个定时任务
                            startPolling(); // 重新开始定时任务
                        }
                    }).build();
        }
        socketClient.connect();
    }

    private void startPolling() {
        if (listType == 1 || listType == 2) {
            return;
        }
        // Every 10 seconds all adapters redraw, which refreshes time-based text between score
        // messages.
        timerDisposable = RxHelper.subscribeInterval(10L, TimeUnit.SECONDS, new TaskObserver() {
            @Override
            public void onNext(Object aLong) {
                onTick((Long) aLong);
            }

            public void onTick(Long aLong) {
                LogUtils.info(TAG, listType + "," + eventId + "--" + "执行定时任务");
                for (EventListAdapter adapter : adapters) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 发送订阅协议
    protected void sendSubscribe() {
        // Does nothing unless connected; it sends the realtime kind string only when
        // LiveScoreParser returns a non-empty one.
        if (socketClient == null || !socketClient.isConnected()) return;
        String kind = LiveScoreParser.getRealtimeKind(eventId);
        if (!TextUtils.isEmpty(kind)) {
            socketClient.send(kind);
        }
    }

    protected void handleMessage(String text) {
        if (TextUtils.isEmpty(text)) return;
        try {
            // A quick text check avoids parsing other messages; a parse failure is logged and
            // dropped.
            if (text.contains("type") && text.contains("kind")) {
                Pair<String, LinkedHashMap<String, MatchScore>> pair = LiveScoreParser.parseScoreSheet(text);
                updateScores(pair.first, pair.second);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateScores(String realtimeKind, LinkedHashMap<String, MatchScore> scoreMap) {
        // Empty or null maps are ignored, so the previous scores stay in place.
        if (scoreMap == null || scoreMap.isEmpty()) return;
        lastUpdateTime = System.currentTimeMillis();
        scores = scoreMap;
        for (EventListAdapter adapter : adapters) {
            adapter.updateScores(lastUpdateTime, scores);
        }
    }

    // 重新启动即时比分与定时任务
    private void startRealtimeUpdates() {
        // Stopping first means repeated visibility never leaves a second socket or timer running.
        stopSocket();
        stopPolling();
        startSocket();
    }

    protected void stopSocket() {
        if (socketClient != null) {
            socketClient.disconnect();
            LogUtils.error(TAG, listType + "," + eventId + "--" + "取消即时比分任务");
            // Cleared so the next startSocket builds a fresh client.
            socketClient = null;
        }
    }

    // 取消定时
    protected void stopPolling() {
        // Can be called repeatedly; the reference is always cleared once set.
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
                LogUtils.error(TAG, listType + "," + eventId + "--" + "取消定时刷新任务");
            }
            timerDisposable = null;
        }
    }

    /**
     * Stores the sort, rebuilds itemIds from the names and reloads page 1.
     */
    public void applyFilter(ArrayList<String> nameList, int sort) {
        sortType = sort;
        joinLeagueIds(nameList);
        onRefresh(refreshLayout);
    }

    public void setRefreshEnabled(boolean flag) {
        if (refreshLayout == null) return;
        // Skips unchanged values; the change is posted to run on the layout's message queue.
        if (refreshEnabled == flag) return;  // 不要屡次重置
        refreshEnabled = flag;
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setEnableRefresh(flag);
            }
        });
    }

    /**
     * Null whenever live updates are stopped.
     */
    public SocketClient getSocketClient() {
        return socketClient;
    }
}
