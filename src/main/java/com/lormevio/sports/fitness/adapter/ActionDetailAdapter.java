/*
 * Feeds a RecyclerView that shows one moment at the top and its comments below, from a flat list
 * of typed items whose type picks the layout and holder. setMoment rebuilds the list from a moment
 * and its first comment page, and appendCommentPage adds later pages. Both treat a page of fewer
 * than 20 comments as the last one: they add an end marker and set the no-more flag, while a
 * moment with no comments gets an empty marker instead. The load-more footer is tracked by a flag
 * and only ever sits at the end of the list, so appendCommentPage and addComment remove it before
 * changing the list. Follow, like and comment methods change the head item at position 0 or one
 * comment item in place and redraw it, while the holders' click handlers report taps through
 * OnActionListener or open other screens.
 */
package com.lormevio.sports.fitness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.activity.ApplyForTeamActivity;
import com.lormevio.sports.fitness.activity.ImageActivity;
import com.lormevio.sports.fitness.activity.UserActionActivity;
import com.lormevio.sports.fitness.data.enums.FollowType;
import com.lormevio.sports.fitness.data.enums.TeamMomentStatus;
import com.lormevio.sports.fitness.data.response.CommentInfo;
import com.lormevio.sports.fitness.data.response.SimpleUserInfo;
import com.lormevio.sports.fitness.utils.FollowUtils;
import com.lormevio.sports.fitness.widget.VipMarkLayout;
import com.lormevio.sports.fitness.widget.VipTextView;
import com.pelrorex.tryfits.common.data.ResponseDatas.CommentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.MomentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.UserSimpleInfo;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.ImageUtils;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.TimeUtils;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in three places: items is what the RecyclerView shows, and moment and
 * comments mirror it for rebuilds and id lookups. Every method that changes items ends with a
 * notify call, so the view matches items.
 */
public class ActionDetailAdapter extends RecyclerView.Adapter {

    /**
     * View type codes are stored in each item and returned by getItemViewType; onCreateViewHolder
     * maps each code to one layout and one holder class.
     */
    public static final int TYPE_HEAD = 1, TYPE_COMMENT = 2, TYPE_FOOTER = 3, TYPE_COMPLETE = 4, TYPE_EMPTY = 5;

    private Context context;
    /**
     * Pixel width passed to ImageUtils.setViewRatioSize when sizing the moment image; only the
     * one-argument constructor sets it.
     */
    private int contentWidth;

    /**
     * One entry per row. After setMoment, index 0 holds the head moment, which the follow, like
     * and comment-count methods read back by casting items.get(0).value.
     */
    private List<TypedItem> items = new ArrayList<>();

    /**
     * Kept next to items so that addComment can rebuild the head row after clearing items.
     */
    private MomentModel moment = null;
    /**
     * Comments in display order, with no marker rows. Its ends feed getFirstCommentId and
     * getLastCommentId, and removeComment filters it by id.
     */
    private List<CommentModel> comments = new ArrayList<>();

    /**
     * Set when a page of fewer than 20 comments arrives and cleared whenever the list is rebuilt;
     * callers read it through isNoMoreComments.
     */
    private boolean noMoreComments = false;
    /**
     * True while the last item is the load-more footer. hideLoadMoreFooter trusts this flag and
     * removes the final item without checking its type.
     */
    private boolean footerShown = false;

    /**
     * When true, bindMoment hides the actionHeadView section of the head row.
     */
    private boolean hideActionHead = false;

    /**
     * Receives taps from the holders. Every call site checks for null, so taps are ignored until
     * setListener is called.
     */
    public OnActionListener listener;

    /**
     * The content width is the first element of the screen size minus 30dp. For example, on a
     * 1080px screen where 30dp converts to 90px, contentWidth is 990.
     */
    public ActionDetailAdapter(Context context) {
        this.context = context;
        contentWidth = NetworkUtils.getScreenSize(context)[0] - DensityUtils.dip2px(context, 30.0F);
    }

    /**
     * Sets only the context and the head-hiding flag; contentWidth keeps its default value.
     */
    public ActionDetailAdapter(Context context, boolean hideActionHead) {
        this.context = context;
        this.hideActionHead = hideActionHead;
    }

