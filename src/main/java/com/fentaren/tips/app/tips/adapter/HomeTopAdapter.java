/*
 * Renders the home header as a single item under view type 4099. convert first binds the banner
 * carousel, then fills a LoopTextSwitcher with the notice titles. That switcher is handed to the
 * shared Switcher, which rotates it only when there are at least two notices. The banner view
 * keeps its bound list as its tag, so it is rebuilt only when the contents change. A tap on a
 * notice comes back through onItemClick and opens that notice's share link.
 */
package com.fentaren.tips.app.tips.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.BannerInfo;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.ListUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.widget.LoopTextSwitcher;
import com.fentaren.common.widget.Switcher;
import com.fentaren.common.widget.scalebanner.ScaleBanner;
import com.fentaren.tips.app.tips.R;
import com.fentaren.tips.app.tips.entity.HomeTop;

import java.util.List;

/**
 * 主页顶部快讯
 */

public class HomeTopAdapter extends BaseDelegateAdapter<HomeTop> implements LoopTextSwitcher.OnItemClickListener {

    /**
     * The same drawable is used as both placeholder and error image for every slide.
     */
    private ImageOptions bannerOptions = ImageOptions.withPlaceholders(R.drawable.home_banner, R.drawable.home_banner);

    /**
     * Supplied by the caller and pointed at the current text view on each bind.
     */
    private Switcher noticeSwitcher;

    public HomeTopAdapter(LayoutHelper layoutHelper, HomeTop data, Switcher switcher) {
        super(layoutHelper, 1, data, 4099);
        this.noticeSwitcher = switcher;
    }

    @Override
    protected int getItemLayoutID(int type) {
        return R.layout.layout_item_home_top_tips;
    }

    @Override
    protected void convert(ViewHolderHelper viewHolder, int position) {
        // 绑定Banner
        bindBanner(viewHolder);

        LoopTextSwitcher textSwitcher = (LoopTextSwitcher) viewHolder.findView(R.id.lts_text);

        //快讯数据
        List<QuickNews> executiveInfoBeans = getData().getNoticeList().getNotice();

        // The array holds one title per notice, in list order; with no notices it is empty.
        String[] textArray = new String[executiveInfoBeans.size()];
        for (int i = 0; i < textArray.length; i++) {
            textArray[i] = executiveInfoBeans.get(i).getTitle();
        }

        textSwitcher.setTextArray(textArray);
        textSwitcher.setOnItemClickListener(this);

        noticeSwitcher.setSwitcherView(textSwitcher);

        // Rotation needs at least two titles; with zero or one, the switcher is paused.
        if (executiveInfoBeans.size() > 1) {
            noticeSwitcher.start();
        } else {
            noticeSwitcher.pause();
        }

        //打开快报
        viewHolder.setOnClickListener(R.id.fl_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/app/ylkb").navigation();
            }
        });
    }

    /**
     * 绑定banner
     */
    private void bindBanner(ViewHolderHelper viewHolder) {
        ScaleBanner scaleBanner = (ScaleBanner) viewHolder.findView(R.id.scale_banner);
        List<BannerInfo> homeBanners = getData().getHomeBanners().getBanner();

        // An empty list gets one blank BannerInfo, which adds to the data's own list and leaves a
        // single placeholder slide.
        if (homeBanners.size() == 0) {
            homeBanners.add(new BannerInfo());
        }

        // A null tag marks the first bind of this banner view. Storing the list lets later binds
        // compare against it.
        if (scaleBanner.getTag() == null) {
            scaleBanner.setTag(homeBanners);

            ViewGroup.LayoutParams params = scaleBanner.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height is screen width / 2.3, rounded. For example, 1080 / 2.3 = 469.57, plus 0.5
            // truncates to 470.
            params.height = (int) (ScreenUtils.getScreenWidth(getContext()) / 2.3 + 0.5);
            scaleBanner.setLayoutParams(params);

            if (homeBanners.size() == 0) {
                return;
            }
            bindBannerItems(scaleBanner, homeBanners);
        } else {
            final List<BannerInfo> tag = (List<BannerInfo>) scaleBanner.getTag();
            // Rebuilding only when the contents differ keeps the carousel from restarting on every
            // rebind.
            if (!ListUtils.isSameContent(homeBanners, tag)) {
                scaleBanner.setTag(homeBanners);

                bindBannerItems(scaleBanner, homeBanners);
            }
        }
    }

    /**
     * Builds the carousel with an anonymous adapter that loads each slide's image and opens its
     * link on tap. Autoplay runs only with more than one slide, every 6 seconds.
     */
    private void bindBannerItems(ScaleBanner banner, final List<BannerInfo> banners) {
        banner.init(new ScaleBanner.Adapter<BannerInfo>(getContext(), banners) {
            @Override
            protected int getLayoutId() {
                return R.layout.layout_item_home_banner;
            }

            @Override
            protected void bindItem(View itemView, final BannerInfo info, int position) {
                ImageView imageView = (ImageView) itemView.findViewById(R.id.riv_image);

                ImageLoaderFacade.loadEncodedUrl(imageView, info.getImageUrl(), bannerOptions);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils
                                .openLink(info.getTitle(), info.getDesc(), info.getLinkUrl());
                    }
                });
            }
        })
                .setAutoPlayAble(banners.size() > 1)
                .setPlayInterval(6 * 1000)
                .start();
    }

    @Override
    public void onItemClick(int index) {
        // An empty notice list returns early; otherwise the index must fall within the list.
        if (getData().getNoticeList().getNotice().size() == 0) return;
        QuickNews item = getData().getNoticeList().getNotice().get(index);
        NavigationUtils.openLink(item.getTitle(), item.getSubTitle(), item.getShareUrl());
    }
}
