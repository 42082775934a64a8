/*
 * Trend chart drawn by a TrendChart, with no inner tabs and no menu support. The trend key is just
 * the period. Setup changes reload on a period change or a pending retry, toggle value and line
 * visibility, and apply the orientation. Each non-empty result is handed with the game gid to
 * TrendChart.loadData, and readMenuState tailors the line option for gids "01" and "50".
 */
package com.fentaren.tips.tools.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fentaren.tips.tools.entity.TrendData;
import com.fentaren.tips.tools.widget.TrendSetupMenu;
import com.fentaren.tips.tools.widget.trend.TrendChartView;
import com.fentaren.tips.tools.widget.trend.TrendChart;

import java.util.ArrayList;

public class TrendChartSSQDLTFragment extends BaseTrendChartFragment {

    private TrendChart trendChart;

    public static TrendChartSSQDLTFragment newInstance(String gameGid, int tabIndex) {
        Bundle args = new Bundle();
        args.putString("game_gid", gameGid);
        args.putInt("tabIndex", tabIndex);
        TrendChartSSQDLTFragment fragment = new TrendChartSSQDLTFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initChart(TrendChartView view) {
        trendChart = new TrendChart(getContext(), view);
        // Visibility comes from the menu state, which the base initViews read just before this
        // call.
        trendChart.setValuesVisible(showOmit);
        trendChart.setLineVisible(showLine);
    }

    @Override
    protected boolean hasTabs() {
        return false;
    }

    @Override
    public boolean isMenuSupported() {
        return false;
    }

    @Override
    protected String getTrendKey() {
        return String.valueOf(period); // 直接传递期数
    }

    @Override
    public String[] getTabNames() {
        return new String[0];
    }

    @Override
    public void onSetupChanged(int period, boolean showOmit,
                               boolean showLine, int orientation) {
        // No caches are kept here, so a period change only reloads.
        if (this.period != period) {
            this.period = period;

            loadData();
        } else if (reloadPending) {
            loadData();
            reloadPending = false;
        }

        if (this.showOmit != showOmit) {
            this.showOmit = showOmit;
            trendChart.setValuesVisible(showOmit);
        }

        if (this.showLine != showLine) {
            this.showLine = showLine;
            trendChart.setLineVisible(showLine);
        }

        if (this.orientation != orientation) {
            this.orientation = orientation;

            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(orientation);
            }
        }
    }

    @Override
    protected void readMenuState(TrendSetupMenu menu) {
        super.readMenuState(menu);

        // Gid "01" shows the line option with a blue-ball title, "50" hides it, and any other gid
        // leaves the row as the menu set it.
        if ("01".equals(gameGid)) {
            menu.setLineMenuTitle("蓝球折线");
            menu.setContainerLineVisibility(true);
        } else if ("50".equals(gameGid)) {
            menu.setContainerLineVisibility(false);
        }

        // Unlike the three-digit fragment, the screen orientation row is shown here.
        menu.setContainerScreenVisibility(true);
    }


    @Override
    public void showTrend(int code, String message, ArrayList<TrendData> data, int requestTabIndex) {
        if (checkLoadError(code, message)) return;

        // An error code or empty data returns early. Every other result is drawn, with no check of
        // requestTabIndex.
        if (data == null || data.isEmpty()) return;

        dataLoaded = true;

        trendChart.loadData(gameGid, data);
    }
}
