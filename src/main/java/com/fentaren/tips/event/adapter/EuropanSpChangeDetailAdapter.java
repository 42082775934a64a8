/*
 * A list adapter that shows the history of odds changes, one row per Odds entry. Each row but the
 * last compares its three values with the row after it to pick a trend style, and the last row is
 * drawn as the starting odds in its own colour with no trend. mType, fixed at construction,
 * decides which views hold the second and third values and whether the return rate column shows.
 * isShowNowTime, flipped by changTime, picks which time field each row displays.
 */
package com.fentaren.tips.event.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.Odds;
import com.fentaren.tips.event.utils.EventUtils;

import java.util.ArrayList;

public class EuropanSpChangeDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The last element is treated as the initial odds and each earlier one as a change from the
     * element after it.
     */
    private ArrayList<Odds> mData = null;
    private int mType;
    /**
     * True shows getLastTime and false shows getSpChange_time; changTime flips it.
     */
    private boolean isShowNowTime = true;

    public EuropanSpChangeDetailAdapter(Context context, int type) {
        mContext = context;
        mData = new ArrayList<>();
        mType = type;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the position itself, not the Odds at that position.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        SpChangeViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_eurp_sp_change_detail, null);
            holder = new SpChangeViewHolder();
            holder.spP1 = (TextView) convertView.findViewById(R.id.sp_p1);
            // Types 2 and 3 swap the views, so the second value is drawn in sp_p3 and the third in
            // sp_p2. Because this mapping is fixed when a row is inflated, mType must not change
            // for the adapter's life.
            if (mType == 1 || mType == 4) {
                holder.spP2 = (TextView) convertView.findViewById(R.id.sp_p2);
                holder.spP3 = (TextView) convertView.findViewById(R.id.sp_p3);
            } else if (mType == 2 || mType == 3) {
                holder.spP2 = (TextView) convertView.findViewById(R.id.sp_p3);
                holder.spP3 = (TextView) convertView.findViewById(R.id.sp_p2);
            }
            holder.imgSpP1 = (ImageView) convertView.findViewById(R.id.imge_sp_p1);
            holder.imgSpP2 = (ImageView) convertView.findViewById(R.id.imge_sp_p2);
            holder.imgSpP3 = (ImageView) convertView.findViewById(R.id.imge_sp_p3);
            holder.returnRate = (TextView) convertView.findViewById(R.id.return_rate);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.lySheng = (LinearLayout) convertView.findViewById(R.id.ly_sheng);

            convertView.setTag(holder);
        } else {
            holder = (SpChangeViewHolder) convertView.getTag();
        }

        holder.returnRate.setText(mData.get(index).getReturnRate() + "%");
        // Type 1 keeps the return rate column. Types 2 to 4 hide it and split the width between
        // the value group and the time at 2.1 to 1.
        if (mType == 1) {
            holder.returnRate.setVisibility(View.VISIBLE);
        } else if (mType == 2 || mType == 3 || mType == 4) {
            holder.returnRate.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.1f);
            holder.lySheng.setLayoutParams(params);
            LinearLayout.LayoutParams lyTimeParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            holder.time.setLayoutParams(lyTimeParams);
        }

        // Arrows and bold are cleared on each bind because a recycled view may carry them from
        // another row, and the last row never calls applyTrendStyle to reset them.
        holder.imgSpP1.setVisibility(View.INVISIBLE);
        holder.imgSpP2.setVisibility(View.INVISIBLE);
        holder.imgSpP3.setVisibility(View.INVISIBLE);
        holder.spP1.getPaint().setFakeBoldText(false);
        holder.spP2.getPaint().setFakeBoldText(false);
        holder.spP3.getPaint().setFakeBoldText(false);
        // With three entries, row 0 is compared with row 1, row 1 with row 2, and row 2 becomes
        // the initial row; a single entry gives only the initial row.
        if (index < mData.size() - 1) {
            if (isShowNowTime) {
                holder.time.setText(mData.get(index).getLastTime());
            } else {
                holder.time.setText(mData.get(index).getSpChange_time());
            }

            holder.spP1.setText(mData.get(index).getSpChange_p1());
            holder.spP2.setText(mData.get(index).getSpChange_p2());
            holder.spP3.setText(mData.get(index).getSpChange_p3());
            // The base colour is set again before styling because the initial-odds branch gives
            // recycled views a different colour.
            holder.spP1.setTextColor(Color.parseColor("#525252"));
            holder.spP2.setTextColor(Color.parseColor("#525252"));
            holder.spP3.setTextColor(Color.parseColor("#525252"));
            //设置数值变化样式
            EventUtils.applyTrendStyle(holder.spP1, mData.get(index + 1).getSpChange_p1(), mData.get(index).getSpChange_p1(), holder.imgSpP1);

            //Y 和 C 位置相反处理
            if (mType == 2 || mType == 3) {
                // Each value's arrow comes from the image next to the view that holds its text, so
                // in these types the second value uses imgSpP3 and the third uses imgSpP2.
                EventUtils.applyTrendStyle(holder.spP2, mData.get(index + 1).getSpChange_p2(), mData.get(index).getSpChange_p2(), holder.imgSpP3);
                EventUtils.applyTrendStyle(holder.spP3, mData.get(index + 1).getSpChange_p3(), mData.get(index).getSpChange_p3(), holder.imgSpP2);
            } else {
                EventUtils.applyTrendStyle(holder.spP2, mData.get(index + 1).getSpChange_p2(), mData.get(index).getSpChange_p2(), holder.imgSpP2);
                EventUtils.applyTrendStyle(holder.spP3, mData.get(index + 1).getSpChange_p3(), mData.get(index).getSpChange_p3(), holder.imgSpP3);
            }

        } else {
            // The initial row shows a fixed label instead of a time.
            holder.time.setText("初始赔率");
            holder.spP1.setText(mData.get(index).getSpChange_p1());
            holder.spP2.setText(mData.get(index).getSpChange_p2());
            holder.spP3.setText(mData.get(index).getSpChange_p3());
            holder.spP1.setTextColor(mContext.getResources().getColor(R.color.opps_item_origin_textcolor));
            holder.spP2.setTextColor(mContext.getResources().getColor(R.color.opps_item_origin_textcolor));
            holder.spP3.setTextColor(mContext.getResources().getColor(R.color.opps_item_origin_textcolor));

        }

        return convertView;
    }

    /**
     * Unlike the odds adapter, an empty list here does clear the rows; list must not be null,
     * because addAll on null throws.
     */
    public void updateData(ArrayList<Odds> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Switches every row between the two time fields and redraws.
     */
    public void changTime() {
        isShowNowTime = !isShowNowTime;
        notifyDataSetChanged();
    }

    class SpChangeViewHolder {
        TextView spP1;
        TextView spP2;
        TextView spP3;
        TextView returnRate;
        ImageView imgSpP1;
        ImageView imgSpP2;
        ImageView imgSpP3;
        public LinearLayout lySheng;
        TextView time;
    }
}
