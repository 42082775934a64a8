/*
 * Builds the rows of a RecyclerView that shows one answer at the top and its comments below. It
 * also adds an empty-state row, a load-more footer and an end row where they apply. `items` is the
 * flat list the view reads, and each TypedItem pairs a model with one of the view-type constants.
 * Once bindMoment has run, index 0 holds the head MomentModel. The follow, like and comment
 * methods read that row, change its model in place, and notify with the payload "refresh" so the
 * head rebinds without reloading its WebView. Clicks only report intent through
 * AnswerActionListener; the caller does the work and then calls the matching mutation method here.
 */
package com.lormevio.sports.fitness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.activity.ImagePreviewActivity;
import com.lormevio.sports.fitness.activity.UserActionActivity;
import com.lormevio.sports.fitness.data.enums.FollowType;
import com.lormevio.sports.fitness.data.response.CommentInfo;
import com.lormevio.sports.fitness.utils.FollowUtils;
import com.lormevio.sports.fitness.utils.JsBridgeHelper;
import com.lormevio.sports.fitness.widget.VipMarkLayout;
import com.lormevio.sports.fitness.widget.VipTextView;
import com.pelrorex.tryfits.common.data.ResponseDatas.CommentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.MomentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.UserSimpleInfo;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.TimeUtils;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerDetailAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes stored in each TypedItem; getItemViewType returns them as is, and
     * onCreateViewHolder maps each one to a layout and holder.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_FOOTER = 3;
    public static final int TYPE_COMPLETE = 4;
    public static final int TYPE_EMPTY = 5;

    private Context context;
    /**
     * The rows in display order; `comments` holds the same comment models without the head, empty
     * and end rows, so id lookups and rebuilds need not skip other row types.
     */
    private List<TypedItem> items = new ArrayList<>();
    private MomentModel moment = null;
    private List<CommentModel> comments = new ArrayList<>();
    /**
     * Set when no further comment pages are expected: either bindMoment received embedded
     * comments, or a page or rebuilt list held fewer than 20 entries; callers read it through
     * isAllLoaded.
     */
    private boolean allLoaded = false;
    /**
     * Ensures at most one footer row exists and lets hideLoadMore remove the last row only when
     * showLoadMore put it there.
     */
    private boolean footerShown = false;
    private int contentWidth;
    /**
     * Set by a posted runnable after a full head bind has laid out, and stays 0 until then; it is
     * public so other code can read it.
     */
    public int webViewTop = 0;
    /**
     * Only stored and returned through isPending and setPending; no method in this class branches
     * on it.
     */
    private boolean pending =false;

    public AnswerDetailAdapter(Context context) {
        this.context = context;
        // Screen width in pixels less a 30dp margin converted to pixels; for example, if dp2px
        // gives 90 for 30dp, a 1080-pixel-wide screen yields 990.
        contentWidth = NetworkUtils.getScreenSize(context)[0] - DensityUtils.dp2px(context, 30.0F);
    }

    /**
     * Inflates a separate layout for each of the five view types and returns null for any other
     * code.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_HEAD == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_answerdetail_head_layout, parent, false);
            return new MomentViewHolder(view);
        } else if (TYPE_COMMENT == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_actiondetail_comment_layout, parent, false);
            return new CommentViewHolder(view);
        } else if (TYPE_FOOTER == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_courseinfo_foot_layout, parent, false);
            return new LoadMoreCommonViewHolder(view);
        }else if (TYPE_COMPLETE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_myaction_complete_layout, parent, false);
            return new CompleteViewHolder(view);
        } else if (TYPE_EMPTY == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_useraction_empty_item_layout, parent, false);
            return new EmptyViewHolder(view);
        }
        return null;
    }

    /**
     * A non-empty payload on the head row binds with fresh=true, which refreshes text, counts and
     * buttons but skips WebView setup and the HTML load. For example, followUser notifies row 0
     * with "refresh" and arrives here. Every other row or payload falls through to the full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (!payloads.isEmpty()) {
            if (items.get(position).getType() == TYPE_HEAD) {
                MomentModel momentModel = (MomentModel) items.get(position).value;
                ((MomentViewHolder) holder).bind(momentModel, position, true);
            } else {
                onBindViewHolder(holder, position);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Full bind, chosen by holder class; the footer holder has no bind step, so it shows its
     * layout unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MomentViewHolder) {
            MomentModel momentModel = (MomentModel) items.get(position).value;
            ((MomentViewHolder) holder).bind(momentModel, position, false);

        } else if (holder instanceof CommentViewHolder) {
            CommentModel commentModel = (CommentModel) items.get(position).value;
            ((CommentViewHolder) holder).bind(commentModel, position);
        } else if (holder instanceof CompleteViewHolder) {
            ((CompleteViewHolder) holder).bind();
        }else if(holder instanceof EmptyViewHolder){
            ((EmptyViewHolder)holder).bind();
        }
    }

    /**
     * Resets all paging state and rebuilds the rows: head first, then either every comment plus
     * the end row, or a single empty row. A null model is ignored and leaves the current rows as
     * they were.
     */
    public void bindMoment(MomentModel momentModel) {
        if (momentModel == null) {
            return;
        }
        allLoaded = false;
        footerShown = false;
        items.clear();
        comments = new ArrayList<>();
        moment = momentModel;
        items.add(new TypedItem(momentModel, TYPE_HEAD));
        List<CommentModel> commentModels = momentModel.getComments();
        if (commentModels != null && commentModels.size() != 0) {
            comments = commentModels;
            for (CommentModel model : commentModels) {
                items.add(new TypedItem(model, TYPE_COMMENT));
            }
            // Comments that arrive embedded in the moment count as the complete set, so the end
            // row is shown instead of offering paging.
            allLoaded = true;
            items.add(new TypedItem(null, TYPE_COMPLETE));
        } else {
            items.add(new TypedItem(null, TYPE_EMPTY));
        }
        notifyDataSetChanged();
    }

    /**
     * Same effect as bindMoment, including the reset of allLoaded and the footer flag.
     */
    public void refreshMoment(MomentModel momentModel) {
        bindMoment(momentModel);

    }

    /**
     * Adds one page of comments after the existing ones. A null moment only removes the footer,
     * and a null comment list neither adds rows nor marks the list complete.
     */
    public void appendComments(MomentModel momentModel) {
         // Removes the footer first so the new comment rows land after the last comment and not
         // after the footer.
         hideLoadMore();
        if (momentModel != null) {
            List<CommentModel> appendComments = momentModel.getComments();
            if (appendComments != null && appendComments.size() != 0) {
                comments.addAll(appendComments);
                for (CommentModel commentModel : appendComments) {
                    items.add(new TypedItem(commentModel, TYPE_COMMENT));
                }
            }
            // A page shorter than 20 is taken as the last one. For example, 12 comments are
            // appended and followed by the end row with allLoaded set, while exactly 20 leaves
            // room for another page.
            if (appendComments != null && appendComments.size() < 20) {
                allLoaded = true;
                items.add(new TypedItem(null, TYPE_COMPLETE));
            }
            notifyDataSetChanged();


        }
    }

    /**
     * Applies a successful follow to the head model: a fan status becomes friend and a clean
     * status becomes follow, and any other status is left unchanged. Requires bindMoment to have
     * run, because items.get(0) on an empty list throws IndexOutOfBoundsException.
     */
    public void followUser(){
        MomentModel model = (MomentModel) items.get(0).value;
        if (model==null)
            return;
        int followStatus = model.getFollowStatus();
        if (FollowUtils.isFan(followStatus)){
            model.setFollowStatus(FollowType.friend.getValue());
        }else if (FollowUtils.isClean(followStatus)){
            model.setFollowStatus(FollowType.follow.getValue());
        }
        moment=model;
        items.get(0).setValue(model);
        notifyItemChanged(0,"refresh");
    }

    /**
     * Reverse of followUser: friend drops to fan and follow drops to clean, so the head's button
     * label updates through the payload bind.
     */
    public void unfollowUser(){
        MomentModel model = (MomentModel) items.get(0).value;
        if (model==null)
            return;
        int followStatus = model.getFollowStatus();
        if (FollowUtils.isFriend(followStatus)){
            model.setFollowStatus(FollowType.fan.getValue());
        }else if (FollowUtils.isFollowed(followStatus)){
            model.setFollowStatus(FollowType.clean.getValue());
        }
        moment=model;
        items.get(0).setValue(model);
        notifyItemChanged(0,"refresh");

    }

    /**
     * Marks the head as liked and adds one to its count, treating a null count as 0; for example,
     * null becomes 1 and 4 becomes 5.
     */
    public void likeMoment(){
        MomentModel model = (MomentModel) items.get(0).value;
        if (model==null)
            return;
        model.setLiked(true);
        model.setLikeCount((model.getLikeCount()==null ? 0 : model.getLikeCount())+1);
        items.get(0).setValue(model);
        moment=model;
        notifyItemChanged(0,"refresh");
    }

    /**
     * Marks the head as not liked and lowers its count by one, then rebinds row 0 with the
     * payload.
     */
    public void unlikeMoment(){
        MomentModel model = (MomentModel) items.get(0).value;
        if (model==null)
            return;
        model.setLiked(false);
        model.setLikeCount(model.getLikeCount()-1);
        items.get(0).setValue(model);
        moment=model;
        notifyItemChanged(0,"refresh");
    }

    /**
     * Puts a newly posted comment at the front and rebuilds every row from `moment` and the
     * combined `comments`. Any other row types are dropped by the rebuild. The head's comment
     * count is then raised by one, with null counted as 0.
     */
    public void addComment(CommentModel commentModel) {
        hideLoadMore();
        if (commentModel==null)
            return;
        // Captured after hideLoadMore so the old row count excludes the footer. It splits the
        // notifications below: rows 0 to shown-1 are reported as changed, and anything past them
        // as inserted. For example, head plus 3 comments plus end row gives 5 rows before and 6
        // after, so rows 0 to 4 change and 1 row is inserted at 5.
        int shown = items.size();
        items.clear();
        allLoaded = false;
        items.add(new TypedItem(moment, TYPE_HEAD));
        List<CommentModel> newComments = new ArrayList<>();
        newComments.add(commentModel);
        newComments.addAll(comments);
        comments = newComments;
        if (comments.size() != 0) {
            for (CommentModel model : comments) {
                items.add(new TypedItem(model, TYPE_COMMENT));
            }
            // The same page-size rule as appendComments. For example, 19 earlier comments plus the
            // new one give 20, so no end row is added and allLoaded stays false.
            if (comments.size() < 20) {
                allLoaded = true;
                items.add(new TypedItem(null, TYPE_COMPLETE));
            }
        } else {
            items.add(new TypedItem(null, TYPE_EMPTY));
        }
        MomentModel model = (MomentModel) items.get(0).value;
        if (model==null)
            return;
        model.setCommentCount((model.getCommentCount()==null ? 0 : model.getCommentCount())+1);
        moment=model;
       // The range change also rebinds every shifted comment row, which matters because
       // CommentViewHolder.bind captures its position in click listeners.
       notifyItemRangeChanged(0,shown, "refresh");
       notifyItemRangeInserted(shown,items.size()-shown);
    }

    /**
     * Liking a comment checks both the row type and the comment id, so a position that has gone
     * stale after inserts or removals cannot update a different comment. A position outside the
     * list still throws from items.get.
     */
    public void likeComment(int position,String commentId){
        TypedItem typedItem = items.get(position);
        if (typedItem==null || typedItem.getType()!=TYPE_COMMENT)
            return;
        CommentModel commentModel = (CommentModel) typedItem.getValue();
        // The id passed in comes from the CommentInfo built at click time, so it only matches if
        // the row still holds the same comment.
        if (commentModel.getId()==null || !commentModel.getId().equals(commentId))
            return;
        commentModel.setLiked(true);
        commentModel.setLikeCount(commentModel.getLikeCount()+1);
        items.get(position).setValue(commentModel);
        notifyItemChanged(position);
    }

    /**
     * Mirror of likeComment: clears the liked flag and lowers the count by one after the same type
     * and id checks.
     */
    public void unlikeComment(int position,String commentId){
        TypedItem typedItem = items.get(position);
        if (typedItem==null || typedItem.getType()!=TYPE_COMMENT)
            return;
        CommentModel commentModel = (CommentModel) typedItem.getValue();
        if (commentModel.getId()==null || !commentModel.getId().equals(commentId))
            return;
        commentModel.setLiked(false);
        commentModel.setLikeCount(commentModel.getLikeCount()-1);
        items.get(position).setValue(commentModel);
        notifyItemChanged(position);
    }

    /**
     * Deletes a comment row after the same type and id checks, and drops every entry with that id
     * from `comments`. Then the head's comment count is lowered by one.
     */
    public void removeComment(int position,String commentId){
        TypedItem typedItem = items.get(position);
        if (typedItem==null || typedItem.getType()!=TYPE_COMMENT)
            return;
        CommentModel commentModel = (CommentModel) typedItem.getValue();
        if (commentModel.getId()==null || !commentModel.getId().equals(commentId))
            return;
        List<CommentModel> deletedComments = new ArrayList<>();
        for (CommentModel model : comments){
            if (!commentId.equals(model.getId())){
                deletedComments.add(model);
            }
        }
        comments=deletedComments;
        this.items.remove(position);
        MomentModel model = (MomentModel) items.get(0).value;
        if (model==null)
            return;
        model.setCommentCount(model.getCommentCount()-1);
        moment=model;
        notifyItemRemoved(position);
        // All rows that remain are rebound with the payload: the head shows the new count, and
        // comment rows below the removed one pick up their shifted positions for their click
        // listeners.
        notifyItemRangeChanged(0,items.size(), "refresh");
    }

    /**
     * Returns the id of the first comment, which is the newest one after addComment, or null when
     * there are none.
     */
    public String getFirstCommentId() {
        if (comments == null || comments.size() == 0) {
            return null;
        }
        return comments.get(0).getId();
    }

    /**
     * Returns the id of the last comment, which is the last entry of the most recent page after
     * appendComments, or null when there are none.
     */
    public String getLastCommentId() {
        if (comments == null || comments.size() == 0) {
            return null;
        }
        return comments.get(comments.size() - 1).getId();
    }

    /**
     * Adds the footer at the end once; later calls do nothing until hideLoadMore has run.
     */
    public void showLoadMore() {
        if (!footerShown) {
            int index = items.size();
            items.add(new TypedItem(null, TYPE_FOOTER));
            notifyItemInserted(index);
            footerShown = true;
        }
    }

    /**
     * Assumes the footer is still the last row. appendComments and addComment call this before
     * adding rows, which keeps that true.
     */
    public void hideLoadMore() {
        if (footerShown) {
            int index = items.size() - 1;
            items.remove(index);
            notifyItemRemoved(index);
            footerShown = false;
        }
    }

    public boolean isAllLoaded() {
        return allLoaded;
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
     * Resumes the head's WebView when its row comes back on screen; it pairs with the onPause
     * below, which pauses the WebView while the row is detached.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        if (holder instanceof MomentViewHolder) {
            ((MomentViewHolder) holder).webView.onResume();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

        if (holder instanceof MomentViewHolder) {
            ((MomentViewHolder) holder).webView.onPause();
        }
        super.onViewDetachedFromWindow(holder);
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending){
        this.pending=pending;
    }


    /**
     * Holds the head's views. It configures and loads the WebView only on a full bind, and redraws
     * the author, follow, like and comment areas on every bind.
     */
    class MomentViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView avatarView;
        private VipTextView nameView;
        private final VipMarkLayout vipMarkLayout;
        private TextView timeView;
        private TextView followStatusView;
        private TextView likeView;
        private ImageView likeImageView;
        private TextView commentView;
        private ImageView avatarList01;
        private ImageView avatarList02;
        private ImageView avatarList03;
        private ImageView avatarList04;
        private ImageView avatarList05;
        private ImageView avatarList06;
        private View emptyLikeView;
        private View likeAvatarGroup;
        /**
         * The order matters: slot i shows liker i, and the sixth slot is only toggled by the like
         * count.
         */
        private List<ImageView> avatarViews = new ArrayList<>();
        public WebView webView;

        public MomentViewHolder(View itemView) {
            super(itemView);
            titleView= (TextView) itemView.findViewById(R.id.titleTv);
            avatarView = (ImageView) itemView.findViewById(R.id.avatarImageView);
            nameView = (VipTextView) itemView.findViewById(R.id.nameTv);
            vipMarkLayout=((VipMarkLayout)itemView.findViewById(R.id.vml));
            timeView = (TextView) itemView.findViewById(R.id.timeTv);
            followStatusView = (TextView) itemView.findViewById(R.id.followStatusTv);
            likeView = (TextView) itemView.findViewById(R.id.likeTv);
            likeImageView = (ImageView) itemView.findViewById(R.id.likeImageView);
            commentView = (TextView) itemView.findViewById(R.id.commentTv);
            avatarList01 = (ImageView) itemView.findViewById(R.id.avatarList01);
            avatarList02 = (ImageView) itemView.findViewById(R.id.avatarList02);
            avatarList03 = (ImageView) itemView.findViewById(R.id.avatarList03);
            avatarList04 = (ImageView) itemView.findViewById(R.id.avatarList04);
            avatarList05 = (ImageView) itemView.findViewById(R.id.avatarList05);
            avatarList06 = (ImageView) itemView.findViewById(R.id.avatarList06);
            emptyLikeView = itemView.findViewById(R.id.emptyLikeTv);
            likeAvatarGroup = itemView.findViewById(R.id.likeavatarViewGroup);
            avatarViews.clear();
            avatarViews.add(avatarList01);
            avatarViews.add(avatarList02);
            avatarViews.add(avatarList03);
            avatarViews.add(avatarList04);
            avatarViews.add(avatarList05);
            avatarViews.add(avatarList06);
            webView = (WebView) itemView.findViewById(R.id.mWebView);
            // Keeps the WebView from taking focus inside the list.
            webView.setFocusable(false);
        }

        /**
         * fresh=false does the full setup, applying the WebView settings, loading the HTML and
         * attaching both bridges. fresh=true, used by the payload path, skips all of that. Click
         * listeners are reattached on each bind and capture this model, so later in-place changes
         * to it are seen at click time.
         */
        public void bind(final MomentModel model, int position,boolean fresh) {
            vipMarkLayout.setUrls(model.getAppVipinfo());
            titleView.setText(""+model.getTitle());

            Glide.with(context).load(model.getAvatarUrl()).dontAnimate().centerCrop().placeholder(R.drawable.default_avatar).into(avatarView);
            nameView.setVip(model.getAppVip());
            nameView.setText("" + model.getName());
            timeView.setText("回答了话题 " + TimeUtils.formatTime(model.getCreateTime()));
            if (!fresh) {
                WebSettings webSettings = webView.getSettings();
                webSettings.setBlockNetworkImage(false);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportZoom(false);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setDisplayZoomControls(false);
                webSettings.setAllowFileAccess(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                // Network resources referenced by the HTML, such as images, are fetched fresh and
                // not served from the WebView cache.
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                // The HTML is loaded and the "ImageObject" bridge registered only when content is
                // non-empty; JsBridgeHelper is attached on every full bind regardless.
                if (model.getContent() != null && !model.getContent().equals("")) {
                    // With a null base URL, relative links in the content have no address to
                    // resolve against.
                    webView.loadDataWithBaseURL(null, model.getContent(), "text/html", "utf-8", null);
                    webView.addJavascriptInterface(new ImageJsBridge(context), "ImageObject");
                }
                JsBridgeHelper.attachBridge(webView);

                // The runnable is deferred until after layout, so getTop reports the WebView's
                // placed offset inside the row rather than a pre-layout value.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webViewTop =webView.getTop();
                    }
                });
            }
            // A null or true self flag hides the follow button entirely; only an explicit false
            // shows it.
            if (model.getSelf()==null || model.getSelf()){
                followStatusView.setVisibility(View.GONE);
            }else {
                // Friend and follow show a followed-style label and background. Fan and clean show
                // the follow label with the unfollowed background.
                int followStatus = model.getFollowStatus();
                if (FollowUtils.isFriend(followStatus)){
                    followStatusView.setText("互相关注");
                    followStatusView.setBackgroundResource(R.drawable.followed_text_bg_try);
                }else if (FollowUtils.isFollowed(followStatus)){
                    followStatusView.setText("已关注");
                    followStatusView.setBackgroundResource(R.drawable.followed_text_bg_try);
                }else if (FollowUtils.isFan(followStatus)||FollowUtils.isClean(followStatus)){
                    followStatusView.setText("关注");
                    followStatusView.setBackgroundResource(R.drawable.unfollow_text_bg_try);
                }
                followStatusView.setVisibility(View.VISIBLE);
            }
            // A null or zero count shows no text beside the like icon.
            if (model.getLikeCount() == null || model.getLikeCount() == 0) {
                likeView.setText("");
            } else {
                likeView.setText(model.getLikeCount() + " 人点赞");
            }
            likeImageView.setImageResource(model.getLiked() ? R.drawable.like_icon : R.drawable.unlike_icon);
            if (model.getCommentCount() == null || model.getCommentCount() == 0) {
                commentView.setText("评论");
            } else {
                commentView.setText(model.getCommentCount() + " 评论");
            }
            List<UserSimpleInfo> likers = model.getLikers();
            // With a non-zero like count, the first five slots show the first five likers, and
            // slots beyond the likers list are hidden. For example, a count of 3 with 2 likers
            // shows two avatars. The sixth slot gets no image here and is made visible only when
            // the count is above 5; a count of 8 shows five avatars plus that slot.
            if (model.getLikeCount()!=null && model.getLikeCount()!=0){
                emptyLikeView.setVisibility(View.GONE);
                likeAvatarGroup.setVisibility(View.VISIBLE);
                for (int i = 0; i < 5; i++) {
                    if (likers==null || i>=likers.size()){
                        avatarViews.get(i).setVisibility(View.GONE);
                    }else {
                        UserSimpleInfo userSimpleInfo = likers.get(i);
                        avatarViews.get(i).setVisibility(View.VISIBLE);
                        Glide.with(context).load(userSimpleInfo.getAvatarUrl()).dontAnimate().placeholder(R.drawable.default_avatar).into(avatarViews.get(i));
                    }
                }
                if (model.getLikeCount()>5){
                    avatarList06.setVisibility(View.VISIBLE);
                }else {
                    avatarList06.setVisibility(View.GONE);
                }
            }else {
                emptyLikeView.setVisibility(View.VISIBLE);
                likeAvatarGroup.setVisibility(View.GONE);
            }
            // The action is decided from the model's status at click time. After followUser turns
            // clean into follow on this same object, the next tap reports an unfollow.
            followStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        int followStatus = model.getFollowStatus();
                        if (FollowUtils.isFriend(followStatus) || FollowUtils.isFollowed(followStatus)){
                            listener.onUnfollowClicked(model.getUserId());
                        }else if (FollowUtils.isClean(followStatus) || FollowUtils.isFan(followStatus)){
                            listener.onFollowClicked(model.getUserId());
                        }

                    }
                }
            });

            // Avatar, name and time all open the author's page. The flag is true only when getSelf
            // is exactly TRUE, so a null self flag passes false.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context, model.getUserId(), Boolean.TRUE.equals(model.getSelf()));
                }
            });
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context, model.getUserId(), Boolean.TRUE.equals(model.getSelf()));
                }
            });
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context, model.getUserId(), Boolean.TRUE.equals(model.getSelf()));
                }
            });
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Sent on every tap of the like icon, whatever the current liked state.
            likeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMomentLiked();
                    }
                }
            });
            // Every one of the six liker slots, including the sixth, reports the same
            // onLikersClicked.
            for (View avatarView : avatarViews) {
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onLikersClicked();
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds one comment row: author, time, like state, text and the optional quoted reply.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private VipTextView nameView;
        private final VipMarkLayout vipMarkLayout;
        private TextView timeView;
        private View likeGroup;
        private ImageView likeImageView;
        private TextView likeCountView;
        private TextView contentView;
        private TextView replyView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatarImageView);
            nameView = (VipTextView) itemView.findViewById(R.id.nameTv);
            vipMarkLayout=(VipMarkLayout)itemView.findViewById(R.id.vml);
            timeView = (TextView) itemView.findViewById(R.id.timeTv);
            likeGroup = itemView.findViewById(R.id.likeViewGroup);
            likeImageView = (ImageView) itemView.findViewById(R.id.likeImageView);
            likeCountView = (TextView) itemView.findViewById(R.id.likeCountTv);
            contentView = (TextView) itemView.findViewById(R.id.userContentTv);
            replyView = (TextView) itemView.findViewById(R.id.replyContentTv);
        }

        /**
         * The position is captured by the click listeners below. That is why addComment and
         * removeComment rebind shifted rows; otherwise clicks would report old positions.
         */
        public void bind(final CommentModel model, final int position) {
            nameView.setText("" + model.getUserName());
            nameView.setVip(model.getAppVip());
            vipMarkLayout.setUrls(model.getAppVipinfo());
            timeView.setText("" + TimeUtils.formatTime(model.getCreateTime()));
            likeImageView.setImageResource(model.getLiked() ? R.drawable.like_icon : R.drawable.unlike_icon);
            // A zero count leaves the counter blank instead of showing 0.
            if (model.getLikeCount() == 0) {
                likeCountView.setText("");
            } else {
                likeCountView.setText("" + model.getLikeCount());
            }
            contentView.setText("" + model.getContent());
            CommentModel replyComment = model.getReplyComment();
            // A reply shows as "name: content", or as a fixed label when the replied-to comment is
            // flagged deleted.
            if (replyComment != null) {
                replyView.setVisibility(View.VISIBLE);
                if (!replyComment.getDeleted()) {
                    replyView.setText(replyComment.getUserName() + ": " + replyComment.getContent());

                } else {
                    replyView.setText("评论已被删除");
                }
            } else {
                replyView.setVisibility(View.GONE);
            }
            // Chooses unlike or like from the current liked flag. The position and id sent here
            // come back through likeComment or unlikeComment, which check both.
            likeGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        if (model.getLiked()){
                            listener.onCommentUnliked(new CommentInfo(null,position,model.getId()));
                        }else {
                            listener.onCommentLiked(new CommentInfo(null,position,model.getId()));
                        }
                    }
                }
            });
            // A tap anywhere else on the row reports the row's position and its model.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onCommentClicked(position,model);
                    }
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment's canDeleted flag goes into the same argument slot where the
                    // head passes its self flag.
                    UserActionActivity.start(context,model.getUserId(),model.getCanDeleted());
                }
            });
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context,model.getUserId(),model.getCanDeleted());
                }
            });
            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionActivity.start(context,model.getUserId(),model.getCanDeleted());
                }
            });
        }
    }
    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row shown when the moment arrived with no comments; bind sets a fixed prompt text.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView emptyTextView;

        public EmptyViewHolder(View view) {
            super(view);
            emptyTextView = (TextView) view.findViewById(R.id.emptyTv);
        }

        public void bind() {
            emptyTextView.setText("你颜值高，你先说！");
        }
    }
    /**
     * End row added once the comments are complete. Its click handler is set once in the
     * constructor because it does not depend on position, and the listener is looked up at click
     * time.
     */
    class CompleteViewHolder extends RecyclerView.ViewHolder {
        private TextView completeTextView;

        public CompleteViewHolder(View view) {
            super(view);
            completeTextView = (TextView) view.findViewById(R.id.completeTv);
            completeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMoreCommentsClicked();
                    }
                }
            });
        }

        public void bind() {
            completeTextView.setText("全部评论 >");
        }
    }

    // Exposed to the answer page's scripts as "ImageObject".
    class ImageJsBridge {

        private Context context;

        public ImageJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void onImageClicked(int index, String[] urls) {
            ImagePreviewActivity.launchWeb(context, index, urls);
        }

        @JavascriptInterface
        public String getWidth() {
            return String.valueOf((int) (DensityUtils.getScreenWidth(context) / DensityUtils.getDisplayMetrics(context).density));
        }

        @JavascriptInterface
        public void onJsOutLog(String msg) {
        }
    }

    /**
     * May stay null. Every listener call in this class checks for null first, and only the profile
     * clicks work without it.
     */
    public AnswerActionListener listener;

    public void setListener(AnswerActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks report user intent only; nothing in the adapter changes state when they fire.
     * Follow and unfollow carry the author's id, and comment like callbacks carry a CommentInfo
     * that includes the row position and comment id.
     */
    public interface AnswerActionListener {

        void onLikersClicked();

        void onFollowClicked(String userId);

        void onUnfollowClicked(String userId);

        void onMomentLiked();

        void onMoreCommentsClicked();

        void onCommentClicked(int position, CommentModel comment);

        void onCommentLiked(CommentInfo commentInfo);

        void onCommentUnliked(CommentInfo commentInfo);
    }

}
