/*
 * Lists recent matches for data analysis. Each row shows a shortened date, league name, team names
 * cut to five characters, the full-time score and a result badge. setItems replaces the shown list
 * and notifies the view. A row tap reports the match id to the listener set with setClickListener.
 * scrollToItem moves a RecyclerView that uses a LinearLayoutManager so that a given position comes
 * into view.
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

import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.PBPStangingItem;

import java.util.ArrayList;

/**
 * 数据分析最近比赛
 */
public class MatchAnalyseAdapter extends RecyclerView.Adapter {
    private MatchClickListener clickListener;//条目点击
    private Context context;
    /**
     * Filled only through setItems. Rows are read by position in bindItem.
     */
    private ArrayList<PBPStangingItem> items = new ArrayList<>();


    public interface MatchClickListener {
        void onMatchClick(String matchId);
    }

    public MatchAnalyseAdapter(Context context) {
        this.context = context;
        this.clickListener = clickListener;
    }


    /**
     * Until this is called, taps are ignored, because the click handler checks for null.
     */
    public void setClickListener(MatchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((MatchViewHolder) holder, position);
    }

    public MatchViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_analyse_match, parent, false);
        return new MatchViewHolder(view);
    }

    public void bindItem(MatchViewHolder holder, int position) {
        final PBPStangingItem item = items.get(position);
        if (item != null) {
            // The row is enabled only while UrlConfig reports review state. A disabled view does
            // not run its click listener, so taps reach clickListener only in that state.
            holder.itemView.setEnabled(UrlConfig.getInstance().isReviewState());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onMatchClick(item.getMatchId());
                    }
                }
            });
            // Converts a date such as "2019-03-05" to "19-03-05".
            holder.timeView.setText(DateUtils.convertDate(item.getTime(), "yyyy-MM-dd", "yy-MM-dd"));
            holder.matchNameView.setText(item.getLn());
            // Names longer than five characters are cut to their first five. A null name throws
            // NullPointerException.
            holder.homeNameView.setText(item.getHn().length() > 5 ? item.getHn().substring(0, 5) : item.getHn());
            holder.guestNameView.setText(item.getGn().length() > 5 ? item.getGn().substring(0, 5) : item.getGn());
            holder.scoreView.setText(item.getHsc() + "-" + item.getAsc());

            String result = item.getCg();//盘路 3 胜 1 平 其余 负
            // Only "3" and "1" have their own badge. Any other value, null included, shows the
            // third badge.
            if ("3".equals(result)) {
                holder.resultView.setText("胜");
                holder.resultView.setBackgroundResource(R.drawable.football_analyse_sheng);
            } else if ("1".equals(result)) {
                holder.resultView.setText("平");
                holder.resultView.setBackgroundResource(R.drawable.football_analyse_ping);
            } else {
                holder.resultView.setText("负");
                holder.resultView.setBackgroundResource(R.drawable.football_analyse_fu);
            }
            // An hg value of "1" gives the first colour to the home name. Any other value gives it
            // to the guest name, and the other name gets the second colour.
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
     * A null list is ignored and the current rows stay. Otherwise the contents are copied in,
     * replacing the old rows.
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

        return items.size();
    }


    /**
     * A target at or above the first visible row, or below the last one, is handled by
     * scrollToPosition. A visible target is scrolled by its child's top offset, which brings it to
     * the top. Child indexes count from the first visible row: first 3 and target 5 use child 2.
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

    class MatchViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView matchNameView;
        TextView homeNameView;
        TextView guestNameView;
        TextView scoreView;

        TextView resultView;


        public MatchViewHolder(View itemView) {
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
