/*
 * Builds a logged-in user's sports follow screen as stacked vlayout sections: a followed-expert
 * header, a tab title and pages of recommended sports plans, with empty FollowView callbacks
 * inherited from BaseFollowFragment. initViews asks for page 1 of the current tab, while
 * pull-to-refresh asks for a whole login-follow page, whose followed experts and recommend list
 * then go through handlerRecommends. handlerRecommends stops the spinners through finishLoading,
 * appends a page when loadingMore is set or rebuilds every section otherwise, then sets the
 * load-more state from pageRecord and advances pageNumber. tabType, pageNumber, loadingMore and
 * pageRecord are shared by these paths, and a tab change resets the paging state.
 */
package com.fentaren.tips.user.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallEmptyAdapter;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.adapter.CommonRecommendAdapter;
import com.fentaren.common.entity.CommonSportsExpertList;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.log.LogUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.adapter.LoginFollowTitleAdapter;
import com.fentaren.tips.user.adapter.LoginFollowedExpertAdapter;
import com.fentaren.tips.user.entity.LoginFollowPage;
import com.fentaren.tips.user.presenter.FollowPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class LoginFollowFragment extends BaseFollowFragment<FollowPresenter> implements OnRefreshLoadMoreListener {

    private static final String KEY_FOLLOWED_EXPERT = "followedExpert";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DelegateAdapter adapter;
    /**
     * Rebuilt from the total on each full rebuild; it is null until the first rebuild, and
     * onLoadMore does nothing while it is null.
     */
    private PageRecord pageRecord;
    /**
     * Taken from the arguments at first, then replaced by each successful login-follow page; it is
     * read when the header section is built.
     */
    private CommonSportsExpertList followedExpert;

    /**
     * The tab id as text, parsed to an int for every request, so it must stay numeric or parseInt
     * throws.
     */
    private String tabType = "0";
    /**
     * Set by onLoadMore and cleared by the next handlerRecommends; it chooses appending over
     * rebuilding.
     */
    private boolean loadingMore = false;
    /**
     * The next page to request; it starts at 1 and rises by one after each response that reports a
     * further page.
     */
    private int pageNumber = 1;

    /**
     * @param followedExpert 已登录用户 已关注专家列表
     */
    public static LoginFollowFragment newInstance(CommonSportsExpertList followedExpert) {
        Bundle args = new Bundle();
        // Stored under the same key that handleBundle reads back.
        args.putSerializable(KEY_FOLLOWED_EXPERT, followedExpert);
        LoginFollowFragment fragment = new LoginFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_login_follow;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        followedExpert = (CommonSportsExpertList) bundle.getSerializable(KEY_FOLLOWED_EXPERT);
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_view);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        // Created only once, so a recreated view gets the same adapter with the sections it
        // already holds until the next rebuild clears them.
        if (adapter == null) {
            adapter = new DelegateAdapter(layoutManager, true);
        }
        recyclerView.setAdapter(adapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // 各视图类型的复用数量
        viewPool.setMaxRecycledViews(4099, 1);
        viewPool.setMaxRecycledViews(4098, 1);
        viewPool.setMaxRecycledViews(4103, 20);

        // Each view creation restarts at page 1 of the current tab.
        pageNumber = 1;
        requestFollowPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        // Refresh also fetches followed experts, while initViews and load more fetch recommends
        // only.
        getPresenter().loadLoginFollowPage(Integer.parseInt(tabType));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Without a first page there is nothing to continue, so only the spinner is stopped.
        if (pageRecord == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        loadingMore = true;
        requestFollowPage();
    }

    private void requestFollowPage() {
        // The page size is fixed at 20.
        getPresenter().loadRecommends(Integer.parseInt(tabType), 20, pageNumber);
    }

    @Override
    public void handleLoginFollowPage(LoginFollowPage data) {
        if (data.getCode() == 0) {
            // Replaced before the rebuild so that addFollowedExpertAdapter shows the new list.
            followedExpert = data.getFollowedExpert();
            handlerRecommends(data.getRecommendList());
        } else {
            // On failure the list stays as it was; only the spinners stop and the description is
            // shown.
            finishLoading();
            showToast(data.getDes());
        }
    }

    @Override
    public void handlerRecommends(RecommendList data) {
        finishLoading();
        // Append mode adds only a non-empty new page; otherwise the sections are rebuilt in
        // header, title, recommend order.
        if (loadingMore) {
            loadingMore = false;
            if (data.getList() != null && data.getList().size() != 0) {
                addRecommendList(data.getList());
            }
        } else {
            pageRecord = PageRecord.getPageRecord(data.getTotal());
            adapter.clear();
            addFollowedExpertAdapter();
            addTitleAdapter();
            addRecommendList(data.getList());
        }

        // For example, an empty page 1 with no next page shows the empty placeholder, and any
        // other last page shows a footer; when more pages exist, pageNumber goes from 1 to 2, so
        // the next load more asks for page 2.
        if (!pageRecord.hasNextPage()) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setNoMoreData(true);
            if (pageNumber == 1 && (data.getList() == null || data.getList().size() == 0)) {
                adapter.addAdapter(new CommonOverallEmptyAdapter());
            } else {
                adapter.addAdapter(new CommonOverallFooterAdapter());
            }
        } else {
            pageNumber++;
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
        }

        adapter.notifyDataSetChanged();
    }

    private void addTitleAdapter() {
        LogUtils.error("88888", "addMatchStateSwitch");
        LoginFollowTitleAdapter titleAdapter = new LoginFollowTitleAdapter(Integer.parseInt(tabType),
                "sports");
        titleAdapter.setTabChangeListener(new LoginFollowTitleAdapter.TabChangeListener() {
            @Override
            public void onTabChanged(String type) {
                // Tapping the current tab does nothing. A new tab resets paging and asks for its
                // page 1, which takes the rebuild path because loadingMore is cleared.
                if (TextUtils.equals(type, tabType)) {
                    return;
                }
                tabType = type;
                loadingMore = false;
                pageNumber = 1;
                requestFollowPage();
            }
        });
        adapter.addAdapter(titleAdapter);
    }

    @SuppressLint("DefaultLocale")
    private void addFollowedExpertAdapter() {
        LoginFollowedExpertAdapter followedAdapter = new LoginFollowedExpertAdapter(followedExpert);
        adapter.addAdapter(followedAdapter);
    }

    /**
     * Each call appends a separate linear section, so each page is stacked as its own adapter.
     */
    private void addRecommendList(List<SportsExpertPlan> list) {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        CommonRecommendAdapter recommendAdapter = new CommonRecommendAdapter(layoutHelper, list);
        adapter.addAdapter(recommendAdapter);
    }

    /**
     * Copies pageNumber into the current record before stopping whichever spinner is running. On a
     * rebuild the record is replaced right after this call, so only appended pages reach
     * hasNextPage with a record that holds the requested page number.
     */
    public void finishLoading() {
        if (pageRecord != null) {
            pageRecord.setPageNumber(pageNumber);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Left empty; followed experts arrive through the arguments and handleLoginFollowPage instead.
     */
    @Override
    public void handleFollowedExpert(CommonSportsExpertList data) {
    }
}
