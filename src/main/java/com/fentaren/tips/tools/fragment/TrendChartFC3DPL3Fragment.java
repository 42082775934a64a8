/*
 * Trend chart for three-digit lottery play types, drawn by a TDTrendChart. The outer tab index
 * selects an FC3DPlayType, and the inner tab strip selects an analysis mode whose titles depend on
 * that type. Loaded data is cached in three lists, one per data family (single digit, group, sum),
 * so switching the play type either redraws from the cache or reloads. A period change sets
 * resetPending, so all caches are dropped when the next result arrives. The trend key combines the
 * family name and the period.
 */
package com.fentaren.tips.tools.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.tools.entity.TrendData;
import com.fentaren.tips.tools.playtype.FC3DPlayType;
import com.fentaren.tips.tools.widget.TrendSetupMenu;
import com.fentaren.tips.tools.widget.trend.TDTrendChart;
import com.fentaren.tips.tools.widget.trend.TrendChartView;

import java.util.ArrayList;

public class TrendChartFC3DPL3Fragment extends BaseTrendChartFragment {

    /**
     * Default until handleBundle maps tabIndex to a play type.
     */
    private FC3DPlayType playType = FC3DPlayType.zhixuan; // 类型

    private TDTrendChart.AnalyseType analyseType
            = TDTrendChart.AnalyseType.oneNum; // 分析类型
    private TDTrendChart trendChart;
    /**
     * Index of the selected inner tab. It is reset to 0 when the play type changes or data
     * arrives, and onTabSelect compares against it to ignore reselection.
     */
    private int analyseMode;

    /**
     * Set by a period change. showTrend then clears every cache, so lists for the old period are
     * not reused by other play types.
     */
    private boolean resetPending;

    // Cached trend data for display
    private ArrayList<TrendData> oneNumData;
    private ArrayList<TrendData> mulNumData;
    private ArrayList<TrendData> sumNumData;

    public static TrendChartFC3DPL3Fragment newInstance(String gameGid, int tabIndex) {
        Bundle args = new Bundle();
        args.putString("game_gid", gameGid);
        args.putInt("tabIndex", tabIndex);
        TrendChartFC3DPL3Fragment fragment = new TrendChartFC3DPL3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle arguments) {
        super.handleBundle(arguments);
        // tabIndex is only valid after super.handleBundle has read it, so the mapping must follow
        // the super call.
        playType = FC3DPlayType.getTypeByPosition(tabIndex);
        analyseType = toAnalyseType(playType);
    }

    @Override
    protected void initChart(TrendChartView view) {
        trendChart = new TDTrendChart(getContext(), view);
        // showOmit and showLine are already filled in, because the base initViews reads the menu
        // before calling initChart.
        trendChart.setShowMiss(showOmit);
        trendChart.setShowLine(showLine);
    }

    @Override
    protected void initViews(@NonNull View view) {
        super.initViews(view);

        // Tabs can only be set after super.initViews has created the tab strip.
        setTabs(getTabTitles()); // 设置标签

        selectTab(0);
    }

    @Override
    protected boolean hasTabs() {
        return true;
    }

    @Override
    public boolean isMenuSupported() {
        return true;
    }

    @Override
    protected String getTrendKey() {
        // A play type outside the switch leaves the key empty. For example, zu6fushi with period
        // 50 gives "zuxuan_50", while an unmatched type gives "_50".
        String key = "";

        switch (playType) {
            case zhixuan:
                key = "zhixuan";
                break;
            case zu3fushi:
            case zu3danshi:
            case zu6fushi:
            case zu6danshi:
                key = "zuxuan";
                break;
            case zhixuanhezhi:
                key = "hezhi";
                break;
            default:
                break;
        }

        return StringUtils.format("%s_%d", key, period);
    }

    @Override
    public String[] getTabNames() {
        return FC3DPlayType.getNames();
    }

