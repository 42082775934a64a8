/*
 * Binds team statistic rows: each TechData supplies two side values, getG on the left and getH on
 * the right, plus a title, and the same two values go to a PbpBBPlyaerPKView for its comparison
 * graphic. Views are reused through a TeamHolder kept in each row's tag, and updateData replaces
 * the whole list, leaving it empty on null.
 */
package com.fentaren.tips.event.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.PbpBBPKData;
import com.fentaren.tips.event.widget.PbpBBPlyaerPKView;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球比分文字——球队PK适配器
 *
 */
public class PbpBBPkTeamAdapter extends BaseAdapter {

    private static final String TAG = "PbpBBPkTeamAdapter";
    private List<PbpBBPKData.Tech.TechData> mTeanData;
    private LayoutInflater mInflater;

    public PbpBBPkTeamAdapter(LayoutInflater inflater) {
        mTeanData = new ArrayList<PbpBBPKData.Tech.TechData>();
        this.mInflater = inflater;
    }

    public void updateData(List<PbpBBPKData.Tech.TechData> data) {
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
        TeamHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout params are not applied;
            // the holder created here is what later recycles read back from the tag.
            convertView = mInflater.inflate(R.layout.list_bbjsbf_pk, null);
            holder = new TeamHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TeamHolder) convertView.getTag();
        }
        // All four children are rewritten on every bind, so a recycled row keeps no values from
        // its previous position.
        holder.getLeftValue().setText(mTeanData.get(position).getG());
        holder.getRightValue().setText(mTeanData.get(position).getH());
        holder.getContentText().setText(mTeanData.get(position).getTitle());
        holder.getPlayerPkView().setValues(mTeanData.get(position).getG(),mTeanData.get(position).getH());
        return convertView;
    }

    /**
     * Finds each child lazily on first use and keeps it, so once a child is found findViewById is
     * not called again for that row view.
     */
    class TeamHolder {
        private View rootView;
        private TextView leftValue;
        private TextView rightValue;
        private TextView contentText;
        private PbpBBPlyaerPKView playerPkView;

        public TeamHolder(View rootView) {
            this.rootView = rootView;
        }

        public TextView getLeftValue() {
            if (leftValue == null) {
                leftValue = (TextView) rootView.findViewById(R.id.pbp_bb_playerpk_shujuz);
            }
            return leftValue;
        }

        public PbpBBPlyaerPKView getPlayerPkView() {
            if (playerPkView == null) {
                playerPkView = (PbpBBPlyaerPKView) rootView.findViewById(R.id.pbp_bb_playerpk);
            }
            return playerPkView;
        }

        public TextView getRightValue() {
            if (rightValue == null) {
                rightValue = (TextView) rootView.findViewById(R.id.pbp_bb_playerpk_shujuy);
            }
            return rightValue;
        }

        public TextView getContentText() {
            if (contentText == null) {
                contentText = (TextView) rootView.findViewById(R.id.pbp_bb_playerpk_neirong);
            }
            return contentText;
        }
    }

}