    /**
     * Inflates the layout that matches the view type. A type outside the five constants returns
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (TYPE_HEAD == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_actiondetail_head_layout, parent, false);
            return new MomentHolder(view);
        } else if (TYPE_COMMENT == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_actiondetail_comment_layout, parent, false);
            return new CommentHolder(view);
        } else if (TYPE_FOOTER == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_courseinfo_foot_layout, parent, false);
            return new LoadMoreCommonViewHolder(view);
        } else if (TYPE_COMPLETE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_myaction_complete_layout, parent, false);
            return new CompleteHolder(view);
        } else if (TYPE_EMPTY == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_useraction_empty_item_layout, parent, false);
            return new EmptyHolder(view);
        }

        return null;
    }

    /**
     * Binds by holder class and reads the item at the same position. The footer holder has no
     * branch, so its inflated layout is shown as it is. The position passed to bindMoment and
     * bindComment is captured by their click handlers.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MomentHolder) {
            ((MomentHolder) holder).bindMoment((MomentModel) items.get(position).value, position);
        } else if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).bindComment((CommentModel) items.get(position).value, position);
        } else if (holder instanceof CompleteHolder) {
            ((CompleteHolder) holder).bindComplete();
        } else if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).bindEmpty();
        }
    }

    /**
     * Resets all paging state and rebuilds items as the head, then the comments, then a complete
     * marker if the page is short, or an empty marker if there are no comments. A null moment
     * leaves everything unchanged. Example: 7 comments give 9 items (head, 7 comments, complete)
     * with noMoreComments true, while exactly 20 comments give 21 items and leave paging open.
     */
    public void setMoment(MomentModel moment) {
        if (moment == null) {
            return;
        }
        noMoreComments = false;
        items.clear();
        // items.clear() has just dropped any footer, so the flag must follow. Otherwise
        // hideLoadMoreFooter would later remove a real row.
        footerShown = false;
        comments = new ArrayList<>();
        this.moment = moment;
        // add moment
        items.add(new TypedItem(moment, TYPE_HEAD));
        // add comments
        List<CommentModel> comments = moment.getComments();
        // With no comments, this.comments stays the new empty list, so getFirstCommentId and
        // getLastCommentId return null.
        if (comments != null && comments.size() != 0) {
            this.comments = comments;
            for (CommentModel comment : comments) {
                items.add(new TypedItem(comment, TYPE_COMMENT));
            }
            if (comments.size() < 20) {
                noMoreComments = true;
                items.add(new TypedItem(null, TYPE_COMPLETE));
            }

        } else {
            items.add(new TypedItem(null, TYPE_EMPTY));
        }
        notifyDataSetChanged();
    }

    /**
     * Delegates entirely to setMoment, so the list and the paging state are rebuilt from scratch.
     */
    public void replaceMoment(MomentModel moment) {
        setMoment(moment);
    }

    /**
     * Adds a further page below the loaded comments. The footer goes first because
     * hideLoadMoreFooter removes the last item, which must still be the footer at that point. A
     * null moment only hides the footer. A null comment list adds nothing and keeps paging open,
     * while an empty list adds the complete marker, since 0 is under 20.
     */
    public void appendCommentPage(MomentModel moment) {
        hideLoadMoreFooter();
        if (moment == null) {
            return;
        }
        List<CommentModel> comments = moment.getComments();
        if (comments != null && comments.size() != 0) {
            this.comments.addAll(comments);
            for (CommentModel comment : comments) {
                items.add(new TypedItem(comment, TYPE_COMMENT));
            }
        }
        // check if it is the last page
        if (comments != null && comments.size() < 20) {
            noMoreComments = true;
            items.add(new TypedItem(null, TYPE_COMPLETE));
        }
        notifyDataSetChanged();
    }

