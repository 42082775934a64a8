/*
 * Lists one row per company for the over/under odds, showing the opening and current values of
 * three fields, the last change time and trend icons. It reuses the Asian odds row layout.
 * updateData copies the rows and rebuilds comma-joined strings of every company name and id, in
 * row order. Tapping a row passes those strings and the odds type to SpChangeActivity, so the
 * detail screen can switch between all listed companies.
 */
package com.fentaren.tips.event.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.activity.SpChangeActivity;
import com.fentaren.tips.event.entity.Odds;
import com.fentaren.tips.event.utils.EventUtils;

import java.util.ArrayList;

public class DaXiaoOddsAdapter extends BaseAdapter {
    public static final String TAG = "OddsAdapter";
    /**
     * Holds its own list of rows: the constructor and updateData copy the caller's elements into
     * it.
     */
    private ArrayList<Odds> mELData = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context mContext;
    /**
     * Comma-joined names and ids of every row in the same order, so SpChangeActivity can pair a
     * name with its id by position.
     */
    private String mCompanyList;
    private String mCompIdList;

    private int type;
    /**
     * Forwarded as SP_TYPE to SpChangeActivity, where it selects the title, column labels and
     * request code.
     */
    private int mOddsType;

    /**
     * A null or empty list leaves the rows empty and both company strings null until updateData
     * receives data.
     */
    public DaXiaoOddsAdapter(Context context, ArrayList<Odds> list, int type) {
        super();
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        if (list != null && list.size() > 0) {
            this.mELData.addAll(list);
            updateCompanyList(list);
        }
        this.type = type;
        this.mOddsType = type;
    }

    public void updateData(ArrayList<Odds> list) {
        // Null or empty input is ignored, so the rows already shown stay in place.
        if (list == null || list.size() <= 0) return;
        mELData.clear();
        mELData.addAll(list);

        updateCompanyList(list);
        notifyDataSetChanged();
    }

    /**
     * A comma is added only while more items follow. For example, rows X (5), Y (8) and Z (9) give
     * "X,Y,Z" and "5,8,9".
     */
    private void updateCompanyList(ArrayList<Odds> list) {
        StringBuilder companyList = new StringBuilder();
        StringBuilder companIdList = new StringBuilder();
        int size = 0;
        for (Odds bean : list) {
            companyList.append(bean.getCompany());
            companIdList.append(bean.getCompanyId());
            size++;
            if (size < list.size()) {
                companyList.append(",");
                companIdList.append(",");
            }
        }

        this.mCompanyList = companyList.toString();
        this.mCompIdList = companIdList.toString();
    }

    @Override
    public int getCount() {
        return mELData.size();
    }

    @Override
    public Object getItem(int position) {
        return mELData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DaXiaoOddsViewHolder viewHolder = null;
        // Inflates and caches the row's views once; recycled rows take the holder back from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_asian_odds, null);
            viewHolder = new DaXiaoOddsViewHolder();
            viewHolder.company = (TextView) convertView.findViewById(R.id.company);
            viewHolder.oldP1 = (TextView) convertView.findViewById(R.id.old_p1);
            // The p3 fields are bound to the middle column ids and the p2 fields to the third
            // column ids, so the middle column shows p3.
            viewHolder.oldP3 = (TextView) convertView.findViewById(R.id.old_p2);
            viewHolder.oldP2 = (TextView) convertView.findViewById(R.id.old_p3);
            viewHolder.newP1 = (TextView) convertView.findViewById(R.id.new_p1);
            viewHolder.newP3 = (TextView) convertView.findViewById(R.id.new_p2);
            viewHolder.newP2 = (TextView) convertView.findViewById(R.id.new_p3);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.imgeNewP1 = (ImageView) convertView.findViewById(R.id.imge_new_p1);
            viewHolder.imgeNewP2 = (ImageView) convertView.findViewById(R.id.imge_new_p2);
            viewHolder.imgeNewP3 = (ImageView) convertView.findViewById(R.id.imge_new_p3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DaXiaoOddsViewHolder) convertView.getTag();
        }

        final Odds odds = mELData.get(position);
        viewHolder.company.setText(odds.getCompany());
        viewHolder.oldP1.setText(odds.getOld_p1());
        viewHolder.newP1.setText(odds.getNew_p1());
        viewHolder.oldP3.setText(odds.getOld_p3());
        viewHolder.oldP2.setText(odds.getOld_p2());
        viewHolder.newP3.setText(odds.getNew_p3());
        viewHolder.newP2.setText(odds.getNew_p2());
        viewHolder.time.setText(odds.getLastTime());
        // A time string of 13 or more characters is shrunk to 8sp; up to 12 characters it stays at
        // 10sp.
        if (odds.getLastTime().length() > 12) {
            viewHolder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        } else {
            viewHolder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }

        // Unlike AsianOddsAdapter, all three current values use the normal trend style, including
        // p3 in the middle column.
        EventUtils.applyTrendStyle(viewHolder.newP1, odds.getOld_p1(), odds.getNew_p1(), viewHolder.imgeNewP1);
        EventUtils.applyTrendStyle(viewHolder.newP3, odds.getOld_p3(), odds.getNew_p3(), viewHolder.imgeNewP2);
        EventUtils.applyTrendStyle(viewHolder.newP2, odds.getOld_p2(), odds.getNew_p2(), viewHolder.imgeNewP3);

        // Rebound on each call, so the click captures the odds of the row currently in this
        // recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpChangeActivity.class);
                intent.putExtra(SpChangeActivity.COMPANY_NAME, odds.getCompany());
                intent.putExtra(SpChangeActivity.COMPANY_LIST, mCompanyList);
                intent.putExtra(SpChangeActivity.COMPANYID_LIST, mCompIdList);
                intent.putExtra(SpChangeActivity.CURRENT_QI, odds.getStage());
                intent.putExtra(SpChangeActivity.SP_TYPE, mOddsType);
                intent.putExtra(SpChangeActivity.ITEM_ID, odds.getId());
                intent.putExtra(SpChangeActivity.ISBD, false);
                // Required because startActivity is called on a Context that may not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views; the layout it holds is shared with the Asian odds rows.
     */
    class DaXiaoOddsViewHolder {
        TextView company;
        TextView oldP1;
        TextView oldP3;
        TextView oldP2;
        TextView newP1;
        TextView newP3;
        TextView newP2;
        TextView spare1;
        TextView spare2;
        TextView time;
        ImageView imgeNewP1;
        ImageView imgeNewP2;
        ImageView imgeNewP3;
    }
}
