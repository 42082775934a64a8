package com.lormevio.sports.fitness.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.activity.ActionDetailActivity;
import com.lormevio.sports.fitness.activity.ActionShareTryDetailActivity;
import com.lormevio.sports.fitness.activity.AnswerDetailActivity;
import com.lormevio.sports.fitness.activity.ArticleDetailActivity;
import com.lormevio.sports.fitness.activity.RunDetailActivity;
import com.lormevio.sports.fitness.activity.UserActionActivity;
import com.lormevio.sports.fitness.data.response.MomentInfo;
import com.lormevio.sports.fitness.data.response.UserRecommendation;
import com.lormevio.sports.fitness.widget.VipTextView;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注页：推荐用户一行在最前，其后是关注的人的动态，末尾是加载更多/没有更多/空白
 */
public class SocialFollowAdapter extends RecyclerView.Adapter {
    public final static int TYPE_RECOMMEND = 1;
    public final static int TYPE_MOMENT = 2;
    public final static int TYPE_LOAD_MORE = 3;
    public final static int TYPE_EMPTY = 4;
    public final static int TYPE_COMPLETE = 5;
    private static final int PAGE_SIZE = 20;

    private Context context;
    private Fragment fragment;
    private List<TypedItem> items = new ArrayList<>();
    private List<MomentInfo> moments = new ArrayList<>();
    private List<UserRecommendation> users = new ArrayList<>();
    private boolean noMore = false;
    private boolean loadingMore = false;
    private OnMomentActionListener listener;

    public SocialFollowAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void setOnMomentActionListener(OnMomentActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<MomentInfo> moments, List<UserRecommendation> users) {
        loadingMore = false;
        this.moments = moments == null ? new ArrayList<MomentInfo>() : new ArrayList<>(moments);
        this.users = users == null ? new ArrayList<UserRecommendation>() : users;
        noMore = this.moments.size() < PAGE_SIZE;
        rebuild();
    }

    public void appendMoments(List<MomentInfo> models) {
        hideLoadingMore();
        if (models == null || noMore) {
            return;
        }
        moments.addAll(models);
        noMore = models.size() < PAGE_SIZE;
        rebuild();
    }

    public void updateRecommendations(List<UserRecommendation> users) {
        this.users = users == null ? new ArrayList<UserRecommendation>() : users;
        rebuild();
    }

