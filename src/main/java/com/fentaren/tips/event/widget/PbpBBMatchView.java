/*
 * Shows a basketball play-by-play data panel: a header line built from a description and two
 * colored team names, above a list of match rows. A caller passes one PbpBBMatchDataItem to
 * updateData, which sets the header text and hands the item's match list and description to the
 * private adapter. The adapter copies the list. Each row it binds emphasizes whichever team name
 * the shared description contains and colors the two result columns. init must run before
 * updateData, because it sets both fields that updateData uses.
 */
package com.fentaren.tips.event.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.PbpBBMatchDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球pbp面板，数据部分
 */

public class PbpBBMatchView extends LinearLayout {
    private TextView matchResult;
    private MatchAdapter mAdapter;

    public PbpBBMatchView(Context context) {
        super(context);
        init(context, null);
    }

    public PbpBBMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(11)
    public PbpBBMatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public PbpBBMatchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Inflates pbp_bb_match with this view as parent and attachToRoot true, so the findViewById
     * calls below find the inflated children. Every constructor routes here, and the attrs
     * argument is not read.
     */
    private void init(Context context, AttributeSet attrs){
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.pbp_bb_match, this, true);
        matchResult = (TextView) findViewById(R.id.match_result);
        ListView matchList =(ListView) findViewById(R.id.match_list);
        mAdapter = new MatchAdapter(mInflater, context);
        matchList.setAdapter(mAdapter);
    }

    /**
     * The header and the list use the same description string, so a row emphasizes a team only
     * when that team's name appears in it. itemData must not be null.
     */
    public void updateData(PbpBBMatchDataItem itemData){
        matchResult.setText(getMatchNameText(itemData));
        mAdapter.setData(itemData.getMatchList(), itemData.getDesc());
    }

    /**
     * Returns plain desc unless both names are non-empty. Otherwise it appends two spaces and both
     * names, and colors each name by character offset. The value from getC3 is used as the home
     * name and getC0 as the guest name. For desc "X", home "AB" and guest "CD": d is "X  " (length
     * 3), the text is "X  ABCD", the home span covers [3,5) and the guest span [5,7).
     */
    private CharSequence getMatchNameText(PbpBBMatchDataItem data) {
        String homeName = data.getC3();
        String guestName = data.getC0();
        String desc = data.getDesc();
        if (!TextUtils.isEmpty(homeName) && !TextUtils.isEmpty(guestName)) {
            String d = desc + "  " ;
            int color1 = ContextCompat.getColor(getContext(), R.color.score_history_sheng_color);
            int color2 = ContextCompat.getColor(getContext(), R.color.score_history_fu_color);
            SpannableString spannableString = new SpannableString(
                    d  + homeName + guestName);
            spannableString.setSpan(new ForegroundColorSpan(color1), d.length(),
                    d.length()  + homeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color2), d.length()
                            + homeName.length(),
                    spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return desc;
        }
    }

    /**
     * Adapter over a private copy of the match list. The description passed along with it decides
     * which team name each row emphasizes.
     */
    private static class MatchAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<PbpBBMatchDataItem.Match> matches = new ArrayList<>();
        Context context;
        private String desc;

        MatchAdapter(LayoutInflater inflater, Context context){
            mInflater = inflater;
            this.context = context;
        }

        /**
         * Replaces the contents rather than the list reference, so later changes to the caller's
         * list do not reach the adapter. A null list yields zero rows and a null desc becomes
         * empty. notifyDataSetChanged makes the ListView rebind its visible rows.
         */
        public void setData(List<PbpBBMatchDataItem.Match> matchList, String desc){
            matches.clear();
            if (matchList != null) {
                matches.addAll(matchList);
            }
            this.desc = desc == null ? "" : desc;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return matches.size();
        }

        @Override
        public Object getItem(int position) {
            return matches.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: convertView is reused when given. Each branch below therefore
            // sets typeface, text and color on both name views, so a previous row's bold or color
            // is not carried over.
            View view = convertView;
            if (view ==null){
                view = mInflater.inflate(R.layout.pbp_bb_match_item, parent, false);
            }
            TextView matchName = (TextView) view.findViewById(R.id.match_name);
            TextView matchTime = (TextView) view.findViewById(R.id.match_time);
            TextView matchKeName = (TextView) view.findViewById(R.id.match_ke_name);
            TextView matchScore = (TextView) view.findViewById(R.id.match_score);
            TextView matchZhuName = (TextView) view.findViewById(R.id.match_zhu_name);
            TextView matchRangFen = (TextView) view.findViewById(R.id.match_rangfen);
            TextView matchDaXiao = (TextView) view.findViewById(R.id.match_daxiao);
            PbpBBMatchDataItem.Match match = matches.get(position);
            int homeScore =0;
            int guestScore =0;
            // Parses a "home-guest" score such as "98-95" into 98 and 95. A string without a dash,
            // or with fewer than two parts, leaves both at 0.
            String scoreStr = match.getScore();
            if (!TextUtils.isEmpty(scoreStr) && scoreStr.contains("-")){
                String[] temp = scoreStr.split("-");
                if (temp.length > 1){
                    homeScore = Integer.valueOf(temp[0]);
                    guestScore = Integer.valueOf(temp[1]);
                }
            }

            // The home name is tested first, so when desc contains both names only the home side
            // is bolded. With an empty desc, contains returns true only for an empty name.
            if (desc!= null){
                if (desc.contains(match.getHname())){

                    matchZhuName.setTypeface(null, Typeface.BOLD);
                    matchKeName.setTypeface(null, Typeface.NORMAL);
                    matchZhuName.setText(match.getHname());
                    matchZhuName.setTextColor(Color.parseColor("#A16767"));
                    matchKeName.setTextColor(Color.parseColor("#525252"));
                    matchKeName.setText(match.getGname());
                } else if (desc.contains(match.getGname())){
                    matchZhuName.setTypeface(null, Typeface.NORMAL);
                    matchKeName.setTypeface(null, Typeface.BOLD);
                    matchZhuName.setText(match.getHname());
                    matchKeName.setText(match.getGname());
                    matchKeName.setTextColor(Color.parseColor("#A16767"));
                    matchZhuName.setTextColor(Color.parseColor("#525252"));
                } else {
                    matchZhuName.setTypeface(null, Typeface.NORMAL);
                    matchKeName.setTypeface(null, Typeface.NORMAL);
                    matchZhuName.setText(match.getHname());
                    matchKeName.setText(match.getGname());
                    matchKeName.setTextColor(Color.parseColor("#525252"));
                    matchZhuName.setTextColor(Color.parseColor("#525252"));
                }
            }

            matchName.setText(match.getMname());
            matchTime.setText(match.getMtime());
            // The raw score string is displayed, not the parsed numbers.
            matchScore.setText(match.getScore());
            matchRangFen.setText(styleResult(match.getRf()));
            matchDaXiao.setText(styleResult(match.getDx()));
            return view;
        }

        /**
         * Returns the text in the win color for "大" or "赢" and in the loss color for "小" or "输".
         * Null, empty and any other text pass through unchanged.
         */
        private CharSequence styleResult(String result){
            if (result != null && !"".equals(result)){
                if ("大".equals(result) || "赢".equals(result)){
                    return colorize(true, result);
                } else if ("小".equals(result) || "输".equals(result)){
                    return colorize(false, result);
                }
            }
            return result;
        }

        /**
         * Wraps the whole text in one foreground span. win picks score_history_sheng_color,
         * otherwise score_history_fu_color, the same pair the header uses for the home and guest
         * names.
         */
        private CharSequence colorize(boolean win, String text){
            int color = win ? ContextCompat.getColor(context, R.color.score_history_sheng_color)
                    : ContextCompat.getColor(context, R.color.score_history_fu_color);
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
    }
}
