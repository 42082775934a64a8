/*
 * Lists matches for one league or, when the league id is "-1", for all leagues, with two paging
 * schemes. All-leagues mode asks the presenter for numbered pages of 20, while a single league
 * follows pre and next links: refresh prepends earlier matches and load more appends later ones.
 * onRefresh and onLoadMore record loadType before handing off to the base class, and requestPage
 * reads that value. Results arrive in showLeagueMatchPage, which fills the adapter, stores the
 * links and enables or disables paging. Followed ids and live scores from the socket are passed
 * straight to the adapter.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.config.LiveScoreParser;
import com.fentaren.common.entity.EventDetailFollowEntity;
import com.fentaren.common.entity.FootballMatchStatus;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.MatchGroup;
import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.http.socket.SocketClient;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.tips.event.adapter.LeagueDelegateAdapter;
import com.fentaren.tips.event.contract.CompositeLeagueContract;
import com.fentaren.tips.event.presenter.CompositeLeaguePresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * @Description 综合赛事分组信息Fragment
 */
public class CompositeLeagueFragment extends BaseEventListFragment
        implements CompositeLeagueContract.View {

    /**
     * Adapter is null until initRecyclerView runs, so the presenter callbacks check it first.
     */
    protected LeagueDelegateAdapter adapter;

    /**
     * Last page received; its page number gives the next page in all-leagues mode.
     */
    private MatchPage matchPage;
    private static final int REQUEST_REFRESH = 1;
    private static final int REQUEST_LOAD_MORE = 2;
    /**
     * Links for earlier and later matches in single-league mode; an empty link means there is
     * nothing in that direction.
     */
    private String preLink;
    private String nextLink;
    private int page;
    private String leagueId;
    /**
     * True while the pending request is for the first page (page 1, or no link), which makes
     * showLeagueMatchPage clear the adapter.
     */
    private boolean isFirstLoad = true;
    private boolean isAllLeagues;
    /**
     * Guards the followed-id request so it runs once; updateFollowEntity resets it.
     */
    private boolean dataRequested;
    /**
     * Stays 0, matching neither constant, until the first refresh or load more;
     * showLeagueMatchPage treats 0 as the initial load and takes both links.
     */
    private int loadType;
    
    private CompositeLeaguePresenter presenter;

    public static CompositeLeagueFragment newInstance(String leagueId) {
        Bundle args = new Bundle();
        // handleBundle reads the id back under the same key.
        args.putString("key_league_id", leagueId);

        CompositeLeagueFragment fragment = new CompositeLeagueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle arguments) {
        super.handleBundle(arguments);
        leagueId = arguments.getString("key_league_id");
        isAllLeagues = "-1".equals(leagueId);
    }
    
    @Override
    public int getListType() {
        // The same value becomes the adapter's selected index, and a non-numeric id goes through
        // NumberUtils.parseInt.
        return isAllLeagues ? 3 : NumberUtils.parseInt(leagueId);
    }

    @Override
    protected void finishLoading() {
        // In all-leagues mode without login the base finish and the followed-id request are both
        // skipped.
        if (isAllLeagues && !UrlConfig.getInstance().isLoggedIn()) {
            return;
        }

        super.finishLoading();
        // Runs after the base finish; requestFollowedIds skips all-leagues mode and repeat calls
        // by itself.
        requestFollowedIds();
    }
    
    @Override
    protected void initRecyclerView() {
        final VirtualLayoutManager manager = new VirtualLayoutManager(requireContext());
        manager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(manager);

        adapter = new LeagueDelegateAdapter(manager, true);
        adapter.setEventName(eventId);
        adapter.setShowScore(isAllLeagues);
        adapter.setSelectedIndex(getListType());

        recyclerView.setAdapter(adapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views of type 0 in a pool owned by this list.
        viewPool.setMaxRecycledViews(0, 20);
        
        final StickyRecyclerHeadersDecoration decoration =
                new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decoration);

        // Add touch listeners
        final StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(recyclerView, decoration);

        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View view, int position, long headerId) {
            }
        });
        recyclerView.addOnItemTouchListener(touchListener);

        // Only full-change notifications invalidate the cached sticky headers; item-range
        // notifications do not reach this observer.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
    }

    @Override
    public void setUserVisible(boolean visibleToUser) {
        // isAdded guard: the followed-id request needs the presenter and context, so it is not
        // made before the fragment is attached.
        if (visibleToUser && isAdded()) {
            requestFollowedIds();
        }
        
        super.setUserVisible(visibleToUser);
    }

    /**
     * The presenter is created and attached on first use, so every request path can call this
     * without any set-up order.
     */
    private CompositeLeaguePresenter getLeaguePresenter() {
        if (presenter == null) {
            presenter = new CompositeLeaguePresenter();
            presenter.attachView(this);
        }

        return presenter;
    }

    @Override
    protected void sendSubscribe() {
        SocketClient socketClient = getSocketClient();
        // No subscription is sent without a connected socket, and none is sent for an empty
        // message.
        if (socketClient == null || !socketClient.isConnected()) return;

        String message = LiveScoreParser.getRealtimeLeague(eventId);
        if (!TextUtils.isEmpty(message)) {
            socketClient.send(message);
        }
    }

    @Override
    protected void requestPage() {
        // All-leagues example: refresh gives page 1, load more after page 2 gives page 3, and load
        // more before any page gives page 1.
        if (isAllLeagues) {
            if (loadType == REQUEST_REFRESH) {
                page = 1;
            } else if (loadType == REQUEST_LOAD_MORE) {
                if (matchPage == null) {
                    page = 1;
                } else {
                    page = matchPage.getPageNumber() + 1;
                }
            }

            isFirstLoad = page == 1;
            
            getLeaguePresenter().loadMatchPage(20, page);
        } else {
            String link = null;
            if (loadType == REQUEST_REFRESH) {
                link = preLink;
            } else if (loadType == REQUEST_LOAD_MORE) {
                link = nextLink;
            }

            // Single-league example: a refresh while preLink is empty sends a null link, which
            // counts as a first load and clears the list when the result arrives.
            isFirstLoad = TextUtils.isEmpty(link);

            getLeaguePresenter().loadMatchDetail(leagueId, link);
        }
    }

    private void requestFollowedIds() {
        // Followed ids are requested only for a single league, only when logged in, and only once
        // until dataRequested is reset.
        if (isAllLeagues || dataRequested) return;
        if (!UrlConfig.getInstance().isLoggedIn()) return;

        dataRequested = true;
        getLeaguePresenter().loadFollowedIds();
    }
    
    @Override
    protected void updateFollowEntity(EventDetailFollowEntity entity) {
        int sendType = entity.getSendType();
        
        // A follow change reloads page 1 in all-leagues mode; otherwise the followed ids are
        // requested again when the send type differs from this list.
        if (isAllLeagues) {
            loadType = REQUEST_REFRESH;
            requestPage();
        } else if (listType != sendType) {
            dataRequested = false;
            requestFollowedIds();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadType = REQUEST_REFRESH;
        super.onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadType = REQUEST_LOAD_MORE;
        super.onLoadMore(refreshLayout);
    }
    
    @Override
    public void handleException(HttpException exception) {
        // Clears the flag set by the failed request so it cannot carry over; requestPage sets it
        // again on every request.
        isFirstLoad = false;

        super.handleException(exception);
    }
    
    @Override
    public void showLeagueMatchPage(MatchPage matchPage) {
        // Loading indicators are stopped before anything else so they also stop on an empty page.
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);

        this.matchPage = matchPage;
        
        if (isFirstLoad) {
            adapter.clearData();
        }

        // The empty layout appears only when nothing is already listed; an empty extra page keeps
        // the earlier matches.
        if (matchPage == null || matchPage.isEmpty()) {
            if (adapter.getDataCount() == 0) {
                showEmptyLayout();
            }

            disablePagingAfterEmptyPage();
            isFirstLoad = false;
            return;
        }

        restoreLayout();

        // 填充数据
        List<MatchData> datas = new ArrayList<>();
        List<MatchData> temp;
        String day;
        // Each match is tagged with its group's day, and calculateScrollPosition counts those
        // days; groups that are null or empty are skipped.
        for (MatchGroup group : matchPage.getDatas()) {
            temp = group.getDatas();
            if (temp == null || temp.isEmpty()) continue;

            day = group.getDayTime();
            for (MatchData data : temp) {
                data.setMatchDay(day);
            }

            datas.addAll(temp);
        }

        if (isAllLeagues) {
            if (page == 1) {
                adapter.setData(datas);
            } else {
                adapter.addData(datas);
            }
        } else {
            if (loadType == REQUEST_REFRESH) {
                // Earlier matches go to the top; when they are the only items, the list scrolls to
                // the live or next match, otherwise to the former first item, now at datas.size();
                // for example, 5 prepended before 10 gives position 5.
                adapter.insertData(0, datas);
                
                int count = adapter.getDataCount();
                if (count == datas.size()) {
                    Pair<Integer, Integer> scrollPosition = calculateScrollPosition(datas);
                    scrollToMatch(scrollPosition.first, scrollPosition.second);
                } else {
                    scrollToMatch(datas.size(), 0);
                }
            } else {
                adapter.addData(datas);
            }
        }
        
        boolean canRefresh;
        boolean canLoadMore;
        if (isAllLeagues) {
            canRefresh = true;
            canLoadMore = matchPage.hasNextPage();
        } else {
            // Refresh always updates preLink but updates nextLink only on a first load, load more
            // updates only nextLink, and the initial load (loadType 0) takes both.
            if (loadType == REQUEST_REFRESH) {
                preLink = matchPage.getPreLink();
                if (isFirstLoad) {
                    nextLink = matchPage.getNextLink();
                }
            } else if (loadType == REQUEST_LOAD_MORE) {
                nextLink = matchPage.getNextLink();
            } else {
                preLink = matchPage.getPreLink();
                nextLink = matchPage.getNextLink();
            }

            canRefresh = !TextUtils.isEmpty(preLink);
            canLoadMore = !TextUtils.isEmpty(nextLink);
        }

        refreshLayout.setEnableRefresh(canRefresh);
        refreshLayout.setNoMoreData(!canLoadMore);
        refreshLayout.setEnableLoadMore(canLoadMore);

        // The end-of-list footer is added only when there is no more data and the list has items.
        if (!canLoadMore && adapter.getItemCount() > 0) {
            adapter.addFooterAdapter(new CommonOverallFooterAdapter());
        }

        isFirstLoad = false;
    }

    /**
     * Returns (index of the first live match, else the first unstarted one, else 0; number of
     * distinct days up to that match). For days [D1, D1, D2] with states [finished, unstarted,
     * live] it returns (2, 2); the unstarted match at index 1 had set (1, 1) first.
     */
    private Pair<Integer, Integer> calculateScrollPosition(List<MatchData> datas) {
        if (datas == null || datas.isEmpty()) {
            return Pair.create(0, 0);
        }

        int size = datas.size();
        int index = 0;
        int onGoingIndex = -1;
        int unStartPosition = -1;

        MatchData data;
        int matchState;
        TreeSet<String> days = new TreeSet<>();
        int position = 0;
        for (; index < size; index++) {
            data = datas.get(index);
            // The TreeSet counts each day once, so its size is the number of distinct days seen so
            // far.
            days.add(data.getMatchDay());

            matchState = data.getMatchState();
            if (FootballMatchStatus.isOnGoingMatch(matchState)) {
                position = days.size();
                onGoingIndex = index;
                break;
            }

            if (unStartPosition < 0 && FootballMatchStatus.isUnStartMatch(matchState)) {
                position = days.size();
                unStartPosition = index;
            }
        }
        
        return Pair.create(onGoingIndex >= 0 ? onGoingIndex :
                (unStartPosition >= 0 ? unStartPosition : 0), position);
    }
    
    /**
     * Single-league example: an empty refresh turns off refresh because no earlier matches remain,
     * an empty load more turns off load more, and the initial load changes nothing.
     */
    private void disablePagingAfterEmptyPage() {
        if (isAllLeagues) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
        } else {
            if (loadType == REQUEST_REFRESH) {
                refreshLayout.setEnableRefresh(false);
            } else if (loadType == REQUEST_LOAD_MORE) {
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showFollowedIds(List<String> followedIds) {
        // Ids can arrive before initRecyclerView has created the adapter; in that case they are
        // dropped.
        if (adapter != null) {
            adapter.setFollowedIds(followedIds);
        }
    }

    @Override
    public void updateScores(String eventId, LinkedHashMap<String, MatchScore> scores) {
        if (adapter != null) {
            // The current time is passed to the adapter along with the scores.
            adapter.setScores(System.currentTimeMillis(), scores);
        }
    }
    
    private void scrollToMatch(int position, int count) {
        recyclerView.scrollToPosition(position);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Offset is minus 35dp times count, converted to pixels; for count 2 that is -70dp,
            // and position 0 gets no offset.
            int offsetY = position > 0 ? -(DisplayUtils.dpToPx(getContext(), 35.0F) * count) : 0;
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offsetY);
        }
    }
}
