/*
 * Shows one league season's team statistics as a list of skill categories and, under the selected
 * one, the teams' values. The first load runs on the first visible change that finds a network,
 * and the presenter answers through showTeamPlayer or handleException. showTeamPlayer keeps the
 * entity and resets the skill headers to their first entry, and showSkillContent rebuilds the team
 * list for the selected skill, handing gameGid to the content adapter along with the data. A
 * season chosen through onTextSelected reloads now while on screen, or sets reloadPending for the
 * next visible change.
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
import com.fentaren.tips.data.adapter.LeagueSkillHeaderAdapter;
import com.fentaren.tips.data.adapter.LeagueTeamContentAdapter;
import com.fentaren.tips.data.listener.OnSkillSelectListener;
import com.fentaren.tips.data.listener.OnTextSelectListener;
import com.fentaren.tips.data.contract.LeagueTeamContract;
import com.fentaren.tips.data.entity.TeamPlayerEntity;
import com.fentaren.tips.data.entity.TeamPlayerSkill;
import com.fentaren.tips.data.presenter.LeagueTeamPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class LeagueTeamFragment extends BaseMVPFragment<LeagueTeamPresenter>
        implements OnTextSelectListener, OnSkillSelectListener, LeagueTeamContract.View, OnRefreshListener {

    /**
     * Holds exactly one child adapter after each showSkillContent: the team content or the empty
     * placeholder.
     */
    private DelegateAdapter delegateAdapter;

    /**
     * Given to the base class by getContentView, and made visible only after a non-empty entity
     * arrives.
     */
    private View contentView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView skillListView;
    private LeagueSkillHeaderAdapter skillHeaderAdapter;
    private RecyclerView teamListView;

    private String gameGid;
    private String leagueId;
    private String seasonId;

    /**
     * Last entity delivered; handleException uses it to decide whether an error page replaces the
     * screen.
     */
    private TeamPlayerEntity teamEntity;
    /**
     * Becomes true as soon as the first load starts, so a later visible change never repeats the
     * first load, even after it failed.
     */
    private boolean loaded;
    private boolean reloadPending;

    /**
     * Keys written here must match the ones handleBundle reads.
     */
    public static LeagueTeamFragment newInstance(String gameGid, String leagueId, String seasonId) {
        Bundle args = new Bundle();
        args.putString("game_gid", gameGid);
        args.putString("key_league_id", leagueId);
        args.putString("key_season_id", seasonId);
        LeagueTeamFragment fragment = new LeagueTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_league_team;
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

        contentView = findViewById(R.id.team_container);

        TextView headerCountView = (TextView) findViewById(R.id.team_header_count);
        // Football gets its own header text; every other gameGid uses the basketball text.
        if (GameKeys.isFootballType(gameGid)) {
            headerCountView.setText(R.string.header_count_football);
        } else {
            headerCountView.setText(R.string.header_count_basketball);
        }
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-down refresh only; load-more is never enabled on this screen.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this); // 刷新（下拉）
        setRefreshLayout(refreshLayout);
    }

    private void initRecyclerViews() {
        skillListView = (RecyclerView) findViewById(R.id.team_skill_list);
        skillListView.setHasFixedSize(true);
        skillListView.setNestedScrollingEnabled(false);
        skillListView.setLayoutManager(new LinearLayoutManager(getContext()));

        teamListView = (RecyclerView) findViewById(R.id.league_team_list);
        teamListView.setHasFixedSize(true);
        teamListView.setNestedScrollingEnabled(false);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        teamListView.setLayoutManager(layoutManager);
        // With true, the child adapters' own view types are used directly, so a view type must
        // mean the same layout in every child adapter.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        teamListView.setAdapter(delegateAdapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        teamListView.setRecycledViewPool(viewPool);
        // This list's own pool keeps up to 20 recycled views of view type 4.
        viewPool.setMaxRecycledViews(4, 20);
    }

    /**
     * Without a network the error layout shows and loaded stays false, so the next visible change
     * retries. Once loaded is true, only a pending season change triggers another load here.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible && isViewCreated()) {
            if (!loaded) {
                if (NetworkHelper.isNetworkAvailable(getContext())) {
                    loaded = true;
                    showLoadingLayout();
                    loadTeams(false);
                } else {
                    showNetworkErrorLayout();
                }
            } else if (reloadPending) {
                reloadPending = false;
                loadTeams(true);
            }
        }
    }

    /**
     * The base class loadData runs first; isReload is true only when a season change caused the
     * load.
     */
    private void loadTeams(boolean isReload) {
        super.loadData();
        getPresenter().loadTeamPlayers(gameGid, leagueId, seasonId, isReload);
    }

    @Override
    public void onTextSelected(String text) {
        // Selecting the season already shown is ignored.
        if (TextUtils.equals(seasonId, text)) return;
        seasonId = text;
        if (isFragmentVisible() && isViewCreated() && isAdded()) {
            loadTeams(true);
        } else {
            reloadPending = true;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadTeams(false);
    }

    /**
     * The spinner stops first. An error page is chosen from the exception only when no team data
     * is shown; otherwise the existing list stays.
     */
    @Override
    public void handleException(HttpException e) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        if (teamEntity == null || teamEntity.isSkillEmpty()) {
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
     * Null and skill-less entities both lead to the empty layout. Otherwise the headers are
     * rebuilt and the first skill's teams are shown.
     */
    @Override
    public void showTeamPlayer(TeamPlayerEntity entity) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        teamEntity = entity;
        if (teamEntity == null || teamEntity.isSkillEmpty()) {
            showEmptyLayout();
        } else {
            restoreLayout();
            contentView.setVisibility(View.VISIBLE);
            showSkillHeaders(teamEntity.getSkillList());
        }
    }

    /**
     * Redrawing the whole header list updates both the old and the new highlight before the team
     * list switches.
     */
    @Override
    public void onSkillSelected(int position, TeamPlayerSkill skill) {
        skillHeaderAdapter.setSelectedIndex(position);
        skillHeaderAdapter.notifyDataSetChanged();
        showSkillContent(skill);
    }

    /**
     * The header adapter is created once, then refreshed with new lists, and the selection returns
     * to index 0 either way. This method runs only after showTeamPlayer has seen isSkillEmpty
     * return false.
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
     * A fresh content adapter replaces the old one on every switch, and the scroll to position 0
     * shows the new skill from its first row.
     */
    private void showSkillContent(TeamPlayerSkill skill) {
        delegateAdapter.clear();
        if (skill == null || skill.isEmpty()) {
            delegateAdapter.addAdapter(new CommonOverallEmptyAdapter());
        } else {
            LeagueTeamContentAdapter contentAdapter = new LeagueTeamContentAdapter(gameGid, skill.getDatas());
            delegateAdapter.addAdapter(contentAdapter);
        }
        delegateAdapter.notifyDataSetChanged();
        teamListView.scrollToPosition(0);
    }
}
