/*
 * Shows up to three upcoming matches for data analysis, using the same row layout as the
 * recent-match list. Instead of a score it shows "VS", and the result cell shows the item's
 * comming-later text on a plain background. setItems replaces the list, and scrollToItem brings a
 * position into view in a LinearLayoutManager list.
 */
package com.fentaren.tips.event.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentaren.common.utils.DateUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.PBPStangingItem;

import java.util.ArrayList;

/**
 * 数据分析暂未开赛内容
 */
public class MatchAnalyseFeatureAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<PBPStangingItem> items = new ArrayList<>();


    public MatchAnalyseFeatureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createFeatureViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeatureItem((FeatureViewHolder) holder, position);
    }

    public FeatureViewHolder createFeatureViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_analyse_match, parent, false);
        return new FeatureViewHolder(view);
    }

    public void bindFeatureItem(FeatureViewHolder holder, int position) {
        PBPStangingItem item = items.get(position);
        if (item != null) {
            // The date is shortened from "yyyy-MM-dd" to "yy-MM-dd", and names longer than five
            // characters are cut to five.
            holder.timeView.setText(DateUtils.convertDate(item.getTime(), "yyyy-MM-dd", "yy-MM-dd"));
            holder.matchNameView.setText(item.getLn());
            holder.homeNameView.setText(item.getHn().length() > 5 ? item.getHn().substring(0, 5) : item.getHn());
            holder.guestNameView.setText(item.getGn().length() > 5 ? item.getGn().substring(0, 5) : item.getGn());
            holder.scoreView.setText("VS");
            // The result cell gets its background and text colours set on every bind, so a
            // recycled row always shows the plain style.
            holder.resultView.setBackgroundColor(Color.WHITE);
            holder.resultView.setTextColor(Color.parseColor("#525252"));
            holder.resultView.setText(item.getCommingLater());
            // An hg value of "1" gives the first colour to the home name. Any other value gives it
            // to the guest name.
            if ("1".equals(item.getHg())) {
                holder.homeNameView.setTextColor(Color.parseColor("#A16767"));
                holder.guestNameView.setTextColor(Color.parseColor("#525252"));
            } else {
                holder.guestNameView.setTextColor(Color.parseColor("#A16767"));
                holder.homeNameView.setTextColor(Color.parseColor("#525252"));
            }
        }

    }

    /**
     * A null list leaves the current rows unchanged. Otherwise the old rows are replaced with a
     * copy of the new ones.
     */
    public void setItems(ArrayList<PBPStangingItem> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {

        // At most three rows are shown. With five items only the first three are bound, and the
        // rest stay stored but unseen.
        return items.size() <= 3 ? items.size() : 3;
    }


    /**
     * Visible targets are scrolled by their child's top offset, counting children from the first
     * visible row. All other targets use scrollToPosition.
     */
    public void scrollToItem(RecyclerView view, int position) {
        LinearLayoutManager weekManager = (LinearLayoutManager) view.getLayoutManager();
        int firstItem = weekManager.findFirstVisibleItemPosition();
        int lastItem = weekManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            view.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = view.getChildAt(position - firstItem).getTop();
            view.scrollBy(0, top);
        } else {
            view.scrollToPosition(position);
        }
    }


    class FeatureViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView matchNameView;
        TextView homeNameView;
        TextView guestNameView;
        TextView scoreView;

        TextView resultView;


        public FeatureViewHolder(View itemView) {
            super(itemView);
            this.timeView = itemView.findViewById(R.id.time);
            this.matchNameView = itemView.findViewById(R.id.match_name);
            this.homeNameView = itemView.findViewById(R.id.zhu);
            this.guestNameView = itemView.findViewById(R.id.ke);
            this.scoreView = itemView.findViewById(R.id.score);
            this.resultView = itemView.findViewById(R.id.spf);
        }
    }


}
