/*
 * Shows the detail of one award result: a header, the prize pool, the prize levels and the
 * matches. newInstance passes in the AwardResult and two flags. On first visibility the fragment
 * either builds a detail locally from the AwardResult, when award detail is hidden, or auto
 * refreshes, which asks the presenter for the detail by gid and pid. The presenter's showDetail
 * with code and message clears the list on null or hands the detail to the private showDetail,
 * which rebuilds every section in a fixed order. Errors go through handleException, which replaces
 * the list with an error layout only when nothing is displayed.
 */
package com.fentaren.tips.tools.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.adapter.AwardDetailAgainstAdapter;
import com.fentaren.tips.tools.adapter.AwardDetailAgainstHeaderAdapter;
import com.fentaren.tips.tools.adapter.AwardDetailHeaderAdapter;
import com.fentaren.tips.tools.adapter.AwardDetailLevelCommonAdapter;
import com.fentaren.tips.tools.adapter.AwardDetailLevelDLTAdapter;
import com.fentaren.tips.tools.adapter.AwardDetailLevelEmptyAdapter;
import com.fentaren.tips.tools.adapter.AwardDetailLevelHeaderAdapter;
import com.fentaren.tips.tools.adapter.AwardDetailPoolAdapter;
import com.fentaren.tips.tools.adapter.AwardDetailSpaceAdapter;
import com.fentaren.tips.tools.contract.AwardResultDetailContract;
import com.fentaren.tips.tools.entity.AwardResult;
import com.fentaren.tips.tools.entity.AwardResultAgainst;
import com.fentaren.tips.tools.entity.AwardResultDetail;
import com.fentaren.tips.tools.entity.AwardResultLevel;
import com.fentaren.tips.tools.presenter.AwardResultDetailPresenter;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.LinkedList;
import java.util.List;

public class AwardResultDetailFragment extends BaseMVPFragment<AwardResultDetailPresenter> implements AwardResultDetailContract.View, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private AwardResult awardResult;
    /**
     * When true, the detail is never requested from the presenter; only fields copied from the
     * AwardResult are shown, and a pull to refresh just ends.
     */
    private boolean hideAwardDetail;
    /**
     * Passed on to the header adapter.
     */
    private boolean hideMorePeriod;
    private boolean loaded;

    public static AwardResultDetailFragment newInstance(AwardResult awardResult, boolean hideMorePeriod) {
        // Shorthand that keeps the full detail request (hideAwardDetail is false).
        return newInstance(awardResult, false, hideMorePeriod);
    }

    public static AwardResultDetailFragment newInstance(AwardResult awardResult, boolean hideAwardDetail, boolean hideMorePeriod) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("award_result", awardResult);
        bundle.putBoolean("hide_award_detail", hideAwardDetail);
        bundle.putBoolean("hide_more_period", hideMorePeriod);
        AwardResultDetailFragment fragment = new AwardResultDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_award_result_detail;
    }

    @Override
    protected View getContentView() {
        // Hands the recycler view to the base class as the content view.
        return recyclerView;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        this.awardResult = bundle.getParcelable("award_result");
        this.hideAwardDetail = bundle.getBoolean("hide_award_detail", false);
        this.hideMorePeriod = bundle.getBoolean("hide_more_period", false);
    }

    @Override
    protected void initViews(@NonNull View view) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        setRefreshLayout(refreshLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        // Each listed view type may keep up to 10 recycled views in this list's own pool.
        viewPool.setMaxRecycledViews(AwardResultAdapterType.TYPE_SPACE, 10);
        viewPool.setMaxRecycledViews(AwardResultAdapterType.TYPE_EMPTY, 10);
        viewPool.setMaxRecycledViews(AwardResultAdapterType.TYPE_HEADER, 10);
        viewPool.setMaxRecycledViews(AwardResultAdapterType.TYPE_LEVEL, 10);
        viewPool.setMaxRecycledViews(AwardResultAdapterType.TYPE_LEVEL_HEADER, 10);
        viewPool.setMaxRecycledViews(AwardResultAdapterType.TYPE_AGAINST, 10);
        viewPool.setMaxRecycledViews(AwardResultAdapterType.TYPE_AGAINST_HEADER, 10);

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible && !loaded) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                restoreLayout();
                // With no request, the detail is put together from the gid, pid, result code and
                // award time the AwardResult already holds, and it is rendered directly without
                // the refresh animation.
                if (hideAwardDetail) {
                    AwardResultDetail detail = new AwardResultDetail();
                    detail.setGid(awardResult.getGid());
                    detail.setPid(awardResult.getPid());
                    detail.setResultCode(awardResult.getCode());
                    detail.setAwardTime(awardResult.getAwardTime());
                    showDetail(detail);
                } else {
                    refreshLayout.autoRefresh();
                }
                // Set only on this path, so a first showing while offline retries on the next
                // visibility change.
                loaded = true;
            } else {
                showNetworkErrorLayout();
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Needs the awardResult from the arguments; its gid and pid identify the period to load.
        getPresenter().loadDetail(awardResult.getGid(), awardResult.getPid());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (hideAwardDetail) {
            // In local mode there is nothing to fetch, so the pull is just closed after 500 ms.
            refreshLayout.finishRefresh(500);
        } else {
            loadData();
        }
    }

    @Override
    public void handleException(HttpException exception) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        super.handleException(exception);
        // An error layout appears only when no section is shown; otherwise the existing detail
        // stays visible.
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
    public void showDetail(int code, String message, AwardResultDetail detail) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);

        // A null detail empties the list and notifies before the empty layout is shown, so stale
        // sections do not stay behind it.
        if (detail == null) {
            delegateAdapter.clear();
            delegateAdapter.notifyDataSetChanged();
            showEmptyLayout();
            return;
        }

        // The normal layout is restored before the sections are rendered into it.
        restoreLayout();

        showDetail(detail);
    }

    private void showDetail(AwardResultDetail detail) {
        // Sections are added in display order: header, space, pool, levels, optional matches, then
        // a trailing space.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(new AwardDetailHeaderAdapter(detail, hideMorePeriod));
        adapters.add(new AwardDetailSpaceAdapter());
        adapters.add(new AwardDetailPoolAdapter(detail));

        List<AwardResultLevel> levels = detail.getAwardLevels();
        // A null or empty level list gets a placeholder section instead of a level header with no
        // rows under it.
        if (levels != null && !levels.isEmpty()) {
            adapters.add(new AwardDetailLevelHeaderAdapter());
            // The gid "50" uses its own level adapter; every other gid uses the common one.
            if ("50".equals(detail.getGid())) {
                adapters.add(new AwardDetailLevelDLTAdapter(levels));
            } else {
                adapters.add(new AwardDetailLevelCommonAdapter(levels));
            }
        } else {
            adapters.add(new AwardDetailLevelEmptyAdapter());
        }

        List<AwardResultAgainst> againsts = detail.getAwardAgainsts();
        // The match section and its header are left out entirely when there are no matches.
        if (againsts != null && !againsts.isEmpty()) {
            adapters.add(new AwardDetailAgainstHeaderAdapter());
            adapters.add(new AwardDetailAgainstAdapter(againsts));
        }

        adapters.add(new AwardDetailSpaceAdapter());
        // setAdapters replaces all earlier sections, so repeated refreshes do not stack copies;
        // the notify that follows redraws the whole list.
        delegateAdapter.setAdapters(adapters);

        delegateAdapter.notifyDataSetChanged();
    }
}
