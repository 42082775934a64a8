/*
 * Lists users from SimpleUserInfo items with avatar, VIP-marked name and location, and opens a
 * user page when a row is tapped. The constructor forwards enableLoadMore to IBaseAdapter.
 * bindItemView passes the adapter position to the holder's bind, which reads the user from the
 * inherited items list. getLastItemId returns the last user's id, or an empty string when the list
 * is empty or null.
 */
package com.lormevio.sports.fitness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.activity.UserActionActivity;
import com.lormevio.sports.fitness.adapter.baseadapter.IBaseAdapter;
import com.lormevio.sports.fitness.data.response.SimpleUserInfo;
import com.lormevio.sports.fitness.widget.VipTextView;
import com.tryfits.fitness.R;

public class LikedUsersAdapter extends IBaseAdapter
{
    public LikedUsersAdapter(Context context, boolean enableLoadMore)
    {
        super(context, enableLoadMore);
    }

    @Override
    public LikedUserViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflateLayout(R.layout.liked_item_layout, parent, false);
        return new LikedUserViewHolder(view);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder viewHolder, int pos)
    {
        if (viewHolder instanceof LikedUserViewHolder)
        {
            ((LikedUserViewHolder) viewHolder).bind(pos);
        }
    }

    public String getLastItemId()
    {
        if (items != null && items.size() > 0)
        {
            SimpleUserInfo info = (SimpleUserInfo) items.get(items.size() - 1);
            return info.getUserId();
        } else
        {
            // An empty or null list gives an empty string, not null.
            return "";
        }
    }

    class LikedUserViewHolder extends RecyclerView.ViewHolder
    {
        ImageView avatarView;
        VipTextView nameView;
        TextView addressView;

        public LikedUserViewHolder(View itemView)
        {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.liked_user_avatar);
            nameView = (VipTextView) itemView.findViewById(R.id.liked_user_name);
            addressView = (TextView) itemView.findViewById(R.id.liked_user_address);
        }

        void bind(int pos)
        {
            // -1 is the value of RecyclerView.NO_POSITION; for it the row is left unbound.
            if (pos == -1)
            {
                return;
            }
            if (items == null || items.size() < pos)
            {
                return;
            }
            final SimpleUserInfo userInfo = (SimpleUserInfo) items.get(pos);

            Glide.with(context).load(userInfo.getAvatar()).dontAnimate().placeholder(R.drawable.default_avatar).into(avatarView);
            nameView.setText(userInfo.getUserName());
            nameView.setVip(userInfo.isAppVip());

            // The address is hidden unless both province and city are non-empty; TextUtils.isEmpty
            // treats null and "" the same way.
            if (TextUtils.isEmpty(userInfo.getProvince()) || TextUtils.isEmpty(userInfo.getCity()))
            {
                addressView.setVisibility(View.GONE);
            } else
            {
                addressView.setVisibility(View.VISIBLE);
                addressView.setText(userInfo.getProvince() + "   " + userInfo.getCity());
            }

            // The listener captures the userInfo from this bind, so a tap opens that user without
            // reading the list again.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    UserActionActivity.start(context, userInfo.getUserId(), false);
                }
            });
        }


    }
}
