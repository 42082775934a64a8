/*
 * Turns a list of MomentInfo into typed rows for a RecyclerView: an optional head row, one row per
 * moment, then a trailing empty, complete or load-more row. The state is the moment list plus the
 * noMore and loadingMore flags. rebuild regenerates every row from that state, while showLoading
 * and hideLoading only append or drop the last row. Subclasses supply the head row and the
 * reactions to likes, the menu, avatar and row taps. They report like results back through
 * setLiked with the row position and moment id, and momentAt checks that pair before anything is
 * changed.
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
import com.lormevio.sports.fitness.data.response.MomentInfo;
import com.lormevio.sports.fitness.widget.VipTextView;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表（关注页、用户主页的动态页签）：可选的头部一行，其后是动态，末尾是加载更多/没有更多/空白。
 * 每页 20 条，不足一页即没有更多。
 */
abstract class MomentListAdapter extends RecyclerView.Adapter {
    /**
     * These are the view types; TYPE_EMPTY also serves as the fallback layout in
     * onCreateViewHolder for any type not listed.
     */
    public final static int TYPE_HEAD = 1;
    public final static int TYPE_MOMENT = 2;
    public final static int TYPE_LOAD_MORE = 3;
    public final static int TYPE_EMPTY = 4;
    public final static int TYPE_COMPLETE = 5;
    private static final int PAGE_SIZE = 20;

    protected Context context;
    /**
     * Moment rows hold the same MomentInfo objects as moments, so in-place edits such as setLiked
     * survive a rebuild.
     */
    protected List<TypedItem> items = new ArrayList<>();
    private List<MomentInfo> moments = new ArrayList<>();
    /**
     * Set when the latest page held fewer than PAGE_SIZE moments; once it is true, addMoments
     * ignores further data.
     */
    private boolean noMore = false;
    /**
     * True while the load-more row sits at the end of items; hideLoading relies on that row being
     * last.
     */
    private boolean loadingMore = false;

    MomentListAdapter(Context context) {
        this.context = context;
    }

    /** The head row's value, or null for no head row. */
    protected abstract Object head();

    protected abstract RecyclerView.ViewHolder createHeadHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bindHead(RecyclerView.ViewHolder holder, int position);

    protected abstract void onLike(int position, MomentInfo moment);

    protected abstract void onUnlike(int position, MomentInfo moment);

    protected abstract void onMore(MomentInfo moment);

    /** Opens the moment's detail screen. */
    protected abstract void open(MomentInfo moment, int position);

    /** The share button shows only where this is overridden. */
    protected View.OnClickListener shareListener(MomentInfo moment) {
        return null;
    }

    protected void onAvatar(MomentInfo moment) {
    }

    void setMoments(List<MomentInfo> data) {
        loadingMore = false;
        // The input is copied, so later changes to the caller's list do not reach the rows; null
        // becomes an empty list, which shows the empty row.
        moments = data == null ? new ArrayList<MomentInfo>() : new ArrayList<>(data);
        // Example: 20 moments leave noMore false, so another page may follow; 15 or 0 moments set
        // it true.
        noMore = moments.size() < PAGE_SIZE;
        rebuild();
    }

    void addMoments(List<MomentInfo> data) {
        // The load-more row is removed first, so it disappears whether or not this data is then
        // used.
        hideLoading();
        if (data == null || noMore) {
            return;
        }
        moments.addAll(data);
        // Judged on this page alone: after 40 moments, a page of 7 makes 47 and sets noMore.
        noMore = data.size() < PAGE_SIZE;
        rebuild();
    }

    protected void rebuild() {
        items.clear();
        Object head = head();
        if (head != null) {
            items.add(new TypedItem(head, TYPE_HEAD));
        }
        for (MomentInfo moment : moments) {
            items.add(new TypedItem(moment, TYPE_MOMENT));
        }
        // The empty row appears whenever there are no moments, even below a head row; the complete
        // row only follows real moments.
        if (moments.isEmpty()) {
            items.add(new TypedItem(null, TYPE_EMPTY));
        } else if (noMore) {
            items.add(new TypedItem(null, TYPE_COMPLETE));
        }
        // This keeps the load-more row last when a rebuild happens mid-load, for example from
        // remove, so hideLoading still drops the right row.
        if (loadingMore) {
            items.add(new TypedItem(null, TYPE_LOAD_MORE));
        }
        notifyDataSetChanged();
    }

