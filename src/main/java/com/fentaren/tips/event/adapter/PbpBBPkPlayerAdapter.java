/*
 * Binds player comparison rows: each PlayerData is copied into a six-string array holding pn,
 * time, score, lb, zg and qd in that order, and handed with a fixed text color to a
 * PlayerPkDataView. updateData replaces the whole list, and a null list leaves it empty.
 */
package com.fentaren.tips.event.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentaren.tips.event.entity.PbpBBPKData;
import com.fentaren.tips.event.widget.PlayerPkDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球比分文字——球员pk适配器
 *
 */
public class PbpBBPkPlayerAdapter extends BaseAdapter {

    private static final String TAG = "PbpBBPkPlayerAdapter";
    private Context mContext;
    private List<PbpBBPKData.Pinfo.PinfoData.PlayerData> mTeanData;
    private int mContentColor;

    public PbpBBPkPlayerAdapter(Context context) {
        mTeanData = new ArrayList<PbpBBPKData.Pinfo.PinfoData.PlayerData>();
        this.mContext = context;
        mContentColor = Color.parseColor("#525252");
    }

    public void updateData(List<PbpBBPKData.Pinfo.PinfoData.PlayerData> data) {
        mTeanData.clear();
        if (data != null) {
            mTeanData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTeanData.size();
    }

    @Override
    public Object getItem(int position) {
        return mTeanData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new PlayerPkDataView is built on every call and convertView is not reused, so no state
        // carries over between rows.
        PlayerPkDataView view = new PlayerPkDataView(mContext);
        // A null entry still yields a view, only without setData called on it.
        if (mTeanData.get(position) != null) {
            PbpBBPKData.Pinfo.PinfoData.PlayerData value = mTeanData.get(position);
            String[] dataArray = new String[6];
            dataArray[0] = value.getPn();
            dataArray[1] = value.getTime();
            dataArray[2] = value.getScore();
            dataArray[3] = value.getLb();
            dataArray[4] = value.getZg();
            dataArray[5] = value.getQd();
            view.setData(mContentColor, dataArray);
        }
        return view;
    }
}