    private void rebuild() {
        items.clear();
        if (!users.isEmpty()) {
            items.add(new TypedItem(users, TYPE_RECOMMEND));
        }
        for (MomentInfo moment : moments) {
            items.add(new TypedItem(moment, TYPE_MOMENT));
        }
        if (moments.isEmpty()) {
            items.add(new TypedItem(null, TYPE_EMPTY));
        } else if (noMore) {
            items.add(new TypedItem(null, TYPE_COMPLETE));
        }
        notifyDataSetChanged();
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void showLoadingMore() {
        if (!loadingMore) {
            items.add(new TypedItem(null, TYPE_LOAD_MORE));
            notifyItemInserted(items.size() - 1);
            loadingMore = true;
        }
    }

    public void hideLoadingMore() {
        if (loadingMore) {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
            loadingMore = false;
        }
    }

    public String getLastMomentId() {
        return moments.isEmpty() ? null : moments.get(moments.size() - 1).getId();
    }

    private MomentInfo momentAt(int position, String momentId) {
        if (position < 0 || position >= items.size() || items.get(position).getType() != TYPE_MOMENT) {
            return null;
        }
        MomentInfo moment = (MomentInfo) items.get(position).getValue();
        return momentId != null && momentId.equals(moment.getId()) ? moment : null;
    }

    public void setLiked(int position, String momentId) {
        MomentInfo moment = momentAt(position, momentId);
        if (moment != null && !moment.getLiked()) {
            moment.setLiked(true);
            moment.setLikeCount(moment.getLikeCount() + 1);
            notifyItemChanged(position);
        }
    }

    public void setUnliked(int position, String momentId) {
        MomentInfo moment = momentAt(position, momentId);
        if (moment != null && moment.getLiked()) {
            moment.setLiked(false);
            moment.setLikeCount(moment.getLikeCount() - 1);
            notifyItemChanged(position);
        }
    }

    /**
     * 从详情页返回时同步点赞与评论数
     */
    public void updateMoment(int position, String momentId, boolean liked, int commentCount) {
        MomentInfo moment = momentAt(position, momentId);
        if (moment == null) {
            return;
        }
        if (moment.getLiked() != liked) {
            moment.setLikeCount(moment.getLikeCount() + (liked ? 1 : -1));
        }
        moment.setLiked(liked);
        moment.setCommentCount(commentCount);
        notifyItemChanged(position);
    }

    public void removeMoment(String momentId) {
        for (int i = 0; i < moments.size(); i++) {
            if (moments.get(i).getId().equals(momentId)) {
                moments.remove(i);
                rebuild();
                return;
            }
        }
    }

    public void updateFollowState(int position, int childPos, int status) {
        RecyclerView.ViewHolder holder = recommendHolder;
        if (holder instanceof RecommendViewHolder && position < items.size() && items.get(position).getType() == TYPE_RECOMMEND) {
            ((RecommendViewHolder) holder).adapter.updateFollowStatus(childPos, status);
        }
    }

    private RecommendViewHolder recommendHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_RECOMMEND) {
            recommendHolder = new RecommendViewHolder(inflater.inflate(R.layout.adapter_follow_recommend_layout, parent, false));
            return recommendHolder;
        } else if (viewType == TYPE_MOMENT) {
            return new MomentViewHolder(inflater.inflate(R.layout.adapter_follow_moment_layout, parent, false));
        } else if (viewType == TYPE_LOAD_MORE) {
            return new LoadMoreCommonViewHolder(parent);
        } else if (viewType == TYPE_COMPLETE) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.adapter_myaction_complete_layout, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.adapter_useraction_empty_item_layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecommendViewHolder) {
            ((RecommendViewHolder) holder).bind((List<UserRecommendation>) items.get(position).getValue(), position);
        } else if (holder instanceof MomentViewHolder) {
            ((MomentViewHolder) holder).bind((MomentInfo) items.get(position).getValue(), position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        private UserRecommendationAdapter adapter;
        private View refreshView;

        RecommendViewHolder(View itemView) {
            super(itemView);
            RecyclerView recyclerView = itemView.findViewById(R.id.mRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new UserRecommendationAdapter(context);
            recyclerView.setAdapter(adapter);
            refreshView = itemView.findViewById(R.id.refreshTv);
        }

        void bind(List<UserRecommendation> users, final int position) {
            adapter.setUsers(users);
            adapter.setListener(new UserRecommendationAdapter.FollowListener() {
                @Override
                public void onFollow(String userId, int childPosition) {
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

    class MomentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private VipTextView nameView;
        private TextView contentView;
        private ImageView imageView;
        private TextView commentView;
        private ImageView likeIconView;
        private TextView likeCountView;
        private View likeGroupView;
        private View moreView;

        MomentViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarImageView);
            nameView = itemView.findViewById(R.id.nameTv);
            contentView = itemView.findViewById(R.id.contentTv);
            imageView = itemView.findViewById(R.id.momentImageView);
            commentView = itemView.findViewById(R.id.commentTv);
            likeIconView = itemView.findViewById(R.id.likeImageView);
            likeCountView = itemView.findViewById(R.id.likeTv);
            likeGroupView = itemView.findViewById(R.id.likeViewGroup);
            moreView = itemView.findViewById(R.id.moreImageView);
        }

        void bind(final MomentInfo moment, final int position) {
            Glide.with(context).load(moment.getAvatarUrl()).dontAnimate().placeholder(R.drawable.default_avatar).into(avatarView);
            nameView.setText(moment.getUserName() + "");
            nameView.setVip(moment.getAppVip());
            contentView.setText(moment.getContent() == null ? moment.getTitle() : moment.getContent());
            if (moment.getsImgUrl() != null && !moment.getsImgUrl().equals("")) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(moment.getsImgUrl()).dontAnimate().placeholder(R.drawable.default_thumb_icon).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
            commentView.setText(moment.getCommentCount() != 0 ? moment.getCommentCount() + "" : "");
            likeCountView.setText(moment.getLikeCount() != 0 ? moment.getLikeCount() + "" : "");
            likeIconView.setImageResource(moment.getLiked() ? R.drawable.social_like_icon : R.drawable.social_unlike_icon);
            likeGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    if (moment.getLiked()) {
                        listener.onUnlike(position, moment.getId());
                    } else {
                        listener.onLike(position, moment.getId());
                    }
                }
            });
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onMoreClick(moment);
                }
            });
            View.OnClickListener openUser = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context, moment.getUserId(), moment.isSelf());
                }
            };
            avatarView.setOnClickListener(openUser);
            nameView.setOnClickListener(openUser);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 与精华页相同的类型对应，请求码 1002
                    int type = moment.getType() == null ? -1 : moment.getType();
                    if (type == 0 || type == 6) {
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
