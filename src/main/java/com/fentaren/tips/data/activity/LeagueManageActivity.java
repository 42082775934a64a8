/*
 * Lets the user choose the leagues in their custom list, reading the chosen leagues
 * ("league_list") and the leagues grouped by region ("league_region") from the cache. The chosen
 * leagues head a RecyclerView, followed by each region's still-unchosen leagues. Tapping a league
 * moves it between its region and the chosen list, keeping both lists and their adapters in step.
 * Edit mode is entered from the menu or by a long press, and every toggleable adapter follows it.
 * Leaving edit mode writes the chosen list back to the cache, and going back reports RESULT_OK
 * when that saved list differs from the one read on entry.
 */
package com.fentaren.tips.data.activity;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.utils.ThreadPoolManager;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.recycleview.listener.ItemLongClickListener;
import com.fentaren.common.utils.CacheHelper;
import com.fentaren.common.utils.JsonUtils;
import com.fentaren.common.utils.ListUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.adapter.LeagueEditGridAddedAdapter;
import com.fentaren.tips.data.adapter.LeagueEditGridContentAdapter;
import com.fentaren.tips.data.adapter.LeagueEditGridHeaderAdapter;
import com.fentaren.tips.data.adapter.LeagueEditGridSpaceAdapter;
import com.fentaren.tips.data.adapter.LeagueEditGridTitleAdapter;
import com.fentaren.tips.data.listener.OnLeagueEditChangeListener;
import com.fentaren.tips.data.listener.OnToggleListener;
import com.fentaren.tips.data.entity.LeagueData;
import com.fentaren.tips.data.entity.LeagueRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义联赛界面
 */

public class LeagueManageActivity extends BaseMVPActivity implements ItemLongClickListener, OnLeagueEditChangeListener {

    private RecyclerView mRecyclerView;
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private MenuItem editMenu;
    /**
     * Leagues currently chosen, in display order, with new picks appended at the end; null when
     * the cache held nothing.
     */
    private List<LeagueData> leagueDatas;
    /**
     * Snapshot of the chosen leagues as read on entry, compared in onBackClick against the saved
     * list.
     */
    private List<LeagueData> backLeagueDatas = new ArrayList<>();
    private List<LeagueRegion> leagueRegions;
    private LeagueEditGridAddedAdapter mAddedAdapter;
    /**
     * Chosen leagues keyed by league id, used while building regions to drop leagues that are
     * already chosen.
     */
    private HashMap<String, LeagueData> leagueDataMap = new LinkedHashMap<>();
    /**
     * Regions keyed by region name, used by onLeagueEditChange to find the list that a toggled
     * league moves into or out of.
     */
    private HashMap<String, LeagueRegion> leagueRegionMap = new LinkedHashMap<>();

    /**
     * One flag for the whole screen: the menu title, the long press and every OnToggleListener
     * adapter follow it.
     */
    private boolean isEditMode = false;

    /**
     * 手机震动提示服务
     */
    private Vibrator mVirate;

    public LeagueManageActivity() {
        adapters = new LinkedList<>();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_league_manage;
    }

    @Override
    protected View getContentView() {
        return mRecyclerView;
    }

    @Override
    protected int getMenuRes() {
        return R.menu.menu_league_edit;
    }

    @Override
    protected void initViews() {
        // Order matters: the data is loaded and the RecyclerView set up before updateLeagueDatas
        // builds the adapters into it.
        initLeagueDatas();
        initLeaguesUnAdd();
        updateLeagueDatas();
    }

