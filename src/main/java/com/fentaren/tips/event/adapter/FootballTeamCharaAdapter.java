/*
 * Builds a two-column list comparing two teams. Each load method reads entry 0 of the given list
 * into the left column (teamAItems) and entry 1 into the right column (teamBItems). It splits
 * comma-separated text into one FootballCharacterData per part, tags each part with a type from 0
 * to 4, and refreshes. Only loadGoodItems clears both lists, so a full rebuild calls it first,
 * then loadWeakItems and loadCharacterItems, which append after it. Binding pairs the two lists
 * row by row, and each row's type picks the icon drawn left of its text.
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
import com.fentaren.tips.event.entity.FootballCharacterData;
import com.fentaren.tips.event.entity.FootballTeachData;

import java.util.ArrayList;

public class FootballTeamCharaAdapter  extends RecyclerView.Adapter<FootballTeamCharaAdapter.TeachViewHolder> {

    private Context context ;
    /**
     * Left column entries in display order. The load methods fill it, and only loadGoodItems
     * empties it.
     */
    private ArrayList<FootballCharacterData> teamAItems=new ArrayList<>();
    private ArrayList<FootballCharacterData> teamBItems =new ArrayList<>();

    public FootballTeamCharaAdapter(Context context){
        this.context=context ;
    }

    /**
     * Resets both columns and fills them with types 0 and 1. The list needs at least two entries,
     * because entries 0 and 1 are read unconditionally and get throws IndexOutOfBoundsException
     * otherwise.
     */
    public void loadGoodItems(ArrayList<FootballTeachData> items){
        teamAItems.clear();
        teamBItems.clear();
        String good1 = items.get(0).getGood1();
        String good2 = items.get(0).getGood2();

        String good11 = items.get(1).getGood1();
        String good21 = items.get(1).getGood2();

        // Empty or null text adds nothing. String.split drops trailing empty parts, so "a,b,"
        // gives two rows of type 0, while "a,,b" keeps an empty middle row.
        if (!TextUtils.isEmpty(good1)){
            String []  good1Array =good1.split(",");
            for (int i = 0 ;  i < good1Array.length; i++){
                FootballCharacterData  data =new  FootballCharacterData();
                data.setType(0);
                data.setDesc(good1Array[i]);
                teamAItems.add(data);
            }
        }

        // Type 1 parts are added after all type 0 parts of the same team, so each column reads its
        // type 0 rows first and then its type 1 rows.
        if (!TextUtils.isEmpty(good2)){
            String  [] good2Array =good2.split(",");
            for (int i =0 ; i < good2Array.length; i++){
                FootballCharacterData  data =new  FootballCharacterData();
                data.setType(1);
                data.setDesc(good2Array[i]);
                teamAItems.add(data);
            }
        }

        if ( !TextUtils.isEmpty(good11)){
            String  [] good1Array =good11.split(",");
            for (int i = 0 ; i < good1Array.length; i++){
                FootballCharacterData  data =new  FootballCharacterData();
                data.setType(0);
                data.setDesc(good1Array[i]);
                teamBItems.add(data);
            }
        }

        if (!TextUtils.isEmpty(good21)){
            String   [] good2Array =good21.split(",");

            for (int i = 0 ; i <good2Array.length; i++){
                FootballCharacterData  data  =new FootballCharacterData();
                data.setType(1);
                data.setDesc(good2Array[i]);
                teamBItems.add(data);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends types 2 and 3 without clearing, so calling it twice repeats those rows. Run it after
     * loadGoodItems so these rows sit below the type 0 and 1 rows.
     */
    public void  loadWeakItems(ArrayList<FootballTeachData> items ){
        String weak1 =  items.get(0).getWeak1();
        String weak2 = items.get(0).getWeak2();

        String weak11 = items.get(1).getWeak1();
        String weak21 = items. get(1).getWeak2();
        if (!TextUtils.isEmpty(weak1)){
            String [] weak1Array=weak1.split(",");

            for (int i=0 ; i <weak1Array.length; i++){
                FootballCharacterData  data =new  FootballCharacterData();
                data.setType(2);
                data.setDesc(weak1Array[i]);
                teamAItems.add(data);
            }
        }

        if (!TextUtils.isEmpty(weak2)){
            String  [] weak2Array =weak2.split(",");

            for (int i = 0 ; i <weak2Array.length ; i++){
                FootballCharacterData  data =new  FootballCharacterData();
                data.setType(3);
                data.setDesc(weak2Array[i]);
                teamAItems.add(data);
            }

        }

        if ( !TextUtils.isEmpty(weak11)){
            String  [] weak1Array =weak11.split(",");
            for (int i = 0 ; i < weak1Array.length; i++){
                FootballCharacterData  data =new  FootballCharacterData();
                data.setType(2);
                data.setDesc(weak1Array[i]);
                teamBItems.add(data);
            }
        }

        if (!TextUtils.isEmpty(weak21)){
            String   [] weak2Array =weak21.split(",");

            for (int i = 0 ; i <weak2Array.length; i++){
                FootballCharacterData  data  =new FootballCharacterData();
                data.setType(3);
                data.setDesc(weak2Array[i]);
                teamBItems.add(data);
            }
        }

        notifyDataSetChanged();

    }

    /**
     * Appends type 4 rows to the end of each column, again without clearing, so with the usual
     * call order they come last.
     */
    public void  loadCharacterItems(ArrayList<FootballTeachData> items ){
        String character =  items.get(0).getCharacter();
        String character1 = items.get(1).getCharacter();

        if (!TextUtils.isEmpty(character)){
            String [] character1Array=character.split(",");

            for (int i=0 ; i <character1Array.length; i++){
                FootballCharacterData  data =new  FootballCharacterData();
                data.setType(4);
                data.setDesc(character1Array[i]);
                teamAItems.add(data);
            }
        }

        if ( !TextUtils.isEmpty(character1)){
            String  [] weak1Array =character1.split(",");
            for (int i = 0 ; i < weak1Array.length; i++){
                FootballCharacterData  data =new  FootballCharacterData();
                data.setType(4);
                data.setDesc(weak1Array[i]);
                teamBItems.add(data);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Every row uses one layout, so viewType is not looked at.
     */
    @Override
    public TeachViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater =  LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_teach_layout,parent,false);
        TeachViewHolder holder  =new TeachViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TeachViewHolder holder, int position) {
        // Each column shows data only while its own list reaches this row and is cleared otherwise,
        // since the two lists can differ in length.
        if (teamAItems.size() > position ){
            holder.firstText.setText(""+teamAItems.get(position).getDesc());
            // Types 0 to 4 select analyse_qiang_bg, analyse_jiaorqiang_bg, analyse_ruo_bg,
            // analyse_jiaoruo_bg and analyse_tezheng_bg, in that order.
            if (teamAItems.get(position).getType()==0){
                holder.firstText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.analyse_qiang_bg, 0,0 ,0);
            }else if (teamAItems.get(position).getType()==1){
                holder.firstText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.analyse_jiaorqiang_bg, 0,0 ,0);
            }else if (teamAItems.get(position).getType()==2){
                holder.firstText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.analyse_ruo_bg, 0,0 ,0);
            }
            else if (teamAItems.get(position).getType()==3){
                holder.firstText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.analyse_jiaoruo_bg, 0,0 ,0);
            }else if (teamAItems.get(position).getType()==4){
                holder.firstText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.analyse_tezheng_bg, 0,0 ,0);
            }
        } else {
            holder.firstText.setText("");
            // Holders are recycled, so a row past the end of this list must drop both its text and
            // its icon. Otherwise it would keep what an earlier, longer row showed.
            holder.firstText.setCompoundDrawablesWithIntrinsicBounds(0, 0,0 ,0);
        }
        if (    teamBItems.size()  >  position ){
            holder.secondText.setText(teamBItems.get(position).getDesc());
            if (teamBItems.get(position).getType()==0){
                holder.secondText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.analyse_qiang_bg, 0,0 ,0);
            }else if (teamBItems.get(position).getType()==1){
                holder.secondText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.analyse_jiaorqiang_bg, 0,0 ,0);
            }else if (teamBItems.get(position).getType()==2){
                holder.secondText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.analyse_ruo_bg, 0,0 ,0);
            }
            else if (teamBItems.get(position).getType()==3){
                holder.secondText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.analyse_jiaoruo_bg, 0,0 ,0);
            }else if (teamBItems.get(position).getType()==4){
                holder.secondText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.analyse_tezheng_bg, 0,0 ,0);
            }
        } else {
            holder.secondText.setText("");
            holder.secondText.setCompoundDrawablesWithIntrinsicBounds(0, 0,0 ,0);
        }

    }

    /**
     * The row count is the longer column's size. For example, 5 left entries and 3 right entries
     * give 5 rows, and rows 3 and 4 are blank on the right.
     */
    @Override
    public int getItemCount() {
        if (teamAItems.size() >= teamBItems.size()){
            return teamAItems.size();
        }else {
            return teamBItems.size();
        }
    }

    class TeachViewHolder  extends RecyclerView.ViewHolder{

        TextView firstText ;
        TextView secondText ;
        public TeachViewHolder(View itemView) {
            super(itemView);
            // zhu holds the left column (teamAItems) and ke the right column (teamBItems).
            firstText = itemView.findViewById(R.id.zhu);
            secondText = itemView.findViewById(R.id.ke);
        }
    }
}
