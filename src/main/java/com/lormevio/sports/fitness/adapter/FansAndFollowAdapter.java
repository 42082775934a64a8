/*
 * Lists users with avatar, VIP-marked name, location, signature and a follow-state button, and
 * passes button taps to a ResultCallback given by the caller. bindItemView delegates to the
 * holder's bind, which reads its FansAndFollowBean from the inherited items list by layout
 * position. A button tap passes the row's position, user id and follow status to the listener. The
 * caller can then call updateFollowStatus with that position to change the follow bits and redraw
 * the row. getLastItemId returns the last user's id, or an empty string for an empty or null list,
 * and tapping a row opens UserActionActivity for that user.
 */
package com.lormevio.sports.fitness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.activity.UserActionActivity;
import com.lormevio.sports.fitness.adapter.baseadapter.IBaseAdapter;
import com.lormevio.sports.fitness.api.ResultCallback;
import com.lormevio.sports.fitness.data.enums.FollowType;
import com.lormevio.sports.fitness.data.response.FansAndFollowBean;
import com.lormevio.sports.fitness.utils.FollowUtils;
import com.lormevio.sports.fitness.widget.VipTextView;
import com.tryfits.fitness.R;

public class FansAndFollowAdapter extends IBaseAdapter
{
    boolean followMode;
    /**
     * Receives follow-button taps; when it is null, taps on the button do nothing.
     */
    ResultCallback followListener;

    public FansAndFollowAdapter(Context context, ResultCallback followListener, boolean followMode)
    {
        super(context, true);
        this.followMode = followMode;
        this.followListener = followListener;
    }

    @Override
    public FansAndFollowViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new FansAndFollowViewHolder(inflateLayout(R.layout.item_fans_or_follow_layout, parent, false));
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder viewHolder, int pos)
    {
        if (viewHolder instanceof FansAndFollowViewHolder)
        {
            ((FansAndFollowViewHolder) viewHolder).bind();
        }
    }

    public String getLastItemId()
    {
        if (items != null && items.size() > 0)
        {
            FansAndFollowBean last = (FansAndFollowBean) items.get(items.size() - 1);
            return last.getId();
        } else
        {
            return "";
        }
    }

    /**
     * 更新关注状态
     *
     * @param state true关注用户成功，false取消关注用户成功
     */
    public boolean updateFollowStatus(int pos, boolean state)
    {
        // An out-of-range position returns false without touching any item, so the caller can tell
        // whether the update applied.
        if (items != null && pos >= 0 && pos < items.size())
        {
            FansAndFollowBean user = (FansAndFollowBean) items.get(pos);
            if (state)
            {
                // OR sets the bits of FollowType.follow and keeps every other bit, so following
                // twice leaves the status unchanged.
                int followStatus = user.getFollowStatus() | FollowType.follow.getValue();
                user.setFollowStatus(followStatus);
            } else
            {
                // AND with the complement clears only the follow bits and keeps the rest of the
                // status.
                int followStatus = user.getFollowStatus() & (~FollowType.follow.getValue());
                user.setFollowStatus(followStatus);
            }
            // Rebinds only this row, so its button text and background show the new status.
            notifyItemChanged(pos);
            return true;
        }
        return false;
    }

    class FansAndFollowViewHolder extends RecyclerView.ViewHolder
    {
        ImageView avatarView;
        VipTextView usernameView;
        TextView cityView;
        TextView signView;
        TextView followStateView;

        public FansAndFollowViewHolder(View view)
        {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.user_avatar);
            usernameView = (VipTextView) view.findViewById(R.id.username);
            cityView = (TextView) view.findViewById(R.id.usercity);
            signView = (TextView) view.findViewById(R.id.usersign);
            followStateView = (TextView) view.findViewById(R.id.user_follow_state);
        }

        public void bind()
        {

            int position = getLayoutPosition();
            // A stale position returns before any view is touched, so the row keeps what it showed
            // before.
            if (position < 0 || items == null || position >= items.size())
            {
                return;
            }
            final FansAndFollowBean user = (FansAndFollowBean) items.get(position);
            Glide.with(itemView.getContext()).load(user.getAvatar()).dontAnimate().placeholder(R.drawable.default_avatar).into(avatarView);
            usernameView.setVip(user.isAppVip());
            usernameView.setText(user.getUserName());
            // The location is shown only when both province and city are set; otherwise it is
            // cleared so a recycled row does not keep another user's location.
            if (user.getProvince() != null && user.getCity() != null)
            {
                cityView.setText(user.getProvince() + " " + user.getCity());
            } else
            {
                cityView.setText("");
            }
            signView.setText(user.getSign());
            Integer followStatus = user.getFollowStatus();
            // With a null status the button keeps its previous background, text and click
            // listener.
            if (null != followStatus)
            {
                boolean isFollower = false;
                // A friend status and a followed status both get the followed background; any
                // other status gets the unfollow background.
                if (FollowUtils.isFriend(followStatus))
                {
                    isFollower = true;
                } else
                {
                    if (FollowUtils.isFollowed(followStatus))
                    {
                        isFollower = true;
                    } else
                    {
                        isFollower = false;
                    }
                }
                followStateView.setBackgroundResource(isFollower ? R.drawable.followed_text_bg_try : R.drawable.unfollow_text_bg_try);
                followStateView.setText(FollowUtils.getFollowText(followStatus));

                followStateView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (followListener != null)
                        {
                            // The position is read at click time, so the listener gets the row's
                            // current position and the bean stored there.
                            FansAndFollowBean bean = (FansAndFollowBean) items.get(getLayoutPosition());
                            followListener.onResult(getLayoutPosition(), bean.getUserId(), bean.getFollowStatus());
                        }
                    }
                });

            }

            // The button is hidden on the entry for the user themself, whatever the follow status.
            if (user.isSelf())
            {
                followStateView.setVisibility(View.GONE);
            } else
            {
                followStateView.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Opens the user page for the item at the row's current layout position.
                    UserActionActivity.start(context, ((FansAndFollowBean) items.get(getLayoutPosition())).getUserId(), false);
                }
            });
        }
    }
}
