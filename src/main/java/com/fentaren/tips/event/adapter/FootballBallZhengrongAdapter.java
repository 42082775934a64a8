/*
 * Turns a lineup string into player rows and shows them in a RecyclerView. parseItems clears the
 * list, keeps only entries that match the expected field counts, and then rebinds everything. Each
 * bound row shows an icon for the player's type code plus shirt number, appearances, goals,
 * assists, yellow cards, red cards and a name cut to six characters.
 */
package com.fentaren.tips.event.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.FootballPlaydetialData;

import java.util.ArrayList;

public class FootballBallZhengrongAdapter extends RecyclerView.Adapter {

    /**
     * Parsed rows; replaced wholesale by parseItems and read by position during binding.
     */
    private ArrayList<FootballPlaydetialData> items = new ArrayList<>();

    private Context context;

    public FootballBallZhengrongAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ZhengrongViewHolder createItemHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_analyse_zhenrong, parent, false);

        return new ZhengrongViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ZhengrongViewHolder)holder, position);
    }

    public void bindViewHolder(ZhengrongViewHolder holder, int position) {

        // Type "2" hides the icon but keeps its space; "0", "1", "3", "4" and "5" each set their
        // own drawable.
        FootballPlaydetialData item = items.get(position);

        if(item != null){
           if("1".equals(item.getType())){
               holder.typeIcon.setImageResource(R.drawable.shoufa);
               holder.typeIcon.setVisibility(View.VISIBLE);
           }else if("2".equals(item.getType())){
               holder.typeIcon.setVisibility(View.INVISIBLE);
           }else if("0".equals(item.getType())){
               holder.typeIcon.setImageResource(R.drawable.tibu);
               holder.typeIcon.setVisibility(View.VISIBLE);
           }else if("5".equals(item.getType())){
               holder.typeIcon.setImageResource(R.drawable.tingsai);
               holder.typeIcon.setVisibility(View.VISIBLE);
           }else if("4".equals(item.getType())){
               holder.typeIcon.setImageResource(R.drawable.shangyi);
               holder.typeIcon.setVisibility(View.VISIBLE);
           }else if("3".equals(item.getType())){
               holder.typeIcon.setImageResource(R.drawable.shangting);
               holder.typeIcon.setVisibility(View.VISIBLE);
           }

            holder.shirtNumber.setText(item.getHaoma());
            holder.appearances.setText(item.getPalyCount());
            holder.assists.setText(item.getZhugong());
            holder.goals.setText(item.getScore());
            holder.yellowCards.setText(item.getHuangpai());
            holder.redCards.setText(item.getHongpai());
            // Names longer than six characters are cut to their first six.
            holder.playerName.setText(item.getName().length() > 6? item.getName().substring(0,6) : item.getName());
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    class ZhengrongViewHolder extends RecyclerView.ViewHolder {

        private ImageView typeIcon;
        private TextView shirtNumber;
        private TextView playerName;
        private TextView appearances;
        private TextView goals;
        private TextView assists;
        private TextView yellowCards;
        private TextView redCards;


        public ZhengrongViewHolder(View itemView) {
            super(itemView);

            typeIcon = itemView.findViewById(R.id.image_icon);
            shirtNumber = itemView.findViewById(R.id.haoma);
            playerName = itemView.findViewById(R.id.play_name);
            appearances = itemView.findViewById(R.id.chuchuang);
            goals = itemView.findViewById(R.id.jinqiu);
            assists = itemView.findViewById(R.id.zhugong);
            yellowCards = itemView.findViewById(R.id.huangpai);
            redCards = itemView.findViewById(R.id.hongpai);
        }
    }

    /**
     * Entries are comma-separated, and each must have three "/" parts split by "-" into 3, 2 and 4
     * pieces or it is skipped. For example "10-Name-5/3-2/1-0-0-1" gives number 10, appearances
     * "5(3)", goals 2, assists 1, yellow 0, red 0 and type "1".
     */
    public void parseItems(String info) {

        items.clear();

        String[] split = info.split(","); //按队员分割

        for (int i = 0; i < split.length; i++) {
            String[] split1 = split[i].split("/");

            // String.split drops trailing empty pieces, so an entry whose last field in a part is
            // empty fails these length checks and is left out.
            if(split1.length == 3){ //整个数据，以"/"为分割点，第一部分为球员信息，第二部分为上场信息，第三部分为比赛数据

                String[] split2 = split1[0].split("-");
                String[] split3 = split1[1].split("-");
                String[] split4 = split1[2].split("-");

                // 以“-”为分割点，第一项是球衣号码，第二项为球员姓名
                if (split2.length == 3 && split3.length == 2 && split4.length == 4) {

                    FootballPlaydetialData item = new FootballPlaydetialData();
                    // Empty inner fields are shown as "-".
                    item.setHaoma(TextUtils.isEmpty(split2[0]) ? "-" : split2[0]);
                    item.setName(split2[1]);
                    item.setPalyCount(split2[2]+"("+split3[0]+")");
                    item.setScore(TextUtils.isEmpty(split3[1]) ? "-" : split3[1]);
                    item.setZhugong(TextUtils.isEmpty(split4[0]) ? "-" : split4[0]);
                    item.setType(TextUtils.isEmpty(split4[3]) ? "-" : split4[3]);
                    item.setHuangpai(TextUtils.isEmpty(split4[1]) ? "-" : split4[1]);
                    item.setHongpai(TextUtils.isEmpty(split4[2]) ? "-" : split4[2]);

                    items.add(item);
                }
            }
        }

        // Rebinds the whole list whether or not any entry parsed.
        notifyDataSetChanged();
    }

}
