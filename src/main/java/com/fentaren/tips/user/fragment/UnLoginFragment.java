/*
 * Shown to logged-out users. It offers a login button that routes to "/user/login" and a
 * horizontal strip of recommended experts. The experts are requested from the presenter with the
 * game type argument when the view is built and again on each pull-to-refresh. Every successful
 * response replaces the whole strip. Tapping an expert routes to a detail page whose path depends
 * on the game type. Fast repeated clicks on the login button are dropped.
 */
package com.fentaren.tips.user.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.entity.LoginFollowPage;
import com.fentaren.tips.user.presenter.FollowPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 未登录页面
 */
public class UnLoginFragment extends BaseFollowFragment<FollowPresenter>
        implements View.OnClickListener, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Read from the arguments without a default, so it may be null. It is passed to the presenter
     * as is and decides which detail route an expert tap opens.
     */
    private String gameType;

    public static UnLoginFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("game_type", category);
        UnLoginFragment fragment = new UnLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_un_login;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        gameType = bundle.getString("game_type");
    }

    @Override
    public void onClick(View v) {
        // The click is dropped whenever CallThrottle.isFastClick returns true for this view id.
        if (CallThrottle.isFastClick(v.getId())) {
            return;
        }
        // Login is the only view given this listener in the shown code.
        if (v.getId() == R.id.btn_login) {
            ARouter.getInstance().build("/user/login").navigation();
        }
    }

    @Override
    protected void initViews(@NonNull View view) {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        setRefreshLayout(refreshLayout);
        initRecyclerView();

        findViewById(R.id.btn_login).setOnClickListener(this);
        // The first load runs as soon as the views are built, not when the fragment becomes
        // visible.
        getPresenter().loadRecommendExperts(gameType);
    }

    /**
     * The list behind the adapter. It is handed over once at construction and refilled through
     * adapter.clear and addAll.
     */
    private List<ExpertInfo> expertList = new ArrayList<>();

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv_unlogin);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // An anonymous adapter whose convert delegates to convertItem for each expert.
        adapter = new CommonAdapter<ExpertInfo>(expertList) {

            // The same avatar drawable fills both placeholder slots and is built once per adapter,
            // not once per item.
            private ImageOptions options = ImageOptions.withPlaceholders(
                    R.drawable.expert_avatar, R.drawable.expert_avatar);

            @Override
            public void convert(ViewHolderHelper helper, ExpertInfo expertInfo, int position) {
                convertItem(helper, expertInfo, position);
            }

            @Override
            public int getItemLayoutID() {
                return R.layout.layout_item_unlogin_recommend;
            }

            public void convertItem(ViewHolderHelper helper, final ExpertInfo expert, int position) {
                ImageView ivInfo = helper.findView(R.id.riv_avatar);
                ImageLoaderFacade.loadEncodedUrl(ivInfo, expert.getUserPhoto(), options);
                helper.setText(R.id.tv_name, expert.getExpertNick());

                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // gameType is read when the tap happens. Only "digital" opens the digital
                        // detail route, and null or any other value opens "/match/expert".
                        String path = "digital".equals(gameType) ? "/digital/expert/detail" : "/match/expert";
                        ARouter.getInstance().build(path)
                                .withString("expertId", expert.getUserId())
                                .navigation();
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * Assigned in initRecyclerView, so handleRecommendExpert needs initViews to have run first.
     */
    private CommonAdapter<ExpertInfo> adapter;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh repeats the same request and has no paging.
        getPresenter().loadRecommendExperts(gameType);
    }

    @Override
    public void handleException(HttpException exception) {
        // On failure the strip keeps whatever it already shows. Only the refresh indicator is
        // stopped.
        super.handleException(exception);
        // 完成上拉加载或下拉刷新
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
    }

    @Override
    public void handleRecommendExpert(PageRecord<List<ExpertInfo>> pageRecord) {
        // 完成上拉加载或下拉刷新
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);

        // Clear and then addAll make each response a full replacement, not an append. pageRecord
        // is read without a null check.
        adapter.clear();
        adapter.addAll(pageRecord.getDatas());
        adapter.notifyDataSetChanged();
    }

    /**
     * Deliberately empty: this page does not use the logged-in follow data.
     */
    @Override
    public void handleLoginFollowPage(LoginFollowPage page) {

    }
}
