/*
 * Lists the users who liked one moment, with a first load, pull-to-refresh and paged loading of
 * more. The moment id from the launch intent becomes the SearchViewModel keyword. Results come
 * back through onSuccess, onLoading and onError under three codes: 0 for the first page, 1 for a
 * refresh and 2 for the next page. Only the first page drives the CommonView's empty, content and
 * error states. A refresh or paging error shows a toast, and a paging error also sets the
 * adapter's footer state.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lormevio.sports.fitness.adapter.LikedUsersAdapter;
import com.lormevio.sports.fitness.adapter.baseadapter.LoadMoreListener;
import com.lormevio.sports.fitness.adapter.baseadapter.LoadMoreState;
import com.lormevio.sports.fitness.viewmodel.SearchViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.pelrorex.tryfits.common.widget.RecycleViewDivider;
import com.tryfits.fitness.R;

import java.util.List;

public class LikedListActivity extends IBaseActivity<SearchViewModel> {
    private String momentId;
    private CommonView commonView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private LikedUsersAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_liked_list_layout;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // initViewModel passes this value on as the search keyword, so it must be read before that
        // call; a missing extra leaves it null.
        momentId = intent.getStringExtra("momentId");
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        switch (event.getCode()) {
            case 0:
                //首次加载数据
                List models = (List) event.getData();
                // A null or empty first page shows the empty state instead of an empty list.
                if (models == null || models.size() < 1) {
                    commonView.showEmpty();
                } else {
                    commonView.showContent();
                    adapter.setItems(models);
                }
                break;
            // A refresh replaces the list even when the new list is empty, and leaves the
            // CommonView as it is.
            case 1://刷新数据
                List models1 = (List) event.getData();
                adapter.setItems(models1);
                break;
            case 2://加载更多数据
                List models2 = (List) event.getData();
                // Next-page results are added after the items already shown.
                adapter.appendItems(models2);
                break;
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        switch (event.getCode()) {
            case 0:
                if (event.isLoading()) {
                    // Pull-to-refresh is blocked during the first load so a refresh cannot run
                    // alongside it, and it is turned back on when that load ends.
                    swipeRefresh.setEnabled(false);//加载中刷新状态不可用
                    commonView.showLoading();
                } else {
                    swipeRefresh.setEnabled(true);
                }
                break;
            case 1:
                if (!event.isLoading()) {
                    // Only the end of a refresh matters here; the swipe itself started the
                    // spinner.
                    swipeRefresh.setRefreshing(false);//刷新完成
                }
                break;
            case 2:
                break;
        }
    }

    @Override
    protected void onError(RequestError error) {
        switch (error.getCode()) {
            case 0:
                if (!error.isOtherError()) {
                    commonView.showNetworkError(error.getDescription());
                } else {
                    commonView.showError(error.getDescription());
                }
                break;
            case 1:
                // A failed refresh keeps the current list and only shows the message.
                ToastUtils.show(getContext(), error.getDescription());
                break;
            case 2:
                // Maps the error to a footer state: other errors become ServiceError, and network
                // failure or poor network becomes NetError.
                LoadMoreState state = null;
                if (error.isOtherError()) state = LoadMoreState.ServiceError;
                else if (error.isNetworkError() || error.isNetworkPoor())
                    state = LoadMoreState.NetError;
                adapter.setLoadMoreState(state);
                ToastUtils.show(getContext(), error.getDescription());
                break;
        }
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        if (getViewModel() != null) {
            getViewModel().setKeyword(momentId);
        }
    }

    @Override
    protected void loadData() {
        if (getViewModel() != null) {
            getViewModel().searchFirstPage();
        }
    }

    private void initViews() {
        commonView = findViewById(R.id.commonview);
        recyclerView = findViewById(R.id.liked_recyclerview);
        swipeRefresh = findViewById(R.id.liked_swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.text_color_black);//刷新图标颜色
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh goes straight to the view model, and its outcome arrives as code 1
                // events.
                getViewModel().refreshSearch();
            }
        });

        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LikedUsersAdapter(this, true);
        // Pages hold 20 items, and loading more passes the id of the last shown item as the cursor
        // for the next page.
        adapter.setPageSize(20)
                .setLoadMoreListener(new LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        getViewModel().searchByTag(adapter.getLastItemId());
                    }
                });
        recyclerView.setAdapter(adapter);
        // Adds a light grey divider 0.5 dp thick, converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new RecycleViewDivider(Color.parseColor("#e1e1e1"), DensityUtils.dp2px(this, 0.5f)));
    }

    public static void launch(Context context, String momentId) {
        Intent intent = new Intent(context, LikedListActivity.class);
        intent.putExtra("momentId", momentId);
        context.startActivity(intent);
    }

    @Override
    protected String title() {
        return "赞";
    }

    @Override
    protected String getPageName() {
        return "点赞列表页";
    }
}
