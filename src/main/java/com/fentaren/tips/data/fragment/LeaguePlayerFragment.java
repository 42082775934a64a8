/*
 * Shows one league season's player statistics as a list of skill categories and, under the
 * selected category, a list of players. The first load starts on the first visible change that
 * finds a network, and goes through the presenter, which answers through showPlayers or
 * handleException. showPlayers keeps the entity, resets the skill headers to their first entry,
 * and showSkillContent rebuilds the player list for whichever skill is selected. A season chosen
 * through onTextSelected reloads at once while the fragment is on screen, or sets reloadPending so
 * that the next visible change reloads instead.
 */
package com.fentaren.tips.data.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.CommonOverallEmptyAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.adapter.LeaguePlayerContentAdapter;
import com.fentaren.tips.data.adapter.LeagueSkillHeaderAdapter;
import com.fentaren.tips.data.listener.OnSkillSelectListener;
import com.fentaren.tips.data.listener.OnTextSelectListener;
import com.fentaren.tips.data.contract.LeaguePlayerContract;
import com.fentaren.tips.data.entity.TeamPlayerEntity;
import com.fentaren.tips.data.entity.TeamPlayerSkill;
import com.fentaren.tips.data.presenter.LeaguePlayerPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * One object serves as the season listener, the skill listener, the presenter's view and the
 * pull-to-refresh listener, so every callback reads and writes the same fields below.
 */
