/*
 * Abstract base for the lottery trend-chart screens. handleBundle reads the game gid and tab
 * index, and initViews builds the tab strip, chart view and setup menu. The first time the
 * fragment becomes visible with a network, it asks TrendChartPresenter for trend data, and results
 * come back through the view contract. Subclasses supply the chart setup, tab rules and trend key.
 * They share dataLoaded, which decides whether a failure replaces the whole screen, and
 * reloadPending, which lets a later setup change retry a failed request.
 */
package com.fentaren.tips.tools.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.contract.TrendChartContract;
import com.fentaren.tips.tools.entity.TabEntity;
import com.fentaren.tips.tools.presenter.TrendChartPresenter;
import com.fentaren.tips.tools.widget.TrendSetupMenu;
import com.fentaren.tips.tools.widget.trend.TrendChartView;

import java.util.ArrayList;

public abstract class BaseTrendChartFragment extends BaseMVPFragment
        implements OnTabSelectListener, TrendChartContract.View, TrendSetupMenu.OnSetupChangedListener {

    protected String gameGid;
    /** 要显示标签的位置 */
    protected int tabIndex;

    /**
     * Subclasses set this once a non-empty result arrives. While it is false, becoming visible
     * starts a load and failures or error codes swap in full-screen status layouts.
     */
    protected boolean dataLoaded;
    /**
     * Set on every HTTP exception. Subclasses' onSetupChanged reloads and clears it when the
     * period itself has not changed.
     */
    protected boolean reloadPending;

    // Fields in menu setup
    protected int period;
    protected boolean showOmit;
    protected boolean showLine;
    protected int orientation;

    private CommonTabLayout tabLayout;
    private TrendChartView chartView; // 走势图
    private TrendSetupMenu setupMenu; // 设置菜单

    /**
     * The trend_container view, handed to the base class through getContentView.
     */
    private View contentView; // 要显示在窗口的实际视图

    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to buildPresenter so that subclasses can replace presenter creation.
        return buildPresenter();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_trend_chart;
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    protected void handleBundle(@NonNull Bundle arguments) {
        super.handleBundle(arguments);
        // 彩种gid
        gameGid = arguments.getString("game_gid");
        // 标签位置
        tabIndex = arguments.getInt("tabIndex", 0);
    }

    @Override
    protected void initViews(@NonNull View view) {
        contentView = findViewById(R.id.trend_container);

        tabLayout = (CommonTabLayout) findViewById(R.id.trend_tab_indicator);
        tabLayout.setIndicatorAnimEnable(false);
        tabLayout.setIndicatorBounceEnable(false);
        tabLayout.setOnTabSelectListener(this);
        // Without tabs the strip is hidden entirely, and setTabs and selectTab then return early.
        tabLayout.setVisibility(hasTabs() ? View.VISIBLE : View.GONE);

        chartView = (TrendChartView) findViewById(R.id.trend_chart_view);

        setupMenu = TrendSetupMenu.create(requireContext());
        setupMenu.setOnSetupChangedListener(this);

        // Must run before initChart, because subclasses' initChart reads showOmit and showLine,
        // which are copied from the menu here.
        readMenuState(setupMenu);
        initChart(chartView);
    }

    @Override
    protected void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);
        // Only the first visible event before any data is shown loads anything. Once dataLoaded is
        // true, later visibility changes do nothing here.
        if (visible && !dataLoaded) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                restoreLayout(); // 恢复显示内容布局

                loadData();
            } else { // 显示网络未连接的加载状态布局
                showNetworkErrorLayout();
            }
        }
    }

    protected TrendChartPresenter buildPresenter() {
        TrendChartPresenter presenter = new TrendChartPresenter();
        // Attaching this fragment as the view is how results reach showTrend and handleException.
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Derived classes should override this method and initialize the ChartView.
     */
    protected abstract void initChart(TrendChartView view);

    public abstract boolean isMenuSupported();

    protected abstract boolean hasTabs();

    public abstract String[] getTabNames();

    public CommonTabLayout getTabLayout() {
        return tabLayout;
    }

    public TrendChartView getChartView() {
        return chartView;
    }

    public TrendSetupMenu getSetupMenu() {
        return setupMenu;
    }

    public void setTabIndex(int index) {
        tabIndex = index;
    }

    public void showSetupMenu() {
        setupMenu.show();
    }

    public void updateOrientation() {
        // Keeps the field in step with the real screen so that onSetupChanged compares against the
        // current orientation.
        orientation = ScreenUtils.getOrientation(requireContext());
        setupMenu.updateScreenOrientation(orientation);
    }

    /**
     * Called when the setup menu changes period, omit display, line display or orientation.
     *
     * @param period
     * @param showOmit
     * @param showLine
     * @param orientation
     */
    @Override
    public abstract void onSetupChanged(int period, boolean showOmit, boolean showLine, int orientation);

    protected abstract String getTrendKey();

    /**
     * Copies the menu's current values into the fields. Subclass overrides call this first, then
     * adjust which menu rows are shown.
     */
    protected void readMenuState(TrendSetupMenu menu) {
        period = menu.getPeriod();
        showOmit = menu.isShowOmit();
        showLine = menu.isShowLine();
        orientation = menu.getOrientation();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The current tabIndex goes with the request so that a subclass can drop results meant for
        // a tab that is no longer selected.
        restoreLayout(); // 恢复显示内容布局

        ((TrendChartPresenter) getPresenter())
                .loadTrend(gameGid, getTrendKey(), tabIndex, true);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);

        // Any failure marks a retry as pending, even when data is already on screen.
        reloadPending = true;

        // Once data is displayed, the content stays in place and only the base handling runs.
        if (!dataLoaded) {
            if (e.isNetworkError()) { // 显示网络未连接的加载状态布局
                showNetworkErrorLayout();
            } else if (e.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else { // 显示全屏操作异常的加载状态布局
                showErrorLayout();
            }
        }
    }

    /**
     * Does nothing without tabs or for a null or empty array. For example, {"和值", "和值尾号"} becomes
     * two TabEntity items.
     */
    protected void setTabs(String[] tabs) {
        if (!hasTabs()) return;

        if (tabs == null || tabs.length == 0) return;

        ArrayList<CustomTabEntity> list = new ArrayList<>(tabs.length);

        for (String tab : tabs) { // 遍历标题，创建并保存实体
            list.add(new TabEntity(tab));
        }

        tabLayout.setTabData(list); // 显示标签
    }

    protected void selectTab(int index) {
        if (!hasTabs()) return;

        // Guards against calls made before initViews created the strip or before any tab data was
        // set.
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            tabLayout.setCurrentTab(index);
        }
    }

    /**
     * A non-zero code marks a failed load. The method returns true so the caller stops. The
     * toast is skipped for an empty message.
     */
    protected boolean checkLoadError(int code, String message) {
        boolean result = false;

        if (code != 0) { // 有错误信息，提示并显示加载状态布局
            if (!TextUtils.isEmpty(message)) ToastUtils.show(message);
            // The empty layout replaces content only when nothing has been shown yet.
            if (!dataLoaded) showEmptyLayout();
            result = true;
        }

        return result;
    }

}
