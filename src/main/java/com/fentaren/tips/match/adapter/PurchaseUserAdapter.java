/*
 * Binds purchaser rows in a vlayout delegate list with avatar, nickname, and the payment time
 * reparsed from "yyyy-MM-dd HH:mm" and reformatted as month-day and time.
 */
package com.fentaren.tips.match.adapter;

import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.entity.PurchaseUser;

import java.util.List;

/**
 * 购买用户列表
 */
public class PurchaseUserAdapter extends BaseDelegateAdapter<List<PurchaseUser.ListBean>> {

    public static final String LOG_TAG = "PurchaseUserAdapter";

    /**
     * One options object is shared by every avatar load in this adapter.
     */
    private ImageOptions avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);

    public PurchaseUserAdapter(LayoutHelper layoutHelper, List<PurchaseUser.ListBean> data) {
        // The item count is taken from the list size once, here at construction.
        super(layoutHelper, data.size(), data, 4103);
    }

    @Override
    protected int getItemLayoutID(int i) {
        return R.layout.layout_item_purchase_user;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int i) {
        PurchaseUser.ListBean bean = getData().get(i);
        ImageView iv_avatar = helper.findView(R.id.riv_avatar);
        ImageLoaderFacade.loadEncodedUrl(iv_avatar, bean.getHeadimgpath(), avatarOptions);
        helper.setText(R.id.tv_name,bean.getNickid());
        // The pattern must match paydate exactly; the output keeps two spaces between date and
        // time.
        long time = DateUtils.parseDate(bean.getPaydate(),"yyyy-MM-dd HH:mm");
        helper.setText(R.id.tv_time, DateUtils.format(time,"MM-dd  HH:mm"));
    }

}
