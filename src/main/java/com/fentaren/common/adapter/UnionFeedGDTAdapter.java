/*
 * Hosts one NativeExpressADView in a single-row linear section. convert puts the ad view into the
 * layout's union container and renders it, or empties the container when there is no ad or no
 * bound data.
 */
package com.fentaren.common.adapter;

import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.qq.e.ads.nativ.NativeExpressADView;

public class UnionFeedGDTAdapter extends BaseDelegateAdapter<NativeExpressADView> {

    public UnionFeedGDTAdapter(NativeExpressADView data) {
        super(new LinearLayoutHelper(), 1, data, VLayoutItemType.TYPE_UNION_FEED_GDT);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_union_feed;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        ViewGroup container = helper.findView(R.id.union_container);
        NativeExpressADView adView = getData();
        if (adView == null || adView.getBoundData() == null) {
            container.removeAllViews();
        } else {
            // If the ad is already the container's first child, rebinding returns early so the ad
            // is not rendered again.
            if (container.getChildCount() > 0 && container.getChildAt(0) == adView) {
                return;
            }
            if (container.getChildCount() > 0)
                container.removeAllViews();

            // A view can have only one parent, so the ad is detached from any earlier container
            // before addView.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            adView.render();
        }
    }
}
