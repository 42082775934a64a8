/*
 * Builds a flat list of achievement rows for a staggered grid from NewAchievementItemInfo groups.
 * A new-style group becomes one full-width row drawn by AchievementFrameLayout; any other group
 * becomes a title row followed by one cell per AchievementInfo. setData rebuilds the list and
 * stores the category name that taps report. getItemViewType returns each row's stored type, which
 * onCreateViewHolder uses to pick a layout and holder. onBindViewHolder sets the row's span and
 * calls that holder's bind, and each bind checks the position again before reading the list.
 */
package com.lormevio.sports.fitness.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.api.AchievementCallback;
import com.lormevio.sports.fitness.data.response.AchievementInfo;
import com.lormevio.sports.fitness.data.response.NewAchievementItemInfo;
import com.lormevio.sports.fitness.widget.achievement.AchievementFrameLayout;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

public class NewAchievementAdapter extends RecyclerView.Adapter
{
    private static final int TYPE_NEW_STYLE = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ITEM = 2;

    private List<TypedItem> items = new ArrayList<>();
    private AchievementCallback listener;
    /**
     * The name given to setData; it is passed to the listener on item taps and to each new-style
     * row.
     */
    private String category;

    public NewAchievementAdapter(AchievementCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (TYPE_NEW_STYLE == viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_style_achievement_layout, parent, false);
            return new NewStyleAchievementViewHolder(view);
        } else if (TYPE_TITLE == viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_achievement_layout, parent, false);
            return new AchievementTitleViewHolder(view);
        } else if (TYPE_ITEM == viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement_item_layout, parent, false);
            return new AchievementItemViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // This cast requires a StaggeredGridLayoutManager on the RecyclerView.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

        if (holder instanceof NewStyleAchievementViewHolder)
        {
            layoutParams.setFullSpan(true);
            ((NewStyleAchievementViewHolder) holder).bind(position);
        } else if (holder instanceof AchievementTitleViewHolder)
        {
            layoutParams.setFullSpan(true);
            ((AchievementTitleViewHolder) holder).bind(position);
        } else if (holder instanceof AchievementItemViewHolder)
        {
            // Item cells are set to one column explicitly, while new-style and title rows take the
            // full width.
            layoutParams.setFullSpan(false);
            ((AchievementItemViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // An out-of-range position falls back to the base class's type instead of throwing.
        if (position == -1 || position >= items.size())
        {
            return super.getItemViewType(position);
        }
        return items.get(position).getType();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public void setData(List<NewAchievementItemInfo> data, String name)
    {
        // The category is stored before the list is rebuilt, so every row bound after this call
        // reports the new name.
        this.category = name;
        items.clear();
        for (NewAchievementItemInfo info : data)
        {
            if (info.isNewStyle())
            {
                items.add(new TypedItem(info, TYPE_NEW_STYLE));
            } else
            {
                //add title
                items.add(new TypedItem(info.getName(), TYPE_TITLE));
                // A group with a null list still gets its title row, with no cells after it.
                if (info.getList() != null)
                {
                    for (AchievementInfo itemInfo : info.getList())
                    {
                        items.add(new TypedItem(itemInfo, TYPE_ITEM));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    class AchievementItemViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView imageView;
        private TextView nameView;

        public AchievementItemViewHolder(View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_imageview);
            nameView = itemView.findViewById(R.id.item_achievement_name);
        }

        public void bind(final int position)
        {
            if (position == -1 || position >= items.size())
            {
                return;
            }

            TypedItem typedItem = items.get(position);
            final AchievementInfo info = (AchievementInfo) typedItem.getValue();
            // A null value in an item row leaves the cell unbound.
            if (info == null)
            {
                return;
            }

            Glide.with(itemView.getContext()).load(info.getImgUrl()).dontAnimate()
                    .placeholder(R.drawable.default_gain_icon).into(imageView);
            nameView.setText(info.getName());
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        // Reports the bind-time position, the achievement and the category from
                        // the latest setData.
                        listener.onAchievement(position, info, category);
                    }
                }
            });
        }

    }

    class AchievementTitleViewHolder extends RecyclerView.ViewHolder
    {
        private TextView titleView;

        public AchievementTitleViewHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.group_name_tv);
        }

        public void bind(int position)
        {
            if (position == -1 || position >= items.size())
            {
                return;
            }

            TypedItem typedItem = items.get(position);
            String groupName = (String) typedItem.getValue();
            titleView.setText(groupName);
        }
    }

    class NewStyleAchievementViewHolder extends RecyclerView.ViewHolder
    {
        private AchievementFrameLayout newStyleView;

        public NewStyleAchievementViewHolder(View itemView)
        {
            super(itemView);
            newStyleView = itemView.findViewById(R.id.achievement_new_style_view);
        }

        public void bind(int position)
        {
            if (position == -1 || position >= items.size())
            {
                return;
            }

            TypedItem typedItem = items.get(position);
            NewAchievementItemInfo info = (NewAchievementItemInfo) typedItem.getValue();
            // Positions 0 to 2 pass through unchanged; above 2 the index becomes (position - 1) %
            // 3, so 3 gives 2, 4 gives 0, 5 gives 1 and 6 gives 2.
            position = position > 2 ? (position - 1) % 3 : position;
            // AchievementFrameLayout receives the category, the group's info, the mapped index and
            // the shared listener.
            newStyleView.bind(category, info, position, listener);
        }
    }
}