    /**
     * Updates the head after a follow, without waiting for a reload: a fan becomes a friend, and a
     * user with no relation becomes followed. Any other status stays as it is. The model is
     * changed in place, so the head's follow handler sees the new status on its next tap.
     */
    public void followMoment() {
        MomentModel momentModel = (MomentModel) items.get(0).value;
        if (momentModel == null) {
            return;
        }
        int status = momentModel.getFollowStatus();
        if (FollowUtils.isFan(status)) {
            momentModel.setFollowStatus(FollowType.friend.getValue());
        } else if (FollowUtils.isClean(status)) {
            momentModel.setFollowStatus(FollowType.follow.getValue());
        }
        this.moment = momentModel;
        items.get(0).setValue(momentModel);
        notifyItemChanged(0);
    }

    /**
     * Reverse of followMoment: a friend goes back to fan, and a followed user goes back to no
     * relation. Other statuses are left alone.
     */
    public void unfollowMoment() {
        MomentModel momentModel = (MomentModel) items.get(0).value;
        if (momentModel == null) {
            return;
        }
        int status = momentModel.getFollowStatus();
        if (FollowUtils.isFriend(status)) {
            momentModel.setFollowStatus(FollowType.fan.getValue());
        } else if (FollowUtils.isFollowed(status)) {
            momentModel.setFollowStatus(FollowType.clean.getValue());
        }
        this.moment = momentModel;
        items.get(0).setValue(momentModel);
        notifyItemChanged(0);
    }

    /**
     * Marks the head liked, adds one to its count and redraws only row 0. For example, 5 likes
     * become 6, and since 6 is over 5, bindMoment now also shows the sixth liker avatar.
     */
    public void likeMoment() {
        MomentModel momentModel = (MomentModel) items.get(0).value;
        if (momentModel == null) {
            return;
        }
        momentModel.setLiked(true);
        momentModel.setLikeCount(momentModel.getLikeCount() + 1);
        items.get(0).setValue(momentModel);
        this.moment = momentModel;
        notifyItemChanged(0);
    }

    /**
     * Clears the liked mark and subtracts one from the count. At a count of 1 this reaches 0,
     * which makes bindMoment show the empty-like view instead of the avatars.
     */
    public void unlikeMoment() {
        MomentModel momentModel = (MomentModel) items.get(0).value;
        if (momentModel == null) {
            return;
        }
        momentModel.setLiked(false);
        momentModel.setLikeCount(momentModel.getLikeCount() - 1);
        items.get(0).setValue(momentModel);
        this.moment = momentModel;
        notifyItemChanged(0);
    }

    /**
     * Puts a newly posted comment at the top and rebuilds the whole list around the stored moment.
     * The end marker is recomputed from the new total alone: 19 loaded comments plus the new one
     * make 20, so no complete marker is added and noMoreComments becomes false.
     */
    public void addComment(CommentModel comment) {
        // Removing the footer first keeps footerShown false, which matches the list that
        // items.clear() is about to empty.
        hideLoadMoreFooter();
        if (comment == null) {
            return;
        }
        items.clear();
        noMoreComments = false;

        items.add(new TypedItem(moment, TYPE_HEAD));
        List<CommentModel> comments = new ArrayList<>();
        comments.add(comment);
        comments.addAll(this.comments);

        this.comments = comments;

        if (comments.size() != 0) {
            for (CommentModel eachComment : comments) {
                items.add(new TypedItem(eachComment, TYPE_COMMENT));
            }

            if (comments.size() < 20) {
                noMoreComments = true;
                items.add(new TypedItem(null, TYPE_COMPLETE));
            }

        } else {
            items.add(new TypedItem(null, TYPE_EMPTY));
        }

        MomentModel momentModel = (MomentModel) items.get(0).value;
        if (momentModel == null) {
            return;
        }
        // A null comment count is treated as 0, so the head goes from null to 1, or for example
        // from 3 to 4.
        momentModel.setCommentCount((momentModel.getCommentCount() == null ? 0 : momentModel.getCommentCount()) + 1);

        this.moment = momentModel;
        notifyDataSetChanged();
    }

