/*
 * Renders the home header as one item: a collapsing toolbar sized after layout, with a horizontal
 * RecyclerView of banners inside it. convert runs the toolbar setup on every bind. It rebuilds the
 * inner banner list only when the banner data differs from what was last bound, which it tracks
 * through the RecyclerView's tag. Each banner loads its image with a shared placeholder and opens
 * its link when tapped.
 */
package com.fentaren.tips.app.sports.adapter;

import android.graphics.Typeface;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.BannerInfo;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.common.utils.ListUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.tips.app.sports.R;

import java.util.List;

public class HomeBannerAdapter extends BaseDelegateAdapter<List<BannerInfo>> {

    /**
     * The same home_banner drawable serves as both placeholders and is shared by every banner
     * image.
     */
    private ImageOptions imageOptions = ImageOptions.withPlaceholders(R.drawable.home_banner, R.drawable.home_banner);

    public HomeBannerAdapter(LayoutHelper layoutHelper, List<BannerInfo> bannerInfos) {
        super(layoutHelper, 1, bannerInfos, 0x1003);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_home_banner_sports;
    }

    @Override
    protected void convert(final ViewHolderHelper helper, int position) {

        setupToolbar(helper);

        List<BannerInfo> bannerInfos = getData();
        RecyclerView rvBanner = (RecyclerView) helper.findView(R.id.rv_banner);

        // The tag holds the list last bound. On first bind it is null, so the list is built. With
        // the same content, the inner adapter already shows it and is kept; otherwise the new list
        // replaces it and the adapter is rebuilt.
        if (rvBanner.getTag() == null) {
            rvBanner.setTag(bannerInfos);
            setupBannerList(rvBanner, bannerInfos);
        } else if (ListUtils.isSameContent(bannerInfos, (List<BannerInfo>) rvBanner.getTag())) {

        } else {
            rvBanner.setTag(bannerInfos);
            setupBannerList(rvBanner, bannerInfos);
        }
    }


    // 配置 Toolbar
    private void setupToolbar(final ViewHolderHelper helper) {

        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) helper.findView(R.id.toolbar_layout);
        collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);

        // The status_bar view is stretched to the system status bar height with elevation and
        // translation Z zeroed, so it takes that space without casting a shadow.
        final View statusBar = helper.findView(R.id.status_bar);
        if (statusBar != null) {
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(getContext());
            statusBar.setLayoutParams(layoutParams);
            ViewCompat.setElevation(statusBar, 0);
            ViewCompat.setTranslationZ(statusBar, 0);
        }

        final Toolbar toolbar = (Toolbar) helper.findView(R.id.toolbar);
        if (toolbar != null) {
            // Deferred with post so it reads heights after the views are measured; read at once
            // during binding, they can still be 0.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    final TextView homeTitle = (TextView) helper.findView(R.id.home_title);
                    // 设置高度 + 标题高度
                    final int toolbarTitleHeight = homeTitle.getMeasuredHeight();
                    final int toolbarHeightOld = toolbar.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = collapsingToolbar.getLayoutParams();
                    // The collapsing layout gets room for both before the title view is hidden.
                    // For example, a 60 px title over a 56 px toolbar gives 116 px.
                    layoutParams.height = toolbarTitleHeight + toolbarHeightOld;
                    collapsingToolbar.setLayoutParams(layoutParams);
                    homeTitle.setVisibility(View.GONE);
                }
            });
        }
    }


    private void setupBannerList(RecyclerView rvBanner, final List<BannerInfo> mData) {

        // A new layout manager and adapter are built each time the banner list changes, so the
        // inner list always starts from the given data.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvBanner.setLayoutManager(layoutManager);
        CommonAdapter commonAdapter = new CommonAdapter(mData) {
            @Override
            public void convert(ViewHolderHelper helper, Object item, int position) {
                convertBanner(helper, (BannerInfo) item, position);
            }

            @Override
            public int getItemLayoutID() {
                return R.layout.item_child_banner;
            }


            public void convertBanner(ViewHolderHelper viewHolderHelper, final BannerInfo item, int position) {
                // Dividers appear only at the list's ends: view_divider_pre on the first banner
                // and view_divider on the last; a single banner shows both.
                viewHolderHelper.setVisible(R.id.view_divider, position == getData().size() - 1);
                viewHolderHelper.setVisible(R.id.view_divider_pre, position == 0);
                ImageView imageView = (ImageView) viewHolderHelper.findView(R.id.riv_image);
                ImageLoaderFacade.loadEncodedUrl(imageView, item.getImageUrl(), imageOptions);
                // The banner is captured per bind, so the listener opens the banner currently
                // shown in this row.
                viewHolderHelper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigationUtils.openLink(item.getTitle(), item.getDesc(), item.getLinkUrl());
                    }
                });
            }
        };
        rvBanner.setAdapter(commonAdapter);

    }


}
