/*
 * Shows one grid item per HomeLabel under view type 4102. Each bind loads the label's image, using
 * its local resource as both placeholder and error image, then sets the title and a left-aligned
 * description. Tapping the item opens the label's link route.
 */
package com.fentaren.tips.app.tips.adapter;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.HomeLabel;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.widget.RoundImageView;
import com.fentaren.tips.app.tips.R;

import java.util.List;

/**
 * 主页赛事
 */
@Deprecated
public class HomeMatchAdapter extends BaseDelegateAdapter<List<HomeLabel>> {

    public HomeMatchAdapter(LayoutHelper layoutHelper, List<HomeLabel> data) {
        // The item count is the list size at construction, and a null list throws here.
        super(layoutHelper, data.size(), data, 4102);
    }

    @Override
    protected int getItemLayoutID(int type) {
        return R.layout.layout_item_home_match_grid_tips;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void convert(ViewHolderHelper viewHolder, int position) {
        // The position indexes straight into the list, so it must be below its size.
        final HomeLabel label = getData().get(position);

        RoundImageView imageView = (RoundImageView) viewHolder.findView(R.id.riv_image);
        TextView desTv = (TextView) viewHolder.findView(R.id.tv_des);
        // Gravity is set on every bind, so a recycled view always shows left alignment.
        desTv.setGravity(Gravity.LEFT);

        // 加载图片
        ImageLoaderFacade.loadEncodedUrl(imageView, label.getImageUrl(),
                ImageOptions.withPlaceholders(label.getLocalResId(), label.getLocalResId()));

        viewHolder.setText(R.id.tv_title, label.getName());
        desTv.setText(label.getDesc());

        // A new listener is set on each bind, so a recycled view opens the label it currently
        // shows.
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NavigationUtils.openRoute(label.getLinkUrl());
            }
        });
    }
}