    /**
     * Marks the comment at position liked and adds one to its like count. position comes from a
     * CommentInfo built at bind time, so the id must match the comment now at that row. A
     * different or null id, or a row that is not a comment, leaves everything unchanged.
     */
    public void likeComment(int position, String commentId) {
        TypedItem typedItem = items.get(position);
        if (typedItem == null) {
            return;
        }
        CommentModel comment = getComment(position);
        if (comment == null || comment.getId() == null || !comment.getId().equals(commentId)) {
            return;
        }
        comment.setLiked(true);
        comment.setLikeCount(comment.getLikeCount() + 1);
        items.get(position).setValue(comment);
        notifyItemChanged(position);
    }

    /**
     * Mirror of likeComment: it clears the mark and subtracts one, under the same position and id
     * check.
     */
    public void unlikeComment(int position, String commentId) {
        TypedItem typedItem = items.get(position);
        if (typedItem == null) {
            return;
        }
        CommentModel comment = getComment(position);
        if (comment == null || comment.getId() == null || !comment.getId().equals(commentId)) {
            return;
        }
        comment.setLiked(false);
        comment.setLikeCount(comment.getLikeCount() - 1);
        items.get(position).setValue(comment);
        notifyItemChanged(position);
    }

    /**
     * Deletes a comment after the same position and id check. Every entry with that id is filtered
     * out of comments, the row at position is removed, and the head's comment count drops by one.
     */
    public void removeComment(int position, String id) {
        TypedItem typedItem = items.get(position);
        if (typedItem == null) {
            return;
        }
        CommentModel comment = getComment(position);
        if (comment == null || comment.getId() == null || !comment.getId().equals(id)) {
            return;
        }
        List<CommentModel> comments = new ArrayList<>();
        for (CommentModel c : this.comments) {
            if (!id.equals(c.getId())) {
                comments.add(c);
            }
        }

        this.comments = comments;

        // Removing a row shifts every later row up by one, while the comment holders keep the
        // positions captured at bind time. The full notifyDataSetChanged below rebinds them with
        // fresh positions.
        items.remove(position);

        MomentModel momentModel = (MomentModel) items.get(0).value;
        if (momentModel == null) {
            return;
        }
        momentModel.setCommentCount(momentModel.getCommentCount() - 1);

        this.moment = momentModel;
        notifyDataSetChanged();
    }

    /**
     * Returns the id at the top of the comment list, which after addComment is the comment just
     * posted, or null when none are loaded.
     */
    public String getFirstCommentId() {
        if (comments == null || comments.size() == 0) {
            return null;
        }
        return comments.get(0).getId();
    }

    /**
     * Returns the id of the bottom comment of the loaded pages, the one appendCommentPage added
     * last, or null when none are loaded.
     */
    public String getLastCommentId() {
        if (comments == null || comments.size() == 0) {
            return null;
        }
        return comments.get(comments.size() - 1).getId();
    }

    /**
     * Appends the footer only once. Repeat calls while it is shown do nothing, so at most one
     * footer row exists.
     */
    public void showLoadMoreFooter() {
        if (!footerShown) {
            int pos = items.size();
            items.add(new TypedItem(null, TYPE_FOOTER));
            notifyItemInserted(pos);
            footerShown = true;
        }
    }

    /**
     * Removes the last row only when the flag says a footer was added. This depends on nothing
     * being appended after showLoadMoreFooter unless this method runs first, as appendCommentPage
     * and addComment do.
     */
    public void hideLoadMoreFooter() {
        if (footerShown) {
            int pos = items.size() - 1;
            items.remove(pos);
            notifyItemRemoved(pos);
            footerShown = false;
        }
    }

