/*
 * Shows recommended users as fixed-width cards, each with avatar, name, fan count and a follow
 * icon. Each user has a server follow status and a local one: bind copies the server value into
 * the local one when the local one is -1, and updateFollowStatus later overwrites the local one
 * after a follow change. The icon tap sends follow or unfollow to FollowListener based on the
 * local status, and a card tap opens that user's action screen. setUsers must be called before the
 * list is shown, since getItemCount reads the list directly.
 */
package com.lormevio.sports.fitness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.activity.UserActionActivity;
import com.lormevio.sports.fitness.data.enums.FollowType;
import com.lormevio.sports.fitness.data.response.UserRecommendation;
import com.lormevio.sports.fitness.utils.FollowUtils;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.tryfits.fitness.R;

import java.util.List;

public class UserRecommendationAdapter extends RecyclerView.Adapter {
    private FollowListener listener = null;
    private Context context;
    private List<UserRecommendation> users;

    public UserRecommendationAdapter(Context context) {
        this.context = context;
    }

    public void setUsers(List<UserRecommendation> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Writes only the local status, leaving the server status as it was. Following a user who is
     * already a fan or friend on the server becomes friend, meaning both follow each other. A
     * position at or beyond the list size is ignored.
     */
    public void updateFollowStatus(int position, int status) {
        // For example, row 3 whose server status is fan, given follow, becomes friend locally and
        // row 3 is redrawn; an unfollow is stored as given.
        if (users.size() > position) {
            int serverStatus = users.get(position).getFollowStatus();
            if ((serverStatus == FollowType.fan.getValue() || serverStatus == FollowType.friend.getValue()) && status == FollowType.follow.getValue()) {
                users.get(position).setLocalFollowStatus(FollowType.friend.getValue());
            } else {
                users.get(position).setLocalFollowStatus(status);
            }
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.adapter_user_recommendation_item_layout, parent, false);
        return new UserViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder userVH = (UserViewHolder) holder;
            userVH.bind(users.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Plain mutable holder pairing a row position with a follow status; its toString labels the
     * pair as UserInfo.
     */
    public static class PositionStatus {
        private int position;
        private int status;

        public PositionStatus(int postion, int status) {
            this.position = postion;
            this.status = status;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "UserInfo{" +
                    "postion=" + position +
                    ", status=" + status +
                    '}';
        }
    }

    public FollowListener getListener() {
        return listener;
    }

    public void setListener(FollowListener listener) {
        this.listener = listener;
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private View cardView;
        private ImageView avatarView;
        private TextView nameView;
        private TextView fanCountView;
        private ImageView statusIconView;

        public UserViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.mCardView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatarImageView);
            nameView = (TextView) itemView.findViewById(R.id.nameTv);
            fanCountView = (TextView) itemView.findViewById(R.id.followCountTv);
            statusIconView = (ImageView) itemView.findViewById(R.id.followStatusTv);
        }

        public void bind(final UserRecommendation user, final int position) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) cardView.getLayoutParams();
            // Each card is the screen width over 3.5, so for 1080 px it is 308 px after the int
            // cast and about three and a half cards span the screen.
            params.width = (int) (DensityUtils.getScreenWidth(context) / 3.5);
            cardView.setLayoutParams(params);

            Glide.with(context).load(user.getAvatarUrl()).dontAnimate().centerCrop().placeholder(R.drawable.default_avatar).into(avatarView);
            nameView.setText(user.getName() + "");
            fanCountView.setText(user.getFanCount() + "人关注");
            // -1 marks a local status not yet set; once copied, later binds keep a local change
            // instead of going back to the server value.
            if (user.getLocalFollowStatus() == -1) {
                user.setLocalFollowStatus(user.getFollowStatus());
            }
            final int status = user.getLocalFollowStatus();
            // Friend is checked before followed, and fan or no relation both show the add icon.
            if (FollowUtils.isFriend(status)) {
                statusIconView.setImageResource(R.drawable.social_focus_together);
            } else if (FollowUtils.isFollowed(status)) {
                statusIconView.setImageResource(R.drawable.social_focus_focus);
            } else if (FollowUtils.isFan(status) || FollowUtils.isClean(status)) {
                statusIconView.setImageResource(R.drawable.social_focus_add);
            }
            statusIconView.setVisibility(View.VISIBLE);
            statusIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fan or no relation asks to follow, while followed or friend asks to
                    // unfollow. The status is captured at bind time, and updateFollowStatus
                    // redraws the row, so the next tap uses the new value.
                    if (listener != null) {
                        if (FollowType.fan.getValue() == status || FollowUtils.isClean(status)) {
                            listener.onFollow(user.getId(), position);
                        } else {
                            listener.onUnfollow(user.getId(), position);
                        }
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the user's action screen with false as the last argument, whatever the
                    // follow state.
                    UserActionActivity.start(context, user.getId(), false);
                }
            });
        }
    }

    /**
     * Both calls pass the user id and row position, so the listener can report back through
     * updateFollowStatus.
     */
    public interface FollowListener {
        void onFollow(String userId, int position);

        void onUnfollow(String userId, int position);
    }
}