    private void initLeagueDatas() {
        String dataJson = CacheHelper.getInstance(getContext()).getAsString("league_list");
        if (!TextUtils.isEmpty(dataJson)) {
            leagueDatas = JsonUtils.parseArray(dataJson, LeagueData.class);
            // 转为map便于后续处理
            if (leagueDatas != null && !leagueDatas.isEmpty()) {
                for (LeagueData data : leagueDatas) {
                    leagueDataMap.put(data.getLeagueId(), data);
                }

                // 备份，返回时用于比较是否有变化
                backLeagueDatas.addAll(leagueDatas);
            }
        }

        String regionJson = CacheHelper.getInstance(getContext()).getAsString("league_region");
        if (!TextUtils.isEmpty(regionJson)) {
            leagueRegions = JsonUtils.parseArray(regionJson, LeagueRegion.class);
            if (leagueRegions != null && !leagueRegions.isEmpty()) {
                // 转为map便于后续处理
                for (LeagueRegion region : leagueRegions) {
                    // 删除已添加的赛事
                    List<LeagueData> datas = region.getLeagues();
                    // A region with no league list gets an empty one, so onLeagueEditChange has a
                    // list to put deselected leagues back into.
                    if (datas == null) {
                        // 做下容错处理
                        region.setLeagues(new ArrayList<LeagueData>());
                    } else {
                        // Matches are collected by league id and then removed in one step after
                        // the loop, since removing inside the for-each would throw
                        // ConcurrentModificationException. For example, region leagues A, B, C
                        // with B chosen leave A, C.
                        List<LeagueData> addedDatas = new ArrayList<>();
                        for (LeagueData data : datas) {
                            if (leagueDataMap.containsKey(data.getLeagueId())) {
                                addedDatas.add(data);
                            }
                        }
                        datas.removeAll(addedDatas);
                    }
                    leagueRegionMap.put(region.getRegion(), region);
                }
            } else {
                // 如果没有地区数据，则从自定义赛事中取出地区
                if (leagueDatas == null || leagueDatas.isEmpty()) {
                    // This branch is reached only when region JSON was cached but parsed to
                    // nothing. With no chosen leagues either, there is nothing to derive regions
                    // from.
                    return;
                }

                // Creates one empty region per distinct region name among the chosen leagues,
                // stored only in leagueRegionMap. leagueRegions stays empty, so no region sections
                // are drawn, but a deselected league still finds a region to return to.
                leagueRegions = new ArrayList<>();
                for (LeagueData data : leagueDatas) {
                    String region = data.getRegion();
                    if (!leagueRegionMap.containsKey(region)) {
                        LeagueRegion leagueRegion = new LeagueRegion();
                        leagueRegion.setRegion(region);
                        leagueRegion.setLeagues(new ArrayList<LeagueData>());
                        leagueRegionMap.put(region, leagueRegion);
                    }
                }
            }
        }
    }

    private void initLeaguesUnAdd() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        // With true, the sub-adapters' own item view types are used as they are, so equal types in
        // different adapters share recycled views.
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        mRecyclerView.setAdapter(mDelegateAdapter);

