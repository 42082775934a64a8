/*
 * Shows a list of achievements in a RecyclerView, each row with an image loaded through Glide and
 * a title, and opens an AchievementDialog when a row is tapped. onCreateViewHolder inflates a row,
 * onBindViewHolder hands the position to the holder, and the holder reads that entry from the
 * adapter's list.
 */
package com.lormevio.sports.fitness.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.data.response.AchievementInfo;
import com.lormevio.sports.fitness.widget.dialog.AchievementDialog;
import com.tryfits.fitness.R;

import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.AchievementViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows and nothing is bound.
     */
    List<AchievementInfo> achievements;
    /**
     * Used as the inflater context, as the Glide target context and as the host for the dialog.
     */
    FragmentActivity activity;
    String userId;

    public AchievementAdapter(List<AchievementInfo> achievements, FragmentActivity activity, String userId) {
        this.achievements = achievements;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.achievement_item_layout, parent, false);

        return new AchievementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AchievementViewHolder holder, int position) {

        // The holder is an inner class, so it reads the list, activity and userId straight from
        // this adapter.
        holder.bind(position);


    }

    @Override
    public int getItemCount() {
        return achievements != null ? achievements.size() : 0;
    }

    class AchievementViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView imageView;

        public AchievementViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.achievement_imageview);
            titleView = (TextView) itemView.findViewById(R.id.achievement_title);
        }

        void bind(int pos) {
            // -1 means the holder has no adapter position
            if (pos == -1) {
                return;
            }

            if (achievements != null && achievements.size() >= pos) {
                final AchievementInfo info = achievements.get(pos);

                // The placeholder icon shows until the image arrives, and dontAnimate turns off
                // the fade-in.
                Glide.with(activity).load(info.getImgUrl()).dontAnimate().placeholder(R.drawable.default_gain_icon).into(imageView);
                titleView.setText(info.getName());

                // The listener is set again on every bind, so a recycled row opens the dialog for
                // the entry it now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AchievementDialog.Builder().addAchievement(info).setUserName(null,userId).setShareMode(3).create(activity).show();
                    }
                });
            }
        }

    }
}
