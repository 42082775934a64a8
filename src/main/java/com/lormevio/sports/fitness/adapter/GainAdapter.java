/*
 * Shows an achievement page as one flat list with three kinds of row: a header with the current
 * achievement and progress, group titles, and single achievements. setData rebuilds the list from
 * an AchievementResponse. getItemViewType returns each row's stored type, so onCreateViewHolder
 * and onBindViewHolder pick the matching holder and cast the row's value to the matching class.
 * Header and title rows span the full width of a staggered grid. Taps on an achievement go to the
 * AchievementCallback together with the user name saved by setData.
 */
package com.lormevio.sports.fitness.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.api.AchievementCallback;
import com.lormevio.sports.fitness.data.response.AchievementInfo;
import com.lormevio.sports.fitness.data.response.AchievementResponse;
import com.lormevio.sports.fitness.data.response.Achievements;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

public class GainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Each type code stands for one value class in TypedItem: TYPE_HEAD for AchievementResponse,
     * TYPE_TITLE for String and TYPE_ITEM for AchievementInfo. The casts in onBindViewHolder rely
     * on this pairing.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ITEM = 2;
    private Activity activity;
    /**
     * Flattened rows; after setData has run, index 0 holds the header.
     */
    private List<TypedItem> items = new ArrayList<>();
    private AchievementCallback listener;
    private String userName;
    private String avatar;

    public GainAdapter(Activity activity, AchievementCallback listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    public void setData(AchievementResponse achievementResponse)
    {
        // Old rows are cleared first, so each call replaces the list instead of adding to it.
        items.clear();

        items.add(new TypedItem(achievementResponse, TYPE_HEAD));

        avatar = achievementResponse.getAvatar();
        userName = achievementResponse.getUserName();

        List<Achievements> achievementsList = achievementResponse.getAchievementsList();
        // Each group adds one title row and then one row per achievement; groups of 2 and 3
        // achievements give 1 + (1 + 2) + (1 + 3) = 8 rows.
        for (Achievements achievements : achievementsList)
        {
            //add title
            items.add(new TypedItem(achievements.getName(), TYPE_TITLE));
            //add achieve item
            for (AchievementInfo info : achievements.getAchievementInfos())
            {
                items.add(new TypedItem(info, TYPE_ITEM));
            }
        }

        // The whole list is replaced, so every row is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_HEAD)
        {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_gain_head_layout, parent, false);
            return new GainHeadViewHolder(itemView);
        } else if (TYPE_TITLE == viewType)
        {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_gain_title_layout, parent, false);
            return new GainTitleViewHolder(itemView);
        } else if (TYPE_ITEM == viewType)
        {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_gain_item_layout, parent, false);
            return new GainItemViewHolder(itemView);
        }
        // A type code outside the three known codes gets no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof GainHeadViewHolder)
        {
            // This cast requires a StaggeredGridLayoutManager on the RecyclerView; the layout
            // params of any other layout manager fail it.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            ((GainHeadViewHolder) holder).bindCurrent((AchievementResponse) items.get(position).value);
        } else if (holder instanceof GainTitleViewHolder)
        {//设置标题铺满整行
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            ((GainTitleViewHolder) holder).bindTitle(((String) items.get(position).value));
        } else if (holder instanceof GainItemViewHolder)
        {
            ((GainItemViewHolder) holder).bindInfo(((AchievementInfo) items.get(position).value), position);
        }
    }


    @Override
    public int getItemViewType(int position)
    {
        TypedItem item = items.get(position);
        return item.getType();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    class GainItemViewHolder extends RecyclerView.ViewHolder
    {
        ImageView gainImageView;
        TextView gainNameView;

        public GainItemViewHolder(View itemView)
        {
            super(itemView);
            gainImageView = itemView.findViewById(R.id.gainImageView);
            gainNameView = itemView.findViewById(R.id.gainNameTv);
        }

        private void bindInfo(final AchievementInfo info, final int position)
        {
            Glide.with(activity).load(info.getImgUrl()).placeholder(R.drawable.default_gain_icon).into(gainImageView);
            // Concatenating with "" turns a null name into the text "null".
            gainNameView.setText("" + info.getName());

            // Achievements not yet obtained (isGet false) get one text color, and obtained ones
            // get another.
            if (!info.isGet())
            {
                gainNameView.setTextColor(Color.parseColor("#979797"));
            } else
            {
                gainNameView.setTextColor(Color.parseColor("#000000"));
            }
            // The click reports the position captured at bind time and the userName from the
            // latest setData.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (listener != null)
                    {
                        listener.onAchievement(position, info, userName);
                    }
                }
            });
        }
    }


    class GainTitleViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView;

        public GainTitleViewHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleTv);
        }

        private void bindTitle(String title)
        {
            titleView.setText(title);
        }
    }


    class GainHeadViewHolder extends RecyclerView.ViewHolder
    {
        AppCompatImageView currentImageView;
        TextView currentNameView;
        TextView progressView;
        TextView nextNameView;
        ProgressBar progressBar;

        public GainHeadViewHolder(View itemView)
        {
            super(itemView);
            currentImageView = itemView.findViewById(R.id.currentImage);
            currentNameView = itemView.findViewById(R.id.currentNameTv);
            progressView = itemView.findViewById(R.id.progressTv);
            nextNameView = itemView.findViewById(R.id.nextNameTv);
            progressBar = itemView.findViewById(R.id.planProgress);
        }

        private void bindCurrent(final AchievementResponse response)
        {
            AchievementInfo achievementInfo = response.getCurrentInfo();
            currentNameView.setText("" + achievementInfo.getName());
            progressView.setText("" + response.getProgressStr());
            nextNameView.setText("" + response.getNextName());
            // The progress is multiplied by 100 and truncated, so 0.456 sets the bar to 45.
            progressBar.setProgress((int) (response.getCurrentProgress() * 100));
            Glide.with(activity)
                    .load(achievementInfo.getImgUrl()).placeholder(R.drawable.default_gain_icon).into(currentImageView);

            // The header name color depends on whether the current achievement has been obtained.
            if (!achievementInfo.isGet())
            {
                currentNameView.setTextColor(Color.parseColor("#979797"));
            } else
            {
                currentNameView.setTextColor(Color.parseColor("#ffcd35"));
            }
        }
    }

}
