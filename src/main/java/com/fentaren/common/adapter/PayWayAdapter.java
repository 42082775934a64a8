/*
 * Lists recharge payment methods, showing each method's name and a logo loaded with Glide. Tapping
 * a row dismisses the bottom popup and then reports the chosen method's fields to the listener.
 * Both the popup and the listener come from the constructor, and a null for either stops the click
 * early.
 */
package com.fentaren.common.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.fentaren.common.R;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.entity.RechargeWay;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.widget.BottomPopupWindow;

import java.util.List;

public class PayWayAdapter extends BaseDelegateAdapter<List<RechargeWay>> {

    private BottomPopupWindow popupWindow;
    private PayWaySelectListener selectListener;

    public PayWayAdapter(LayoutHelper layoutHelper, List<RechargeWay> dataList, BottomPopupWindow popupWindow, PayWaySelectListener selectListener) {
        super(layoutHelper, dataList.size(), dataList, VLayoutItemType.TYPE_RECHARGE_PAY_WAY);
        this.popupWindow = popupWindow;
        this.selectListener = selectListener;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_pay_way;
    }

    @Override
    protected void convert(ViewHolderHelper holder, final int position) {
        holder.setText(R.id.tv_pay_name, getData().get(position).getName());
        Glide.with(getContext()).load(getData().get(position).getLogoUrl()).into((ImageView) holder.findView(R.id.iv_pay_icon));
        holder.setOnClickListener(R.id.rl_pay_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null popup ends the click before the listener is reached, so a listener
                // without a popup is never called.
                if (popupWindow == null)
                    return;
                popupWindow.dismiss();
                if (selectListener == null)
                    return;
                // The entry is read again at click time, using the captured position.
                RechargeWay way = getData().get(position);
                selectListener.onSelect(way.getId(), way.getCallType(), way.getBankId(),
                        way.getChannel(), way.getProduct(), way.getKey());
            }
        });
    }

    public interface PayWaySelectListener {
        /**
         * The arguments follow RechargeWay in order: id, call type, bank id, channel, product and
         * key.
         */
        void onSelect(String id, String type, String bankId, String payType, String product, String key);
    }
}
