/*
 * Renders the home page header: a scaling banner carousel, a rotating notice line and up to four
 * shortcut tiles, all filled from a HomeInfo passed to showHomeInfo. If data arrives before the
 * view exists, the call is stored as pendingRunnable and replayed from onViewCreated. showHomeInfo
 * wraps the banners and notices in a HomeTop, then runs setupBanner, setupNotice and setupMatches
 * against the bound views. A Switcher taken from the parent MainHomeFragment drives the notice
 * rotation. A status-bar spacer is shown or hidden as network availability changes.
 */
package com.fentaren.tips.app.tips.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.entity.BannerInfo;
import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.HomeLabel;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.listener.StateListener;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.ListUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.widget.LoopTextSwitcher;
import com.fentaren.common.widget.RoundImageView;
import com.fentaren.common.widget.Switcher;
import com.fentaren.common.widget.scalebanner.ScaleBanner;
import com.fentaren.tips.app.tips.R;
import com.fentaren.tips.app.tips.entity.HomeTop;

import java.util.Arrays;
import java.util.List;

public class HomeTopFragment extends BaseMVPFragment
        implements View.OnClickListener, StateListener, LoopTextSwitcher.OnItemClickListener {

    private View statusBarView, match1View, match2View, match3View, match4View;
    private ScaleBanner scaleBanner;
    private LoopTextSwitcher noticeSwitcher;

    /**
     * Banners and notices from the latest shown HomeInfo. The click handlers read it later, so its
     * notice order must match what is displayed.
     */
    private HomeTop homeTop;
    private HomeInfo homeInfo;

    /**
     * Deferred showHomeInfo call. Only the latest one is kept, because each early call overwrites
     * it.
     */
    private Runnable pendingRunnable;
    private ImageOptions bannerImageOptions;
    /**
     * Rotation controller obtained lazily from the parent fragment; it stays null when the parent
     * is not a MainHomeFragment.
     */
    private Switcher switcher;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_home_top;
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        statusBarView = findViewById(R.id.status_bar);
        scaleBanner = findViewById(R.id.scale_banner);
        noticeSwitcher = findViewById(R.id.lts_text);
        match1View = findViewById(R.id.match1);
        match2View = findViewById(R.id.match2);
        match3View = findViewById(R.id.match3);
        match4View = findViewById(R.id.match4);
        findViewById(R.id.fl_more).setOnClickListener(this);

        bannerImageOptions = ImageOptions.withPlaceholders(R.drawable.home_banner, R.drawable.home_banner);

        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // The spacer takes the exact status-bar height so the content below starts under the
        // status bar.
        params.height = ScreenUtils.getStatusBarHeight(requireContext());
        statusBarView.setLayoutParams(params);

        // Initial visibility follows current connectivity, and onStateChanged keeps it in step
        // afterwards.
        boolean visible = NetworkHelper.isNetworkAvailable(requireContext());
        statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replays data delivered before the view existed, then clears it so it cannot run twice.
        if (pendingRunnable != null) {
            pendingRunnable.run();
            pendingRunnable = null;
        }
    }

    public ScaleBanner getBanner() {
        return scaleBanner;
    }

    public void showHomeInfo(final HomeInfo homeInfo) {
        // Running now would touch unbound views, so the call itself is captured and rerun later
        // with the same argument.
        if (!isViewCreated()) {
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    showHomeInfo(homeInfo);
                }
            };
        } else {
            this.homeInfo = homeInfo;
            this.homeTop = new HomeTop(homeInfo.getHomeBanners(), homeInfo.getNoticeList());
            setupBanner();
            setupNotice();
            setupMatches();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_more) {
            // The more button opens a different news route depending on the build's product type,
            // then logs the click.
            if ("digital".equals(BuildConfigProvider.getProductType())) {
                ARouter.getInstance().build("/digital/news/list").navigation();
            } else {
                ARouter.getInstance().build("/app/ylkb").navigation();
            }

            UmengHelper.recordEvent(getContext(), "sykblb");
        }
    }

    private void setupBanner() {
        if (homeTop != null && homeTop.getHomeBanners() != null) {
            final List<BannerInfo> bannerInfoList = homeTop.getHomeBanners().getBanner();
            // An empty banner list gets one blank BannerInfo so the carousel still shows its
            // placeholder image.
            if (bannerInfoList.size() == 0) {
                bannerInfoList.add(new BannerInfo());
            }

            // The tag holds the list last shown. A null tag means this is the first setup, which
            // also sizes the banner.
            if (scaleBanner.getTag() == null) {
                scaleBanner.setTag(bannerInfoList);
                ViewGroup.LayoutParams params = scaleBanner.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                int width = ScreenUtils.getScreenWidth(getContext());
                // Height is the screen width divided by 2.3, rounded. For a 1080 px wide screen,
                // 1080 / 2.3 + 0.5 ≈ 470.06, which the cast makes 470.
                params.height = (int) (width / 2.3 + 0.5);
                scaleBanner.setLayoutParams(params);

                if (bannerInfoList.size() == 0) {
                    return;
                }
                initBanner(scaleBanner, bannerInfoList);
            } else {
                // Later calls rebuild the carousel only when the content differs from the tagged
                // list, so unchanged data does not restart it.
                boolean sameContent = ListUtils.isSameContent(bannerInfoList, (List<BannerInfo>) scaleBanner.getTag());
                if (!sameContent) {
                    scaleBanner.setTag(bannerInfoList);
                    initBanner(scaleBanner, bannerInfoList);
                }
            }
        }
    }

    private void setupNotice() {
        if (switcher == null) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof MainHomeFragment) {
                switcher = ((MainHomeFragment) parentFragment).getSwitcher();
            }
        }

        // Notice titles are copied in list order, so a clicked index maps straight back to its
        // notice in onItemClick.
        List<QuickNews> notices = homeTop.getNoticeList().getNotice();
        int noticeCount = notices.size();
        String[] strings = new String[noticeCount];
        for (int i = 0; i < noticeCount; i++) {
            strings[i] = notices.get(i).getTitle();
        }

        noticeSwitcher.setTextArray(strings);
        noticeSwitcher.setOnItemClickListener(HomeTopFragment.this);
        if (switcher != null) {
            switcher.setSwitcherView(noticeSwitcher);

            // Rotation runs only with two or more notices; with one or none it is paused.
            if (noticeCount > 1) {
                switcher.start();
            } else {
                switcher.pause();
            }
        }
    }

    @Override
    public void onStateChanged(boolean hasNetwork) {
        statusBarView.setVisibility(hasNetwork ? View.VISIBLE : View.GONE);
    }

    private void setupMatches() {
        // Label i binds to the i-th view in this order of the four match tiles.
        List<View> indicatorViewList = Arrays.asList(match1View, match2View, match3View, match4View);

        List<HomeLabel> labelList = this.homeInfo.getLabelList().getLabel();
        for (int i = 0; i < labelList.size(); i++) {
            final HomeLabel label = labelList.get(i);
            View view = indicatorViewList.get(i);
            bindMatch(view, label);
        }
    }

    private void initBanner(ScaleBanner scaleBanner, final List<BannerInfo> bannerInfoList) {
        // Each banner item loads its image with the shared placeholder options and opens its link
        // on click. Autoplay every 6000 ms is enabled only when there is more than one banner.
        scaleBanner.init(new ScaleBanner.Adapter<BannerInfo>(getContext(), bannerInfoList) {

            @Override
            protected int getLayoutId() {
                return R.layout.layout_item_home_banner;
            }

            @Override
            protected void bindItem(View view, final BannerInfo item, int position) {
                ImageView img = view.findViewById(R.id.riv_image);
                ImageLoaderFacade.loadEncodedUrl(img, item.getImageUrl(), bannerImageOptions);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.openLink(item.getTitle(), item.getDesc(), item.getLinkUrl());
                    }
                });
            }
        }).setAutoPlayAble(bannerInfoList.size() > 1).setPlayInterval(6000).start();
    }

    @Override
    public void onItemClick(int position) {
        // Ignores clicks when no data has been shown yet or the notice list is empty.
        if (this.homeTop == null || this.homeTop.getNoticeList().getNotice().isEmpty()) {
            return;
        }
        // The position indexes the same list the switcher's text array was built from.
        QuickNews news = this.homeTop.getNoticeList().getNotice().get(position);
        NavigationUtils.openLink(news.getTitle(), news.getSubTitle(), news.getShareUrl());
        UmengHelper.recordEvent(getContext(), "sykb");
    }

    private void bindMatch(View view, final HomeLabel label) {
        RoundImageView img = view.findViewById(R.id.riv_image);
        TextView title = view.findViewById(R.id.tv_title);
        TextView desc = view.findViewById(R.id.tv_des);

        title.setText(label.getName());
        desc.setText(label.getDesc());

        // The label's local resource serves as both the loading and the error placeholder.
        ImageLoaderFacade.loadEncodedUrl(img,
                label.getImageUrl(),
                ImageOptions.withPlaceholders(label.getLocalResId(), label.getLocalResId()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openRoute(label.getLinkUrl());
                // Analytics are recorded only for labels that carry an event id.
                if (!TextUtils.isEmpty(label.getEventId())) {
                    UmengHelper.recordEvent(getContext(), label.getEventId());
                }
            }
        });
    }
}
