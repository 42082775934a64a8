/*
 * Builds the rows of an article detail screen in a RecyclerView: one header row for the moment,
 * then comment rows, then one footer row that is an empty note, a completion link or a load-more
 * spinner. The items list of TypedItem drives getItemCount, getItemViewType and binding, while
 * comments keeps the comment models in the same order for the first and last id lookups. Every
 * mutator rewrites both lists and then fires the matching notify calls, and header updates pass a
 * "refresh" payload so the header rebinds without loading its WebView again. Methods that read the
 * header through items.get(0) need setMoment to have run first, because the list starts empty.
 * Clicks are only forwarded to DetailActionListener, and the header's cover image decides
 * lightBackground.
 */
package com.lormevio.sports.fitness.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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

/**
 * A raw RecyclerView.Adapter, so holders are created and bound by checking the view type and the
 * holder class rather than through generics.
 */
public class ArticleDetailAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * View type codes. Each TypedItem carries one, getItemViewType returns it, and
     * onCreateViewHolder chooses a layout from it.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_LOAD_MORE = 3;
    public static final int TYPE_COMPLETE = 4;
    public static final int TYPE_EMPTY = 5;

    /**
     * Flat row model. After setMoment, index 0 is the header and any footer row (EMPTY, COMPLETE
     * or LOAD_MORE) sits at the end.
     */
    private List<TypedItem> items = new ArrayList<>();

    private MomentModel moment = null;
    /**
     * Comment models in display order, matching the TYPE_COMMENT rows. getFirstCommentId and
     * getLastCommentId read from it.
     */
    private List<CommentModel> comments = new ArrayList<>();
    /**
     * Set true whenever a COMPLETE footer is appended. While it is true, appendComments drops
     * incoming batches. setMoment and addComment reset it.
     */
    private boolean allCommentsLoaded = false;
    /**
     * True while a LOAD_MORE row is the last item. It lets showLoadMore and hideLoadMore keep at
     * most one spinner row.
     */
    private boolean loadingMore = false;
    /**
     * Top offset of the header WebView inside its row. bind captures it after layout, and it stays
     * 0 until then.
     */
    public int webViewTop = 0;

    /**
     * bind only ever sets this to true, either when there is no cover image or when the cover is
     * bright. Only setLightBackground can clear it.
     */
    private boolean lightBackground = false;

    /**
     * The holders' click handlers only call these methods. Rows change only when the host calls a
     * mutator such as likeMoment, addComment or likeComment.
     */
    public interface DetailActionListener {
        void onMomentLikeClicked();

        void onLikersClicked();

        void onUserFollowed(String targetId);

        void onUserUnfollowed(String targetId);

        void onCommentLiked(CommentInfo commentInfo);

        void onCommentUnliked(CommentInfo commentInfo);

        void onCommentClicked(int position, CommentModel comment);

        void onCommentsMoreClicked();
    }

    public DetailActionListener listener;

    private int contentWidth;

    public ArticleDetailAdapter(Context context) {
        this.context = context;
        // Takes the first value from NetworkUtils.getScreenSize and subtracts 30dp converted to
        // pixels. At a density of 3, the subtraction is 90px, so 1080 gives 990.
        contentWidth = NetworkUtils.getScreenSize(context)[0] - DensityUtils.dpToPx(context, 30.0F);
    }


    /**
     * Each view type maps to its own layout. The load-more holder builds its view from the parent
     * itself. An unknown type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (TYPE_HEAD == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_articledetail_head_layout, parent, false);
            return new MomentViewHolder(view);
        } else if (TYPE_COMMENT == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_actiondetail_comment_layout, parent, false);
            return new CommentViewHolder(view);
        } else if (TYPE_LOAD_MORE == viewType) {
            return new LoadMoreCommonViewHolder(parent);
        } else if (TYPE_COMPLETE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_myaction_complete_layout, parent, false);
            return new CompleteViewHolder(view);
        } else if (TYPE_EMPTY == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_useraction_empty_item_layout, parent, false);
            return new EmptyViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {

        // A non-empty payload comes from the header mutators' "refresh" notifications. For the
        // header row it rebinds with reloadWeb set to true, which skips WebView setup and content
        // loading. Any other row falls through to a full bind.
        if (!payloads.isEmpty()) {
            if (items.get(position).getType() == TYPE_HEAD) {
                ((MomentViewHolder) holder).bind((MomentModel) items.get(position).value, position, true);
                return;
            }
        }

        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // LoadMoreCommonViewHolder has no branch here, so the spinner row is created but never
        // bound.
        if (holder instanceof MomentViewHolder) {

            ((MomentViewHolder) holder).bind((MomentModel) items.get(position).value, position, false);
        } else if (holder instanceof CommentViewHolder) {

            ((CommentViewHolder) holder).bind((CommentModel) items.get(position).value, position);
        } else if (holder instanceof CompleteViewHolder) {

            ((CompleteViewHolder) holder).bind();
        } else if (holder instanceof EmptyViewHolder) {

            ((EmptyViewHolder) holder).bind();
        }
    }

    /**
     * Rebuilds every row from scratch. A moment with three comments gives [HEAD, C, C, C,
     * COMPLETE], five rows. A moment with no comments gives [HEAD, EMPTY]. A null moment leaves
     * everything as it was.
     */
    public void setMoment(MomentModel moment) {

        if (moment == null) {
            return;
        }

        // The flags are reset before items.clear(), which also drops any spinner row. A stale
        // loadingMore would make hideLoadMore remove a real row.
        allCommentsLoaded = false;
        loadingMore = false;
        items.clear();
        comments = new ArrayList<>();

        this.moment = moment;
        items.add(new TypedItem(moment, TYPE_HEAD));

        // This local shadows the field. The field is only reassigned when the list has entries;
        // otherwise it stays the fresh empty list from above.
        List<CommentModel> comments = moment.getComments();
        if (comments == null || comments.size() == 0) {

            items.add(new TypedItem(null, TYPE_EMPTY));
        } else {

            this.comments = comments;

            for (CommentModel comment : comments) {

                items.add(new TypedItem(comment, TYPE_COMMENT));
            }

            // Any initial set of comments is treated as complete right away, so appendComments
            // ignores later batches until setMoment or addComment resets the flag.
            allCommentsLoaded = true;
            items.add(new TypedItem(null, TYPE_COMPLETE));
        }

        notifyDataSetChanged();
    }

    /**
     * Delegates entirely to setMoment.
     */
    public void resetMoment(MomentModel moment) {

        setMoment(moment);
    }

    public void appendComments(MomentModel moment) {

        // The spinner row is removed first, so new comment rows are appended directly after the
        // last comment. A null moment, or a list already marked complete, gets only this removal.
        hideLoadMore();

        if (moment == null || allCommentsLoaded) {
            return;
        }

        List<CommentModel> comments = moment.getComments();
        if (comments != null && comments.size() != 0) {

            this.comments.addAll(comments);
            for (CommentModel comment : comments) {

                items.add(new TypedItem(comment, TYPE_COMMENT));
            }
        }

        // A batch smaller than 20 ends the list. With 7 comments, a COMPLETE footer is added and
        // the flag is set. With exactly 20, no footer is added and more can be appended. An empty
        // batch also ends the list; a null one changes nothing.
        if (comments != null && comments.size() < 20) {

            allCommentsLoaded = true;
            items.add(new TypedItem(null, TYPE_COMPLETE));
        }

        // Everything is refreshed here because the spinner removal was already notified separately
        // and the rows were appended in bulk.
        notifyDataSetChanged();
    }

    /**
     * Moves the header's follow status forward: fan becomes friend and clean becomes follow. Any
     * other status is kept, but the header is still refreshed.
     */
    public void switchFriendFollow() {

        MomentModel moment = (MomentModel) items.get(0).value;
        if (moment == null) {
            return;
        }
        int follow = moment.getFollowStatus();
        if (FollowUtils.isFan(follow)) {
            moment.setFollowStatus(FollowType.friend.getValue());
        } else if (FollowUtils.isClean(follow)) {
            moment.setFollowStatus(FollowType.follow.getValue());
        }
        this.moment = moment;
        items.get(0).setValue(moment);
        // The "refresh" payload sends the header through the partial bind path, so the article
        // WebView is not set up or loaded again.
        notifyItemChanged(0, "refresh");
    }

    /**
     * The reverse of switchFriendFollow: friend becomes fan and followed becomes clean. Any other
     * status is left unchanged.
     */
    public void switchFanFollow() {

        MomentModel moment = (MomentModel) items.get(0).value;
        if (moment == null) {
            return;
        }

        int follow = moment.getFollowStatus();
        if (FollowUtils.isFriend(follow)) {
            moment.setFollowStatus(FollowType.fan.getValue());
        } else if (FollowUtils.isFollowed(follow)) {
            moment.setFollowStatus(FollowType.clean.getValue());
        }
        this.moment = moment;
        items.get(0).setValue(moment);
        notifyItemChanged(0, "refresh");
    }

    /**
     * A null like count counts as 0, so null becomes 1 and 4 becomes 5. The header then rebinds
     * through the payload path.
     */
    public void likeMoment() {

        MomentModel moment = (MomentModel) items.get(0).value;
        if (moment == null) {
            return;
        }
        moment.setLiked(true);
        moment.setLikeCount((moment.getLikeCount() == null ? 0 : moment.getLikeCount()) + 1);
        items.get(0).setValue(moment);
        this.moment = moment;
        notifyItemChanged(0, "refresh");
    }

    /**
     * Clears the liked flag and lowers the count by one, for example 5 to 4, then refreshes the
     * header without reloading the WebView.
     */
    public void unlikeMoment() {

        MomentModel moment = (MomentModel) items.get(0).value;
        if (moment == null) {
            return;
        }
        moment.setLiked(false);
        moment.setLikeCount(moment.getLikeCount() - 1);
        items.get(0).setValue(moment);
        this.moment = moment;
        notifyItemChanged(0, "refresh");
    }

    /**
     * Puts the new comment at the front and rebuilds all rows. hideLoadMore runs first, so the row
     * count taken below does not include a spinner row.
     */
    public void addComment(CommentModel comment) {

        hideLoadMore();

        if (comment == null) {
            return;
        }

        // shown is the row count before the rebuild. Rows 0 to shown-1 are reported as changed and
        // the extra rows as inserted. For example, [HEAD, C, C, COMPLETE] (4) becomes [HEAD, N, C,
        // C, COMPLETE] (5): a change over 0..3 and one insert at 4.
        int shown = items.size();
        items.clear();
        allCommentsLoaded = false;
        // The header is rebuilt from the moment field, so setMoment must already have stored one.
        items.add(new TypedItem(moment, TYPE_HEAD));

        List<CommentModel> temp = new ArrayList<>();
        temp.add(comment);
        temp.addAll(comments);
        comments = temp;

        if (temp.size() == 0) {

            items.add(new TypedItem(null, TYPE_EMPTY));
        } else {

            for (CommentModel t : temp) {

                items.add(new TypedItem(t, TYPE_COMMENT));
            }

            // With fewer than 20 comments in total, a COMPLETE footer is added. With 20 or more,
            // the list stays open for appendComments.
            if (temp.size() < 20) {

                allCommentsLoaded = true;
                items.add(new TypedItem(null, TYPE_COMPLETE));
            }
        }

        MomentModel moment = (MomentModel) items.get(0).value;
        if (moment == null) {
            return;
        }

        // A null comment count counts as 0 before the increment.
        moment.setCommentCount((moment.getCommentCount() == null ? 0 : moment.getCommentCount()) + 1);
        this.moment = moment;
        notifyItemRangeChanged(0, shown, "refresh");
        notifyItemRangeInserted(shown, items.size() - shown);
    }

    /**
     * Position alone is not enough: the row must be a comment and its id must equal commentId.
     * Otherwise nothing changes. CommentInfo carries both values from the click.
     */
    public void likeComment(int position, String commentId) {

        TypedItem typedItem = items.get(position);
        if (typedItem == null || typedItem.getType() != TYPE_COMMENT) {
            return;
        }

        CommentModel comment = (CommentModel) typedItem.getValue();
        if (comment.getId() == null || !comment.getId().equals(commentId)) {
            return;
        }
        comment.setLiked(true);
        comment.setLikeCount(comment.getLikeCount() + 1);
        items.get(position).setValue(comment);
        // There is no payload here, so the comment row gets a full bind showing the new icon and
        // count.
        notifyItemChanged(position);
    }

    /**
     * Mirror of likeComment: the same position and id checks, then the liked flag is cleared and
     * the count lowered by one.
     */
    public void unlikeComment(int position, String commentId) {

        TypedItem typedItem = items.get(position);
        if (typedItem == null || typedItem.getType() != TYPE_COMMENT) {
            return;
        }

        CommentModel comment = (CommentModel) typedItem.getValue();
        if (comment.getId() == null || !comment.getId().equals(commentId)) {
            return;
        }
        comment.setLiked(false);
        comment.setLikeCount(comment.getLikeCount() - 1);
        items.get(position).setValue(comment);
        notifyItemChanged(position);
    }

    /**
     * Drops every entry in comments whose id matches, but removes only the one row at position.
     * Removing index 2 from [HEAD, C1, C2, C3, COMPLETE] leaves [HEAD, C1, C3, COMPLETE].
     */
    public void removeComment(int position, String commentId) {

        TypedItem typedItem = items.get(position);
        if (typedItem == null || typedItem.getType() != TYPE_COMMENT) {
            return;
        }

        CommentModel comment = (CommentModel) typedItem.getValue();
        if (comment.getId() == null || !comment.getId().equals(commentId)) {
            return;
        }
        List<CommentModel> temp = new ArrayList<>();
        for (CommentModel c : comments) {
            if (!commentId.equals(c.getId())) {
                temp.add(c);
            }
        }
        comments = temp;
        items.remove(position);

        MomentModel moment = (MomentModel) items.get(0).value;
        if (moment == null) {
            return;
        }
        moment.setCommentCount(moment.getCommentCount() - 1);
        this.moment = moment;
        // After the removal, every remaining row is rebound. The payload only changes how the
        // header binds; comment rows get a full bind, so the positions captured in their click
        // listeners match the shifted indices.
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, items.size(), "refresh");
    }

    /**
     * Returns the id of the first comment, which is the one most recently added through
     * addComment. Returns null when there are no comments.
     */
    public String getFirstCommentId() {

        if (comments == null || comments.size() == 0) {
            return null;
        } else {

            return comments.get(0).getId();
        }
    }

    /**
     * Returns the id of the last comment, which is the tail of the most recent appendComments
     * batch. Returns null when there are no comments.
     */
    public String getLastCommentId() {

        if (comments == null || comments.size() == 0) {
            return null;
        } else {

            return comments.get(comments.size() - 1).getId();
        }
    }

    /**
     * Appends one spinner row at the end. Further calls do nothing while loadingMore is true.
     */
    public void showLoadMore() {

        if (!loadingMore) {
            int last = items.size();
            items.add(new TypedItem(null, TYPE_LOAD_MORE));
            notifyItemInserted(last);
            loadingMore = true;
        }
    }

    /**
     * Removes the last row, which relies on the spinner being last. That holds because every
     * method that appends rows calls this first, and setMoment clears the list.
     */
    public void hideLoadMore() {

        if (loadingMore) {
            int last = items.size() - 1;
            items.remove(last);
            notifyItemRemoved(last);
            loadingMore = false;
        }
    }

    public boolean isAllCommentsLoaded() {

        return allCommentsLoaded;
    }

    @Override
    public int getItemViewType(int position) {

        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        // The header WebView is resumed on attach and paused on detach, so it runs only while its
        // row is on screen.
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

    class MomentViewHolder extends RecyclerView.ViewHolder {

        public WebView webView;

        private ImageView coverView;
        private ImageView avatarView;
        private final VipMarkLayout vipMarkLayout;
        private VipTextView nameView;
        private TextView timeView;
        private TextView followStatusView;
        private TextView likeCountView;
        private ImageView likeIcon;
        private TextView commentCountView;
        private ImageView likerAvatar1;
        private ImageView likerAvatar2;
        private ImageView likerAvatar3;
        private ImageView likerAvatar4;
        private ImageView likerAvatar5;
        private ImageView likerAvatar6;
        private View emptyLikeView;
        private View likerGroup;
        /**
         * Holds avatarList01 to avatarList06 in index order. bind fills the first five from the
         * likers list and handles the sixth separately.
         */
        private List<ImageView> likerAvatars = new ArrayList<>();

        public MomentViewHolder(View view) {
            super(view);

            coverView = (ImageView) view.findViewById(R.id.coverImageVew);
            avatarView = (ImageView) view.findViewById(R.id.avatarImageView);
            vipMarkLayout = (VipMarkLayout) view.findViewById(R.id.vml);
            nameView = (VipTextView) view.findViewById(R.id.nameTv);
            timeView = (TextView) view.findViewById(R.id.timeTv);
            followStatusView = (TextView) view.findViewById(R.id.followStatusTv);
            likeCountView = (TextView) view.findViewById(R.id.likeTv);
            likeIcon = (ImageView) view.findViewById(R.id.likeImageView);
            commentCountView = (TextView) view.findViewById(R.id.commentTv);
            likerAvatar1 = (ImageView) view.findViewById(R.id.avatarList01);
            likerAvatar2 = (ImageView) view.findViewById(R.id.avatarList02);
            likerAvatar3 = (ImageView) view.findViewById(R.id.avatarList03);
            likerAvatar4 = (ImageView) view.findViewById(R.id.avatarList04);
            likerAvatar5 = (ImageView) view.findViewById(R.id.avatarList05);
            likerAvatar6 = (ImageView) view.findViewById(R.id.avatarList06);

            emptyLikeView = view.findViewById(R.id.emptyLikeTv);
            likerGroup = view.findViewById(R.id.likeavatarViewGroup);
            likerAvatars.clear();
            likerAvatars.add(likerAvatar1);
            likerAvatars.add(likerAvatar2);
            likerAvatars.add(likerAvatar3);
            likerAvatars.add(likerAvatar4);
            likerAvatars.add(likerAvatar5);
            likerAvatars.add(likerAvatar6);

            webView = ((WebView) view.findViewById(R.id.mWebView));
            webView.setFocusable(false);
        }

        /**
         * When reloadWeb is true (the payload path), the WebView settings and content loading are
         * skipped. Everything else is rebound.
         */
        public void bind(MomentModel moment, int position, boolean reloadWeb) {

            coverView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = coverView.getLayoutParams();
            lp.width = DensityUtils.getScreenWidth(context);
            // The cover height follows the screen width at a ratio of 319 to 750. For example, a
            // width of 1080 gives 1080 × 319 / 750 = 459.36, truncated to 459.
            lp.height = (int) (lp.width * 319F / 750F);
            coverView.setLayoutParams(lp);
            //load cover image
            if (moment.getImg() != null) {

                Glide.with(context).load(moment.getImg()).asBitmap().centerCrop().dontAnimate().placeholder
                        (R
                                .drawable.default_thumb_icon).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                            glideAnimation) {
                        coverView.setImageBitmap(resource);
                        // The dominant color falls back to opaque black. If its red, green and
                        // blue channels add up to more than 450, lightBackground becomes true. For
                        // example, (200, 150, 120) gives 470 and counts as light, while (100, 100,
                        // 100) gives 300 and leaves the flag unchanged. This runs when the image
                        // arrives, after bind has returned.
                        int color = Palette.from(resource).generate().getDominantColor
                                (Color.parseColor("#FF000000"));
                        int sum = Color.red(color) + Color.green(color) + Color.blue(color);
                        if (sum > 450) {
                            lightBackground = true;
                        }
                    }
                });
            } else {

                // With no cover URL, the placeholder is shown and the background counts as light.
                lightBackground = true;
                coverView.setImageResource(R.drawable.default_thumb_icon);
            }
            //load avatar
            Glide.with(context).load(moment.getAvatarUrl()).dontAnimate().centerCrop().placeholder
                    (R.drawable
                            .default_avatar).into(avatarView);
            //bind name
            nameView.setText("" + moment.getName());
            nameView.setVip(moment.getAppVip());
            vipMarkLayout.setUrls(moment.getAppVipinfo());
            //bind time
            timeView.setText("发布心得 " + TimeUtils.formatTime(moment.getCreateTime()));
            //bind content
            if (!reloadWeb) {
                // WebView setup runs only on a full bind. JavaScript is enabled, zoom is disabled
                // and caching is turned off.
                WebSettings webSetting = webView.getSettings();
                webSetting.setBlockNetworkImage(false);
                webSetting.setJavaScriptEnabled(true);
                webSetting.setSupportZoom(false);
                webSetting.setBuiltInZoomControls(false);
                webSetting.setDisplayZoomControls(false);
                webSetting.setAllowFileAccess(true);
                webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
                webSetting.setLoadsImagesAutomatically(true);
                webSetting.setDefaultTextEncodingName("utf-8");
                webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

                webView.setBackgroundColor(Color.parseColor("#00000000"));
                if (moment.getContent() != null && !moment.getContent().equals("")) {
                    // The HTML is loaded with a null base URL. The "ImageObject" bridge is
                    // registered only when there is content, whereas JsBridgeHelper is attached in
                    // every case.
                    webView.loadDataWithBaseURL(null, moment.getContent(), "text/html", "utf-8", null);
                    webView.addJavascriptInterface(new ImageJsBridge(context), "ImageObject");
                }

                JsBridgeHelper.attachBridge(webView);
                // post() defers the read until after the view is laid out, so getTop() returns the
                // WebView's placed position.
                webView.post(new Runnable() {
                    @Override
                    public void run() {

                        webViewTop = webView.getTop();
                    }
                });
            }

            //bind followStatus
            if (moment.getSelf() == null || moment.getSelf()) {
                //是自己
                followStatusView.setVisibility(View.GONE);
            } else {

                int status = moment.getFollowStatus();
                // Friend and followed statuses both use the followed background with their own
                // labels. Fan and clean share the unfollowed background and one label. Any other
                // status keeps the previous text but still makes the view visible.
                if (FollowUtils.isFriend(status)) {
                    followStatusView.setText("互相关注");
                    followStatusView.setBackgroundResource
                            (R.drawable.followed_text_bg_try);
                } else if (FollowUtils.isFollowed(status)) {
                    followStatusView.setText("已关注");
                    followStatusView.setBackgroundResource
                            (R.drawable.followed_text_bg_try);
                } else if (FollowUtils.isFan(status) || FollowUtils.isClean(status)) {
                    followStatusView.setText("关注");
                    followStatusView.setBackgroundResource
                            (R.drawable.unfollow_text_bg_try);
                }
                followStatusView.setVisibility(View.VISIBLE);
            }
            //bind likeCount
            if (moment.getLikeCount() == null || moment.getLikeCount() == 0) {
                likeCountView.setText("");
            } else {
                likeCountView.setText(moment.getLikeCount() + " 人点赞");
            }
            likeIcon.setImageResource(moment.getLiked() ? R.drawable.like_icon :
                    R.drawable.unlike_icon);
            //bind commentCount
            if (moment.getCommentCount() == null || moment.getCommentCount() == 0) {
                commentCountView.setText("评论");
            } else {
                commentCountView.setText(moment.getCommentCount() + " 评论");
            }
            //bind avatars
            List<UserSimpleInfo> likers = moment.getLikers();
            // The avatar group appears only for a nonzero like count. For example, a count of 8
            // with 3 likers shows avatars 1 to 3, hides 4 and 5, and shows the sixth because 8 is
            // greater than 5.
            if (moment.getLikeCount() != null && moment.getLikeCount() != 0) {
                emptyLikeView.setVisibility(View.GONE);
                likerGroup.setVisibility(View.VISIBLE);
                for (int i = 0; i < 5; ++i) {
                    if (likers != null && i < likers.size()) {
                        UserSimpleInfo info = likers.get(i);

                        likerAvatars.get(i).setVisibility(
                                View.VISIBLE);
                        Glide.with(context).load(info.getAvatarUrl()).dontAnimate().placeholder
                                (R.drawable
                                        .default_avatar).into(likerAvatars.get(i));
                    } else {

                        likerAvatars.get(i).setVisibility(View.GONE);
                    }
                }
                if (moment.getLikeCount() > 5) {

                    likerAvatar6.setVisibility(View.VISIBLE);
                } else {

                    likerAvatar6.setVisibility(View.GONE);
                }
            } else {

                emptyLikeView.setVisibility(View.VISIBLE);
                likerGroup.setVisibility(View.GONE);
            }
            //bind click listener
            followStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {

                        int status = moment.getFollowStatus();
                        if (FollowUtils.isFriend(status) || FollowUtils.isFollowed(status)) {
                            listener.onUserUnfollowed(moment.getUserId());
                        } else if (FollowUtils.isClean(status) || FollowUtils.isFan(status)) {
                            listener.onUserFollowed(moment.getUserId());
                        }
                    }
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Here a null self flag counts as false, unlike the follow-button check above,
                    // where null counts as self.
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

            likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {

                        listener.onMomentLikeClicked();
                    }
                }
            });
            // All six liker avatars, including the sixth one, open the likers list.
            for (View view : likerAvatars) {

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (listener != null) {

                            listener.onLikersClicked();
                        }
                    }
                });
            }
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private VipTextView nameView;
        private TextView timeView;
        private final VipMarkLayout vipMarkLayout;
        private ImageView likeIcon;
        private TextView likeCountView;
        private TextView contentView;
        private View likeGroup;
        private TextView replyView;

        public CommentViewHolder(View view) {
            super(view);

            this.avatarView = ((ImageView) view.findViewById(R.id.avatarImageView));
            this.nameView = ((VipTextView) view.findViewById(R.id.nameTv));
            this.timeView = ((TextView) view.findViewById(R.id.timeTv));
            this.vipMarkLayout = (VipMarkLayout) view.findViewById(R.id.vml);
            this.likeGroup = view.findViewById(R.id.likeViewGroup);
            this.likeIcon = ((ImageView) view.findViewById(R.id.likeImageView));
            this.likeCountView = ((TextView) view.findViewById(R.id.likeCountTv));
            this.contentView = ((TextView) view.findViewById(R.id.userContentTv));
            this.replyView = ((TextView) view.findViewById(R.id.replyContentTv));
        }

        /**
         * The position is captured in the click listeners. This is why removeComment rebinds every
         * remaining row after the indices shift.
         */
        public void bind(CommentModel model, int position) {

            Glide.with(context).load(model.getAvatarUrl()).dontAnimate().placeholder
                    (com.tryfits.fitness.R.drawable.default_avatar).into
                    (avatarView);
            nameView.setText("" + model.getUserName());
            nameView.setVip(model.getAppVip());
            timeView.setText("" + TimeUtils.formatTime(model.getCreateTime()));
            vipMarkLayout.setUrls(model.getAppVipinfo());
            likeIcon.setImageResource(model.getLiked() ? R.drawable.like_icon :
                    R.drawable.unlike_icon);
            // A like count of zero shows empty text instead of "0".
            if (model.getLikeCount() != 0) {
                likeCountView.setText("" + model.getLikeCount());
            } else {

                likeCountView.setText("");
            }
            contentView.setText("" + model.getContent());
            CommentModel replyComment = model.getReplyComment();
            // If a quoted reply exists, it is shown as the reply's name and content. A deleted
            // reply shows a fixed text instead.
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
            //bind listener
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

                    // The comment's canDeleted flag fills the same argument of
                    // UserActionActivity.start that the header fills with its self flag.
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

    /**
     * The click handler is set once in the constructor because it does not depend on row data. It
     * forwards to onCommentsMoreClicked.
     */
    class CompleteViewHolder extends RecyclerView.ViewHolder {

        private TextView completeText;

        public CompleteViewHolder(View view) {
            super(view);

            this.completeText = (TextView) view.findViewById(R.id.completeTv);
            completeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onCommentsMoreClicked();
                    }
                }
            });
        }

        public void bind() {

            completeText.setText("全部评论 >");
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        private TextView emptyText;

        public EmptyViewHolder(View view) {
            super(view);

            this.emptyText = (TextView) view.findViewById(R.id.emptyTv);
        }

        public void bind() {

            // The empty row shows a fixed message with no click handling.
            emptyText.setText("你颜值高，你先说！");
        }
    }

    class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View view) {
            super(view);
        }
    }

    public boolean isLightBackground() {

        return lightBackground;
    }

    /**
     * Lets the host clear the flag, since bind only ever sets it to true.
     */
    public void setLightBackground(boolean light) {

        lightBackground = light;
    }

    /**
     * Exposed to the page's JavaScript under the name "ImageObject". Android calls these annotated
     * methods on a WebView background thread, not the UI thread.
     */
    class ImageJsBridge {

        private Context context;

        public ImageJsBridge(Context context) {

            this.context = context;
        }

        @JavascriptInterface
        public void onImageClicked(int index, String[] images) {

            // Opens the image preview at index over the array of images passed in by the page.
            ImagePreviewActivity.launchWeb(context, index, images);
        }

        /**
         * Accepts log output from the page and discards it.
         */
        @JavascriptInterface
        public void onJsOutLog(String output) {
        }

        @JavascriptInterface
        public String getWidth() {
            // Returns the screen width in dp as a string. For example, 1080px at density 3.0 gives
            // "360".
            return String.valueOf((int) (DensityUtils.getScreenWidth(context) / DensityUtils.getDisplayMetrics(context).density));
        }
    }

    public void setListener(DetailActionListener listener) {

        // The listener field is also public, so it can be set directly as well as through this
        // method.
        this.listener = listener;
    }
}
