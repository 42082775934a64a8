/*
 * Shows a list of live sources by name and reports the URL of a tapped source to a
 * LiveSourceListener. updataData replaces the whole internal list and refreshes the view.
 */
package com.fentaren.tips.event.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.LiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播地址适配器
 */
public class LiveListAdapter extends BaseAdapter {

    private Context mContext;
    private LiveSourceListener mCallBack;
    private LayoutInflater mInflater;
    /**
     * The adapter's own list, filled by copying in updataData, so later changes to the caller's
     * list do not reach it.
     */
    private List<LiveData> mData = new ArrayList<>();

    public LiveListAdapter(LayoutInflater mInflater, Context context, LiveSourceListener l) {
        this.mInflater = mInflater;
        this.mContext = context;
        this.mCallBack = l;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null argument just empties the list.
     */
    public void updataData(List<LiveData> lives) {
        mData.clear();
        if (lives != null) {
            mData.addAll(lives);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters of the row layout are not
            // applied.
            convertView = mInflater.inflate(R.layout.zhiboyuan_text, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text view is looked up again on every bind, even when the holder is reused.
        holder.nameView = convertView.findViewById(R.id.zhibo_text);
        holder.nameView.setText(mData.get(position).getName());
        // A new listener is set on every bind, so a recycled view reports its current position.
        // Entries with an empty URL ignore taps.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mData.get(position).getUrl())) {
                    mCallBack.onLiveSourceClick(mData.get(position).getUrl());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
    }

    public interface LiveSourceListener {
        void onLiveSourceClick(String url);
    }
}
