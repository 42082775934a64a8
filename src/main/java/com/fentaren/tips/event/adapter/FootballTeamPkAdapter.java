/*
 * Turns one FootballTeachDatas into comparison rows, one per comma-separated title, each pairing a
 * team A value and a team B value by index. Binding shows both values as text, with 无数据 in place
 * of an empty value. It also passes the raw values to a PbpBBPlyaerPKView for its graphic.
 */
package com.fentaren.tips.event.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.FootballTeachDatas;
import com.fentaren.tips.event.entity.FootballTeamPkData;
import com.fentaren.tips.event.widget.PbpBBPlyaerPKView;

import java.util.ArrayList;

public class FootballTeamPkAdapter extends RecyclerView.Adapter<FootballTeamPkAdapter.PkViewHolder> {

    private Context context ;
    private ArrayList<FootballTeamPkData>  items  =new ArrayList<>();
    public FootballTeamPkAdapter(Context  context){
        this.context =context ;
    }

    public void loadItems(FootballTeachDatas currentData){
        // A null argument keeps the current rows and skips the refresh.
        if (currentData != null){
           items.clear();
            String title = currentData.getTitles();
            // The rows are already cleared at this point, so an empty title still refreshes and
            // leaves the list empty.
            if (!TextUtils.isEmpty(title)){
                // Titles, team A values and team B values are paired by index, so each team string
                // needs at least as many comma parts as the titles. A shorter one throws
                // ArrayIndexOutOfBoundsException. Titles "x,y" with teamA "1,2" and teamB "3,4"
                // give rows (x,1,3) and (y,2,4); an empty last value ("3,") stays a part.
                String [] titleArray=title.split(",");
                String [] teamAArray =  currentData.getTeamA().split(",", -1);
                String [] teamBArray  =currentData.getTeamB().split(",", -1);
                // The loop runs over title parts only. Team parts beyond the title count are
                // ignored, and trailing empty titles never become rows because the title split has
                // no -1 limit.
                for (int i=0; i<titleArray.length; i++){
                    FootballTeamPkData data =new  FootballTeamPkData();
                    data.setTitle(titleArray[i]);
                    data.setHvalue(teamAArray[i]);
                    data.setGvalue(teamBArray[i]);
                    items.add(data);
                }
            }
            this.notifyDataSetChanged();

        }


    }

    @Override
    public PkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View pkView = inflater.inflate(R.layout.item_football_teampk,parent,false);
        PkViewHolder holder =new PkViewHolder(pkView);
        return holder;
    }

    @Override
    public void onBindViewHolder(PkViewHolder holder, int position) {
        FootballTeamPkData data = items.get(position);
        if (data!=null){
           // For this title, each side falls back to 无数据 on its own when its value is empty.
           if ("阵容身价".equals(data.getTitle())){
               String homeValue = TextUtils.isEmpty(data.getHvalue())?"无数据":data.getHvalue();
               String guestValue = TextUtils.isEmpty(data.getGvalue())?"无数据":data.getGvalue();

               holder.guestValueText.setText(guestValue);
               holder.homeValueText.setText(homeValue);
           }else {
               // Each empty side shows 无数据, so a row with no data reads 无数据 on both sides.
               String homeValue = TextUtils.isEmpty(data.getHvalue())?"无数据":data.getHvalue();
               String guestValue = TextUtils.isEmpty(data.getGvalue())?"无数据":data.getGvalue();
               if (TextUtils.isEmpty(data.getGvalue()) && TextUtils.isEmpty(data.getHvalue())){
                   homeValue = "无数据";
                   guestValue ="无数据";
               }
               holder.guestValueText.setText(guestValue);
               holder.homeValueText.setText(homeValue);
           }
            // The view receives the raw values, not the 无数据 text, so empty values reach setValues
            // unchanged. setType runs on every bind, before setValues.
            holder.pkView.setType(1);
            holder.titleText.setText(data.getTitle());
            holder.pkView.setValues(data.getHvalue(),data.getGvalue());
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PkViewHolder extends RecyclerView.ViewHolder{
        private TextView homeValueText;
        private PbpBBPlyaerPKView pkView;
        private TextView guestValueText;
        private TextView titleText ;

        public PkViewHolder(View itemView) {
            super(itemView);
            // shujuz shows the team A value, shujuy the team B value, and neirong the title.
            homeValueText = itemView.findViewById(R.id.pbp_bb_playerpk_shujuz);
            pkView = itemView.findViewById(R.id.pbp_bb_playerpk);
            guestValueText = itemView.findViewById(R.id.pbp_bb_playerpk_shujuy);
            titleText  =itemView.findViewById(R.id.pbp_bb_playerpk_neirong);

        }
    }

}
