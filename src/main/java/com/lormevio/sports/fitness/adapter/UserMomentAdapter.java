package com.lormevio.sports.fitness.adapter;

import android.app.Activity;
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
import com.lormevio.sports.fitness.activity.WealthAndCharmDetailActivity;
import com.lormevio.sports.fitness.data.response.GiftsForTBBean;
import com.lormevio.sports.fitness.data.response.GiftsForTBInfo;
import com.lormevio.sports.fitness.data.response.MomentInfo;
import com.lormevio.sports.fitness.widget.VipTextView;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页的动态页签：财富值/魅力值与收到的礼物在最前，其后是该用户的动态，末尾是加载更多/没有更多/空白
 */
public class UserMomentAdapter extends RecyclerView.Adapter {
    public final static int TYPE_HEAD = 1;
    public final static int TYPE_MOMENT = 2;
    public final static int TYPE_LOAD_MORE = 3;
    public final static int TYPE_EMPTY = 4;
    public final static int TYPE_COMPLETE = 5;
    private static final int PAGE_SIZE = 20;

    private Activity activity;
    private boolean self;
    private String userId;
    private String userName;
    private Integer wealthValue;
    private Integer charmValue;
    private List<GiftsForTBInfo> gifts = new ArrayList<>();
    private List<MomentInfo> moments = new ArrayList<>();
    private List<TypedItem> items = new ArrayList<>();
    private boolean loadEnd = false;
    private boolean loadingMore = false;
    private OnMomentActionListener listener;

    public UserMomentAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOnMomentActionListener(OnMomentActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<MomentInfo> data, Integer wealthValue, Integer charmValue, String userName, GiftsForTBBean tbBean) {
        this.wealthValue = wealthValue;
        this.charmValue = charmValue;
        this.userName = userName;
        this.gifts = tbBean == null || tbBean.getList() == null ? new ArrayList<GiftsForTBInfo>() : tbBean.getList();
        this.moments = data == null ? new ArrayList<MomentInfo>() : new ArrayList<>(data);
        loadingMore = false;
        loadEnd = moments.size() < PAGE_SIZE;
        rebuild();
    }

    public void addData(List<MomentInfo> data) {
        hideLoadMore();
        if (data == null || loadEnd) {
            return;
        }
        moments.addAll(data);
        loadEnd = data.size() < PAGE_SIZE;
        rebuild();
    }

    private void rebuild() {
        items.clear();
        items.add(new TypedItem(null, TYPE_HEAD));
        for (MomentInfo moment : moments) {
            items.add(new TypedItem(moment, TYPE_MOMENT));
        }
        if (moments.isEmpty()) {
            items.add(new TypedItem(null, TYPE_EMPTY));
        } else if (loadEnd) {
            items.add(new TypedItem(null, TYPE_COMPLETE));
        }
        notifyDataSetChanged();
    }

    public boolean isLoadEnd() {
        return loadEnd;
    }

    public String getLastId() {
        return moments.isEmpty() ? null : moments.get(moments.size() - 1).getId();
    }

    public void showLoadMore() {
        if (!loadingMore) {
            items.add(new TypedItem(null, TYPE_LOAD_MORE));
            notifyItemInserted(items.size() - 1);
            loadingMore = true;
        }
    }

    public void hideLoadMore() {
        if (loadingMore) {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
            loadingMore = false;
        }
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

    private MomentInfo momentAt(int position, String momentId) {
        if (position < 0 || position >= items.size() || items.get(position).getType() != TYPE_MOMENT) {
            return null;
        }
        MomentInfo moment = (MomentInfo) items.get(position).getValue();
        return momentId != null && momentId.equals(moment.getId()) ? moment : null;
    }

    public void likeSuccess(int position, String momentId) {
        MomentInfo moment = momentAt(position, momentId);
        if (moment != null && !moment.getLiked()) {
            moment.setLiked(true);
            moment.setLikeCount(moment.getLikeCount() + 1);
            notifyItemChanged(position);
        }
    }

    public void unlikeSuccess(int position, String momentId) {
        MomentInfo moment = momentAt(position, momentId);
        if (moment != null && moment.getLiked()) {
            moment.setLiked(false);
            moment.setLikeCount(moment.getLikeCount() - 1);
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(inflater.inflate(R.layout.adapter_user_moment_head_layout, parent, false));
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
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bind();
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

    class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView wealthView;
        private TextView charmView;
        private RecyclerView giftsView;

        HeadViewHolder(View itemView) {
            super(itemView);
            wealthView = itemView.findViewById(R.id.wealthTv);
            charmView = itemView.findViewById(R.id.charmTv);
            giftsView = itemView.findViewById(R.id.giftsRecyclerView);
            giftsView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }

        void bind() {
            wealthView.setText("财富值 " + (wealthValue == null ? 0 : wealthValue));
            charmView.setText("魅力值 " + (charmValue == null ? 0 : charmValue));
            wealthView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WealthAndCharmDetailActivity.start(activity, false, userName, userId);
                }
            });
            charmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WealthAndCharmDetailActivity.start(activity, true, userName, userId);
                }
            });
            giftsView.setVisibility(gifts.isEmpty() ? View.GONE : View.VISIBLE);
            giftsView.setAdapter(new GiftsDetailAdapter(gifts, null));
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
        private View shareView;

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
            shareView = itemView.findViewById(R.id.shareImageView);
            shareView.setVisibility(View.VISIBLE);
        }

        void bind(final MomentInfo moment, final int position) {
            Glide.with(activity).load(moment.getAvatarUrl()).dontAnimate().placeholder(R.drawable.default_avatar).into(avatarView);
            nameView.setText(moment.getUserName() + "");
            nameView.setVip(moment.getAppVip());
            contentView.setText(moment.getContent() == null ? moment.getTitle() : moment.getContent());
            if (moment.getsImgUrl() != null && !moment.getsImgUrl().equals("")) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(activity).load(moment.getsImgUrl()).dontAnimate().placeholder(R.drawable.default_thumb_icon).into(imageView);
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
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onShareClick(moment);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 用户主页以请求码 1000 打开详情
                    int type = moment.getType() == null ? -1 : moment.getType();
                    if (type == 0 || type == 6) {
                        ActionDetailActivity.startForResult(activity, 1000, position, moment.getId());
                    } else if (type == 1) {
                        ArticleDetailActivity.start(activity, 1000, position, moment.getId());
                    } else if (type == 2) {
                        ActionShareTryDetailActivity.startForResult(activity, 1000, position, moment.getId());
                    } else if (type == 3) {
                        RunDetailActivity.startForResult(activity, 1000, position, moment.getId());
                    } else if (type == 5) {
                        AnswerDetailActivity.startForResult(activity, 1000, position, moment.getId());
                    }
                }
            });
        }
    }

    public interface OnMomentActionListener {
        void onMoreClick(MomentInfo data);

        void onShareClick(MomentInfo data);

        void onLike(int position, String id);

        void onUnlike(int position, String id);
    }
}
