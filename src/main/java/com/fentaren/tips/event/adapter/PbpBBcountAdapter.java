/*
 * Renders a basketball box-score table in which each row is one comma-separated string of fourteen
 * fields, from position and time through the two half values. Row 0 is styled as the header with
 * one color and every other row with the player text color; both branches bind the same fourteen
 * views in the same order. Empty or null strings skip binding entirely, so a recycled row keeps
 * whatever it last showed. updateData replaces the list, and a null list leaves it empty.
 */
package com.fentaren.tips.event.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentaren.tips.event.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球比分详情适配器
 *
 */
public class PbpBBcountAdapter extends BaseAdapter {

    private static final String TAG = "PbpBBcountAdapter";
    private Context mContext;
    /**
     * Each non-empty entry must hold enough comma-separated fields for index 13, or the indexing
     * in getView throws ArrayIndexOutOfBoundsException.
     */
    private List<String> mData;
    /**
     * Reassigned on every bind to the header or body color before that row's fields are colored,
     * so its value only reflects the row bound last.
     */
    private int mContentColor;

    public PbpBBcountAdapter(Context context) {
        mData = new ArrayList<>();
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    public void updateData(List<String> data) {
        // Clears before copying, so rows from two updates are never mixed.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder only stores references; every child is found again with findViewById on each
        // bind, so the holder saves no lookups.
        StatsHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_basket_countpdata, null);
            holder = new StatsHolder();
            convertView.setTag(holder);
        } else {
            holder = (StatsHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(mData.get(position))) {
            // Position 0 is the header row; this branch differs from the body branch only in its
            // color and in how fields 12 and 13 are split.
            if (position == 0) {
                mContentColor = ContextCompat.getColor(mContext, R.color.score_area_title_color);
                holder.position = (TextView) convertView.findViewById(R.id.weizhi);
                // Each setText splits the whole string again. The plain split(",") drops trailing
                // empty fields, so a header whose last fields are empty yields too few elements
                // and fails at index 12 or 13.
                holder.position.setText(mData.get(position).split(",")[0]);
                holder.position.setTextColor(mContentColor);

                // The time view is kept in a local variable and never stored in the holder.
                TextView timeView = (TextView) convertView.findViewById(R.id.time);
                timeView.setText(mData.get(position).split(",")[1]);
                timeView.setTextColor(mContentColor);

                holder.score = (TextView) convertView.findViewById(R.id.score);
                holder.score.setText(mData.get(position).split(",")[2]);
                holder.score.setTextColor(mContentColor);

                holder.basket = (TextView) convertView.findViewById(R.id.basket);
                holder.basket.setText(mData.get(position).split(",")[3]);
                holder.basket.setTextColor(mContentColor);

                holder.assist = (TextView) convertView.findViewById(R.id.zhugong);
                holder.assist.setText(mData.get(position).split(",")[4]);
                holder.assist.setTextColor(mContentColor);

                holder.fieldGoal = (TextView) convertView.findViewById(R.id.toulan);
                holder.fieldGoal.setText(mData.get(position).split(",")[5]);
                holder.fieldGoal.setTextColor(mContentColor);

                holder.threePoint = (TextView) convertView.findViewById(R.id.sanfen);
                holder.threePoint.setText(mData.get(position).split(",")[6]);
                holder.threePoint.setTextColor(mContentColor);

                holder.foul = (TextView) convertView.findViewById(R.id.faqiu);
                holder.foul.setText(mData.get(position).split(",")[7]);
                holder.foul.setTextColor(mContentColor);

                holder.steal = (TextView) convertView.findViewById(R.id.qiangduan);
                holder.steal.setText(mData.get(position).split(",")[8]);
                holder.steal.setTextColor(mContentColor);

                holder.turnover = (TextView) convertView.findViewById(R.id.shiwu);
                holder.turnover.setText(mData.get(position).split(",")[9]);
                holder.turnover.setTextColor(mContentColor);

                holder.block = (TextView) convertView.findViewById(R.id.fenggai);
                holder.block.setText(mData.get(position).split(",")[10]);
                holder.block.setTextColor(mContentColor);

                holder.reboundDefense = (TextView) convertView.findViewById(R.id.fangui);
                holder.reboundDefense.setText(mData.get(position).split(",")[11]);
                holder.reboundDefense.setTextColor(mContentColor);

                holder.firstHalf = (TextView) convertView.findViewById(R.id.qianban);
                holder.firstHalf.setText(mData.get(position).split(",")[12]);
                holder.firstHalf.setTextColor(mContentColor);

                holder.secondHalf = (TextView) convertView.findViewById(R.id.houban);
                holder.secondHalf.setText(mData.get(position).split(",")[13]);
                holder.secondHalf.setTextColor(mContentColor);
            } else {
                // Body rows use the player text color.
                mContentColor = ContextCompat.getColor(mContext, R.color.basket_playerpk_text);
                holder.position = (TextView) convertView.findViewById(R.id.weizhi);
                holder.position.setText(mData.get(position).split(",")[0]);
                holder.position.setTextColor(mContentColor);

                TextView timeView = (TextView) convertView.findViewById(R.id.time);
                timeView.setText(mData.get(position).split(",")[1]);
                timeView.setTextColor(mContentColor);

                holder.score = (TextView) convertView.findViewById(R.id.score);
                holder.score.setText(mData.get(position).split(",")[2]);
                holder.score.setTextColor(mContentColor);

                holder.basket = (TextView) convertView.findViewById(R.id.basket);
                holder.basket.setText(mData.get(position).split(",")[3]);
                holder.basket.setTextColor(mContentColor);

                holder.assist = (TextView) convertView.findViewById(R.id.zhugong);
                holder.assist.setText(mData.get(position).split(",")[4]);
                holder.assist.setTextColor(mContentColor);

                holder.fieldGoal = (TextView) convertView.findViewById(R.id.toulan);
                holder.fieldGoal.setText(mData.get(position).split(",")[5]);
                holder.fieldGoal.setTextColor(mContentColor);

                holder.threePoint = (TextView) convertView.findViewById(R.id.sanfen);
                holder.threePoint.setText(mData.get(position).split(",")[6]);
                holder.threePoint.setTextColor(mContentColor);

                holder.foul = (TextView) convertView.findViewById(R.id.faqiu);
                holder.foul.setText(mData.get(position).split(",")[7]);
                holder.foul.setTextColor(mContentColor);

                holder.steal = (TextView) convertView.findViewById(R.id.qiangduan);
                holder.steal.setText(mData.get(position).split(",")[8]);
                holder.steal.setTextColor(mContentColor);

                holder.turnover = (TextView) convertView.findViewById(R.id.shiwu);
                holder.turnover.setText(mData.get(position).split(",")[9]);
                holder.turnover.setTextColor(mContentColor);

                holder.block = (TextView) convertView.findViewById(R.id.fenggai);
                holder.block.setText(mData.get(position).split(",")[10]);
                holder.block.setTextColor(mContentColor);

                holder.reboundDefense = (TextView) convertView.findViewById(R.id.fangui);
                holder.reboundDefense.setText(mData.get(position).split(",")[11]);
                holder.reboundDefense.setTextColor(mContentColor);

                holder.firstHalf = (TextView) convertView.findViewById(R.id.qianban);
                // A limit of -1 keeps trailing empty fields: for "a,b,c,d,e,f,g,h,i,j,k,l,,"
                // split(",") gives 12 elements and index 12 would throw, while split(",", -1)
                // gives 14 with the last two empty. The plain split used for fields 0 to 11 still
                // needs field 11 or a later one to be non-empty.
                holder.firstHalf.setText(mData.get(position).split(",", -1)[12]);
                holder.firstHalf.setTextColor(mContentColor);

                holder.secondHalf = (TextView) convertView.findViewById(R.id.houban);
                holder.secondHalf.setText(mData.get(position).split(",", -1)[13]);
                holder.secondHalf.setTextColor(mContentColor);
            }
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stored in the row's tag so a recycled row reuses the same holder instance; its fields are
     * overwritten on every bind.
     */
    class StatsHolder {
        TextView position;
        TextView time;
        TextView score;
        TextView basket;
        TextView assist;
        TextView fieldGoal;
        TextView threePoint;
        TextView foul;
        TextView steal;
        TextView turnover;
        TextView block;
        TextView reboundDefense;
        TextView firstHalf;
        TextView secondHalf;

    }

}
