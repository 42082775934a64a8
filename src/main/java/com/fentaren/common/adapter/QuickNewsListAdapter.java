/*
 * Shows a list of QuickNews as one linear section. getItemViewType turns each item's news type
 * into one of three view types, and onCreateViewHolder inflates the matching layout. convert then
 * binds the picture, publisher, title, time and divider, plus a click that opens the news page.
 * The list passed to the constructor is the adapter's data, and its size is handed to the base
 * class.
 */
package com.fentaren.common.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.recycleview.holder.RecyclerViewHolder;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.NumberUtils;

import java.util.List;

/**
 * 快讯列表适配器
 */
public class QuickNewsListAdapter extends BaseDelegateAdapter<List<QuickNews>> {

    /**
     * These values match the news type strings "0", "1" and "2" and select the normal, big-image
     * and no-image layouts in onCreateViewHolder.
     */
    protected static final int VIEW_TYPE_NORMAL = 0;
    protected static final int VIEW_TYPE_BIG_IMAGE = 1;
    protected static final int VIEW_TYPE_NO_IMAGE = 2;

    /**
     * 是否隐藏列表中头一个Item的底部分割线
     */
    private boolean hideFirstDivider;
    private ImageOptions imageOptions;

    public QuickNewsListAdapter(List<QuickNews> data) {
        this(data, false);
    }

    public QuickNewsListAdapter(List<QuickNews> data, boolean hideFirstDivider) {
        // data must be non-null, since its size is read here.
        super(new LinearLayoutHelper(), data.size(), data, VLayoutItemType.TYPE_ITEM);
        this.hideFirstDivider = hideFirstDivider;
        imageOptions = ImageOptions.withPlaceholders(R.drawable.news_picture, R.drawable.news_picture);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_quick_news_normal;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item, or a news type that parses to none of the three view types, falls back to
        // VIEW_TYPE_NORMAL; otherwise the type is the number the news type string parses to.
        QuickNews news = getData().get(position);
        if (news != null) {
            int type = NumberUtils.parseInt(news.getNewsType());
            if (type == VIEW_TYPE_BIG_IMAGE || type == VIEW_TYPE_NO_IMAGE) {
                return type;
            }
        }
        return VIEW_TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept on first use so the inflations below have a context.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (viewType == VIEW_TYPE_NORMAL) {
            return RecyclerViewHolder.inflate(mContext, parent, R.layout.layout_item_quick_news_normal);
        } else if (viewType == VIEW_TYPE_BIG_IMAGE) {
            return RecyclerViewHolder.inflate(mContext, parent, R.layout.layout_item_quick_news_big_image);
        } else if (viewType == VIEW_TYPE_NO_IMAGE) {
            return RecyclerViewHolder.inflate(mContext, parent, R.layout.layout_item_quick_news_no_image);
        }
        return null;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        final QuickNews news = getData().get(position);
        // 图片
        ImageView ivPic = helper.findView(R.id.iv_pic);
        // A layout without an R.id.iv_pic view makes findView return null, so the image load is
        // skipped.
        if (ivPic != null) {
            ImageLoaderFacade.loadUrl(ivPic, news.getImg1Url(), imageOptions);
        }

        // 发布者
        String notice = news.getReleaseator();
        // A null or empty publisher shows the official string resource instead.
        helper.setText(R.id.tv_notice, TextUtils.isEmpty(notice) ? getContext().getString(R.string.official) : notice);

        // 新闻标题
        helper.setText(R.id.tv_title, news.getTitle());

        // 发布时间
        helper.setText(R.id.tv_time, DateUtils.formatTime(news.getModifyDate()));

        // 底部分割线
        View divider = helper.findView(R.id.divider);
        if (divider != null) {
            // Only position 0 loses its divider, and only when hideFirstDivider is true; every
            // other row shows it.
            divider.setVisibility(hideFirstDivider && position == 0 ? View.GONE : View.VISIBLE);
        }

        // A new listener is set on each bind and captures this position's news, so a reused row
        // opens the item it now shows.
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开HTML页面
                NavigationUtils.openWebPageFull(news.getTitle(), news.getSubTitle(), news.getShareUrl(), false, true, false);
            }
        });
    }
}
