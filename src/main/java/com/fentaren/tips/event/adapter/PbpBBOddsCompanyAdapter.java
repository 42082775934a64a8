/*
 * Backs a single-selection company list. updateData replaces the rows, and setSelectedPos records
 * which row is highlighted. getView draws the selected row with a visible divider, its own text
 * colour and the company_list_pressed background, and every other row with the normal look. The
 * selection is stored only as an index into the current list.
 */
package com.fentaren.tips.event.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.PbpBBOddsCompany;

import java.util.ArrayList;
import java.util.List;

public class PbpBBOddsCompanyAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<PbpBBOddsCompany> data = new ArrayList<>();

    /**
     * -1 means nothing is selected, so no row matches it in getView until setSelectedPos is
     * called.
     */
    private int mSelectedPos = -1;

    public PbpBBOddsCompanyAdapter(LayoutInflater layoutInflater) {
        mInflater = layoutInflater;
    }

    public void updateData(List<PbpBBOddsCompany> rawData) {
        // Always clears first, so a null argument empties the list; mSelectedPos is left as it is
        // and may point past the end of the new list.
        data.clear();
        if (rawData != null) {
            data.addAll(rawData);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPos(int pos) {
        // Does not call notifyDataSetChanged, so the highlight moves only when the list is next
        // redrawn or the caller refreshes it.
        mSelectedPos = pos;
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    public PbpBBOddsCompany getSelectedData() {
        // Valid only while the selection is inside the list: with the default -1 or an index
        // beyond the end, List.get throws IndexOutOfBoundsException.
        return data.get(mSelectedPos);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.n_sp_company_item, parent, false);
        } else {
            view = convertView;
        }

        Context context = mInflater.getContext();
        TextView itemName = view.findViewById(R.id.company_item_name);
        View divider = view.findViewById(R.id.divider);
        View itemView = view.findViewById(R.id.item_view);
        itemName.setText(data.get(position).getName());
        // Both branches set the divider, the colour and the background, so a recycled view never
        // keeps the selected styling of the row it last showed.
        if (mSelectedPos == position) {
            divider.setVisibility(View.VISIBLE);
            itemName.setTextColor(Color.parseColor("#525252"));
            itemView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.company_list_pressed));
        } else {
            divider.setVisibility(View.GONE);
            itemName.setTextColor(Color.parseColor("#3C414F"));
            itemView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.company_list_normal));
        }
        return view;
    }
}