    boolean noMore() {
        return noMore;
    }

    String lastId() {
        return moments.isEmpty() ? null : moments.get(moments.size() - 1).getId();
    }

    void showLoading() {
        if (!loadingMore) {
            items.add(new TypedItem(null, TYPE_LOAD_MORE));
            notifyItemInserted(items.size() - 1);
            loadingMore = true;
        }
    }

    void hideLoading() {
        if (loadingMore) {
            items.remove(items.size() - 1);
            // After removal, the size equals the old last index: with 22 rows, index 21 is removed
            // and 21 is reported.
            notifyItemRemoved(items.size());
            loadingMore = false;
        }
    }

    void remove(String momentId) {
        for (int i = 0; i < moments.size(); i++) {
            // Calls equals on each stored id, so moments here need non-null ids; only the first
            // match is removed, then all rows are rebuilt.
            if (moments.get(i).getId().equals(momentId)) {
                moments.remove(i);
                rebuild();
                return;
            }
        }
    }

    /** The moment at the row, when it still is the one with the id. */
    MomentInfo momentAt(int position, String momentId) {
        // A position captured at bind time can point at another row after a rebuild or removal;
        // the range, type and id checks turn such stale calls into null.
        if (position < 0 || position >= items.size() || items.get(position).getType() != TYPE_MOMENT) {
            return null;
        }
        MomentInfo moment = (MomentInfo) items.get(position).getValue();
        return momentId != null && momentId.equals(moment.getId()) ? moment : null;
    }

    /** Sets the row's liked state; the count changes only when the state flips. */
    void setLiked(int position, String momentId, boolean liked) {
        MomentInfo moment = momentAt(position, momentId);
        if (moment != null && moment.getLiked() != liked) {
            moment.setLiked(liked);
            // Example: a moment that is not liked and has 4 likes becomes liked with 5; a second
            // call with true finds no flip and leaves the count at 5.
            moment.setLikeCount(moment.getLikeCount() + (liked ? 1 : -1));
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEAD) {
            return createHeadHolder(inflater, parent);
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
        // Moment rows are recognised by holder class and head rows by view type; empty, complete
        // and load-more rows need no binding.
        if (holder instanceof MomentViewHolder) {
            ((MomentViewHolder) holder).bind((MomentInfo) items.get(position).getValue(), position);
        } else if (getItemViewType(position) == TYPE_HEAD) {
            bindHead(holder, position);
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
        }

        void bind(final MomentInfo moment, final int position) {
            Glide.with(context).load(moment.getAvatarUrl()).dontAnimate().placeholder(R.drawable.default_avatar).into(avatarView);
            nameView.setText(moment.getUserName() + "");
            nameView.setVip(moment.getAppVip());
            // Falls back to the title only when content is null; an empty content string is shown
            // as it is.
            contentView.setText(moment.getContent() == null ? moment.getTitle() : moment.getContent());
            // The picture is shown only for a non-null, non-empty small-image URL; the else branch
            // resets visibility on recycled rows.
            if (moment.getsImgUrl() != null && !moment.getsImgUrl().equals("")) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(moment.getsImgUrl()).dontAnimate().placeholder(R.drawable.default_thumb_icon).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // A count of zero shows as blank text rather than 0.
            commentView.setText(moment.getCommentCount() != 0 ? moment.getCommentCount() + "" : "");
            likeCountView.setText(moment.getLikeCount() != 0 ? moment.getLikeCount() + "" : "");
            likeIconView.setImageResource(moment.getLiked() ? R.drawable.social_like_icon : R.drawable.social_unlike_icon);
            likeGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads liked at click time, so after setLiked flips the object, the next tap
                    // goes the other way.
                    if (moment.getLiked()) {
                        onUnlike(position, moment);
                    } else {
                        onLike(position, moment);
                    }
                }
            });
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMore(moment);
                }
            });
            View.OnClickListener share = shareListener(moment);
            // A null listener hides the button and also clears any listener left from an earlier
            // bind.
            shareView.setVisibility(share == null ? View.GONE : View.VISIBLE);
            shareView.setOnClickListener(share);
            View.OnClickListener openUser = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAvatar(moment);
                }
            };
            avatarView.setOnClickListener(openUser);
            nameView.setOnClickListener(openUser);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time; momentAt guards against it being
                    // stale once rows move.
                    open(moment, position);
                }
            });
        }
    }
}
