/*
 * Reuses the shared quick news list adapter but inflates this app's v1 item layouts. View types 0,
 * 1 and 2 pick the normal, big image and no image layouts; any other type falls through to the
 * parent's holder creation.
 */
package com.fentaren.tips.app.v1.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.fentaren.common.adapter.QuickNewsListAdapter;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.recycleview.holder.RecyclerViewHolder;
import com.fentaren.tips.app.v1.R;

import java.util.List;

public class TipsV1QuickNewsAdapter extends QuickNewsListAdapter {
    public TipsV1QuickNewsAdapter(List<QuickNews> data) {
        super(data);
    }

    public TipsV1QuickNewsAdapter(List<QuickNews> data, boolean foldCount) {
        super(data, foldCount);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        // Returns the normal layout for every viewType; the per-type choice is made in
        // onCreateViewHolder.
        return R.layout.layout_item_quick_news_normal_v1;
    }

    /**
     * 不同type的viewholder
     */
    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext is filled from the first parent seen, so inflation has a context even when the
        // adapter was built without one.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (viewType == 0) {
            RecyclerViewHolder holder = RecyclerViewHolder.inflate(mContext, parent, R.layout.layout_item_quick_news_normal_v1);
            return holder;
        } else if (viewType == 1) {
            RecyclerViewHolder holder = RecyclerViewHolder.inflate(mContext, parent, R.layout.layout_item_quick_news_big_image_v1);
            return holder;
        } else if (viewType == 2) {
            RecyclerViewHolder holder = RecyclerViewHolder.inflate(mContext, parent, R.layout.layout_item_quick_news_no_image_v1);
            return holder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
