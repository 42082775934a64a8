/*
 * Hosts one NativeTTFeedADView in a single-row linear section. convert places the ad view in the
 * layout's union container and renders it, or empties the container when the view or its
 * getTtFeedAd result is null.
 */
package com.fentaren.common.adapter;

import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.widget.NativeTTFeedADView;

public class UnionFeedTTAdapter extends BaseDelegateAdapter<NativeTTFeedADView> {


    public UnionFeedTTAdapter(NativeTTFeedADView data) {
        super(new LinearLayoutHelper(), 1, data, VLayoutItemType.TYPE_UNION_FEED_TT);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_union_feed;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        ViewGroup container = helper.findView(R.id.union_container);
        NativeTTFeedADView adView = getData();
        if (adView == null || adView.getTtFeedAd() == null) {
            container.removeAllViews();
        } else {
            // When the same ad view is already the first child, the bind returns at once and
            // render is not called again.
            if (container.getChildCount() > 0 && container.getChildAt(0) == adView) {
                return;
            }
            if (container.getChildCount() > 0)
                container.removeAllViews();

            // addView fails for a view that still has a parent, so the ad is first removed from
            // any previous container.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            adView.render();
        }
    }
}