        // A dedicated pool keeps up to 20 spare views of view type 0 instead of the default limit
        // of 5.
        final RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(pool);
        // 单列的复用数量
        pool.setMaxRecycledViews(0, 20);
    }

    private void updateLeagueDatas() {
        // With no chosen leagues, the empty layout is shown and adapters stays empty, which
        // onMenuItemSelected then reports as having no data.
        if (leagueDatas == null || leagueDatas.isEmpty()) {
            showEmptyLayout();
            return;
        }

        // Cleared so that a rebuild does not append a second copy of every section.
        adapters.clear();

        adapters.add(new LeagueEditGridHeaderAdapter(true));

        // 添加已添加的赛事选项
        mAddedAdapter = new LeagueEditGridAddedAdapter(leagueDatas, this);
        // The new chosen-league adapter takes the current mode, so a rebuild during editing keeps
        // the editing state.
        mAddedAdapter.onToggle(isEditMode);
        mAddedAdapter.setLongClickListener(this);
        adapters.add(mAddedAdapter);

        // Section order: header(true), the chosen grid, then, if regions exist, header(false) and,
        // per region, a title, its unchosen leagues and a spacer, followed by a final spacer. The
        // footer is always added last.
        if (leagueRegions != null && !leagueRegions.isEmpty()) {
            adapters.add(new LeagueEditGridHeaderAdapter(false));

            for (LeagueRegion region : leagueRegions) {
                String regionName = region.getRegion();
                // Regions without a name are skipped, because onLeagueEditChange finds content
                // adapters by this name.
                if (TextUtils.isEmpty(regionName)) continue;

                // 添加标题
                adapters.add(new LeagueEditGridTitleAdapter(regionName));
                // 添加可添加的赛事
                adapters.add(new LeagueEditGridContentAdapter(regionName, region.getLeagues(), this));
                // 添加分隔行
                adapters.add(new LeagueEditGridSpaceAdapter(regionName));
            }

            // 添加底部分割栏，以适配FootView
            adapters.add(new LeagueEditGridSpaceAdapter());
        }

        // Footer View
        adapters.add(new CommonOverallFooterAdapter());

        mDelegateAdapter.setAdapters(adapters);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        editMenu = menu.findItem(R.id.league_edit);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem item, int itemId) {
        if (itemId == R.id.league_edit) {
            // Returns before toggling, so the mode does not change when there is nothing to edit.
            if (adapters == null || adapters.isEmpty()) {
                showToast("暂无数据");
                return true;
            }

            // 切换编辑模式
            isEditMode = !isEditMode;
            // 处理编辑模式变化
            handleEditModeChange();
        }
        return super.onMenuItemSelected(item, itemId);
    }

    private void handleEditModeChange() {
        if (editMenu != null) {
            // 设置编辑按钮标题
            editMenu.setTitle(isEditMode ? R.string.save : R.string.edit);
        }

        // 通知adapter更新状态
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (adapter instanceof OnToggleListener) {
                ((OnToggleListener) adapter).onToggle(isEditMode);
            }
        }

        // 保存数据
        if (!isEditMode) {
            // Leaving edit mode stores the chosen list as JSON under "league_list" on a pool
            // thread, keeping the encoding and the write off the UI thread. onBackClick compares
            // against this saved copy.
            ThreadPoolManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    CacheHelper.getInstance(getContext()).put("league_list", JsonUtils.toJson(leagueDatas));
                }
            });
        }
    }

    /**
     * Called by the chosen grid and the region grids when a league is tapped. A league with no
     * region is ignored, since it could not be placed back into a region.
     */
    @Override
    public void onLeagueEditChange(View view, int i, LeagueData data) {
        // 地区为空不做处理
        if (data == null || TextUtils.isEmpty(data.getRegion())) return;

        // 限制赛事数量的添加数量
        if (data.isAdded() && leagueDatas.size() <= 5) {
            // Deselecting is refused when 5 or fewer leagues are chosen. With 6 chosen, one
            // removal is allowed, leaving 5, and the next one is refused.
            showToast("赛事选择不得低于5个");
            return;
        }

        // 通过点击事件切换状态
        data.setAdded(!data.isAdded());

        // 更新相关数据和UI
        String region = data.getRegion();
        // If the region is unknown, only the chosen list changes, and the league does not reappear
        // under any region.
        LeagueRegion leagueRegion = leagueRegionMap.get(region);
        if (leagueRegion != null) {
            List<LeagueData> datas = leagueRegion.getLeagues();
            if (data.isAdded()) {
                // A newly chosen league leaves its region grid. A deselected one goes back to the
                // front of its region so that it is seen first.
                datas.remove(data);
            } else {
                datas.add(0, data);
            }

            for (DelegateAdapter.Adapter adapter : adapters) {
                if (adapter instanceof LeagueEditGridContentAdapter) {
                    LeagueEditGridContentAdapter gridContentAdapter = (LeagueEditGridContentAdapter) adapter;
                    // Only the content adapter whose text equals the region name is refreshed, and
                    // the loop stops at the first match.
                    if (TextUtils.equals(region, gridContentAdapter.getText())) {
                        gridContentAdapter.updateData(datas);
                        break;
                    }
                }
            }
        }

        // New picks are appended to the end of the chosen list, and the chosen grid is then
        // refreshed with the whole list.
        if (data.isAdded()) {
            leagueDatas.add(data);
        } else {
            leagueDatas.remove(data);
        }
        mAddedAdapter.updateData(leagueDatas);
    }

    /**
     * 长按开启编辑模式
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Vibrates even when edit mode is already on, and returns true so the long press is
        // consumed.
        vibrate();

        if (!isEditMode) {
            isEditMode = true;
            // 处理编辑模式变化
            handleEditModeChange();
        }
        return true;
    }

    /**
     * 震动，并获取震动实例
     */
    private void vibrate() {
        // The Vibrator is fetched on first use and kept. The second check covers a null result
        // from getSystemService.
        if ((mVirate == null)) {
            mVirate = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        if ((mVirate != null)) {
            mVirate.vibrate(120L);
        }
    }

    @Override
    public void onBackClick() {
        // 与进入时的数据比较，有变化则返回结果
        String dataJson = CacheHelper.getInstance(getContext()).getAsString("league_list");
        if (!TextUtils.isEmpty(dataJson)) {
            List<LeagueData> datas = JsonUtils.parseArray(dataJson, LeagueData.class);
            if (!ListUtils.isSameContent(backLeagueDatas, datas)) {
                setResult(RESULT_OK);
                finish();
                return;
            }
        }

        super.onBackClick();
    }

    @Override
    protected CharSequence title() {
        return "自定义赛事";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // -- 释放外部资源
        if (mAddedAdapter != null) {
            // Both are released after the base teardown, and the fields are nulled so that the
            // finished activity holds no reference to them.
            mAddedAdapter.release();
            mAddedAdapter = null;
        }
        if (mVirate != null) {
            mVirate.cancel();
            mVirate = null;
        }
    }
}