    /**
     * True once a page of fewer than 20 comments has arrived since the last rebuild.
     */
    public boolean isNoMoreComments() {
        return noMoreComments;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the comment at position, or null when position is past the end or the row holds the
     * head, a marker or the footer.
     */
    public CommentModel getComment(int position) {
        if (items.size() <= position) {
            return null;
        }
        TypedItem item = items.get(position);
        if (item != null && item.getValue() instanceof CommentModel) {
            return (CommentModel) item.getValue();
        }
        return null;
    }

    /**
     * Callbacks for taps the holders report but do not handle. The values they carry (user id, row
     * position and comment id) are the inputs that the adapter's follow and comment-like methods
     * expect.
     */
    public interface OnActionListener {
        void onFollowClicked(String userId);

        void onUnfollowClicked(String userId);

        void onLikeClicked();

        void onFollowMomentAndAvatars();

        /**
         * position is the adapter position captured when the row was bound.
         */
        void onCommentClicked(int position, CommentModel comment);

        /**
         * The CommentInfo carries the row position and the comment id, the same pair that
         * likeComment and unlikeComment check.
         */
        void onCommentLiked(CommentInfo commentInfo);

        void onCommentUnliked(CommentInfo commentInfo);
    }

    /**
     * Holder for the head row. It looks up its views once, and bindMoment sets every view and
     * click handler on each bind, because the holder can be reused.
     */
    class MomentHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;        // 用户头像
        private final VipMarkLayout vipMarkLayout;
        private VipTextView nameView;         // 用户姓名
        private TextView timeView;           // 动态时间
        private TextView followStatusView;     // 关注状态
        private TextView contentView;          // 动态文字
        private ImageView momentImage;   // 动态图片
        private TextView titleView;          // 锻炼标题
        private TextView durationView;    // 锻炼时长
        private TextView calorieView;     // 锻炼卡路里
        private TextView countView;       // 动作数量
        private TextView likeCountView;    // 点赞数量
        private TextView commentCountView; // 评论数量

        private ImageView likerAvatar1, likerAvatar2, likerAvatar3, likerAvatar4, likerAvatar5, likerAvatar6;
        private View emptyLikeView, likeAvatarGroup;
        private View actionHeadView;

        private View trainGroup;
        private ImageView likeImage;

        /**
         * Holds all six liker avatars in order. bindMoment fills the first five from the likers
         * and attaches the same click handler to all six.
         */
        private List<ImageView> avatarViews = new ArrayList<>();

        private TextView teamView;

        public MomentHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.avatarImageView);
            vipMarkLayout = (VipMarkLayout) view.findViewById(R.id.vml);
            nameView = (VipTextView) view.findViewById(R.id.nameTv);
            timeView = (TextView) view.findViewById(R.id.timeTv);

            followStatusView = (TextView) view.findViewById(R.id.followStatusTv);
            contentView = (TextView) view.findViewById(R.id.contentTv);
            momentImage = (ImageView) view.findViewById(R.id.momentImageView);

            titleView = (TextView) view.findViewById(R.id.titleTv);
            durationView = (TextView) view.findViewById(R.id.usertimeTv);
            calorieView = (TextView) view.findViewById(R.id.usercalorieTv);
            countView = (TextView) view.findViewById(R.id.usercountTv);

            likeCountView = (TextView) view.findViewById(R.id.likeTv);
            commentCountView = (TextView) view.findViewById(R.id.commentTv);

            likerAvatar1 = (ImageView) view.findViewById(R.id.avatarList01);
            likerAvatar2 = (ImageView) view.findViewById(R.id.avatarList02);
            likerAvatar3 = (ImageView) view.findViewById(R.id.avatarList03);
            likerAvatar4 = (ImageView) view.findViewById(R.id.avatarList04);
            likerAvatar5 = (ImageView) view.findViewById(R.id.avatarList05);
            likerAvatar6 = (ImageView) view.findViewById(R.id.avatarList06);

            emptyLikeView = view.findViewById(R.id.emptyLikeTv);
            likeAvatarGroup = view.findViewById(R.id.likeavatarViewGroup);

            avatarViews.clear();

            avatarViews.add(likerAvatar1);
            avatarViews.add(likerAvatar2);
            avatarViews.add(likerAvatar3);
            avatarViews.add(likerAvatar4);
            avatarViews.add(likerAvatar5);
            avatarViews.add(likerAvatar6);

            actionHeadView = view.findViewById(R.id.actionHeadView);

            trainGroup = view.findViewById(R.id.trainViewGroup);
            likeImage = (ImageView) view.findViewById(R.id.likeImageView);

