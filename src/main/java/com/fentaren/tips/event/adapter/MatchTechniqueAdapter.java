/*
 * Shows a list of FootballTeamPkData in a RecyclerView, one MatchTechniqueView per row inflated
 * from item_match_technique. setData copies the given items into the adapter's own list and
 * refreshes. getItemCount reports that list's size, and bindHolder hands the item at the bound
 * position to the row's view through setTeachData.
 */
package com.fentaren.tips.event.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.FootballTeamPkData;
import com.fentaren.tips.event.widget.MatchTechniqueView;

import java.util.ArrayList;
import java.util.List;

public class MatchTechniqueAdapter extends RecyclerView.Adapter {

    private static final String TAG = "MatchTechniqueAdapter";

    private Context context;

    /**
     * Filled only by setData, which copies the elements in, so adding to or removing from the
     * caller's list afterwards does not change what is shown until setData is called again.
     */
    private List<FootballTeamPkData> teamPkList = new ArrayList<>();

    public MatchTechniqueAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TechniqueViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_match_technique, parent, false);
        return new TechniqueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TechniqueViewHolder) holder, position);
    }

    public void bindHolder(TechniqueViewHolder holder, int position) {
        FootballTeamPkData data = teamPkList.get(position);
        // A null entry is skipped, leaving the row showing whatever data it was last bound with.
        if (data != null) {
            holder.techView.setTeachData(data);
        }
    }


    public void setData(ArrayList<FootballTeamPkData> data) {
        // A null or empty list is ignored rather than clearing, so the previous rows stay on
        // screen.
        if (data != null && data.size() > 0) {
            teamPkList.clear();
            teamPkList.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return teamPkList.size();
    }

    class TechniqueViewHolder extends RecyclerView.ViewHolder {
        MatchTechniqueView techView;

        public TechniqueViewHolder(View itemView) {
            super(itemView);
            techView = itemView.findViewById(R.id.techview);
        }
    }
}
