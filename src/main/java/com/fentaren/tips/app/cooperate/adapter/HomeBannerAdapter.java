/*
 * Shows a single full-width carousel of BannerInfo images at the top of a vlayout list. convert
 * sizes the ScaleBanner and binds it to the list. It stores the bound list in the view's tag, so a
 * later convert call only rebinds when ListUtils.isSameContent says the new list differs from the
 * tagged one. bindBanners sets up the carousel pages, which load images and open each banner's
 * link on tap, and it starts auto-play.
 */
package com.fentaren.tips.app.cooperate.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.BannerInfo;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.ListUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.widget.scalebanner.ScaleBanner;
import com.fentaren.tips.app.cooperate.R;

import java.util.List;

public class HomeBannerAdapter extends BaseDelegateAdapter<List<BannerInfo>> {

    /**
     * The same drawable is used as both placeholders, so a slide that is still loading looks the
     * same as one that failed.
     */
    private ImageOptions imageOptions = ImageOptions.withPlaceholders(
            R.drawable.home_banner, R.drawable.home_banner);

    public HomeBannerAdapter(LayoutHelper layoutHelper, List<BannerInfo> data) {
        super(layoutHelper, 1, data, 4099);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_home_banner_cooperate;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        ScaleBanner banner = (ScaleBanner) helper.findView(R.id.home_scale_banner);
        List<BannerInfo> items = getData();
        // A null tag means this view has never been set up, so the one-time sizing below runs only
        // on the first bind.
        Object tag = banner.getTag();
        if (tag == null) {
            // The tag is set before the empty check, so an empty first list is remembered; a later
            // non-empty list then goes through the comparison branch and gets bound there.
            banner.setTag(items);

            ViewGroup.LayoutParams lp_root = banner.getLayoutParams();
            lp_root.width = -1;
            // The height follows a 2.3:1 width-to-height ratio, rounded to the nearest pixel: on a
            // 1080 px wide screen, 1080 / 2.3 = 469.57, and adding 0.5 and truncating gives 470.
            lp_root.height = (int) (ScreenUtils.getScreenWidth(getContext()) / 2.3 + 0.5);
            banner.setLayoutParams(lp_root);

            if (items.size() == 0) {
                return;
            }

            bindBanners(banner, items);
        } else {
            List<BannerInfo> oldItems = (List<BannerInfo>) tag;
            // Rebinding re-inits the carousel, so skipping it when the content is unchanged keeps
            // the current slide and playback from restarting on every rebind.
            if (!ListUtils.isSameContent(items, oldItems)) {
                banner.setTag(items);
                bindBanners(banner, items);
            }
        }
    }

    /**
     * Each page loads its image from the item's image URL and opens the item's link, with its
     * title and description, when tapped.
     */
    private void bindBanners(ScaleBanner banner, List<BannerInfo> items) {
        banner.init(new ScaleBanner.Adapter<BannerInfo>(getContext(), items) {
            @Override
            protected int getLayoutId() {
                return R.layout.layout_item_home_banner;
            }

            @Override
            protected void bindItem(View view, BannerInfo item, int position) {
                ImageLoaderFacade.loadEncodedUrl((ImageView) view.findViewById(R.id.riv_image),
                        item.getImageUrl(), imageOptions);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtils.openLink(item.getTitle(),
                                item.getDesc(), item.getLinkUrl());
                    }
                });
            }
        });
        // Auto-play is enabled only when there are two or more banners, so a single slide stays
        // still; slides change every 5000 ms.
        banner.setAutoPlayAble(items.size() > 1)
                .setPlayInterval(5_000)
                .start();
    }
}
