/*
 * Lists per-company live odds rows, switching the columns it shows among three modes chosen by
 * showType. getView fills the time, restores the optional columns, then runs setRFValue,
 * setDXFValue or setSFValue for the mode. Each of these writes the opening values and passes each
 * opening/current pair to setupNowVal, which marks movement with an arrow icon and coloured text.
 * Tapping a row opens PbpBBOddsDetailActivity with a company list rebuilt from all rows, the item
 * id given to the constructor, the current mode and the tapped position.
 */
package com.fentaren.tips.event.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.activity.PbpBBOddsDetailActivity;
import com.fentaren.tips.event.entity.PbpBBOddsCompany;
import com.fentaren.tips.event.entity.PbpBBOddsData;

import java.util.ArrayList;
import java.util.List;

public class PbpBBOddsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Read by getView and forwarded on click; only 0, 1 and 2 are handled, and any other value
     * makes getView throw IllegalStateException.
     */
    private int showType = 0;
    private List<PbpBBOddsData> datas = new ArrayList<>();
    /**
     * Passed unchanged to the detail screen on every row click.
     */
    private String mItemId;

    public PbpBBOddsAdapter(LayoutInflater layoutInflater, String itemId) {
        this.mInflater = layoutInflater;
        this.mItemId = itemId;
    }

    /**
     * With append false the list is replaced; with append true the new rows go after the existing
     * ones. A null list adds nothing, so updateData(null, false) empties the adapter.
     */
    public void updateData(List<PbpBBOddsData> data, boolean append) {
        if (!append) {
            datas.clear();
        }
        if (data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置显示类型  0 让分 1 大小 2 胜负
     */
    public void setShowType(int showType) {
        // The mode is adapter-wide, not per row, so notifyDataSetChanged redraws every visible row
        // in the new mode.
        this.showType = showType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow a row across updateData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled convertView may have been filled in another mode, which is why every branch
        // below calls restoreState before filling.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.pbp_bb_odds_item, parent, false);
        } else {
            view = convertView;
        }
        TextView time = view.findViewById(R.id.time);
        time.setText(datas.get(position).getAlltime());
        // Each case restores first because setSFValue hides match_item_3, match_item_6 and
        // sf_layout; without restoreState, a view recycled from mode 2 would lack them in modes 0
        // and 1.
        switch (showType) {
            case 0:
                restoreState(view);
                setRFValue(view, position);
                break;
            case 1:
                restoreState(view);
                setDXFValue(view, position);
                break;
            case 2:
                restoreState(view);
                setSFValue(view, position);
                break;
            default:
                throw new IllegalStateException("未知showType");
        }
        // A new listener is set on every bind so the captured position matches the row this view
        // now shows; the company list is built at click time from the current rows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = mInflater.getContext();
                context.startActivity(
                        PbpBBOddsDetailActivity.getStartIntent(
                                context, getCompanyList(),
                                mItemId, showType,
                                position
                        )
                );
            }
        });
        return view;
    }

    private ArrayList<PbpBBOddsCompany> getCompanyList() {
        // Sized to the row count because exactly one company is added per row, in row order, so
        // the position passed with it indexes the tapped row's company in this list.
        ArrayList<PbpBBOddsCompany> list = new ArrayList<>(getCount());
        for (PbpBBOddsData data : datas) {
            PbpBBOddsCompany company = new PbpBBOddsCompany();
            company.setId(data.getPid());
            company.setName(data.getpName());
            list.add(company);
        }
        return list;
    }

    private void restoreState(View view) {
        View item3 = view.findViewById(R.id.match_item_3);
        View item6 = view.findViewById(R.id.match_item_6);
        View sfLayout = view.findViewById(R.id.sf_layout);
        item6.setVisibility(View.VISIBLE);
        item3.setVisibility(View.VISIBLE);
        sfLayout.setVisibility(View.VISIBLE);
    }

    private void setRFValue(View itemView, int pos) {
        TextView company = itemView.findViewById(R.id.company);
        TextView item_1 = itemView.findViewById(R.id.match_item_1);
        TextView item_2 = itemView.findViewById(R.id.match_item_2);
        TextView item_3 = itemView.findViewById(R.id.match_item_3);
        TextView item_4 = itemView.findViewById(R.id.match_item_4);
        TextView item_5 = itemView.findViewById(R.id.match_item_5);
        TextView item_6 = itemView.findViewById(R.id.match_item_6);

        ImageView iv_item_4 = itemView.findViewById(R.id.iv_item_4);
        ImageView iv_item_5 = itemView.findViewById(R.id.iv_item_5);
        ImageView iv_item_6 = itemView.findViewById(R.id.iv_item_6);

        PbpBBOddsData data = datas.get(pos);
        company.setText(data.getpName());
        // Mode 0 shows o0, o1 and o3 left to right as opening values, and items 4 to 6 show n0, n1
        // and n3, each paired with the opening value in the same order.
        item_1.setText(data.getO0());
        item_2.setText(data.getO1());
        item_3.setText(data.getO3());

        setupNowVal(item_4, iv_item_4, data.getO0(), data.getN0());
        setupNowVal(item_5, iv_item_5, data.getO1(), data.getN1());
        setupNowVal(item_6, iv_item_6, data.getO3(), data.getN3());
    }

    private void setDXFValue(View itemView, int pos) {
        TextView company = itemView.findViewById(R.id.company);
        TextView item_1 = itemView.findViewById(R.id.match_item_1);
        TextView item_2 = itemView.findViewById(R.id.match_item_2);
        TextView item_3 = itemView.findViewById(R.id.match_item_3);
        TextView item_4 = itemView.findViewById(R.id.match_item_4);
        TextView item_5 = itemView.findViewById(R.id.match_item_5);
        TextView item_6 = itemView.findViewById(R.id.match_item_6);

        ImageView iv_item_4 = itemView.findViewById(R.id.iv_item_4);
        ImageView iv_item_5 = itemView.findViewById(R.id.iv_item_5);
        ImageView iv_item_6 = itemView.findViewById(R.id.iv_item_6);

        PbpBBOddsData data = datas.get(pos);
        company.setText(data.getpName());
        // Mode 1 reads the same fields as mode 0 in reverse column order, o3, o1 then o0, with
        // each current value still paired with its own opening value.
        item_1.setText(data.getO3());
        item_2.setText(data.getO1());
        item_3.setText(data.getO0());

        setupNowVal(item_4, iv_item_4, data.getO3(), data.getN3());
        setupNowVal(item_5, iv_item_5, data.getO1(), data.getN1());
        setupNowVal(item_6, iv_item_6, data.getO0(), data.getN0());
    }

    /**
     * Shows the current value next to the opening one. If both parse and differ, it shows an arrow
     * icon and coloured text. If they are equal, it hides the icon and uses grey text. If either
     * fails to parse (including null), it hides the icon and sets the raw current text.
     */
    private void setupNowVal(TextView item, ImageView icon, String odds, String nowOdds) {
        try {
            // A null or non-numeric string in either field throws NullPointerException or
            // NumberFormatException here, and the catch below handles both.
            float nowValue = Float.valueOf(nowOdds);
            float originValue = Float.valueOf(odds);
            // Comparison is on parsed floats, so "1.90" and "1.9" count as equal and get the
            // no-change style rather than an arrow.
            if (nowValue != originValue) {
                icon.setVisibility(View.VISIBLE);
                // Direction compares magnitudes and ignores sign: opening -3.5 to current 4.0 is
                // up since 4.0 > 3.5, while -3.5 to -2.5 is down since 2.5 < 3.5.
                boolean isUp = Math.abs(nowValue) > Math.abs(originValue);
                icon.setImageResource(isUp ? R.drawable.pv_shang : R.drawable.pv_xia);
                item.setText(getArrowText(nowOdds, isUp));
                // Returns early so the spanned text from getArrowText is not overwritten by the
                // plain setText at the end.
                return;
            }
            icon.setVisibility(View.GONE);
            item.setTextColor(Color.parseColor("#FF525252"));
        } catch (Exception e) {
            // not a number: show the raw value
            icon.setVisibility(View.GONE);
        }
        // Reached both when the values are equal and when parsing failed; in the failure case the
        // text colour is not changed.
        item.setText(nowOdds);
    }

    private void setSFValue(View itemView, int pos) {
        TextView company = itemView.findViewById(R.id.company);
        TextView item_1 = itemView.findViewById(R.id.match_item_1);
        TextView item_2 = itemView.findViewById(R.id.match_item_2);
        TextView item_4 = itemView.findViewById(R.id.match_item_4);
        TextView item_5 = itemView.findViewById(R.id.match_item_5);

        ImageView iv_item_4 = itemView.findViewById(R.id.iv_item_4);
        ImageView iv_item_5 = itemView.findViewById(R.id.iv_item_5);

        PbpBBOddsData data = datas.get(pos);
        company.setText(data.getpName());
        item_1.setText(data.getO0());
        // Mode 2 shows only two columns, o0 and o3 with their current values; o1 and n1 are not
        // read.
        item_2.setText(data.getO3());

        setupNowVal(item_4, iv_item_4, data.getO0(), data.getN0());
        setupNowVal(item_5, iv_item_5, data.getO3(), data.getN3());

        View item3 = itemView.findViewById(R.id.match_item_3);
        View item6 = itemView.findViewById(R.id.match_item_6);
        View sfLayout = itemView.findViewById(R.id.sf_layout);
        // Hidden after filling; restoreState in getView shows them again when the mode changes or
        // the view is reused in another mode.
        item3.setVisibility(View.GONE);
        item6.setVisibility(View.GONE);
        sfLayout.setVisibility(View.GONE);
    }

    private CharSequence getArrowText(String formatStr, boolean isUp) {
        String text = formatStr;
        SpannableString ss = new SpannableString(text);
        // The span covers the whole string, so the entire current value takes the up or down
        // colour; the text cannot be empty here because it already parsed as a number.
        int color = isUp ? Color.parseColor("#DD4A4A") : Color.parseColor("#29BD87");
        ss.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }
}
