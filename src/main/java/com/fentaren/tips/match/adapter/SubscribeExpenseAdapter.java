/*
 * Shows a list of subscription price options in which one row is highlighted as selected.
 * selectedIndex is seeded by the constructor and drives the red highlight. A tap on any row moves
 * the selection there and redraws every row, so only one row stays highlighted. The caller reads
 * the choice back through getSelectedPrice or getSelectedIndexText.
 */
package com.fentaren.tips.match.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.entity.SubscribeInfo;

import java.util.List;

public class SubscribeExpenseAdapter extends CommonAdapter<SubscribeInfo.SubscribePrice> {

    private int selectedIndex;

    public SubscribeExpenseAdapter(List<SubscribeInfo.SubscribePrice> datas, int selectedIndex) {
        super(datas);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_subscribe_expense;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void convert(ViewHolderHelper viewHolderHelper, SubscribeInfo.SubscribePrice subscribePrice, final int position) {

        bindPrice(viewHolderHelper, subscribePrice, position);
    }

    @SuppressLint("StringFormatMatches")
    public void bindPrice(ViewHolderHelper viewHolder, SubscribeInfo.SubscribePrice subscribePrice, final int position) {

        LinearLayout linearLayout = (LinearLayout) viewHolder.findView(R.id.ll);
        TextView tvPrice = (TextView) viewHolder.findView(R.id.tv_price);
        TextView tvOriginalPrice = (TextView) viewHolder.findView(R.id.tv_original_price);

        // The selection is compared by adapter position, so it tracks a place in the list rather
        // than a particular price object.
        boolean isSelected = selectedIndex == position;
        linearLayout.setBackground(isSelected ? ContextCompat.getDrawable(getContext(),
            R.drawable.shape_bga_red_pay) : ContextCompat.getDrawable(getContext(), R.drawable.shape_bga_dark_pay));

        tvPrice.setTextColor(isSelected ? Color.parseColor("#EB5454") : Color.parseColor("#333333"));
        tvOriginalPrice.setTextColor(isSelected ? Color.parseColor("#EB5454") : Color.parseColor("#999999"));

        // The price is cast to int, which truncates toward zero, so 9.9 shows as 9. getDay fills
        // the second format slot.
        tvPrice.setText(String.format(getContext().getString(R.string.str_price), (int) subscribePrice.getReality(), subscribePrice.getDay()));

        // The original price is truncated the same way. Every row except position 0 also gets a
        // strike-through on this text.
        tvOriginalPrice.setText(String.format(" %s收米币 ", (int) subscribePrice.getOriginal()));
        // 删除线
        if (position != 0) strikeThrough(tvOriginalPrice);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is refreshed so the previously selected row loses its highlight.
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    private void strikeThrough(TextView tvPrice) {
        // setFlags replaces all paint flags with exactly strike-through and anti-alias. It does
        // not add to the flags already set.
        tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public SubscribeInfo.SubscribePrice getSelectedPrice() {
        // selectedIndex must be within the data range, or the get call throws.
        return (SubscribeInfo.SubscribePrice) getDatas().get(selectedIndex);
    }

    public String getSelectedIndexText() {
        // Returns the index as decimal text, for example 2 gives "2".
        return String.valueOf(selectedIndex);
    }
}
