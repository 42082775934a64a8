/*
 * Backs a RecyclerView that shows one moment as a header row, followed by its comments and a
 * footer row. Callers feed data through showMoment, appendComments and addComment, which rebuild a
 * flat list of typed rows. getItemViewType reads each row's type, onCreateViewHolder picks a
 * layout from it, and onBindViewHolder hands the row's value to the matching holder. The header
 * moment is kept both as row 0 and in headMoment, and the comment models live in a separate list
 * beside the rows, so edits update both. Like, follow and comment edits change models in place and
 * refresh rows, while taps are reported through OnItemActionListener or open other screens.
 */
package com.lormevio.sports.fitness.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lormevio.sports.fitness.activity.ImageActivity;
import com.lormevio.sports.fitness.activity.UserActionActivity;
import com.lormevio.sports.fitness.data.enums.FollowType;
import com.lormevio.sports.fitness.data.response.CommentInfo;
import com.lormevio.sports.fitness.utils.AppUtils;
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
 * The edit methods keep this row order: the head at index 0, then either one EMPTY row or the
 * comment rows, then optionally a COMPLETE row, and while a page is loading a LOAD_MORE row last.
 */
public class RunDetailAdapter extends RecyclerView.Adapter{
    /**
     * View type codes stored in each row and returned by getItemViewType; onCreateViewHolder maps
     * each one to a holder, and any other code yields null.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_LOAD_MORE = 3;
    public static final int TYPE_COMPLETE = 4;
    public static final int TYPE_EMPTY = 5;

    /**
     * Flat row list the adapter renders; its size is getItemCount, and its index is the adapter
     * position checked by likeComment, unlikeComment and removeComment.
     */
    private List<TypedItem> items = new ArrayList<>();
    private Context context;
    /**
     * Same object as row 0's value after each edit; addComment rebuilds the head row from this
     * field, and showMoment is what sets it.
     */
    private MomentModel headMoment = null;
    /**
     * Comment models in display order, kept apart from the rows; firstCommentId and lastCommentId
     * read its ends, and addComment rebuilds the rows from it.
     */
    private List<CommentModel> comments = new ArrayList<>();
    /**
     * Set when a batch of fewer than 20 comments arrives, which is also when a COMPLETE row is
     * added; cleared by showMoment and addComment.
     */
    private boolean noMoreComments = false;
    public OnItemActionListener listener;
    /**
     * True while a LOAD_MORE row sits at the end of items; it stops a second footer being added
     * and tells hideLoadMore there is one to remove.
     */
    private boolean loadingMore = false;
    private boolean hideActionHead = false;
    /**
     * Pixel width handed to ImageUtils.setViewRatioSize for the moment image, computed once in the
     * constructor.
     */
    private int imageWidth;

    public RunDetailAdapter(Context context) {
        this.context = context;
        // Screen width minus a 30dp margin, e.g. a 1080px wide screen at density 3 gives 1080 - 90
        // = 990.
        imageWidth = NetworkUtils.getScreenSize(context)[0] - DensityUtils.dp2px(context, 30.0F);
    }

