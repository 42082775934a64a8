/*
 * Lists the user's equation subscriptions in a single column, one row per EquationInfo. Each row
 * shows the name, a remaining-count or expiry line chosen by type, and an ongoing or expired
 * status badge. Tapping a row opens the equation detail route, passing the entry's id, name and
 * type.
 */
package com.fentaren.tips.user.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.user.R;

import java.util.List;

public class SubscribeEquationAdapter extends BaseDelegateAdapter<List<EquationInfo>> {

    public SubscribeEquationAdapter(List<EquationInfo> list) {
        // LinearLayoutHelper stacks the rows in one column; the item count is list.size() at
        // construction.
        super(new LinearLayoutHelper(), list.size(), list, 4103);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_subscribe_equation;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        final EquationInfo equation = getData().get(position);
        // A null entry binds nothing and gets no click handler.
        if (equation != null) {
            holder.setText(R.id.tv_name, equation.getName());
            String type = equation.getType();
            // Type "1" fills remain into the 剩余查看%s场 count text, and type "0" fills it into the
            // %s到期 expiry text. TextUtils.equals also handles a null type.
            if (TextUtils.equals(type, "1")) {
                holder.setText(R.id.tv_date, StringUtils.format("剩余查看%s场", new Object[]{equation.getRemain()}));
            } else if (TextUtils.equals(type, "0")) {
                holder.setText(R.id.tv_date, StringUtils.format("%s到期", new Object[]{equation.getRemain()}));
            } else {
                // Any other type clears the date line, so a reused row doesn't keep the previous
                // entry's text.
                holder.setText(R.id.tv_date, (CharSequence) null);
            }
            TextView statusView = (TextView) holder.findView(R.id.tv_status);
            // isOpen picks the blue ongoing badge, otherwise the gray expired one; background,
            // text color and label change together.
            if (equation.isOpen()) {
                statusView.setBackgroundResource(R.drawable.bg_square_blue);
                statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.subscription_ongoing));
                statusView.setText(StringUtils.getString(R.string.subscription_ongoing));
            } else {
                statusView.setBackgroundResource(R.drawable.bg_square_gray);
                statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.subscription_expire));
                statusView.setText(StringUtils.getString(R.string.subscription_expire));
            }

            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three extras are strings read straight from the bound entry at tap time.
                    ARouter.getInstance().build("/match/equationdetail")
                            .withString("equationId", equation.getId())
                            .withString("equationName", equation.getName())
                            .withString("equationType", equation.getType())
                            .navigation();
                }
            });
        }
    }
}