    @Override
    public void setTabIndex(int index) {
        super.setTabIndex(index);

        // Reselecting the current play type only updates tabIndex in the base class.
        if (playType.getPosition() == index) return;

        playType = FC3DPlayType.getTypeByPosition(index);

        setTabs(getTabTitles());

        analyseMode = 0;
        selectTab(0);

        analyseType = toAnalyseType(playType);
        ArrayList<TrendData> displayData = getDataFor(playType);

        // With no cache for this family, the chart is marked not laid out and the data is
        // reloaded. Otherwise it is redrawn from the cache with the play type's default display
        // limit.
        if (displayData == null || displayData.isEmpty()) {
            trendChart.setLaidOut(false);
            loadData(); // start loading
        } else {
            trendChart.setData(displayData, playType, analyseType, getDisplayLimit());
        }
    }

    @Override
    public void onSetupChanged(int period, boolean showOmit,
                               boolean showLine, int orientation) {
        // A new period reloads and marks the caches stale. With the same period, a load that
        // failed earlier is retried once.
        if (this.period != period) {
            this.period = period;

            resetPending = true;

            loadData();
        } else if (reloadPending) {
            loadData();
            reloadPending = false;
        }

        if (this.showOmit != showOmit) {
            this.showOmit = showOmit;
            trendChart.setShowMiss(showOmit);
        }

        if (this.showLine != showLine) {
            this.showLine = showLine;
            trendChart.setShowLine(showLine);
        }

        // The orientation is applied to the host activity only if the fragment is still attached.
        if (this.orientation != orientation) {
            this.orientation = orientation;

            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(orientation);
            }
        }
    }

    @Override
    public void showSetupMenu() {
        // The line option is offered only for the oneNum and sumNum analysis types. It is
        // recomputed on each show because inner tab changes alter analyseType.
        getSetupMenu().setContainerLineVisibility(
                analyseType == TDTrendChart.AnalyseType.oneNum
                        || analyseType == TDTrendChart.AnalyseType.sumNum);

        super.showSetupMenu();
    }

    @Override
    protected void readMenuState(TrendSetupMenu menu) {
        super.readMenuState(menu);

        menu.setLineMenuTitle("显示折线");
        menu.setContainerLineVisibility(analyseType == TDTrendChart.AnalyseType.oneNum
                || analyseType == TDTrendChart.AnalyseType.sumNum);

        // The screen orientation row is hidden for these play types.
        menu.setContainerScreenVisibility(false);
    }

    @Override
    public void showTrend(int code, String message, ArrayList<TrendData> data, int requestTabIndex) {
        if (checkLoadError(code, message)) return;

        if (data == null || data.isEmpty()) return; // empty data, just return

        // A result requested for another tab still sets dataLoaded and shows the content, but it
        // is neither drawn nor cached.
        dataLoaded = true;

        showContentLayout();

        // 判断是否需要显示数据
        if (tabIndex == requestTabIndex) {
            // 重置 analyseMode
            analyseMode = 0;
            selectTab(0);

            analyseType = toAnalyseType(playType);
            trendChart.setData(data, playType, analyseType, getDisplayLimit());

            // clearData runs before setDataFor, so the new result becomes the only cache entry.
            // For example, changing the period from 30 to 50 on zhixuan leaves only oneNumData
            // filled, and later switching to a group type reloads.
            if (resetPending) {
                clearData();
                resetPending = false;
            }

            setDataFor(playType, data); // cache trend data
        }
    }

    // 切换标签时切换分析模式
    @Override
    public void onTabSelect(int mode) {
        super.onTabSelect(mode);

        if (mode == analyseMode) return;
        analyseMode = mode;

        // In mode 0, zhixuan uses 2, zu3danshi keeps ALL_POSITIONS and the other types use -1, the
        // same table as getDisplayLimit.
        int displayLimit = TDTrendChart.ALL_POSITIONS;

        if (mode == 0) {
            analyseType = toAnalyseType(playType);

            if (playType == FC3DPlayType.zhixuan) {
                displayLimit = 2;
            } else if (playType != FC3DPlayType.zu3danshi) {
                displayLimit = -1;
            }

            trendChart.setAnalyseType(analyseType, displayLimit);
        } else if (mode == 1) {
            // In mode 1, zhixuan keeps its analysis type with limit 1, the four group types switch
            // to oddeven, and zhixuanhezhi switches to oneNum.
            switch (playType) {
                case zhixuan:
                    trendChart.setAnalyseType(analyseType, 1);
                    break;
                case zu3danshi: // 组三-单式
                    analyseType = TDTrendChart.AnalyseType.oddeven;
                    trendChart.setAnalyseType(analyseType, TDTrendChart.ALL_POSITIONS);
                    break;
                case zu3fushi: // 组三-复式
                    analyseType = TDTrendChart.AnalyseType.oddeven;
                    trendChart.setAnalyseType(analyseType, -1);
                    break;
                case zu6danshi: // 组六-单式
                    analyseType = TDTrendChart.AnalyseType.oddeven;
                    trendChart.setAnalyseType(analyseType, -1);
                    break;
                case zu6fushi: // 组六-复式
                    analyseType = TDTrendChart.AnalyseType.oddeven;
                    trendChart.setAnalyseType(analyseType, -1);
                    break;
                case zhixuanhezhi:
                    analyseType = TDTrendChart.AnalyseType.oneNum;
                    trendChart.setAnalyseType(analyseType, -1);
                    break;
            }
        } else if (mode == 2) {
            // Only zhixuan has a third inner tab, so mode 2 keeps its analysis type with limit 0.
            trendChart.setAnalyseType(analyseType, 0);
        }
    }

    /**
     * Gives the mode 0 limit for the current play type, used whenever data is drawn.
     */
    private int getDisplayLimit() {
        int displayLimit;

        if (playType == FC3DPlayType.zu3danshi) {
            displayLimit = TDTrendChart.ALL_POSITIONS;
        } else if (playType == FC3DPlayType.zhixuan) {
            displayLimit = 2;
        } else {
            displayLimit = -1;
        }

        return displayLimit;
    }

    private String[] getTabTitles() {
        // Stays null for any play type not listed, and setTabs then leaves the existing tabs
        // unchanged.
        String[] tabs = null;

        switch (playType) {
            case zhixuan:
                tabs = new String[]{"百位号码", "十位号码", "个位号码"};
                break;
            case zu3fushi:
            case zu3danshi:
            case zu6fushi:
            case zu6danshi:
                tabs = new String[]{"基本走势", "大小/奇偶"};
                break;
            case zhixuanhezhi:
                tabs = new String[]{"和值", "和值尾号"};
                break;
        }

        return tabs;
    }

    private TDTrendChart.AnalyseType toAnalyseType(FC3DPlayType type) {
        // Any play type not listed falls back to oneNum.
        TDTrendChart.AnalyseType analyseType = TDTrendChart.AnalyseType.oneNum;

        switch (type) {
            case zhixuan:
                analyseType = TDTrendChart.AnalyseType.oneNum;
                break;
            case zu3fushi:
            case zu3danshi:
            case zu6fushi:
            case zu6danshi:
                analyseType = TDTrendChart.AnalyseType.mulNum;
                break;
            case zhixuanhezhi:
                analyseType = TDTrendChart.AnalyseType.sumNum;
                break;
        }

        return analyseType;
    }

    private ArrayList<TrendData> getDataFor(FC3DPlayType type) {
        if (type == null) {
            return null;
        }

        ArrayList<TrendData> data = null;

        switch (type) {
            case zhixuan:
                data = oneNumData;
                break;
            case zu3fushi:
            case zu3danshi:
            case zu6fushi:
            case zu6danshi:
                data = mulNumData;
                break;
            case zhixuanhezhi:
                data = sumNumData;
                break;
        }
        return data;
    }

    private void setDataFor(FC3DPlayType type, ArrayList<TrendData> data) {
        // Lists with fewer than 4 entries are drawn but not cached, so the next switch to that
        // family reloads.
        if (type == null || data == null || data.size() < 4) {
            return;
        }

        switch (type) {
            case zhixuan:
                oneNumData = data;
                break;
            case zu3fushi:
            case zu3danshi:
            case zu6fushi:
            case zu6danshi:
                mulNumData = data;
                break;
            case zhixuanhezhi:
                sumNumData = data;
                break;
        }
    }

    /**
     * Drops all three caches so that every family reloads on its next switch.
     */
    private void clearData() {
        oneNumData = null;
        mulNumData = null;
        sumNumData = null;
    }
}
