/*
 * Backs a ListView of odds rows, one per Odds, showing the company, three old and three new
 * values, and the last update time. Each new value is styled by EventUtils.applyTrendStyle against
 * its old value. Tapping a row opens SpChangeActivity with that row's company, stage and id, plus
 * comma-joined company names and ids for the whole list. The joined lists are built only in
 * updateData, so rows from the constructor data alone send null lists until updateData has run
 * with data.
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

public class KaiLiOddsAdapter  extends BaseAdapter {

    public static final String TAG = "OddsAdapter";

    private int type;
    private Context mContext;
    private LayoutInflater inflater = null;
    private String mCompanyList;
    private int mOddsType;
    private String mItemId;
    private String mOddsId;
    private ArrayList<Odds> mELData = new ArrayList<>();
    private String mQiHaoId;
    private String mCompIdList;



    /**
     * Copies the given rows, and a null or empty list starts the adapter empty. type is stored in
     * both type and mOddsType, and the click sends mOddsType as SP_TYPE.
     */
    public KaiLiOddsAdapter(Context context, ArrayList<Odds> datas, int type) {
        mContext = context;

        inflater = LayoutInflater.from(context);
        if (datas != null && datas.size() > 0){
            mELData.addAll(datas);
        }
        this.type=type;
        this.mOddsType=type;

    }

    public void updateData(ArrayList<Odds> datas) {
        // Null or empty data is ignored, so the previous rows and company lists stay in place.
        if ((datas != null) && (datas.size() > 0 )) {
            mELData.clear();
            mELData.addAll(datas);
            updateCompanyList(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Joins names and ids in list order with commas and no trailing comma, so companies A, B, C
     * give "A,B,C". count tracks how many entries have been written, so no separator follows the
     * last one.
     */
    private void updateCompanyList(ArrayList<Odds> datas) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder idStringBuilder = new StringBuilder();
        int count = 0;
        for (Odds odds : datas) {
            stringBuilder.append(odds.getCompany());
            idStringBuilder.append(odds.getCompanyId());
            count++;
            if (count < datas.size()) {

                stringBuilder.append(",");
                idStringBuilder.append(",");
            }
        }
        mCompanyList = stringBuilder.toString();
        mCompIdList=idStringBuilder.toString();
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
        OddsViewHolder holder = null;
        // Views are reused through the holder stored as the tag, so the child views are looked up
        // only on a fresh inflate.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_asian_odds, null);
            holder = new OddsViewHolder();
            holder.companyText = convertView.findViewById(R.id.company);
            holder.oldP1Text = convertView.findViewById(R.id.old_p1);
            holder.oldP2Text =  convertView.findViewById(R.id.old_p2);
            holder.oldP3Text =  convertView.findViewById(R.id.old_p3);
            holder.newP1Text =  convertView.findViewById(R.id.new_p1);
            holder.newP2Text = convertView.findViewById(R.id.new_p2);
            holder.newP3Text =convertView.findViewById(R.id.new_p3);
            holder.timeText= convertView.findViewById(R.id.time);
            holder.newP1Image = convertView.findViewById(R.id.imge_new_p1);
            holder.newP2Image = convertView.findViewById(R.id.imge_new_p2);
            holder.newP3Image = convertView.findViewById(R.id.imge_new_p3);
            convertView.setTag(holder);
        } else {
            holder = (OddsViewHolder) convertView.getTag();
        }

        final Odds odds = mELData.get(position);


        holder.companyText.setText(odds.getCompany());
        holder.oldP1Text.setText(odds.getOld_p1());
        holder.newP1Text.setText(odds.getNew_p1());
        holder.oldP2Text.setText(odds.getOld_p2());
        holder.oldP3Text.setText(odds.getOld_p3());
        holder.newP2Text.setText(odds.getNew_p2());
        holder.newP3Text.setText(odds.getNew_p3());
        holder.timeText.setText(odds.getLastTime());
        // getLastTime must be non-null. Texts longer than 12 characters use 8sp and shorter ones
        // use 10sp. Both branches set the size because a reused view may carry the other size.
        if (odds.getLastTime().length() > 12) {
            holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        } else {
            holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
        EventUtils.applyTrendStyle(holder.newP1Text, odds.getOld_p1(), odds.getNew_p1(), holder.newP1Image);
        EventUtils.applyTrendStyle(holder.newP2Text, odds.getOld_p2(), odds.getNew_p2(), holder.newP2Image);
        EventUtils.applyTrendStyle(holder.newP3Text, odds.getOld_p3(), odds.getNew_p3(), holder.newP3Image);
        // A new listener is set on every bind so that it captures this position's odds, not
        // whatever the reused view showed before. The joined lists are read at click time, so a
        // later updateData is reflected.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, SpChangeActivity.class);
                i.putExtra("COMPANY_NAME", odds.getCompany());
                i.putExtra("COMPANY_LIST", mCompanyList);
                i.putExtra("COMPANYID_LIST", mCompIdList);
                i.putExtra("CURENT_QI", odds.getStage());
                i.putExtra("SP_TYPE", mOddsType);
                i.putExtra("ITEM_ID", odds.getId());//赔率的ID
                i.putExtra("isbd", false);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                // The flag is set whatever context was passed in.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);

            }
        });
        return convertView;
    }




    class OddsViewHolder {
        TextView companyText;
        TextView oldP1Text;
        TextView oldP2Text;
        TextView oldP3Text;
        TextView newP1Text;
        TextView newP2Text;
        TextView newP3Text;
        ImageView newP1Image;
        ImageView newP2Image;
        ImageView newP3Image;
        TextView timeText;
    }
}