    public RunDetailAdapter(Context context, boolean hideActionHead) {
        this(context);
        this.hideActionHead = hideActionHead;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (TYPE_HEAD == viewType){
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_run_detail_head_layout, viewGroup, false);
            return new MomentViewHolder(itemView);
        }
        else if (TYPE_COMMENT == viewType){
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_actiondetail_comment_layout, viewGroup, false);
            return new CommentViewHolder(itemView);
        }
        else if (TYPE_LOAD_MORE == viewType){
            return new LoadMoreCommonViewHolder(viewGroup);
        }
        else if (TYPE_COMPLETE == viewType){
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_myaction_complete_layout, viewGroup, false);
            return new CompleteViewHolder(itemView);
        }
        else if (TYPE_EMPTY == viewType){
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_useraction_empty_item_layout, viewGroup, false);
            return new EmptyViewHolder(itemView);
        }
        else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MomentViewHolder){
            ((MomentViewHolder) holder).bindMoment((MomentModel) items.get(position).value, position);
        }
        else if (holder instanceof CommentViewHolder){
            ((CommentViewHolder) holder).bindComment((CommentModel) items.get(position).value, position);
        }
        else if (holder instanceof CompleteViewHolder){
            ((CompleteViewHolder) holder).showLoadComplete();
        }
        else if (holder instanceof EmptyViewHolder){
            ((EmptyViewHolder) holder).showEmpty();
        }
    }

    /**
     * 刷新数据调用此方法
     * @param moment
     * 所有缓存数据都舍弃，以此moment为基准
     */
    public void showMoment(MomentModel moment){
        // A null moment leaves the current rows and flags untouched.
        if (moment == null){
            return;
        }
        // Paging flags are reset because the clear below drops any LOAD_MORE row; without clearing
        // loadingMore, showLoadMore would refuse to add a footer later.
        noMoreComments = false;
        loadingMore = false;
        items.clear();
        comments = new ArrayList<>();
        headMoment = moment;
        TypedItem head = new TypedItem(moment, TYPE_HEAD);
        items.add(head);
        List<CommentModel> newComments = moment.getComments();
        if (newComments == null || newComments.size() == 0){
            items.add(new TypedItem(null, TYPE_EMPTY));
        }
        else {
            // The moment's own list object becomes the comments store, so later appendComments
            // calls add to that same list.
            comments = newComments;
            for (CommentModel model : newComments){
                TypedItem item = new TypedItem(model, TYPE_COMMENT);
                items.add(item);
            }
            // A first page of fewer than 20 counts as the whole thread: 12 comments give head + 12
            // comment rows + COMPLETE = 14 rows. With exactly 20, no COMPLETE row is added and
            // noMoreComments stays false.
            if (newComments.size() < 20){
                noMoreComments = true;
                items.add(new TypedItem(null, TYPE_COMPLETE));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 替换头布局moment数据
     * @param moment
     * 缓存评论数据、moment评论数据一并替换
     */
    public void replaceMoment(MomentModel moment){
        // Does the same full rebuild as showMoment, so the moment's comment list replaces the
        // cached comments as well as the header.
        showMoment(moment);
    }

    public void appendComments(MomentModel moment){
        // The LOAD_MORE footer is removed first, even when the moment is null, so the new rows
        // land after the last comment rather than after the footer.
        hideLoadMore();
        if (moment == null){
            return;
        }
        List<CommentModel> newComments = moment.getComments();
        if (newComments != null && newComments.size() != 0){
            comments.addAll(newComments);
            for (CommentModel model : newComments){
                TypedItem item = new TypedItem(model, TYPE_COMMENT);
                items.add(item);
            }
        }
        // An empty page of size 0 also counts as under 20 and adds COMPLETE. A null list adds
        // nothing and leaves noMoreComments unchanged.
        if (newComments != null && newComments.size() < 20){
            noMoreComments = true;
            items.add(new TypedItem(null, TYPE_COMPLETE));
        }
        notifyDataSetChanged();
    }

    /**
     * Local update after a follow succeeds: fan becomes friend and clean becomes follow, while any
     * other state is kept. Only row 0 is redrawn.
     */
    public void toggleFollow(){
        // Row 0 holds the head moment after every rebuild, so its value is cast straight to
        // MomentModel.
        MomentModel moment = (MomentModel) items.get(0).value;
        if (moment == null){
            return;
        }
        int type = moment.getFollowStatus();
        if (FollowUtils.isFan(type)){
            moment.setFollowStatus(FollowType.friend.getValue());
        }
        else if(FollowUtils.isClean(type)){
            moment.setFollowStatus(FollowType.follow.getValue());
        }
        headMoment = moment;
        items.get(0).setValue(moment);
        notifyItemChanged(0);
    }

    /**
     * Reverse of toggleFollow after an unfollow: friend drops back to fan, and followed drops to
     * clean.
     */
    public void toggleFan(){
        MomentModel moment = (MomentModel) items.get(0).value;
        if (moment == null){
            return;
        }
        int type = moment.getFollowStatus();
        if (FollowUtils.isFriend(type)){
            moment.setFollowStatus(FollowType.fan.getValue());
        }
        else if(FollowUtils.isFollowed(type)){
            moment.setFollowStatus(FollowType.clean.getValue());
        }
        headMoment = moment;
        items.get(0).setValue(moment);
        notifyItemChanged(0);
    }

    /**
     * Local update after liking the moment: marks it liked and adds one to the count, e.g. 4
     * becomes 5, then redraws only the header row.
     */
    public void likeMoment(){
        MomentModel moment = (MomentModel) items.get(0).value;
        if (moment == null){
            return;
        }
        moment.setLiked(true);
        moment.setLikeCount(moment.getLikeCount() + 1);
        items.get(0).setValue(moment);
        headMoment = moment;
        notifyItemChanged(0);
    }

    /**
     * Mirror of likeMoment: clears liked and subtracts one, e.g. 5 becomes 4; at 0, bindMoment
     * shows no count and the empty-likes view.
     */
    public void unlikeMoment(){
        MomentModel moment = (MomentModel) items.get(0).value;
        if (moment == null){
            return;
        }
        moment.setLiked(false);
        moment.setLikeCount(moment.getLikeCount() - 1);
        items.get(0).setValue(moment);
        headMoment = moment;
        notifyItemChanged(0);
    }

    /**
     * Puts a newly posted comment at the top and rebuilds every row from headMoment and the cached
     * comments.
     */
    public void addComment(CommentModel comment){
        //如果在加载更多评论，则隐藏
        hideLoadMore();
        if (comment == null){
            return;
        }
        //发表评论你先说之类的评论会新增EMPTY item,需要先清空数据
        items.clear();
        noMoreComments = false;
        // The head row comes from headMoment, not from the old row 0, which the clear above has
        // removed.
        TypedItem item = new TypedItem(headMoment, TYPE_HEAD);
        items.add(item);
        // The new list has the new comment first and then the old ones, so firstCommentId now
        // returns the new comment's id.
        ArrayList<CommentModel> commentModels = new ArrayList<>();
        commentModels.add(comment);
        commentModels.addAll(comments);
        comments = commentModels;
        if (commentModels.size() == 0){
            items.add(new TypedItem(null, TYPE_EMPTY));
        }
        else {
            for (CommentModel model : commentModels){
                TypedItem commentItem = new TypedItem(model, TYPE_COMMENT);
                items.add(commentItem);
            }
            // Applies the same under-20 rule as showMoment to the combined count. 5 cached
            // comments plus the new one give 6 and a COMPLETE row; 25 cached plus one give 26 and
            // no COMPLETE row, with noMoreComments left false.
            if(commentModels.size()<20){
                noMoreComments = true;
                items.add(new TypedItem(null, TYPE_COMPLETE));
            }
        }
        MomentModel moment = (MomentModel) items.get(0).value;
        if (moment == null){
            return;
        }
        // A null comment count is taken as 0, so it becomes 1; otherwise, e.g., 7 becomes 8.
        moment.setCommentCount((moment.getCommentCount() == null ? 0 : moment.getCommentCount()) + 1);
        headMoment = moment;
        notifyDataSetChanged();
    }

    /**
     * Both the row type and the comment id must match before anything changes. A position that has
     * shifted since the tap, e.g. after addComment, is therefore ignored rather than liking a
     * different comment.
     */
    public void likeComment(int position, String commentId){
        TypedItem typedItem = items.get(position);
        if (typedItem == null || typedItem.getType() != TYPE_COMMENT){
            return;
        }
        CommentModel comment = (CommentModel) typedItem.getValue();
        if (comment.getId() == null || !comment.getId().equals(commentId)){
            return;
        }
        comment.setLiked(true);
        // Adds one to the like count, e.g. 0 becomes 1, which makes bindComment show the number
        // instead of blank text.
        comment.setLikeCount(comment.getLikeCount() + 1);
        items.get(position).setValue(comment);
        notifyItemChanged(position);
    }

    /**
     * Mirror of likeComment, subtracting one from the count after the same position-and-id check;
     * a count that reaches 0 is shown as blank text.
     */
    public void unlikeComment(int position, String commentId){
        TypedItem typedItem = items.get(position);
        if (typedItem == null || typedItem.getType() != TYPE_COMMENT){
            return;
        }
        CommentModel comment = (CommentModel) typedItem.getValue();
        if (comment.getId() == null || !comment.getId().equals(commentId)){
            return;
        }
        comment.setLiked(false);
        comment.setLikeCount(comment.getLikeCount() - 1);
        items.get(position).setValue(comment);
        notifyItemChanged(position);
    }

    /**
     * Uses the same position-and-id check as likeComment before deleting anything.
     */
    public void removeComment(int position, String commentId){
        TypedItem typedItem = items.get(position);
        if (typedItem == null || typedItem.getType() != TYPE_COMMENT){
            return;
        }
        CommentModel comment = (CommentModel) typedItem.getValue();
        if (comment.getId() == null || !comment.getId().equals(commentId)){
            return;
        }

        // Rebuilds the cached list without any entry carrying this id, so firstCommentId and
        // lastCommentId stop returning it.
        List<CommentModel> newComments = new ArrayList<>();
        for (CommentModel commentModel : comments){
            if (!commentId.equals(commentModel.getId())){
                newComments.add(commentModel);
            }
        }
        comments = newComments;

        // Only the one row at position is removed; the other rows, including any COMPLETE row,
        // stay as they are.
        items.remove(position);
        MomentModel moment = (MomentModel) items.get(0).value;
        if (moment == null){
            return;
        }
        // Lowers the header's comment count by one, e.g. 8 becomes 7, and the full refresh below
        // redraws it.
        moment.setCommentCount(moment.getCommentCount() - 1);
        headMoment = moment;
        notifyDataSetChanged();
    }

    /**
     * Returns the id at the front of the cached comments, or null when there are none; after
     * addComment this is the newly posted comment.
     */
    public String firstCommentId(){
        if (comments == null || comments.size() == 0){
            return null;
        }
        else {
            return comments.get(0).getId();
        }
    }

    /**
     * Returns the id of the last cached comment, or null when there are none; appendComments grows
     * the list at this end.
     */
    public String lastCommentId(){
        if (comments == null || comments.size() == 0){
            return null;
        }
        else {
            return comments.get(comments.size() - 1).getId();
        }
    }

    /**
     * Appends the LOAD_MORE footer and animates its insertion; a second call while a footer is
     * shown does nothing.
     */
    public void showLoadMore(){
        if (loadingMore){
            return;
        }
        int position = items.size();
        items.add(new TypedItem(null, TYPE_LOAD_MORE));
        notifyItemInserted(position);
        loadingMore = true;
    }

    public void hideLoadMore(){
        if (loadingMore){
            // Takes the footer to be the last row. That holds because appendComments and
            // addComment call hideLoadMore before adding rows, and showMoment clears the rows
            // together with the flag.
            int position = items.size() - 1;
            items.remove(position);
            notifyItemRemoved(position);
            loadingMore = false;
        }
    }

    /**
     * Lets the caller decide whether to request another page; true only after a batch of under 20
     * comments was shown.
     */
    public boolean isNoMoreComments() {
        return noMoreComments;
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored in the row decides which holder onCreateViewHolder builds for it.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for taps the adapter does not handle itself; the handlers that use it first check
     * for a null listener and then do nothing.
     */
    public interface OnItemActionListener {
        void onLikersClick();
        void onCommentClick(int position, CommentModel comment);
        void onCommentLike(CommentInfo info);
        void onFollowClick(String userId);
        void onLikeClick();
        void onCommentUnlike(CommentInfo info);
        void onUnfollowClick(String userId);
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder{

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Footer row shown once a batch of under 20 comments ends the list; its text is set on every
     * bind.
     */
    class CompleteViewHolder extends RecyclerView.ViewHolder{
        private TextView completeTv;

        public CompleteViewHolder(View itemView) {
            super(itemView);
            completeTv = (TextView) itemView.findViewById(R.id.completeTv);
        }

        public void showLoadComplete(){
            completeTv.setText("评论加载完毕");
        }
    }

    /**
     * Row shown in place of comments when the moment has none.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder{
        private TextView emptyTv;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyTv = (TextView) itemView.findViewById(R.id.emptyTv);
        }

        public void showEmpty(){
            emptyTv.setText("你颜值高，你先说！");
        }
    }

    /**
     * Holds the views of one comment row; bindComment fills them and replaces the click handlers
     * each time the row is bound.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder{
        private ImageView avatarView;
        private VipTextView nameView;
        private TextView timeView;
        private View likeGroup;
        private ImageView likeIcon;
        private TextView likeCountView;
        private TextView contentView;
        private TextView replyView;
        private final VipMarkLayout vipMark; // vip信息

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatarImageView);
            nameView = (VipTextView) itemView.findViewById(R.id.nameTv);
            timeView = (TextView) itemView.findViewById(R.id.timeTv);
            likeGroup = itemView.findViewById(R.id.likeViewGroup);
            likeIcon = (ImageView) itemView.findViewById(R.id.likeImageView);
            likeCountView = (TextView) itemView.findViewById(R.id.likeCountTv);
            contentView = (TextView) itemView.findViewById(R.id.userContentTv);
            replyView = (TextView) itemView.findViewById(R.id.replyContentTv);
            vipMark = (VipMarkLayout) itemView.findViewById(R.id.vml);
        }

        public void bindComment(final CommentModel comment, final int position){
            // The avatar is loaded as a bitmap with no animation, and the default avatar shows
            // until it arrives.
            Glide.with(context).load(comment.getAvatarUrl()).asBitmap().dontAnimate().placeholder(R.drawable.default_avatar).into(avatarView);
            // Appending an empty string turns a null name into the text "null" instead of passing
            // null to setText.
            nameView.setText(comment.getUserName() + "");
            nameView.setVip(comment.getAppVip());
            vipMark.setUrls(comment.getAppVipinfo());
            timeView.setText(TimeUtils.formatTime(comment.getCreateTime()) + "");
            likeIcon.setImageResource(comment.getLiked() ? R.drawable.like_icon : R.drawable.unlike_icon);
            // A like count of 0 shows blank text instead of 0.
            if (comment.getLikeCount() != 0){
                likeCountView.setText(comment.getLikeCount() + "");
            }
            else {
                likeCountView.setText("");
            }
            contentView.setText(comment.getContent() + "");

            CommentModel replyComment = comment.getReplyComment();
            // A reply target shows a quoted line with its author and text; if that comment was
            // deleted, a fixed message replaces its text.
            if (replyComment != null){
                replyView.setVisibility(View.VISIBLE);
                if (!replyComment.getDeleted()){
                    replyView.setText(replyComment.getUserName() + ": " + replyComment.getContent());
                }
                else {
                    replyView.setText("评论已被删除");
                }
            }
            else {
                replyView.setVisibility(View.GONE);
            }

            // The comment's current liked flag picks between the unlike and like callbacks.
            // CommentInfo carries the bound position and id, which likeComment and unlikeComment
            // later check against.
            likeGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null){
                        return;
                    }
                    if (comment.getLiked()){
                        listener.onCommentUnlike(new CommentInfo(null, position, comment.getId()));
                    }
                    else {
                        listener.onCommentLike(new CommentInfo(null, position, comment.getId()));
                    }
                }
            });
            // The position captured here is the one at bind time, which is why the later edit
            // methods also check the comment id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null){
                        return;
                    }
                    listener.onCommentClick(position, comment);
                }
            });
            // Avatar, name and time all open the commenter's user screen, passing the comment's
            // canDeleted flag.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context, comment.getUserId(), comment.getCanDeleted());
                }
            });
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context, comment.getUserId(), comment.getCanDeleted());
                }
            });
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context, comment.getUserId(), comment.getCanDeleted());
                }
            });
        }
    }

    /**
     * Holds the header row views; the six liker avatar views are also kept in likerAvatars in slot
     * order.
     */
    class MomentViewHolder extends RecyclerView.ViewHolder{
        private ImageView avatarView;
        private VipTextView nameView;
        private TextView timeView;
        private TextView followStatusView;
        private TextView contentView;
        private ImageView momentImageView;
        private ImageView mapThumbView;
        private TextView titleView;
        private TextView subTitleView;
        private TextView likeCountView;
        private ImageView likeIcon;
        private TextView commentCountView;
        private ImageView avatar1;
        private ImageView avatar2;
        private ImageView avatar3;
        private ImageView avatar4;
        private ImageView avatar5;
        private ImageView avatar6;
        private View emptyLikeView;
        private View likeAvatarGroup;
        private List<ImageView> likerAvatars = new ArrayList<>();
        private View actionHeadView;
        private View runRecordGroup;
        private final VipMarkLayout vipMark;

        public MomentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatarImageView);
            vipMark = (VipMarkLayout) itemView.findViewById(R.id.vml);
            nameView = (VipTextView) itemView.findViewById(R.id.nameTv);
            timeView = (TextView) itemView.findViewById(R.id.timeTv);
            followStatusView = (TextView) itemView.findViewById(R.id.followStatusTv);
            contentView = (TextView) itemView.findViewById(R.id.contentTv);
            momentImageView = (ImageView) itemView.findViewById(R.id.momentImageView);
            mapThumbView = (ImageView) itemView.findViewById(R.id.mapThumbImageView);
            titleView = (TextView) itemView.findViewById(R.id.titleTv);
            subTitleView = (TextView) itemView.findViewById(R.id.subTitleTv);
            likeCountView = (TextView) itemView.findViewById(R.id.likeTv);
            likeIcon = (ImageView) itemView.findViewById(R.id.likeImageView);
            commentCountView = (TextView) itemView.findViewById(R.id.commentTv);
            avatar1 = (ImageView) itemView.findViewById(R.id.avatarList01);
            avatar2 = (ImageView) itemView.findViewById(R.id.avatarList02);
            avatar3 = (ImageView) itemView.findViewById(R.id.avatarList03);
            avatar4 = (ImageView) itemView.findViewById(R.id.avatarList04);
            avatar5 = (ImageView) itemView.findViewById(R.id.avatarList05);
            avatar6 = (ImageView) itemView.findViewById(R.id.avatarList06);
            emptyLikeView = itemView.findViewById(R.id.emptyLikeTv);
            likeAvatarGroup = itemView.findViewById(R.id.likeavatarViewGroup);
            // Filled once per holder in slot order, so index i maps to avatar i + 1 and index 5 is
            // avatar6.
            likerAvatars.clear();
            likerAvatars.add(avatar1);
            likerAvatars.add(avatar2);
            likerAvatars.add(avatar3);
            likerAvatars.add(avatar4);
            likerAvatars.add(avatar5);
            likerAvatars.add(avatar6);

            actionHeadView = itemView.findViewById(R.id.actionHeadView);
            runRecordGroup = itemView.findViewById(R.id.runRecordGroupView);
        }

        /**
         * Fills the header from the moment and sets all click handlers again, so each bind uses
         * the current moment object.
         */
        public void bindMoment(final MomentModel moment, int position){
            actionHeadView.setVisibility(hideActionHead? View.GONE : View.VISIBLE);
            Glide.with(context).load(moment.getAvatarUrl()).dontAnimate().placeholder(R.drawable.default_avatar).into(avatarView);
            nameView.setText(moment.getName() + "");
            nameView.setVip(moment.getAppVip());
            vipMark.setUrls(moment.getAppVipinfo());
            timeView.setText(TimeUtils.formatTime(moment.getCreateTime()) + "");
            if (moment.getContent()!= null && !"".equals(moment.getContent())){
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(moment.getContent() + "");
            }
            else {
                contentView.setVisibility(View.GONE);
            }
            // The follow button is hidden when self is null or true, so it shows only when self is
            // false.
            if (moment.getSelf() == null || moment.getSelf()){
                followStatusView.setVisibility(View.GONE);
            }
            else {
                // Friend and followed show the followed style, while fan and clean show the follow
                // style.
                int type = moment.getFollowStatus();
                if (FollowUtils.isFriend(type)){
                    followStatusView.setText("互相关注");
                    followStatusView.setBackgroundResource(R.drawable.followed_text_bg_try);
                }
                else if (FollowUtils.isFollowed(type)){
                    followStatusView.setText("已关注");
                    followStatusView.setBackgroundResource(R.drawable.followed_text_bg_try);
                }
                else if (FollowUtils.isFan(type) || FollowUtils.isClean(type)){
                    followStatusView.setText("关注");
                    followStatusView.setBackgroundResource(R.drawable.unfollow_text_bg_try);
                }
                followStatusView.setVisibility(View.VISIBLE);
            }
            // A non-empty image URL shows the image view, sized through
            // ImageUtils.setViewRatioSize from imgSize and imageWidth before the image loads.
            if(moment.getImg() != null && !"".equals(moment.getImg())) {
                momentImageView.setVisibility(View.VISIBLE);
                ImageUtils.setViewRatioSize(context, momentImageView, moment.getImgSize(), imageWidth);
                Glide.with(context).load(moment.getImg()).centerCrop().placeholder(R.drawable.default_thumb_icon).into(momentImageView);
                momentImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageActivity.launch(context, moment.getImg());
                    }
                });
            } else {
                momentImageView.setVisibility(View.GONE);
            }
            Glide.with(context).load(moment.getTitleImg()).centerCrop().dontAnimate().into(mapThumbView);
            titleView.setText(moment.getTitle() + "");
            subTitleView.setText(moment.getSubTitle() + "");
            // A null or zero like count shows blank text.
            if (moment.getLikeCount() != null && moment.getLikeCount() != 0){
                likeCountView.setText(moment.getLikeCount() + " 人点赞");
            }
            else {
                likeCountView.setText("");
            }
            likeIcon.setImageResource(moment.getLiked() ? R.drawable.like_icon : R.drawable.unlike_icon);
            if (moment.getCommentCount() != null && moment.getCommentCount() != 0) {
                commentCountView.setText(moment.getCommentCount() + " 评论");
            }
            else {
                commentCountView.setText("评论");
            }
            List<UserSimpleInfo> likers = moment.getLikers();
            // With no likes the empty view shows instead of the avatars. Otherwise slots 0 to 4
            // show up to five likers from the list and hide the rest, e.g. 3 likers fill slots 0
            // to 2 and hide 3 and 4.
            if (moment.getLikeCount() == null || moment.getLikeCount() == 0){
                emptyLikeView.setVisibility(View.VISIBLE);
                likeAvatarGroup.setVisibility(View.GONE);
            }
            else {
                emptyLikeView.setVisibility(View.GONE);
                likeAvatarGroup.setVisibility(View.VISIBLE);
                for (int i = 0; i<5; i++){
                    if (likers != null && i < likers.size()){
                        UserSimpleInfo user = likers.get(i);
                        likerAvatars.get(i).setVisibility(View.VISIBLE);
                        Glide.with(context).load(user.getAvatarUrl()).dontAnimate().placeholder(R.drawable.default_avatar).into(likerAvatars.get(i));
                    }
                    else {
                        likerAvatars.get(i).setVisibility(View.GONE);
                    }
                }
                // No image is loaded into the sixth slot here; it is only shown when the count
                // passes five, so 6 likes show it and 5 hide it.
                if (moment.getLikeCount() > 5){
                    avatar6.setVisibility(View.VISIBLE);
                }
                else {
                    avatar6.setVisibility(View.GONE);
                }
            }

            // A friend or followed tap asks for an unfollow, and a fan or clean tap asks for a
            // follow. The adapter does not change the state itself; toggleFollow and toggleFan do
            // that when called.
            followStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null){
                        return;
                    }
                    int type = moment.getFollowStatus();
                    if (FollowUtils.isFriend(type) || FollowUtils.isFollowed(type)){
                        listener.onUnfollowClick(moment.getUserId());
                    }
                    else if(FollowUtils.isClean(type) || FollowUtils.isFan(type)){
                        listener.onFollowClick(moment.getUserId());
                    }
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Boolean.TRUE.equals treats a null self flag as false.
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
            // All six avatar slots, the sixth included, report taps to onLikersClick.
            for (View avatar : likerAvatars){
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null){
                            return;
                        }
                        listener.onLikersClick();
                    }
                });
            }
            // The run record block opens the moment's title URL through AppUtils.
            runRecordGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openUrl(context, moment.getTitleUrl());
                }
            });
            likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null){
                        return;
                    }
                    listener.onLikeClick();
                }
            });
        }
    }
}
