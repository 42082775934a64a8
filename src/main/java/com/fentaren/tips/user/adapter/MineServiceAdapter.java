/*
 * Shows DiscoverData entries as service tiles with a remote icon and a title, using the
 * more-service layout when showAsMore is set and the mine-service layout otherwise. A tap opens
 * the item's link as a web page titled with the item title and, when the item has an event id,
 * records that event through UmengHelper.
 */
package com.fentaren.tips.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.DiscoverData;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.tips.user.R;

import java.util.Collection;

public class MineServiceAdapter extends CommonAdapter<DiscoverData> {

    private ImageOptions iconOptions;
    private boolean showAsMore;

    public MineServiceAdapter(Collection<DiscoverData> data) {
        // Defaults showAsMore to false, so this form always uses the mine-service layout.
        this(data, false);
    }

    public MineServiceAdapter(Collection<DiscoverData> data, boolean showAsMore) {
        super(data);

        this.showAsMore = showAsMore;
        // The same default icon is passed for both placeholder arguments of the remote icon load.
        iconOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
    }

    @Override public int getItemLayoutID() {
        // The layout is chosen per adapter rather than per item, and both layouts must contain
        // iv_mine_icon and tv_mine_name, since convert looks up those ids.
        return showAsMore ? R.layout.layout_item_more_service : R.layout.layout_item_mine_service;
    }

    @Override public void convert(ViewHolderHelper holder, final DiscoverData item, int position) {
        // 当前项不存在则将其隐藏.
        if (item == null) {
            // INVISIBLE rather than GONE keeps the empty cell's space in the layout.
            holder.getItemView().setVisibility(View.INVISIBLE);
            return;
        }

        // Visibility is restored because a recycled view may have been hidden by a null item.
        holder.getItemView().setVisibility(View.VISIBLE);
        ImageLoaderFacade.loadEncodedUrl((ImageView)holder.findView(R.id.iv_mine_icon), item.getLogoUrl(), iconOptions);
        holder.setText(R.id.tv_mine_name, item.getTitle());

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                NavigationUtils.openWebPageWithShowTitle(item.getTitle(), item.getLinkUrl(), true);
                // Record item clicks.
                if (!TextUtils.isEmpty(item.getEventId())) {
                    // Recorded after the page-open call; items whose event id is null or empty are
                    // opened without a record.
                    UmengHelper.recordEvent(getContext(), item.getEventId());
                }
            }
        });
    }
}
