/*
 * Quick-news list adapter that swaps in this module's layouts for the three row styles and leaves
 * any other view type to QuickNewsListAdapter.
 */
package com.fentaren.tips.app.sports.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.fentaren.common.adapter.QuickNewsListAdapter;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.recycleview.holder.RecyclerViewHolder;
import com.fentaren.tips.app.sports.R;

import java.util.List;

public class SportsQuickNewsAdapter extends QuickNewsListAdapter {
    public SportsQuickNewsAdapter(List<QuickNews> quickNews) {
        super(quickNews);
    }

    public SportsQuickNewsAdapter(List<QuickNews> quickNews, boolean hideDivider) {
        super(quickNews, hideDivider);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        // Same layout as view type 0.
        return R.layout.layout_item_quick_news_normal_sports;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerViewHolder holder;
        // The context is taken from the parent on first use, so the adapter can be built without
        // one.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // 0: normal, 1: big image, 2: no image
        if (viewType == 0) {
            holder = RecyclerViewHolder.inflate(mContext, parent, R.layout.layout_item_quick_news_normal_sports);
            return holder;
        } else if (viewType == 1) {
            holder = RecyclerViewHolder.inflate(mContext, parent, R.layout.layout_item_quick_news_big_image_sports);
            return holder;
        } else if (viewType == 2) {
            holder = RecyclerViewHolder.inflate(mContext, parent, R.layout.layout_item_quick_news_no_image_sports);
            return holder;
        } else {
            // Unknown view types fall back to the base class's own layouts.
            return super.onCreateViewHolder(parent, viewType);
        }
    }
}
