/*
 * Shows a list of gifts, each row an icon loaded by Glide plus a count badge. onCreateViewHolder
 * inflates one row layout per holder, and onBindViewHolder passes the position straight to the
 * holder's bind, which reads the gift at that index from the list given to the constructor. The
 * same click listener is set on every row, so it receives only the clicked row view, not the gift
 * or its index.
 */
package com.lormevio.sports.fitness.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.data.response.GiftsForTBInfo;
import com.tryfits.fitness.R;

import java.util.List;

class GiftsDetailAdapter extends RecyclerView.Adapter {


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((GiftViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Held by reference as passed to the constructor; a null list gives zero rows.
     */
    private List<GiftsForTBInfo> gifts;
    View.OnClickListener clickListener;

    public GiftsDetailAdapter(List<GiftsForTBInfo> gifts, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.gifts = gifts;
    }
    @NonNull
    public GiftViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        return new GiftViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_tb_gifts_detail, parent, false)
        );
    }

    public void bindItem(@NonNull GiftViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return gifts != null ? gifts.size() : 0;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private final TextView countView;
        private final ImageView iconView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_gifts_number);
            iconView = itemView.findViewById(R.id.img_gifts);

        }

        public void bind(int dataIndex) {
            // An index outside the list leaves the row's views as they were last bound.
            if (dataIndex == -1 || dataIndex < 0 || dataIndex >= gifts.size()) {
                return;
            }
            GiftsForTBInfo gift = gifts.get(dataIndex);
            Integer total = gift.getTotal();
            // A total of one or none hides the badge with INVISIBLE, so it keeps its space. For
            // example, 150 shows "150" on the long background, 1500 shows "1500+", and 42 shows
            // "42" on the small one.
            if (total == null || total == 1) {
                countView.setVisibility(View.INVISIBLE);
            } else {
                countView.setVisibility(View.VISIBLE);
                if (total > 99) {
                    countView.setBackgroundResource(R.drawable.received_gifts_text_bg_long_icon);
                    if (total > 999) {
                        countView.setText(total + "+");
                    } else {
                        countView.setText(total + "");
                    }
                } else {
                    countView.setBackgroundResource(R.drawable.received_gifts_text_bg_small_icon);
                    countView.setText(total + "");
                }
            }
            Glide.with(iconView.getContext())
                    .load(gift.getIconUrl()).fitCenter().dontAnimate()
                    .into(iconView);
            // Set again on each bind because holders are reused across positions.
            itemView.setOnClickListener(clickListener);
        }
    }
}
