/*
 * Lists league news entries, one row each, showing a thumbnail loaded through the image facade
 * with a news placeholder, plus the title and display time. Tapping a row opens the news detail
 * activity for that entry.
 */
package com.fentaren.common.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.activity.LeagueNewsDitailActivity;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.entity.LeagueNews;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;

import java.util.List;

public class LeagueNewsListAdapter extends BaseDelegateAdapter<List<LeagueNews>> {

    private ImageOptions picOptions;

    public LeagueNewsListAdapter(LayoutHelper layoutHelper, List<LeagueNews> dataList) {
        // dataList must be non-null, and the row count is taken from its size at construction.
        super(layoutHelper, dataList.size(), dataList, VLayoutItemType.TYPE_NEWS);
        picOptions = ImageOptions.withPlaceholders(R.drawable.news_picture, R.drawable.news_picture);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_league_news;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        // Declared final so the click listener captures the entry bound at this position.
        final LeagueNews news = getData().get(position);
        ImageLoaderFacade.loadEncodedUrl((ImageView) holder.findView(R.id.iv_pic), news.getThumbImage(), picOptions);
        holder.setText(R.id.tv_title, news.getTitle());
        holder.setText(R.id.tv_time, news.getDisplayTime());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity receives the whole LeagueNews object, not just an id.
                LeagueNewsDitailActivity.startActivity(getContext(), news);
            }
        });
    }
}
