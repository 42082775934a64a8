/*
 * Renders one shared (reposted) moment as a header row followed by its comments in a RecyclerView.
 * A flat items list of TypedItem rows drives getItemViewType, onCreateViewHolder and
 * onBindViewHolder: the head at index 0, then one row per comment, then at most one trailing row
 * that is an empty prompt, a completion notice or a load-more footer. A separate comments list
 * holds only the comment models and supplies the first and last ids. setMoment or refreshMoment
 * must run first, because the mutation methods read the head from items.get(0). Clicks in the
 * holders either start activities directly or go to OnActionClickListener, and the adapter's own
 * state changes only when the host calls methods such as likeMoment, toggleFollow or likeComment.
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
import com.lormevio.sports.fitness.activity.ActionDetailActivity;
import com.lormevio.sports.fitness.activity.ArticleDetailActivity;
import com.lormevio.sports.fitness.activity.RunDetailActivity;
import com.lormevio.sports.fitness.activity.UserActionActivity;
import com.lormevio.sports.fitness.data.enums.FollowType;
import com.lormevio.sports.fitness.data.response.CommentInfo;
import com.lormevio.sports.fitness.utils.FollowUtils;
import com.lormevio.sports.fitness.widget.VipMarkLayout;
import com.lormevio.sports.fitness.widget.VipTextView;
import com.pelrorex.tryfits.common.data.ResponseDatas.CommentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.MomentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.RepostMomentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.UserSimpleInfo;
import com.pelrorex.tryfits.common.utils.TimeUtils;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

public class ActionShareTryDetailAdapter extends RecyclerView.Adapter {
    /**
     * Public, and also assignable through setListener; every click handler checks it for null, so
     * with no listener the follow, like, likers and comment clicks do nothing.
     */
    public OnActionClickListener listener;

    /**
     * Callbacks for the host. The adapter only reports the click here; the row's data changes only
     * when the host later calls the matching mutation method.
     */
    public interface OnActionClickListener{
        void onLikersClick();
        void onLikeClick();
        void onCommentClick(int position, CommentModel reply);
        /**
         * The CommentInfo passed here carries the bound position and the comment id, which the
         * host can hand back to likeComment or unlikeComment.
         */
        void onCommentLike(CommentInfo commentInfo);
        void onCommentUnlike(CommentInfo commentInfo);
        void onFollow(String userId);
        void onUnfollow(String userId);
    }
    private Context context;

    /**
     * One entry per displayed row; the index in this list is the adapter position and each entry's
     * type is one of the TYPE_ constants below.
     */
    private List<TypedItem> items = new ArrayList<>();

    /**
     * Head model, kept so addComment can rebuild the head row after clearing items.
     */
    private MomentModel moment = null;

    /**
     * Only the comment models, in display order: new comments go to the front and appended pages
     * go to the end.
     */
    private List<CommentModel> comments = new ArrayList<>();

    /**
     * Becomes true when a page of fewer than 20 comments arrives, and a TYPE_COMPLETE row is added
     * at the same time. setMoment and addComment reset it.
     */
    private boolean reachedEnd = false;

    /**
     * True while the last row is the TYPE_LOAD_MORE footer; hideLoadMore relies on this to know
     * that the last row is the one to remove.
     */
    private boolean loadingFooterShown = false;

    /**
     * These values are stored in each TypedItem, returned by getItemViewType and matched again in
     * onCreateViewHolder.
     */
    public static final int  TYPE_MOMENT_HEAD = 1;

    public static final int TYPE_COMMENT = 2 ;

    public static final int TYPE_LOAD_MORE = 3;

    public static final int TYPE_COMPLETE = 4;

    public static final int TYPE_EMPTY = 5;


    public ActionShareTryDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type gets its own layout and holder class; a type outside 1 to 5 would leave
        // holder null.
        RecyclerView.ViewHolder holder = null;
        View view = null;

        if (TYPE_MOMENT_HEAD == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_action_share_try_detail_head_layout, parent, false);
            holder = new MomentViewHolder(view);
        }
        else if(TYPE_COMMENT == viewType)
        {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_actiondetail_comment_layout, parent, false);
            holder = new CommentViewHolder(view);
        }
        else if (TYPE_LOAD_MORE == viewType) {
            // The load-more row has no branch in onBindViewHolder, so it shows its layout exactly
            // as inflated.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_courseinfo_foot_layout, parent, false);
            holder = new LoadMoreCommonViewHolder(view);
        }
        else if (TYPE_COMPLETE == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_myaction_complete_layout, parent, false);
            holder = new CompleteViewHolder(view);
        }
        else if (TYPE_EMPTY == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_useraction_empty_item_layout, parent, false);
            holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class. The cast of value is valid because each TypedItem
        // stores the model that matches its type, and the complete and empty rows need no model.
        if (holder instanceof MomentViewHolder) {
            ((MomentViewHolder)holder).bindMoment((MomentModel)items.get(position).value,position);
        } else if (holder instanceof CommentViewHolder){
            ((CommentViewHolder)holder).bindComment((CommentModel) items.get(position).value,position);
        } else if (holder instanceof  CompleteViewHolder) {
            ((CompleteViewHolder)holder).bindComplete();
        } else if (holder instanceof  EmptyViewHolder) {
            ((EmptyViewHolder)holder).bindEmpty();
        }
    }


    /**
     * Rebuilds every row from scratch and returns with nothing changed for a null model. Example:
     * with 7 comments the rows are the head, 7 comments and a complete row (9 rows), and
     * reachedEnd becomes true; with exactly 20 there is no footer and reachedEnd stays false so
     * more can be paged; with null or no comments the rows are the head and an empty row.
     */
    public void  setMoment (MomentModel model)
    {
        if (model == null) {
            return;
        }

        // Both flags are cleared here because items is about to be emptied, and that takes any
        // load-more footer with it.
        reachedEnd = false;
        loadingFooterShown = false;

        items.clear();
        // Replaced rather than cleared; when comments exist, the next block points it at the list
        // returned by getComments.
        comments = new ArrayList<>();

        this.moment = model;
        // The head always goes first, since every mutation method reads it back from index 0.
        items.add(new TypedItem(model, TYPE_MOMENT_HEAD));


        List<CommentModel> coms = model.getComments();

        if (coms != null && coms.size() != 0) {
            this.comments = coms;
            for (CommentModel comment : coms) {
                items.add(new TypedItem(comment, TYPE_COMMENT));
            }

            // fewer than a full page of 20 means every comment is loaded
            if (coms.size() < 20) {
                reachedEnd = true;
                items.add(new TypedItem(null, TYPE_COMPLETE));
            }
        }
        else {
            items.add(new TypedItem(null, TYPE_EMPTY));
        }

        // A full notify, because both the number of rows and their types may have changed.
        this.notifyDataSetChanged();

    }

    /**
     * Same as setMoment: the whole list, paging flags included, is rebuilt from the given model.
     */
    public void refreshMoment(MomentModel model){
        setMoment(model);
    }

    /**
     * Adds one page of comments to the end. Example: a page of 20 adds 20 rows and no footer; a
     * page of 3 adds 3 rows and a complete row; an empty but non-null page adds only the complete
     * row; a null list adds nothing and leaves reachedEnd unchanged.
     */
    public void  appendComments(MomentModel model)
    {
        // The footer must come off first. Otherwise the new comment rows would land after it, and
        // hideLoadMore, which removes the last row, would later remove a comment instead.
        hideLoadMore();

        if (model == null) {
            return;
        }


        List<CommentModel> newComments = model.getComments();
        if (newComments != null && newComments.size() != 0) {

            comments.addAll(newComments);

            for (CommentModel comment : newComments) {
                items.add(new TypedItem(comment,TYPE_COMMENT));
            }
        }

        if (newComments != null) {
            if (newComments.size() < 20) {
                reachedEnd = true;
                items.add(new TypedItem(null, TYPE_COMPLETE));
            }
        }

        this.notifyDataSetChanged();
    }



    /**
     * Updates the head after a follow: a fan becomes a friend and a clean status becomes follow,
     * while any other status is left as it is. Only row 0 is rebound.
     */
    public void toggleFollow(){

        TypedItem item = items.get(0);

        MomentModel momentModel = (MomentModel) item.value;
        if(momentModel == null){
            return;
        }
        int statusInt = momentModel.getFollowStatus();

        if(FollowUtils.isFan(statusInt)){//现在是粉丝
            momentModel.setFollowStatus(FollowType.friend.getValue());
        }else if(FollowUtils.isClean(statusInt)){
            momentModel.setFollowStatus(FollowType.follow.getValue());
        }

        this.moment = momentModel;

        item.setValue(momentModel);
        notifyItemChanged(0);
    }

    /**
     * The reverse of toggleFollow: a friend becomes a fan and a followed status becomes clean.
     * This matches the onUnfollow branch of the head's follow button.
     */
    public void  toggleFan(){

        TypedItem item = items.get(0);

        MomentModel momentModel = (MomentModel) item.value;
        if(momentModel == null){
            return;
        }
        int statusInt = momentModel.getFollowStatus();

        if(FollowUtils.isFriend(statusInt)){//互相关注
            momentModel.setFollowStatus(FollowType.fan.getValue());
        }else if(FollowUtils.isFollowed(statusInt)){//已关注
            momentModel.setFollowStatus(FollowType.clean.getValue());
        }

        this.moment = momentModel;

        item.setValue(momentModel);
        notifyItemChanged(0);
    }

    /**
     * Marks the head as liked and adds one to its count (4 becomes 5), then rebinds only row 0 so
     * the text and icon refresh.
     */
    public void  likeMoment()
    {
        TypedItem item = items.get(0);
        MomentModel momentModel = (MomentModel) item.value;
        if (momentModel == null) {
            return;
        }
        momentModel.setLiked(true);
        momentModel.setLikeCount(momentModel.getLikeCount() + 1);

        item.setValue(momentModel);
        this.moment = momentModel;
        notifyItemChanged(0);
    }

    /**
     * Clears the liked flag and subtracts one from the head's like count, then rebinds row 0.
     */
    public void  unlikeMoment()
    {
        TypedItem item = items.get(0);
        MomentModel momentModel = (MomentModel) item.value;
        if (momentModel == null) {
            return;
        }
        momentModel.setLiked(false);
        momentModel.setLikeCount(momentModel.getLikeCount() - 1);

        item.setValue(momentModel);
        this.moment = momentModel;
        notifyItemChanged(0);
    }

    /**
     * Puts a new comment at the top and rebuilds all rows from the moment field. Example: with 19
     * comments already loaded the list grows to 20, gets no complete row and reachedEnd becomes
     * false; with 3 loaded it grows to 4 plus a complete row. A null comment returns after the
     * footer has been hidden.
     */
    public void  addComment (CommentModel comment)
    {
        // Clears loadingFooterShown before items is cleared below, so the flag cannot claim a
        // footer that no longer exists.
        hideLoadMore();

        if (comment == null) {
            return;
        }

        items.clear();
        reachedEnd = false;
        items.add(new TypedItem(moment,TYPE_MOMENT_HEAD));

        List<CommentModel> tmpComments = new ArrayList<>();
        tmpComments.add(comment);
        // The new list is built so that the new comment comes before the existing ones, which
        // keeps firstCommentId pointing at it.
        tmpComments.addAll(comments);
        comments = tmpComments;

        if (tmpComments.size() == 0) {
            items.add(new TypedItem(null,TYPE_EMPTY));
        }
        else {
            for (CommentModel com : tmpComments) {
                items.add(new TypedItem(com, TYPE_COMMENT));
            }

            if (tmpComments.size() < 20) {
                reachedEnd = true;
                items.add(new TypedItem(null, TYPE_COMPLETE));
            }
        }

        TypedItem momentItem = items.get(0);
        MomentModel momentModel = (MomentModel)momentItem.value;
        if (momentModel == null) {
            return;
        }
        // The count is bumped on the head model after the rows are rebuilt; the full notify
        // covers the head, the inserted row and all comment rows.
        momentModel.setCommentCount((momentModel.getCommentCount() == null ? 0 : momentModel.getCommentCount()) + 1);
        this.moment = momentModel;
        notifyDataSetChanged();

    }

    /**
     * pos must be a valid index into items. The type check and the id check make a stale position,
     * such as one now held by a footer or a different comment, return without changing anything.
     */
    public void likeComment(int pos, String commentId)
    {
        TypedItem item = items.get(pos);
        if (item == null || item.getType() != TYPE_COMMENT) {
            return;
        }
        CommentModel comment = (CommentModel)item.getValue();
        // The id match is what ties the position back to the comment the user tapped; rows can
        // shift after addComment or removeComment.
        if (comment.getId() == null || !comment.getId().equals(commentId)) {
            return;
        }
        comment.setLiked(true);
        comment.setLikeCount(comment.getLikeCount() + 1);
        items.get(pos).setValue(comment);
        // Rebinds just this row, so its like icon and count redraw from the updated model.
        notifyItemChanged(pos);
    }

    /**
     * Mirror of likeComment: the same position and id checks, then the liked flag is cleared and
     * the count goes down by one.
     */
    public void unlikeComment(int pos, String commentId)
    {
        TypedItem item = items.get(pos);
        if (item == null || item.getType() != TYPE_COMMENT) {
            return;
        }
        CommentModel comment = (CommentModel)item.getValue();
        if (comment.getId() == null || !comment.getId().equals(commentId)) {
            return;
        }
        comment.setLiked(false);
        comment.setLikeCount(comment.getLikeCount() - 1);
        items.get(pos).setValue(comment);
        notifyItemChanged(pos);
    }

    /**
     * Drops the row and every entry in comments with this id, then lowers the head's comment
     * count. Example: with rows head, c1, c2, c3, complete, removing position 2 leaves head, c1,
     * c3, complete, and c3 moves to position 2.
     */
    public void removeComment (int pos, String commentId)
    {
        TypedItem item = items.get(pos);
        if (item == null || item.getType() != TYPE_COMMENT) {
            return;
        }
        CommentModel comment = (CommentModel)item.getValue();
        if (comment.getId() == null || !comment.getId().equals(commentId)) {
            return;
        }

        List<CommentModel> newComments = new ArrayList<>();
        for (CommentModel com : comments) {
            // commentId cannot be null here, because the earlier check only passes when an id
            // equals it.
            if (!commentId.equals(com.getId())) {
                newComments.add(com);
            }
        }
        comments = newComments;
        items.remove(pos);

        TypedItem momentItem = items.get(0);
        MomentModel momentModel = (MomentModel)momentItem.value;
        if (momentModel == null) {
            return;
        }

        momentModel.setCommentCount(momentModel.getCommentCount() - 1);
        moment = momentModel;

        notifyItemRemoved(pos);
        // Rebinding every row refreshes the positions that comment holders captured in their
        // listeners, so later clicks report the new indexes.
        notifyItemRangeChanged(0,items.size());
    }

    /**
     * Id of the first comment in display order, which is the most recently added one after
     * addComment; null when there are no comments.
     */
    public String firstCommentId() {

        String first = null;

        if (comments != null && comments.size() != 0) {
            first = comments.get(0).getId();
        }

        return first;
    }

    /**
     * Id of the last comment in display order, which comes from the most recently appended page;
     * null when there are no comments.
     */
    public String lastCommentId() {

        String last = null;
        if (comments != null && comments.size() != 0) {
            last = comments.get(comments.size() - 1).getId();
        }
        return last;
    }

    /**
     * Appends the footer at most once: the flag makes repeated calls no-ops until hideLoadMore
     * runs. Example: with 21 rows the footer is inserted at position 21.
     */
    public void showLoadMore()
    {
        if (!loadingFooterShown) {
            int pos = items.size();
            items.add(new TypedItem(null,TYPE_LOAD_MORE));
            notifyItemInserted(pos);
            loadingFooterShown = true;
        }
    }

    /**
     * Removes the last row on the assumption that it is the footer, which holds as long as nothing
     * is appended between showLoadMore and this call.
     */
    public void hideLoadMore()
    {
        if (loadingFooterShown) {
            int pos = items.size() - 1;
            items.remove(pos);
            notifyItemRemoved(pos);
            loadingFooterShown = false;
        }
    }

    /**
     * True once a page shorter than 20 has been shown, and false again after a refresh or an added
     * comment fills the list back up to 20 or more.
     */
    public boolean isAllCommentsLoaded()
    {
        return  reachedEnd;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Binds the header row: the author, the follow button, the optional text, the card of the
     * reposted item, the like and comment counts and a strip of liker avatars.
     */
    class MomentViewHolder extends RecyclerView.ViewHolder{
        private ImageView avatarView;
        private  final VipMarkLayout vipMarkLayout;
        private VipTextView nameView;
        private TextView timeView;
        private TextView followStatusView;

        private TextView likeView;
        private ImageView likeIconView;
        private TextView commentView;

        private ImageView likerAvatar1;
        private ImageView likerAvatar2;
        private ImageView likerAvatar3;
        private ImageView likerAvatar4;
        private ImageView likerAvatar5;
        private ImageView likerAvatar6;

        private View emptyLikeView;
        private View likerGroup;

        private TextView contentView;


        private  ImageView mediaImageView;

        private TextView titleView;
        private  TextView bynameView;

        private View repostView;
        private View repostDeletedView;

        /**
         * The six liker slots in screen order; the first five are filled from likers by index, and
         * all six share one click handler.
         */
        private  List<ImageView> avatarViews = new ArrayList<>();

        public MomentViewHolder(View itemView) {
            super(itemView);

            this.avatarView = (ImageView)itemView.findViewById(R.id.avatarImageView);
            this.vipMarkLayout = (VipMarkLayout) itemView.findViewById(R.id.vml);
            this.nameView = (VipTextView)itemView.findViewById(R.id.nameTv);

            this.timeView = (TextView)itemView.findViewById(R.id.timeTv);
            this.followStatusView = (TextView) itemView.findViewById(R.id.followStatusTv);
            this.likeView = (TextView)itemView.findViewById(R.id.likeTv);
            likeIconView =(ImageView)itemView.findViewById(R.id.likeImageView);
            this.commentView = (TextView) itemView.findViewById(R.id.commentTv);

            this.likerAvatar1 = (ImageView) itemView.findViewById(R.id.avatarList01);
            this.likerAvatar2 = (ImageView) itemView.findViewById(R.id.avatarList02);
            this.likerAvatar3 = (ImageView) itemView.findViewById(R.id.avatarList03);
            this.likerAvatar4 = (ImageView) itemView.findViewById(R.id.avatarList04);
            this.likerAvatar5 = (ImageView) itemView.findViewById(R.id.avatarList05);
            this.likerAvatar6 = (ImageView) itemView.findViewById(R.id.avatarList06);

            this.emptyLikeView = itemView.findViewById(R.id.emptyLikeTv);
            this.likerGroup = itemView.findViewById(R.id.likeavatarViewGroup);

            this.contentView = (TextView)itemView.findViewById(R.id.contentTv);


            this.mediaImageView = (ImageView)itemView.findViewById(R.id.mImgView);
            this. titleView = (TextView)itemView.findViewById(R.id.titleTv);
            this.bynameView = (TextView)itemView.findViewById(R.id.bynameTv);

            this.repostView = itemView.findViewById(R.id.repostView);
            this.repostDeletedView = itemView.findViewById(R.id.repostdeletedView);

            avatarViews.clear();
            avatarViews.add(likerAvatar1);
            avatarViews.add(likerAvatar2);
            avatarViews.add(likerAvatar3);
            avatarViews.add(likerAvatar4);
            avatarViews.add(likerAvatar5);
            avatarViews.add(likerAvatar6);
        }

        /**
         * getRepostMoment must return non-null, since its type and deleted flag are read before
         * anything else. Type 1 selects one time label and every other type selects the other.
         */
        public void bindMoment(final  MomentModel model, final int pos)
        {

            final RepostMomentModel repostMoment = model.getRepostMoment();

            if(repostMoment.getMomentType()==1){
                timeView.setText("分享心得 "+TimeUtils.formatTime(model.getCreateTime()));
            }else{//分享动态
                timeView.setText("分享动态 "+TimeUtils.formatTime(model.getCreateTime()));
            }

            // A deleted repost swaps in the deleted placeholder and skips loading the thumbnail,
            // title and author.
            if(repostMoment.getDeleted()){
                repostView.setVisibility(View.GONE);
                repostDeletedView.setVisibility(View.VISIBLE);
            }else{
                repostView.setVisibility(View.VISIBLE);
                repostDeletedView.setVisibility(View.GONE);


                Glide.with(context).load(repostMoment.getThumbUrl()).dontAnimate().placeholder(R.drawable.share_img_error).centerCrop().into(mediaImageView);

                titleView.setText(repostMoment.getTitle() + "");
                bynameView.setText("by " + repostMoment.getUserName());
            }
            // The sharer's own text is hidden when it is null or empty, so no blank gap is shown.
            if(model.getContent()==null || model.getContent().equals("")){
                contentView.setVisibility(View.GONE);
            }else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(model.getContent() + "");
            }

            // Opens the reposted item by its type: 1 opens the article page, 0 or 6 the action
            // page and 3 the run page. Any other type does nothing, and the listener is set even
            // when the card is hidden.
            repostView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(repostMoment.getMomentType()==1) {//原文分享
                        ArticleDetailActivity.start(context, repostMoment.getMomentId());
                    }else if(repostMoment.getMomentType()==0
                            ||repostMoment.getMomentType()==6){//动作分享
                        ActionDetailActivity.start(context,repostMoment.getMomentId());
                    }else if(repostMoment.getMomentType()==3) {//跑步分享
                        RunDetailActivity.start(context,repostMoment.getMomentId());
                    }
                }
            });
            String avatorurl = model.getAvatarUrl();
            Glide.with(context).load(avatorurl).dontAnimate().placeholder(R.drawable.default_avatar).into(avatarView);
            nameView.setText(model.getName()+"");
            nameView.setVip(model.getAppVip());
            vipMarkLayout.setUrls(model.getAppVipinfo());

            // The follow button appears only when getSelf is explicitly false; a null value or
            // true hides it. The text and background follow the status: friend, followed, or fan
            // and clean alike.
            if(model.getSelf()!=null &&!model.getSelf() ){
                int followStatus = model.getFollowStatus();
                if(FollowUtils.isFriend(followStatus)){
                    followStatusView.setText("互相关注");
                    followStatusView.setBackgroundResource(R.drawable.followed_text_bg_try);
                }else if(FollowUtils.isFollowed(followStatus)){
                    followStatusView.setText("已关注");
                    followStatusView.setBackgroundResource(R.drawable.followed_text_bg_try);
                }else if(FollowUtils.isFan(followStatus) || FollowUtils.isClean(followStatus) ){
                    followStatusView.setText("关注");
                    followStatusView.setBackgroundResource(R.drawable.unfollow_text_bg_try);
                }
                followStatusView.setVisibility(View.VISIBLE);
            }else {
                followStatusView.setVisibility(View.GONE);
            }
            // Likes are counted only when the count is non-null and non-zero; otherwise the text
            // is blank.
            if(model.getLikeCount()!=null &&model.getLikeCount()!=0){
                likeView.setText(model.getLikeCount() + " 人点赞");
            }else{
                likeView.setText("");
            }
            likeIconView.setImageResource(model.getLiked() ? R.drawable.like_icon : R.drawable.unlike_icon);
            if(model.getCommentCount()!=null && model.getCommentCount()!=0){
                commentView.setText(model.getCommentCount()+" 评论");
            }else{
                commentView.setText("评论");
            }
            List<UserSimpleInfo> likers = model.getLikers();

            // Fills the first five slots from likers, and shows the sixth slot, with no image
            // loaded here, only when the count is above 5. Example: a count of 8 with 3 likers
            // shows slots 0 to 2, hides slots 3 and 4, and shows slot 5.
            if(model.getLikeCount() != null && model.getLikeCount() != 0){
                emptyLikeView.setVisibility(View.GONE);
                likerGroup.setVisibility(View.VISIBLE);
                for(int k=0;k<5;k++){
                    if(likers==null || k >= likers.size()){
                        avatarViews.get(k).setVisibility(View.GONE);
                        continue;
                    }
                    UserSimpleInfo like = likers.get(k);
                    avatarViews.get(k).setVisibility(View.VISIBLE);
                    Glide.with(context).load(like.getAvatarUrl()).dontAnimate().placeholder(R.drawable.default_avatar).into(avatarViews.get(k));
                }
                if(model.getLikeCount() > 5){
                    likerAvatar6.setVisibility(View.VISIBLE);
                }else{
                    likerAvatar6.setVisibility(View.GONE);
                }
            }else{
                emptyLikeView.setVisibility(View.VISIBLE);
                likerGroup.setVisibility(View.GONE);
            }

            // Reads the status at click time: friend or followed reports onUnfollow and clean or
            // fan reports onFollow. The label changes only after the host calls toggleFan or
            // toggleFollow.
            followStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        int statusI = model.getFollowStatus();
                        if(FollowUtils.isFriend(statusI) || FollowUtils.isFollowed(statusI) ){
                            listener.onUnfollow(model.getUserId());
                        }else if(FollowUtils.isClean(statusI) ||FollowUtils.isFan(statusI) ){
                            listener.onFollow(model.getUserId());
                        }
                    }

                }
            });

            // The avatar, name and time each open the author's page; the self flag passed on is
            // true only when getSelf is Boolean.TRUE, so null counts as false.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context,model.getUserId(),Boolean.TRUE.equals(model.getSelf()));
                }
            });

            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context,model.getUserId(),Boolean.TRUE.equals(model.getSelf()));
                }
            });

            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context,model.getUserId(),Boolean.TRUE.equals(model.getSelf()));
                }
            });

            // Every liker slot reports the same onLikersClick, with no index, so the host cannot
            // tell which avatar was tapped.
            for(View like:avatarViews){
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            listener.onLikersClick();
                        }
                    }
                });
            }


            // Reports the tap whatever the current liked state is; the host chooses between
            // likeMoment and unlikeMoment.
            likeIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onLikeClick();
                    }
                }
            });
        }

    }

    /**
     * Binds one comment row and wires its clicks back to the host using the row's position and id.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder{

        private ImageView avatarView;
        private VipTextView nameView;
        private TextView timeView;
        private View likeGroup;

        private ImageView likeIconView;
        private TextView likeCountView;
        private TextView contentView;
        private TextView replyView;

        public CommentViewHolder(View itemView) {
            super(itemView);

            this.avatarView = (ImageView)itemView.findViewById(R.id.avatarImageView);
            this.nameView = (VipTextView)itemView.findViewById(R.id.nameTv);
            this.timeView = (TextView) itemView.findViewById(R.id.timeTv);
            this.likeGroup  = itemView.findViewById(R.id.likeViewGroup);
            this.likeIconView = (ImageView)itemView.findViewById(R.id.likeImageView);
            this.likeCountView = (TextView)itemView.findViewById(R.id.likeCountTv);
            this.contentView = (TextView)itemView.findViewById(R.id.userContentTv);
            this.replyView = (TextView)itemView.findViewById(R.id.replyContentTv);
        }

        /**
         * position is captured by the listeners below. It stays correct only while rows are
         * rebound after inserts and removals, which addComment and removeComment do with a full or
         * range notify.
         */
        public void bindComment(final CommentModel comment, final int position)
        {
            Glide.with(context).load(comment.getAvatarUrl()).dontAnimate().placeholder(R.drawable.default_avatar).into(avatarView);

            nameView.setText(comment.getUserName()+"");
            nameView.setVip(comment.getAppVip());
            timeView.setText(TimeUtils.formatTime(comment.getCreateTime())+"");
            likeIconView.setImageResource(comment.getLiked() ? R.drawable.like_icon : R.drawable.unlike_icon);
            // A count of zero shows no number, so only the icon is visible.
            if(comment.getLikeCount() != 0){
                likeCountView.setText(comment.getLikeCount() + "");
            }else{
                likeCountView.setText("");
            }
            contentView.setText(comment.getContent()+"");
            // A reply shows a quote of the comment it answers, or a fixed notice when that comment
            // is deleted; without a reply the quote view is hidden.
            CommentModel replyComment = comment.getReplyComment();
            if(replyComment !=null){
                replyView.setVisibility(View.VISIBLE);
                if(!replyComment.getDeleted()){
                    replyView.setText(replyComment.getUserName()+": "+replyComment.getContent());
                }else{
                    replyView.setText("评论已被删除");
                }
            }else{
                replyView.setVisibility(View.GONE);
            }

            // Chooses unlike or like from the comment's current liked flag, and sends the position
            // and id that likeComment and unlikeComment check before changing anything.
            likeGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        if(comment.getLiked()){
                            listener.onCommentUnlike(new CommentInfo(null,position,comment.getId()));
                        }else{
                            listener.onCommentLike(new CommentInfo(null,position,comment.getId()));
                        }
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onCommentClick(position,comment);
                    }
                }
            });
            // The avatar, name and time open the commenter's page, passing getCanDeleted as the
            // second argument.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context,comment.getUserId(),comment.getCanDeleted());
                }
            });
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context,comment.getUserId(),comment.getCanDeleted());
                }
            });
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context,comment.getUserId(),comment.getCanDeleted());
                }
            });
        }
    }

    /**
     * The row shown after the last comment once a short page has set reachedEnd, showing fixed
     * text.
     */
    class CompleteViewHolder extends RecyclerView.ViewHolder{

        private TextView completeView;
        public CompleteViewHolder(View itemView) {
            super(itemView);
            this.completeView = (TextView) itemView.findViewById(R.id.completeTv);
        }

        public void bindComplete()
        {
            completeView.setText("评论加载完毕");
        }
    }

    /**
     * The row shown in place of comments when the moment has none, with a fixed prompt.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder{

        private TextView emptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);

            emptyView = (TextView) itemView.findViewById(R.id.emptyTv);
        }

        public void bindEmpty(){
            emptyView.setText("你颜值高，你先说！");
        }
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder{

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Replaces any earlier listener; the holders read the field when a click happens, so rows
     * already bound use the new one as well.
     */
    public void setListener(OnActionClickListener listener) {
        this.listener = listener;
    }
}