            teamView = (TextView) view.findViewById(R.id.teamTv);
        }

        /**
         * Each section of the head is shown or hidden explicitly, so a reused view keeps nothing
         * from an earlier bind.
         */
        public void bindMoment(final MomentModel moment, final int position) {
            actionHeadView.setVisibility(hideActionHead ? View.GONE : View.VISIBLE);

            Glide.with(context).load(moment.getAvatarUrl()).dontAnimate()
                    .placeholder(R.drawable.default_avatar)
                    .into(avatarView);

            nameView.setText(moment.getName() + "");
            nameView.setVip(moment.getAppVip());
            vipMarkLayout.setUrls(moment.getAppVipinfo());

            timeView.setText(TimeUtils.formatTime(moment.getCreateTime()) + "");

            // 动态文字
            if (moment.getContent() != null && !moment.getContent().equals("")) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(moment.getContent() + "");
            } else {
                contentView.setVisibility(View.GONE);
            }

            // follow status
            if (moment.getSelf() == null || moment.getSelf()) {
                // A null self flag is treated like the user's own moment, so no follow button
                // appears.
                followStatusView.setVisibility(View.GONE);
            } else {
                // set follow view status
                int status = moment.getFollowStatus();
                // Friend and followed get the followed background, while fan and no relation get
                // the unfollowed background with the follow label.
                if (FollowUtils.isFriend(status)) {
                    followStatusView.setText("互相关注");
                    followStatusView.setBackgroundResource(R.drawable.followed_text_bg_try);
                } else if (FollowUtils.isFollowed(status)) {
                    followStatusView.setText("已关注");
                    followStatusView.setBackgroundResource(R.drawable.followed_text_bg_try);
                } else if (FollowUtils.isFan(status) || FollowUtils.isClean(status)) {
                    followStatusView.setText("关注");
                    followStatusView.setBackgroundResource(R.drawable.unfollow_text_bg_try);
                }
                followStatusView.setVisibility(View.VISIBLE);
            }

            // A join button replaces the follow button only for another user's moment of type 6
            // whose team status equals the canJoin ordinal. This runs after the follow block, so
            // hiding the follow button here wins. A null self flag fails Boolean.FALSE.equals, so
            // it never shows the button.
            if (Boolean.FALSE.equals(moment.getSelf()) && moment.getType() == 6 && TeamMomentStatus.canJoin.ordinal() == moment.getTeamMomentStatus()) {
                teamView.setVisibility(View.VISIBLE);
                followStatusView.setVisibility(View.GONE);
                teamView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ApplyForTeamActivity.start gets the moment author's id, name and avatar,
                        // wrapped in a SimpleUserInfo.
                        SimpleUserInfo user = new SimpleUserInfo();
                        user.setUserId(moment.getUserId());
                        user.setUserName(moment.getName());
                        user.setAvatar(moment.getAvatarUrl());
                        ApplyForTeamActivity.start(context, user);
                    }
                });
            } else {
                teamView.setVisibility(View.GONE);
            }

            // 动态图片
            if (moment.getImg() != null && !moment.getImg().equals("")) {
                momentImage.setVisibility(View.VISIBLE);
                // Sizes the view from the moment's image size and contentWidth before Glide loads
                // into it.
                ImageUtils.setViewRatioSize(context, momentImage, moment.getImgSize(), contentWidth);
                Glide.with(context).load(moment.getImg()).centerCrop()
                        .placeholder(R.drawable.default_thumb_icon).into(momentImage);
                momentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageActivity.launch(context, moment.getImg());
                    }
                });
            } else {
                momentImage.setVisibility(View.GONE);
            }

            // 锻炼标题
            if (moment.getTitle() != null) {
                // With a title present, both the title and the stats group are shown. Without one,
                // both are hidden and the content text gets a 10dp bottom margin. The stats below
                // are filled in either way.
                titleView.setVisibility(View.VISIBLE);
                trainGroup.setVisibility(View.VISIBLE);
                titleView.setText(moment.getTitle() + "");
            } else {
                titleView.setVisibility(View.GONE);
                trainGroup.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                params.bottomMargin = DensityUtils.dip2px(context, 10.0F);
                contentView.setLayoutParams(params);
            }

            // 锻炼时长
            durationView.setText(TimeUtils.formatDuration(moment.getTotalDuration()) + "");

            // 锻炼卡路里
            calorieView.setText(moment.getTotalCalorie() + "");

            countView.setText(moment.getTotalTimes() + "");

            // 时长,热量，个数字体改变
            durationView.setTypeface(DensityUtils.getNumberTypeface(context));
            calorieView.setTypeface(DensityUtils.getNumberTypeface(context));
            countView.setTypeface(DensityUtils.getNumberTypeface(context));

            // 点赞个数
            if (moment.getLikeCount() != null && moment.getLikeCount() != 0) {
                likeCountView.setText(moment.getLikeCount() + " 人点赞");
            } else {
                likeCountView.setText("");
            }

            // 评论个数
            if (moment.getCommentCount() != null && moment.getCommentCount() != 0) {
                commentCountView.setText(moment.getCommentCount() + " 评论");
            } else {
                commentCountView.setText("评论");
            }

            List<UserSimpleInfo> likers = moment.getLikers();
            // 点赞部分头像
            if (moment.getLikeCount() != null && moment.getLikeCount() != 0) {
                // The loop fills avatar slots 1 to 5 from the likers and hides any slot without a
                // liker. Slot 6 is shown only when the count exceeds 5, and it gets no image here.
                // Example: 8 likes with 3 likers show slots 1 to 3 and slot 6, and hide slots 4
                // and 5.
                emptyLikeView.setVisibility(View.GONE);
                likeAvatarGroup.setVisibility(View.VISIBLE);
                int len = 5;
                for (int i = 0; i < len; i++) {
                    if (likers != null && i < likers.size()) {
                        UserSimpleInfo info = likers.get(i);
                        avatarViews.get(i).setVisibility(View.VISIBLE);
                        Glide.with(context).load(info.getAvatarUrl()).dontAnimate()
                                .placeholder(R.drawable.default_avatar).into(avatarViews.get(i));
                    } else {
                        avatarViews.get(i).setVisibility(View.GONE);
                    }
                }
                if (moment.getLikeCount() > 5) {
                    likerAvatar6.setVisibility(View.VISIBLE);
                } else {
                    likerAvatar6.setVisibility(View.GONE);
                }
            } else {
                emptyLikeView.setVisibility(View.VISIBLE);
                likeAvatarGroup.setVisibility(View.GONE);
            }

            // follow action listener
            followStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The status is read when the button is tapped, not when the row was
                        // bound. After followMoment or unfollowMoment change the model, the same
                        // handler sends the opposite request.
                        int status = moment.getFollowStatus();
                        if (FollowUtils.isFriend(status) || FollowUtils.isFollowed(status)) {
                            listener.onUnfollowClicked(moment.getUserId());
                        } else if (FollowUtils.isClean(status) || FollowUtils.isFan(status)) {
                            listener.onFollowClicked(moment.getUserId());
                        }
                    }
                }
            });

            // user home
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Boolean.TRUE.equals turns a null self flag into false for the user page.
                    UserActionActivity.start(context, moment.getUserId(), Boolean.TRUE.equals(moment.getSelf()));
                }
            });

            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context, moment.getUserId(), Boolean.TRUE.equals(moment.getSelf()));
                }
            });

            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context, moment.getUserId(), Boolean.TRUE.equals(moment.getSelf()));
                }
            });

            // All six liker avatars report the same callback, which carries no user id.
            for (ImageView imageView : avatarViews) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onFollowMomentAndAvatars();
                        }
                    }
                });
            }

            // The icon follows the liked flag; likeMoment and unlikeMoment change that flag and
            // redraw this row.
            likeImage.setImageResource(moment.getLiked() ? R.drawable.like_icon : R.drawable.unlike_icon);

            // The tap only reports to the listener; the icon changes once likeMoment or
            // unlikeMoment is called.
            likeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLikeClicked();
                    }
                }
            });
        }
    }

    /**
     * Holder for a comment row. bindComment wires its click handlers with the position it was
     * given at bind time.
     */
    class CommentHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;        // 评论人头像
        private final VipMarkLayout vipMarkLayout;
        private VipTextView nameView;         // 评论人姓名
        private TextView timeView;           // 评论时间
        private View likeGroup;
        private ImageView likeImage;
        private TextView likeCountView;      // 评论点赞数量
        private TextView contentView;        // 用户评论内容
        private TextView replyView;         // 评论回复内容

        public CommentHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.avatarImageView);
            vipMarkLayout = (VipMarkLayout) view.findViewById(R.id.vml);
            nameView = (VipTextView) view.findViewById(R.id.nameTv);
            timeView = (TextView) view.findViewById(R.id.timeTv);
            likeGroup = view.findViewById(R.id.likeViewGroup);
            likeImage = (ImageView) view.findViewById(R.id.likeImageView);
            likeCountView = (TextView) view.findViewById(R.id.likeCountTv);
            contentView = (TextView) view.findViewById(R.id.userContentTv);
            replyView = (TextView) view.findViewById(R.id.replyContentTv);
        }

        public void bindComment(final CommentModel model, final int position) {

            Glide.with(context).load(model.getAvatarUrl()).dontAnimate()
                    .placeholder(R.drawable.default_avatar)
                    .into(avatarView);

            vipMarkLayout.setUrls(model.getAppVipinfo());
            nameView.setText(model.getUserName() + "");
            nameView.setVip(model.getAppVip());
            timeView.setText(TimeUtils.formatTime(model.getCreateTime()) + "");

            likeImage.setImageResource(model.getLiked() ? R.drawable.like_icon : R.drawable.unlike_icon);

            // A like count of zero shows no number.
            if (model.getLikeCount() != 0) {
                likeCountView.setText(model.getLikeCount() + "");
            } else {
                likeCountView.setText("");
            }

            contentView.setText(model.getContent() + "");

            CommentModel reply = model.getReplyComment();

            // A reply is shown as its author and text, or as a deleted notice when the reply is
            // marked deleted.
            if (reply != null) {
                replyView.setVisibility(View.VISIBLE);
                if (!reply.getDeleted()) {
                    replyView.setText(reply.getUserName() + ": " + reply.getContent());
                } else {
                    replyView.setText("评论已被删除");
                }
            } else {
                replyView.setVisibility(View.GONE);
            }

            // Chooses like or unlike from the model's current flag and passes the bound position
            // and the comment id. likeComment and unlikeComment use that pair to find the row and
            // check it.
            likeGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (model.getLiked()) {
                            listener.onCommentUnliked(new CommentInfo(null, position, model.getId()));
                        } else {
                            listener.onCommentLiked(new CommentInfo(null, position, model.getId()));
                        }
                    }
                }
            });

            // A tap elsewhere on the row passes the position and the whole comment to the
            // listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCommentClicked(position, model);
                    }
                }
            });

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user page's boolean receives getCanDeleted here, in the same slot where
                    // the head row passes its self flag.
                    UserActionActivity.start(context, model.getUserId(), model.getCanDeleted());
                }
            });

            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context, model.getUserId(), model.getCanDeleted());
                }
            });

            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context, model.getUserId(), model.getCanDeleted());
                }
            });
        }
    }

    class SpacerHolder extends RecyclerView.ViewHolder {
        public SpacerHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * End-marker row, added when a page has fewer than 20 comments; bindComplete sets fixed text.
     */
    class CompleteHolder extends RecyclerView.ViewHolder {

        private TextView completeText;

        public CompleteHolder(View view) {

            super(view);

            completeText = (TextView) view.findViewById(R.id.completeTv);
        }

        public void bindComplete() {

            completeText.setText("评论加载完毕");
        }
    }

    /**
     * Placeholder row for a moment with no comments; bindEmpty sets a fixed prompt.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        private TextView emptyText;

        public EmptyHolder(View view) {

            super(view);

            emptyText = (TextView) view.findViewById(R.id.emptyTv);
        }

        public void bindEmpty() {

            // 你颜值高，你先说！
            emptyText.setText("你颜值高，你先说！");
        }
    }
}
