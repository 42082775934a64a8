/*
 * A list adapter that shows one row per Odds entry with its old and new three-way values, old and
 * new return rates and last update time, and opens SpChangeActivity when a row is tapped. Rows
 * enter through the constructor or updateData, which copy them into mELData and rebuild the
 * comma-joined company names and ids through updateCompanyList. getView binds a row from mELData,
 * and its click listener sends those joined strings, so the next screen gets every company in the
 * list and not only the tapped one.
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

public class EuropanOddsAdapter extends BaseAdapter {

    public static final String TAG = "OddsAdapter";
    private LayoutInflater inflater = null;
    /**
     * Holds its own list: rows are copied in by addAll, so later changes to the caller's list do
     * not show until updateData is called again.
     */
    private ArrayList<Odds> mELData = new ArrayList<Odds>();
    private int type;
    /**
     * Stays null until a non-empty list arrives, and a click then puts a null COMPANY_LIST extra.
     */
    private String mCompanyList;
    private String mCompIdList;
    private int mOddsType;
    private Context mContext;

    public EuropanOddsAdapter(Context context, ArrayList<Odds> names, int type) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // A null or empty list leaves the adapter with no rows and both joined strings null.
        if (names != null && names.size() > 0) {
            mELData.addAll(names);
            updateCompanyList(names);
        }
        this.type = type;
        // type and mOddsType get the same value, and only mOddsType is read later, as the SP_TYPE
        // extra.
        this.mOddsType = type;
    }

    public void updateData(ArrayList<Odds> list) {
        // A null or empty list is ignored: the old rows stay on screen and no refresh fires, so
        // this method cannot clear the adapter.
        if (list != null && list.size() > 0) {
            mELData.clear();
            mELData.addAll(list);
            updateCompanyList(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Joins names and ids in list order with commas and no trailing comma, so companies A, B, C
     * give "A,B,C". Both strings line up by index. Both strings are built from the constructor's
     * rows and rebuilt whenever updateData runs.
     */
    private void updateCompanyList(ArrayList<Odds> list) {
        StringBuilder cbuilder = new StringBuilder();
        StringBuilder cidbuilder = new StringBuilder();

        int i = 0;
        for (Odds o : list) {
            cbuilder.append(o.getCompany());
            cidbuilder.append(o.getCompanyId());
            i++;
            // The comma goes in only while i is below the size, so for three items commas follow
            // the first and second only, and a single item gives just its name.
            if (i < list.size()) {
                cbuilder.append(",");
                cidbuilder.append(",");
            }
        }

        mCompanyList = cbuilder.toString();
        mCompIdList = cidbuilder.toString();
    }

    @Override
    public int getCount() {
        return mELData.size();
    }

    @Override
    public Object getItem(int index) {
        return mELData.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        OddsViewHolder viewHolder = null;

        // Views are looked up once per inflated row and cached in the tag; a recycled convertView
        // reuses its holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_odds, null);
            viewHolder = new OddsViewHolder();
            viewHolder.company = (TextView) convertView.findViewById(R.id.company);
            viewHolder.oldP1 = (TextView) convertView.findViewById(R.id.old_p1);
            viewHolder.oldP2 = (TextView) convertView.findViewById(R.id.old_p2);
            viewHolder.oldP3 = (TextView) convertView.findViewById(R.id.old_p3);
            viewHolder.newP1 = (TextView) convertView.findViewById(R.id.new_p1);
            viewHolder.newP2 = (TextView) convertView.findViewById(R.id.new_p2);
            viewHolder.newP3 = (TextView) convertView.findViewById(R.id.new_p3);
            viewHolder.imgNewP1 = (ImageView) convertView.findViewById(R.id.imge_new_p1);
            viewHolder.imgNewP2 = (ImageView) convertView.findViewById(R.id.imge_new_p2);
            viewHolder.imgNewP3 = (ImageView) convertView.findViewById(R.id.imge_new_p3);
            viewHolder.newReturnValue = (TextView) convertView.findViewById(R.id.new_return_value);
            viewHolder.oldReturnValue = (TextView) convertView.findViewById(R.id.old_return_value);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);

            // 给view添加ViewHolder
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (OddsViewHolder) convertView.getTag();
        }

        // Declared final so the click listener set below captures this row's Odds; the listener is
        // replaced on each bind, so a recycled view opens the row it now shows.
        final Odds odds = mELData.get(index);
        viewHolder.company.setText(odds.getCompany());

        viewHolder.oldP1.setText(odds.getOld_p1());
        viewHolder.newP1.setText(odds.getNew_p1());
        // The rate is joined with "%" by string concatenation, so a rate of 92.5 shows as "92.5%".
        viewHolder.oldReturnValue.setText(odds.getOldReturnRate() + "%");

        viewHolder.oldP2.setText(odds.getOld_p2());
        viewHolder.oldP3.setText(odds.getOld_p3());
        viewHolder.newP2.setText(odds.getNew_p2());
        viewHolder.newP3.setText(odds.getNew_p3());

        viewHolder.newReturnValue.setText(odds.getReturnRate() + "%");
        viewHolder.time.setText(odds.getLastTime());
        // getLastTime must not be null here. A time longer than 12 characters gets 8sp and shorter
        // ones get 10sp, so a 16-character time shows at 8sp; both branches set a size so a
        // recycled view never keeps the last row's size.
        if (odds.getLastTime().length() > 12) {

            viewHolder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        } else {
            viewHolder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
        //设置数值变化样式
        EventUtils.applyTrendStyle(viewHolder.newP1, odds.getOld_p1(), odds.getNew_p1(), viewHolder.imgNewP1);
        // Each new value is passed after its old value, with the arrow image beside that new
        // value.
        EventUtils.applyTrendStyle(viewHolder.newP2, odds.getOld_p2(), odds.getNew_p2(), viewHolder.imgNewP2);
        EventUtils.applyTrendStyle(viewHolder.newP3, odds.getOld_p3(), odds.getNew_p3(), viewHolder.imgNewP3);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, SpChangeActivity.class);
                intent.putExtra("COMPANY_NAME", odds.getCompany());
                // Names and ids line up by index and cover all rows, so the next screen can pair
                // each name with its id.
                intent.putExtra("COMPANY_LIST", mCompanyList);
                intent.putExtra("COMPANYID_LIST", mCompIdList);
                intent.putExtra("CURENT_QI", odds.getStage());
                intent.putExtra("SP_TYPE", mOddsType);
                intent.putExtra("ITEM_ID", odds.getId());
                intent.putExtra("isbd", false);

                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, and mContext may be any Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * One holder per inflated row, stored as the row's tag so the lookups are not repeated on
     * recycling.
     */
    class OddsViewHolder {
        TextView company;
        TextView newP1;
        TextView newP2;
        TextView newP3;
        TextView oldP1;
        TextView oldP2;
        TextView oldP3;
        ImageView imgNewP1;
        ImageView imgNewP2;
        ImageView imgNewP3;
        TextView newReturnValue;
        TextView oldReturnValue;
        TextView time;
    }
}
