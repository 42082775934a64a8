/*
 * A compound LinearLayout that shows a header line above a list of match rows, coloring each row's
 * two names by whether they appear in a given string. updateData puts the string in the header and
 * passes it, with the list, to the private adapter, which copies the list and asks the ListView to
 * redraw; getView then builds each row from that copy. Every constructor runs init, which must
 * finish before updateData because it sets matchResult and mAdapter.
 */
package com.fentaren.tips.event.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.PbpBBMatchData;

import java.util.ArrayList;
import java.util.List;

public class PbpBBFeatureMatchView extends LinearLayout {
    private MatchListAdapter mAdapter;
    private TextView matchResult;

    public PbpBBFeatureMatchView(Context context) {
        super(context);
        init(context,null);
    }

    public PbpBBFeatureMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PbpBBFeatureMatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PbpBBFeatureMatchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    /**
     * With attachToRoot true, the inflated layout's views become children of this LinearLayout, so
     * findViewById on this view finds match_name and match_list.
     */
    private void init(Context context,AttributeSet attrs){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.pbp_bb_feature_match, this, true);
        matchResult=findViewById(R.id.match_name);
        ListView listView=findViewById(R.id.match_list);
        mAdapter = new MatchListAdapter(inflater);
        listView.setAdapter(mAdapter);
    }

    /**
     * The same ss is both the header text and the adapter's keyword, so the header and the row
     * colors always match after one call.
     */
    public void updateData(String ss,List<PbpBBMatchData.Next> lists){
        matchResult.setText(ss);
        mAdapter.setData(ss,lists);
    }

    private static class MatchListAdapter extends BaseAdapter {
        private List<PbpBBMatchData.Next> items;
        private LayoutInflater inflater;
        private String keyword;

        MatchListAdapter(LayoutInflater inflater) {
            items = new ArrayList<>();
            this.inflater = inflater;
        }

        /**
         * Copies the entries into the adapter's own list, so later edits to the caller's list are
         * not shown until the next call. A null list leaves the adapter empty, and getCount
         * returns 0.
         */
        public void setData(String keyword, List<PbpBBMatchData.Next> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            this.keyword = keyword;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, so ids are not stable when the data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and inflated only when none is given. Every branch below
            // sets both colors, so a reused row never keeps an old color.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.pbp_bb_feature_match_item, parent, false);
            }
            TextView name = convertView.findViewById(R.id.match_name);
            TextView zhu = convertView.findViewById(R.id.match_zhu_name);
            TextView ke = convertView.findViewById(R.id.match_ke_name);
            TextView match_time = convertView.findViewById(R.id.match_time);
            PbpBBMatchData.Next match = items.get(position);
            name.setText(match.getSs());

            zhu.setText(match.getHname());
            ke.setText(match.getGname());
            // The Hname test runs first. If the keyword contains both names, only the zhu view
            // gets the "#A16767" color and ke stays "#525252".
            if (null != keyword) {
                if (keyword.contains(match.getHname())) {
                    zhu.setTextColor(Color.parseColor("#A16767"));
                    ke.setTextColor(Color.parseColor("#525252"));
                } else if (keyword.contains(match.getGname())) {
                    zhu.setTextColor(Color.parseColor("#525252"));
                    ke.setTextColor(Color.parseColor("#A16767"));
                } else {
                    zhu.setTextColor(Color.parseColor("#525252"));
                    ke.setTextColor(Color.parseColor("#525252"));
                }
            } else {
                zhu.setTextColor(Color.parseColor("#525252"));
                ke.setTextColor(Color.parseColor("#525252"));
            }
            // The c field is shown as the row's time text.
            match_time.setText(match.getC());
            return convertView;
        }
    }
}
