/*
 * Shows discover entries as a grouped list with pull-to-refresh, and every group is held open.
 * Data is loaded through DiscoverPresenter. Loading starts in initViews when the network is
 * available, or else on the first visible change once a network exists; hasLoadData stops repeat
 * automatic loads. Results are flattened into a map keyed by group name and in server order.
 * Tapping a child opens the item's link as a web page and may record an analytics event. After a
 * failure, error layouts appear only while the adapter is empty; otherwise the loaded content
 * stays.
 */
package com.fentaren.common.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.R;
import com.fentaren.common.adapter.DiscoverAdapter;
import com.fentaren.common.adapter.DiscoverAwardDelegate;
import com.fentaren.common.adapter.DiscoverNormalDelegate;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.UnionLocation;
import com.fentaren.common.entity.DiscoverData;
import com.fentaren.common.entity.DiscoverGroup;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.router.UnionModuleService;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 发现
 */
public class DiscoverFragment extends BaseMVPFragment<DiscoverPresenter>
        implements ExpandableListView.OnChildClickListener, ExpandableListView
        .OnGroupClickListener, DiscoverContract.View, OnRefreshListener {

    private ExpandableListView mListView;
    private SmartRefreshLayout mRefreshLayout;
    private DiscoverAdapter mAdapter;

    /**
     * Set as soon as a query is sent, not on success, so onFragmentVisibleChange does not retry a
     * failed first load by itself.
     */
    private boolean hasLoadData;

    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_discover;
    }

    @Override
    protected View getContentView() {
        return mListView;
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);

        mListView = findViewById(R.id.discover_list);
        mListView.setOnGroupClickListener(this);
        mListView.setOnChildClickListener(this);
        setRefreshLayout(mRefreshLayout);

        // The adapter starts with no data; its rows are rendered by the two registered delegates.
        mAdapter = new DiscoverAdapter(null);
        mAdapter.addItemViewDelegate(new DiscoverAwardDelegate());
        mAdapter.addItemViewDelegate(new DiscoverNormalDelegate());
        mListView.setAdapter(mAdapter);

        // On first creation the adapter is empty, so this returns at once; real expansion happens
        // after results arrive.
        expandGroup();
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            loadData();
            // The banner container is filled only when ARouter supplies the union module service
            // and it reports discover as enabled.
            FrameLayout discoverUnionFl = (FrameLayout) findViewById(R.id.discover_union);
            UnionModuleService service = ARouter.getInstance().navigation(UnionModuleService.class);
            if (service != null && service.isDiscoverEnabled()) {
                service.showBanner(requireActivity(), UnionLocation.DISCOVER, discoverUnionFl);
            }
        } else {
            showNetworkErrorLayout();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Covers the case where initViews found no network: the first time the fragment becomes
        // visible with a view, autoRefresh fires onRefresh, which calls loadData.
        if (isVisible && isViewCreated() && !hasLoadData) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                restoreLayout();
                mRefreshLayout.autoRefresh();
            } else {
                showNetworkErrorLayout();
            }
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        getPresenter().queryDiscoverDatas();
        hasLoadData = true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        if (mAdapter != null && !mAdapter.isEmpty()) {
            handleClickListener(mAdapter.getChild(groupPosition, childPosition));
        }
        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming every group click means tapping a header cannot collapse it, so together with
        // expandGroup all groups stay open.
        return true;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void handleException(HttpException e) {
        // The pending refresh is ended first so the spinner stops whatever the error is.
        ViewUtils.finishPendingRefreshOrLoad(mRefreshLayout);
        if (isFragmentVisible() && isViewCreated()) {
            super.handleException(e);
        }
        // Content that is already loaded is kept and restored; an error layout replaces the list
        // only when nothing has been loaded.
        if (mAdapter != null && !mAdapter.isEmpty()) {
            restoreLayout();
        } else {
            if (e.isNetworkError()) {
                showNetworkErrorLayout();
            } else if (e.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else {
                showErrorLayout();
            }
        }
    }

    @Override
    public void handleQueryDiscoverDatasResult(int code, String msg, List<DiscoverGroup> datas) {
        ViewUtils.finishPendingRefreshOrLoad(mRefreshLayout);
        // Only code 0 counts as success. Any other code keeps the current adapter content and
        // toasts the message only while the fragment is visible.
        if (code == 0) {
            // LinkedHashMap keeps groups in server order; a repeated group name replaces the
            // earlier list but keeps its original position.
            LinkedHashMap<String, List<DiscoverData>> discoverDatas = new LinkedHashMap<>();
            if (datas != null && !datas.isEmpty()) {
                for (DiscoverGroup data : datas) {
                    String group = data.getGroup();
                    List<DiscoverData> tempDatas = data.getDiscoverDatas();
                    // Groups with no items are skipped so no empty header is shown.
                    if (tempDatas.isEmpty()) {
                        continue;
                    }

                    int count = tempDatas.size();
                    for (int i = 0; i < count; i++) {
                        DiscoverData discoverData = tempDatas.get(i);
                        discoverData.setGroup(group);
                        // Every item but the last in a group gets a divider: with 3 items, indices
                        // 0 and 1 show one and index 2 does not.
                        discoverData.setShowDivider(i < count - 1);
                    }
                    discoverDatas.put(group, tempDatas);
                }
            }
            mAdapter.refresh(discoverDatas);
        } else if (!TextUtils.isEmpty(msg) && isFragmentVisible()) {
            ToastUtils.show(msg);
        }

        // Runs after both success and failure. An empty adapter shows the empty layout; otherwise
        // the groups are expanded, because new groups start collapsed.
        if (mAdapter.isEmpty()) {
            showEmptyLayout();
        } else {
            expandGroup();
            restoreLayout();
        }
    }

    /**
     * Expands each group that is not already open; this does nothing until the adapter has data.
     */
    private void expandGroup() {
        if (mAdapter == null || mAdapter.isEmpty()) {
            return;
        }

        int count = mAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (!mListView.isGroupExpanded(i)) {
                mListView.expandGroup(i);
            }
        }
    }

    /**
     * A null child is ignored. The link opens with the item's title, and an event is recorded only
     * when the item has a non-empty event id.
     */
    private void handleClickListener(DiscoverData discoverData) {
        if (discoverData == null) {
            return;
        }

        NavigationUtils.openWebPageWithDesc(discoverData.getTitle(), discoverData.getLinkUrl(),
                true);
        if (!TextUtils.isEmpty(discoverData.getEventId())) {
            UmengHelper.recordEvent(getContext(), discoverData.getEventId());
        }
    }
}