public class LeaguePlayerFragment extends BaseMVPFragment<LeaguePlayerPresenter>
        implements OnTextSelectListener, OnSkillSelectListener, LeaguePlayerContract.View, OnRefreshListener {

    /**
     * Container adapter for the player list. showSkillContent clears it and then adds exactly one
     * child adapter each time, either the content adapter or the empty placeholder.
     */
    private DelegateAdapter delegateAdapter;

    /**
     * Returned to the base class through getContentView, and made visible only once a non-empty
     * entity arrives.
     */
    private View contentView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView skillListView;
    private LeagueSkillHeaderAdapter skillHeaderAdapter;
    private RecyclerView playerListView;

    private String gameGid;
    private String leagueId;
    private String seasonId;
    /**
     * Set when the first load starts, not when it succeeds, so a failed first load is not started
     * again by a later visible change.
     */
    private boolean loaded;
    /**
     * Records a season change that arrived while the fragment was hidden; onFragmentVisibleChange
     * clears it when it runs the deferred reload.
     */
    private boolean reloadPending;

    /**
     * Last entity the presenter delivered; handleException checks it to choose between an error
     * page and keeping the current list.
     */
    private TeamPlayerEntity playerEntity;

    /**
     * The three values travel in the argument bundle under these keys, and handleBundle reads them
     * back with the same keys, so the two places must change together.
     */
    public static LeaguePlayerFragment newInstance(String gameGid, String leagueId, String seasonId) {
        Bundle args = new Bundle();
        args.putString("game_gid", gameGid);
        args.putString("key_league_id", leagueId);
        args.putString("key_season_id", seasonId);
        LeaguePlayerFragment fragment = new LeaguePlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_league_player;
    }

    @Override
    protected View getContentView() {
        return contentView;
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
        initRecyclerViews();

        contentView = findViewById(R.id.player_container);

        TextView headerCountView = (TextView) findViewById(R.id.player_header_count);
        // Any gameGid that isFootballType rejects gets the basketball column header text.
        if (GameKeys.isFootballType(gameGid)) {
            headerCountView.setText(R.string.header_count_football);
        } else {
            headerCountView.setText(R.string.header_count_basketball);
        }
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used on this screen; load-more stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this); // 刷新（下拉）
        setRefreshLayout(refreshLayout);
    }

    private void initRecyclerViews() {
        skillListView = (RecyclerView) findViewById(R.id.player_skill_list);
        skillListView.setHasFixedSize(true);
        // Nested scrolling is off on both lists, so they do not pass their scrolling on to an
        // enclosing scrolling parent.
        skillListView.setNestedScrollingEnabled(false);
        skillListView.setLayoutManager(new LinearLayoutManager(getContext()));

        playerListView = (RecyclerView) findViewById(R.id.league_player_list);
        playerListView.setHasFixedSize(true);
        playerListView.setNestedScrollingEnabled(false);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        playerListView.setLayoutManager(layoutManager);
        // Passing true makes the container use its child adapters' own view types, so a given view
        // type must mean the same layout in every child adapter.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        playerListView.setAdapter(delegateAdapter);

        // A pool owned by this list that keeps up to 20 recycled views of view type 4, instead of
        // RecyclerView's default limit of 5 per type.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        playerListView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(4, 20);
    }

    /**
     * On the first visible change with a network, loaded becomes true, the loading layout shows
     * and a normal load starts. Without a network only the network error layout shows and loaded
     * stays false, so the next visible change tries again. After that, visible changes do nothing
     * unless reloadPending is set.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible && isViewCreated()) {
            if (!loaded) {
                if (NetworkHelper.isNetworkAvailable(getContext())) {
                    loaded = true;
                    showLoadingLayout();
                    loadPlayers(false);
                } else {
                    showNetworkErrorLayout();
                }
            } else if (reloadPending) {
                reloadPending = false;
                loadPlayers(true);
            }
        }
    }

    /**
     * The base class loadData runs before the presenter request. isReload is passed through
     * unchanged and is true only for loads caused by a season change.
     */
    private void loadPlayers(boolean isReload) {
        super.loadData();
        getPresenter().loadPlayers(gameGid, leagueId, seasonId, isReload);
    }

    @Override
    public void onTextSelected(String text) {
        // Choosing the season already shown does nothing, so no duplicate request starts.
        if (TextUtils.equals(seasonId, text)) return;
        seasonId = text;
        if (isFragmentVisible() && isViewCreated() && isAdded()) {
            loadPlayers(true);
        } else {
            reloadPending = true;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadPlayers(false);
    }

    /**
     * The refresh spinner is stopped first. An error page replaces the screen only when no usable
     * entity is shown yet; with earlier data present, that data stays on screen.
     */
    @Override
    public void handleException(HttpException e) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        if (playerEntity == null || playerEntity.isSkillEmpty()) {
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
     * A null entity and one with no skills both count as empty. Otherwise the skill headers are
     * rebuilt and the first skill's players are shown.
     */
    @Override
    public void showPlayers(TeamPlayerEntity entity) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        playerEntity = entity;
        if (playerEntity == null || playerEntity.isSkillEmpty()) {
            showEmptyLayout();
        } else {
            restoreLayout();
            contentView.setVisibility(View.VISIBLE);
            showSkillHeaders(playerEntity.getSkillList());
        }
    }

    /**
     * The whole header list is redrawn so that both the old and the new selection update, then the
     * player list switches to the tapped skill.
     */
    @Override
    public void onSkillSelected(int position, TeamPlayerSkill skill) {
        skillHeaderAdapter.setSelectedIndex(position);
        skillHeaderAdapter.notifyDataSetChanged();
        showSkillContent(skill);
    }

    /**
     * The header adapter is created once and afterwards only refreshed with the new list; either
     * way the selection returns to index 0. This method runs only after showPlayers has seen
     * isSkillEmpty return false.
     */
    private void showSkillHeaders(List<TeamPlayerSkill> skillList) {
        if (skillHeaderAdapter == null) {
            skillHeaderAdapter = new LeagueSkillHeaderAdapter(skillList);
            skillHeaderAdapter.setSelectedIndex(0);
            skillHeaderAdapter.setSkillClickListener(this);
            skillListView.setAdapter(skillHeaderAdapter);
        } else {
            skillHeaderAdapter.setSelectedIndex(0);
            skillHeaderAdapter.refresh(skillList);
        }
        showSkillContent(skillList.get(0));
    }

    /**
     * Every earlier child adapter is dropped and a new one is added, so nothing from the previous
     * skill remains, and scrolling to position 0 starts the new list at its top.
     */
    private void showSkillContent(TeamPlayerSkill skill) {
        delegateAdapter.clear();
        if (skill == null || skill.isEmpty()) {
            delegateAdapter.addAdapter(new CommonOverallEmptyAdapter());
        } else {
            LeaguePlayerContentAdapter contentAdapter = new LeaguePlayerContentAdapter(skill.getDatas());
            delegateAdapter.addAdapter(contentAdapter);
        }
        delegateAdapter.notifyDataSetChanged();
        playerListView.scrollToPosition(0);
    }
}
