/*
 * Lists company names and highlights the one equal to the selected name with a visible divider, a
 * different text color and the pressed background. Tapping a row reports its name through
 * CompanySelectCallback; the adapter does not change the selection itself, so the caller must call
 * updateSelName to move the highlight.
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

import java.util.ArrayList;

public class SpCompanyAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mDataList;
    private String mSelName;
    private CompanySelectCallback mCb;


    public SpCompanyAdapter(Context context, CompanySelectCallback cb) {
        mContext = context;
        mDataList = new ArrayList<>();
        mSelName = "";
        mCb = cb;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the name at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.n_sp_company_item, null);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.company_item_name);
        nameTv.setText(mDataList.get(position));
        View divider = convertView.findViewById(R.id.divider);
        View itemView = convertView.findViewById(R.id.item_view);
        // mSelName must not be null, since equals is called on it for every row.
        if (mSelName.equals(mDataList.get(position))) {
            divider.setVisibility(View.VISIBLE);
            nameTv.setTextColor(Color.parseColor("#525252"));
            itemView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.company_list_pressed));
        } else {
            divider.setVisibility(View.GONE);
            nameTv.setTextColor(Color.parseColor("#3C414F"));
            itemView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.company_list_normal));
        }
        // A new listener is set on each bind so a recycled row reports the name at its current
        // position, read from mDataList when the click happens.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCb.companySelCallBack(mDataList.get(position));
            }
        });
        return convertView;
    }

    public void updateData(ArrayList<String> data) {
        mDataList.clear();
        // There is no null check: addAll(null) throws NullPointerException after the list has
        // already been cleared.
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void updateSelName(String name) {
        // Only redraws; the callback is not invoked for the new name.
        mSelName = name;
        notifyDataSetChanged();
    }

    public interface CompanySelectCallback {
        void companySelCallBack(String name);
    }
}
