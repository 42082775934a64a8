/*
 * Concrete moment list for the follow page. The head row is the recommended-users strip, shown
 * only when the user list is non-empty, and the followed users' moments come after it. The public
 * methods are thin wrappers over the base adapter's paging, loading and like helpers. Taps on
 * like, more, follow, unfollow and refresh go to an optional OnMomentActionListener, and row taps
 * open a detail screen from the fragment according to the moment type.
 */
package com.lormevio.sports.fitness.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormevio.sports.fitness.activity.ActionDetailActivity;
import com.lormevio.sports.fitness.activity.ActionShareTryDetailActivity;
import com.lormevio.sports.fitness.activity.AnswerDetailActivity;
import com.lormevio.sports.fitness.activity.ArticleDetailActivity;
import com.lormevio.sports.fitness.activity.RunDetailActivity;
import com.lormevio.sports.fitness.activity.UserActionActivity;
import com.lormevio.sports.fitness.data.response.MomentInfo;
import com.lormevio.sports.fitness.data.response.UserRecommendation;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注页：推荐用户一行在最前，其后是关注的人的动态，末尾是加载更多/没有更多/空白
 */
public class SocialFollowAdapter extends MomentListAdapter {
    /**
     * An alias of TYPE_HEAD, so the recommend strip is the base adapter's head row.
     */
    public final static int TYPE_RECOMMEND = TYPE_HEAD;

    private Fragment fragment;
    private List<UserRecommendation> users = new ArrayList<>();
    private OnMomentActionListener listener;
    /**
     * The strip's holder from the latest createHeadHolder call; updateFollowState reaches the
     * inner adapter through it, and it stays null until a head row has been created.
     */
    private RecommendViewHolder recommendHolder;

    public SocialFollowAdapter(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    public void setOnMomentActionListener(OnMomentActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<MomentInfo> moments, List<UserRecommendation> users) {
        // Users are stored before setMoments because setMoments rebuilds, and head() must already
        // see the new list.
        this.users = users == null ? new ArrayList<UserRecommendation>() : users;
        setMoments(moments);
    }

    public void appendMoments(List<MomentInfo> models) {
        addMoments(models);
    }

    public void updateRecommendations(List<UserRecommendation> users) {
        // The list is kept as given, not copied; a null or empty list removes the head row on
        // rebuild.
        this.users = users == null ? new ArrayList<UserRecommendation>() : users;
        rebuild();
    }

    public boolean isNoMore() {
        return noMore();
    }

    public void showLoadingMore() {
        showLoading();
    }

    public void hideLoadingMore() {
        hideLoading();
    }

    public String getLastMomentId() {
        return lastId();
    }

    public void setLiked(int position, String momentId) {
        setLiked(position, momentId, true);
    }

    public void setUnliked(int position, String momentId) {
        setLiked(position, momentId, false);
    }

    /**
     * 从详情页返回时同步点赞与评论数
     */
    public void updateMoment(int position, String momentId, boolean liked, int commentCount) {
        MomentInfo moment = momentAt(position, momentId);
        if (moment != null) {
            // The comment count is set directly, while the like state goes through setLiked so the
            // like count moves only on a real flip.
            moment.setCommentCount(commentCount);
            setLiked(position, momentId, liked);
            // Needed for the comment count, because setLiked notifies only when the like state
            // flips.
            notifyItemChanged(position);
        }
    }

    public void removeMoment(String momentId) {
        remove(momentId);
    }

    public void updateFollowState(int position, int childPos, int status) {
        // Acts only when the strip holder exists and the row at position is still the recommend
        // row; childPos is passed on unchecked.
        if (recommendHolder != null && position < items.size() && items.get(position).getType() == TYPE_RECOMMEND) {
            recommendHolder.adapter.updateFollowStatus(childPos, status);
        }
    }

    @Override
    protected Object head() {
        // Returning null when there are no users drops the head row entirely.
        return users.isEmpty() ? null : users;
    }

    @Override
    protected RecyclerView.ViewHolder createHeadHolder(LayoutInflater inflater, ViewGroup parent) {
        recommendHolder = new RecommendViewHolder(inflater.inflate(R.layout.adapter_follow_recommend_layout, parent, false));
        return recommendHolder;
    }

    @Override
    protected void bindHead(RecyclerView.ViewHolder holder, int position) {
        ((RecommendViewHolder) holder).bind(users, position);
    }

    @Override
    protected void onLike(int position, MomentInfo moment) {
        if (listener != null) listener.onLike(position, moment.getId());
    }

    @Override
    protected void onUnlike(int position, MomentInfo moment) {
        if (listener != null) listener.onUnlike(position, moment.getId());
    }

    @Override
    protected void onMore(MomentInfo moment) {
        if (listener != null) listener.onMoreClick(moment);
    }

    @Override
    protected void onAvatar(MomentInfo moment) {
        // Both the avatar and the name lead here, passing the author's user id and the moment's
        // isSelf flag.
        UserActionActivity.start(context, moment.getUserId(), moment.isSelf());
    }

    /**
     * 与精华页相同的类型对应，请求码 1002
     */
    @Override
    protected void open(MomentInfo moment, int position) {
        // A null type becomes -1 and, like 4 or any other unlisted value, opens nothing. Example:
        // type 6 opens the same action detail screen as 0.
        int type = moment.getType() == null ? -1 : moment.getType();
        if (type == 0 || type == 6) {
            // Each branch passes the row position and moment id, the same pair that updateMoment
            // takes.
            ActionDetailActivity.startFromFragment(fragment, context, 1002, position, moment.getId());
        } else if (type == 1) {
            ArticleDetailActivity.start(fragment, context, 1002, position, moment.getId());
        } else if (type == 2) {
            ActionShareTryDetailActivity.startForResultFromFragment(fragment, context, 1002, position, moment.getId());
        } else if (type == 3) {
            RunDetailActivity.startFromFragment(fragment, context, 1002, position, moment.getId());
        } else if (type == 5) {
            AnswerDetailActivity.startForResultFromFragment(fragment, context, 1002, position, moment.getId());
        }
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        private UserRecommendationAdapter adapter;
        private View refreshView;

        RecommendViewHolder(View itemView) {
            super(itemView);
            RecyclerView recyclerView = itemView.findViewById(R.id.mRecyclerView);
            // A horizontal list of recommended users, whose adapter is created once per holder.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new UserRecommendationAdapter(context);
            recyclerView.setAdapter(adapter);
            refreshView = itemView.findViewById(R.id.refreshTv);
        }

        void bind(List<UserRecommendation> users, final int position) {
            // The listeners are set again on every bind, so the captured outer position stays
            // current.
            adapter.setUsers(users);
            adapter.setListener(new UserRecommendationAdapter.FollowListener() {
                @Override
                public void onFollow(String userId, int childPosition) {
                    // Forwards the outer row position together with the child position, the pair
                    // that updateFollowState later takes back.
                    if (listener != null) listener.onFollow(userId, position, childPosition);
                }

                @Override
                public void onUnfollow(String userId, int childPosition) {
                    if (listener != null) listener.onUnfollow(userId, position, childPosition);
                }
            });
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onRefreshRecommendations(position);
                }
            });
        }
    }

    public interface OnMomentActionListener {
        void onMoreClick(MomentInfo momentInfo);

        void onLike(int pos, String momentId);

        void onUnlike(int pos, String momentId);

        void onRefreshRecommendations(int pos);

        void onFollow(String userId, int parentPosition, int childPosition);

        void onUnfollow(String userId, int parentPosition, int childPosition);
    }
}
