/*
 * Renders every non-null discover item that is not a lottery result. On each bind it loads the
 * logo, sets the title and description, and toggles the description, the dot view and the divider.
 */
package com.fentaren.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fentaren.common.R;
import com.fentaren.common.config.DiscoverType;
import com.fentaren.common.delegate.ItemViewDelegate;
import com.fentaren.common.entity.DiscoverData;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;

public class DiscoverNormalDelegate implements ItemViewDelegate<DiscoverData> {

    private final ImageOptions logoOptions =
            ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_item_discover_normal;
    }

    @Override
    public boolean isForViewType(DiscoverData item, int position) {
        return item != null && !DiscoverType.TYPE_LOTTERY_RESULT.equals(item.getItemId());
    }

    @Override
    public void convert(ViewHolderHelper helper, DiscoverData item, int position) {
        if (item != null) {
            // LOGO
            ImageView logoView = helper.findView(R.id.discover_logo);
            ImageLoaderFacade.loadUrl(logoView, item.getLogoUrl(), logoOptions);
            // 标题
            helper.setText(R.id.discover_title, item.getTitle());
            // 描述
            String subtitle = item.getSubTitle();
            helper.setText(R.id.discover_desc, subtitle);
            // 如果不显示副标题，则设置为8
            boolean showDesc = !TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(subtitle.trim());
            // 标记点
            boolean showDot = !TextUtils.isEmpty(item.getFlag()) && "1".equals(item.getFlag());
            // The description hides when it is null, empty or whitespace only; the dot shows only
            // when the flag is exactly "1"; the divider follows isShowDivider. All three
            // visibilities are set on every bind, so a reused row never keeps an earlier item's
            // state.
            helper.setVisibility(R.id.discover_desc, showDesc ? View.VISIBLE : View.GONE);
            helper.setVisibility(R.id.discover_dot, showDot ? View.VISIBLE : View.GONE);
            helper.setVisibility(R.id.discover_divider, item.isShowDivider() ? View.VISIBLE : View.GONE);
        }
    }
}
