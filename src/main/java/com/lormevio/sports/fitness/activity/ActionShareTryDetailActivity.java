/*
 * Displays one moment with its comment thread, a comment box and a like, chat and gift bar, and
 * returns the moment's updated state to the screen that opened it. handleIntent fixes momentId and
 * an optional target commentId before loadData asks CommentViewModel for the thread. Every
 * view-model outcome comes back through onSuccess, onLoading and onError, which branch on the same
 * integer request code. Adapter callbacks, the two bottom menus, the swipe refresh, the scroll
 * listener and the send button all start view-model requests, and the success branches then update
 * the adapter and the local liked, like-count and comment-count fields. On back, once the moment
 * has loaded, the id, list position, comment count and liked flag are packed into the result
 * intent.
 */
package com.lormevio.sports.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import com.lormevio.sports.fitness.adapter.ActionShareTryDetailAdapter;
import com.lormevio.sports.fitness.data.request.CreateCommentModel;
import com.lormevio.sports.fitness.data.response.CommentInfo;
import com.lormevio.sports.fitness.viewmodel.CommentViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.ReportHelper;
import com.lormevio.sports.fitness.widget.dialog.BottomPopupWindow;
import com.lormevio.sports.fitness.widget.dialog.SharePopupWindow;
import com.lormevio.sports.fitness.utils.DialogUtils;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.ResponseDatas.CommentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.MomentModel;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.WindowDimmer;
import com.pelrorex.tryfits.common.utils.ScreenUtils;
import com.tryfits.fitness.R;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 动作分享-试练-动作分享详情
 */
public class ActionShareTryDetailActivity extends IBaseActivity<CommentViewModel>
        implements View.OnClickListener {

    public static final int REQUEST_LIKE_CHANGED = 1000;
    public static final int REQUEST_COMMENT_CHANGED = 1001;
    public static final int REQUEST_MOMENT_DELETED = 1002;

    /**
     * Sent as the result tag when a request-code-3 success finishes the screen; callers read it
     * under RESULT_TAG_KEY.
     */
    public static final int RESULT_MOMENT_REPOSTED = 2000;
    /**
     * 更新(点赞/取消点赞)/评论
     */
    public static final int RESULT_MOMENT_UPDATED = 2001;

    /**
     * Intent extra keys; handleIntent and the code-3 branch use the same strings as literals, so a
     * changed key must also be changed there.
     */
    public static final String MOMENT_ID_EXTRA = "MomentModel.ID";
    public static final String COMMENT_COUNT_EXTRA = "CommentCount.ID";
    public static final String POSITION_EXTRA = "Position.ID";
    public static final String LIKED_EXTRA = "Liked.ID";
    public static final String RESULT_TAG_KEY = "ResultTag.ID";

    /**
     * Stays null until handleIntent copies it from the extras or the deep link; every view-model
     * request from this screen is keyed by it.
     */
    private String momentId = null;
    /**
     * Empty means no particular comment is targeted; a non-empty value is passed to loadComments
     * and makes the code-0 success scroll to the comments.
     */
    private String commentId = "";
    /**
     * 列表位置
     */
    private int position = -1;

    private MomentModel moment;
    /**
     * Set only in the code-0 success branch; both back handlers return a result only when it is
     * true, so leaving before the moment arrives reports nothing.
     */
    private boolean momentLoaded = false;
    /**
     * Local mirrors of the moment's counters, seeded from the loaded moment with null read as 0,
     * then moved by one on each like, unlike, added or removed comment without refetching.
     */
    private int commentCount;
    private int likeCount;
    private boolean liked;

    private ImageView moreButton;
    private CommonView commonView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private EditText commentEdit;
    private View sendView;
    private View commentAndLikeGroup;
    private View commentGroup;
    private View likeGroup;
    private View chatGroup;
    private View sendGiftGroup;
    private ImageView likeImageView;

    private ReportHelper shareHelper;
    private ActionShareTryDetailAdapter adapter;
    /**
     * 更多的操作菜单
     */
    private BottomPopupWindow moreMenuDialog;
    /**
     * 评论的操作菜单
     */
    private BottomPopupWindow commentMenuDialog;

    /**
     * True while a code 0, 1 or 2 load is in flight; the scroll listener also sets it early, so a
     * second page request cannot start before the first loading event arrives.
     */
    private boolean loadingMore = false;

    /**
     * 当前要回复的评论
     */
    private CommentModel replyTarget = null;
    
    @Override
    protected int getContentViewId() {
        return R.layout.activity_action_share_try_detail_main_layout;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The literal keys equal MOMENT_ID_EXTRA and POSITION_EXTRA; position stays -1 when the
        // screen was opened through start(), which puts no position.
        momentId = intent.getStringExtra("MomentModel.ID");
        position = intent.getIntExtra("Position.ID", -1);

        // A deep link whose host is repostMoment overrides the extra: its id parameter becomes
        // momentId, and a missing commentId parameter, which getQueryParameter returns as null,
        // becomes an empty string so later equals checks never see null.
        Uri data = intent.getData();
        if (data != null) {
            if ("repostMoment".equals(data.getHost())) {
                momentId = data.getQueryParameter("id");
                commentId = data.getQueryParameter("commentId");
                if (commentId == null) {
                    commentId = "";
                }
            }
        }
    }

    @Override
    protected void initView() {
        initViews();
        bindListeners();
    }

    private void initViews() {
        moreButton = findViewById(R.id.moreImageView);
        commonView = findViewById(R.id.mCommonView);
        recyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);

        commentEdit = findViewById(R.id.commentEdit);
        sendView = findViewById(R.id.sendTv);

        commentAndLikeGroup = findViewById(R.id.commentAndLikeViewGroup);
        commentGroup = findViewById(R.id.commentViewGroup);
        likeGroup = findViewById(R.id.likeViewGroup);
        likeImageView = findViewById(R.id.likeImageView);
        chatGroup = findViewById(R.id.chatViewGroup);
        sendGiftGroup = findViewById(R.id.sendGiftViewGroup);

        moreButton.setImageResource(R.drawable.black_more_icon);
        refreshLayout.setColorSchemeResources(R.color.text_color_black);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Change animations are turned off so a row updated in place is rebound without the
        // cross-fade the default item animator plays.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        NetworkUtils.hideKeyboard(this, commentEdit);

        adapter = new ActionShareTryDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        // Both menus are built once here and refilled through setOptions each time they are shown.
        moreMenuDialog = new BottomPopupWindow(this);
        commentMenuDialog = new BottomPopupWindow(this);
    }

    @Override
    protected void loadData() {
        if (getViewModel() != null) {
            // Starts the first load with the ids fixed by handleIntent; the commonView reload
            // listener repeats the same call after an error.
            getViewModel().loadComments(momentId, commentId);
        }
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        // The payload type depends on the code: MomentModel for 0 to 2, CommentModel for 8 and
        // CommentInfo for 9 to 11, while codes 3 to 7 ignore it.
        if (event.getRequestCode() == 0) {
            moment = (MomentModel) event.getData();
            // Code 0 installs the moment, seeds the counters, swaps the full-screen state to
            // content and picks the bottom bar: for the user's own moment only the like group
            // shows, otherwise only chat and gift show.
            adapter.setMoment(moment);
            //让评论都显示
            if (commentId != null && !commentId.equals("")) {
                // With a target comment the list jumps to row 1: with 5 rows the index is 1, with
                // a single row it falls back to 0 so the index stays in range.
                recyclerView.scrollToPosition(adapter.getItemCount() >= 2 ? 1 : 0);
            }

            momentLoaded = true;
            commentCount = moment.getCommentCount() == null ? 0 : moment.getCommentCount();
            liked = moment.getLiked();
            likeCount = moment.getLikeCount() == null ? 0 : moment.getLikeCount();
            commonView.showContent();

            likeImageView.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
            chatGroup.setVisibility(Boolean.TRUE.equals(moment.getSelf()) ? View.GONE : View.VISIBLE);
            sendGiftGroup.setVisibility(Boolean.TRUE.equals(moment.getSelf()) ? View.GONE : View.VISIBLE);
            likeGroup.setVisibility(Boolean.TRUE.equals(moment.getSelf()) ? View.VISIBLE : View.GONE);
        } else if (event.getRequestCode() == 1) {
            // Code 1 refreshes the moment in the adapter and re-seeds the counters and like icon,
            // but leaves momentLoaded and the bottom-bar visibility as they were.
            moment = (MomentModel) event.getData();
            adapter.refreshMoment(moment);

            commentCount = moment.getCommentCount() == null ? 0 : moment.getCommentCount();
            liked = moment.getLiked();
            likeCount = moment.getLikeCount() == null ? 0 : moment.getLikeCount();
            commonView.showContent();

            likeImageView.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
        } else if (event.getRequestCode() == 2) {
            // Code 2 appends the next page of comments, carried inside a MomentModel.
            MomentModel momentCopy = (MomentModel) event.getData();
            adapter.appendComments(momentCopy);
        } else if (event.getRequestCode() == 3) {
            // Code 3 ends the screen with RESULT_OK, the RESULT_MOMENT_REPOSTED tag and the moment
            // id, so no back-press result is built.
            Intent intent = new Intent();
            intent.putExtra("ResultTag.ID", RESULT_MOMENT_REPOSTED);
            intent.putExtra("MomentModel.ID", momentId);

            setResult(RESULT_OK, intent);
            finish();
        } else if (event.getRequestCode() == 4) {
            // Codes 4 and 5 flip the liked flag and icon and move likeCount by one locally instead
            // of reloading the moment.
            adapter.likeMoment();
            liked = true;
            likeImageView.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
            likeCount++;
        } else if (event.getRequestCode() == 5) {
            adapter.unlikeMoment();
            liked = false;
            likeImageView.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
            likeCount--;
        } else if (event.getRequestCode() == 6) {
            // Codes 6 and 7 only toggle state inside the adapter; this activity keeps no follow
            // state.
            adapter.toggleFollow();
        } else if (event.getRequestCode() == 7) {
            adapter.toggleFan();
        } else if (event.getRequestCode() == 8) {
            CommentModel comment = (CommentModel) event.getData();
            // Code 8 puts the new comment in the adapter, scrolls to row 1 (row 0 when only one
            // row exists), closes the keyboard and counts the comment.
            adapter.addComment(comment);

            recyclerView.scrollToPosition(adapter.getItemCount() >= 2 ? 1 : 0);
            NetworkUtils.hideKeyboard(this, commentEdit);
            commentCount++;
        } else if (event.getRequestCode() == 9) {
            CommentInfo commentInfo = (CommentInfo) event.getData();
            // Codes 9 to 11 find the comment by the position and id carried in the CommentInfo
            // that the delete, like and unlike requests were built with.
            adapter.removeComment(commentInfo.getPosition(), commentInfo.getCommentId());
            commentCount--;
        } else if (event.getRequestCode() == 10) {//评论点赞
            CommentInfo commentInfo = (CommentInfo) event.getData();
            adapter.likeComment(commentInfo.getPosition(), commentInfo.getCommentId());
        } else if (event.getRequestCode() == 11) { //评论取消点赞
            CommentInfo commentInfo = (CommentInfo) event.getData();
            adapter.unlikeComment(commentInfo.getPosition(), commentInfo.getCommentId());
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        // Codes 0 to 2 copy the loading state into loadingMore; code 0 shows the full-screen
        // loader only when starting, code 1 only stops the swipe indicator when finished, code 2
        // shows or hides the adapter's load-more row, and codes 3 and 8 use the blocking progress
        // display.
        if (event.getRequestCode() == 0) {
            if (event.isLoading()) {
                commonView.showLoading();
            }
            loadingMore = event.isLoading();
        } else if (event.getRequestCode() == 1) {
            if (!event.isLoading()) {
                refreshLayout.setRefreshing(false);
            }
            loadingMore = event.isLoading();
        } else if (event.getRequestCode() == 2) {
            if (event.isLoading()) {
                adapter.showLoadMore();
            } else {
                adapter.hideLoadMore();
            }
            loadingMore = event.isLoading();
        } else if (event.getRequestCode() == 3 ||
                event.getRequestCode() == 8) {
            isShowProgress(event.isLoading());
        }
    }

    @Override
    protected void onError(RequestError error) {
        // Only code 0 replaces the screen with an error or empty state; failures of any other
        // request appear as a toast, so loaded content stays visible. Error codes 2043 and 2044
        // are checked before the error kinds and shown as an empty message.
        if (error.getRequestCode() == 0) {
            if (error.getErrorCode() == 2043 || error.getErrorCode() == 2044) {
                commonView.showEmptyMessage(error.getErrorMessage());
            } else if (error.isNetworkError() || error.isServerError()) {
                commonView.showError(error.getErrorMessage());
            } else if (error.isDataError()) {
                commonView.showEmptyMessage(error.getErrorMessage());
            } else {
                commonView.showDefaultError();
            }
        } else {
            ToastUtils.show(getContext(), error.getErrorMessage());
        }
    }

    private void bindListeners() {
        // Height taken by the system bars; the layout listener treats any gap beyond this plus 50
        // dp as the soft keyboard.
        final int offset = ScreenUtils.getNavigationBarHeight(this) + ScreenUtils.getStatusBarHeight(this);

        final View root = findViewById(R.id.activityRoot);
        final ViewTreeObserver observer = root.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: root view 1920 px and activity root 1100 px give 820; with a 126 px
                // navigation bar, a 72 px status bar and 50 dp = 150 px at density 3 the threshold
                // is 348, so 820 hides the bar while a gap of 198 shows it.
                int height = root.getRootView().getHeight() - root.getHeight();
                if (height > offset + DensityUtils.dp2px(ActionShareTryDetailActivity.this, 50f)) {
                    commentAndLikeGroup.setVisibility(View.GONE);
                } else {
                    //软键盘隐藏
                    if (!NetworkUtils.isEmpty((commentEdit))) {
                        // Once the keyboard is gone, leftover text is discarded together with its
                        // reply target and the hint is reset, so a draft and its target never get
                        // out of step.
                        replyTarget = null;
                        commentEdit.setText("");
                        commentEdit.setHint("写评论");
                    }
                    commentAndLikeGroup.setVisibility(View.VISIBLE);
                }
            }
        });

        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                getViewModel().loadComments(momentId, commentId);
            }
        });

        adapter.setListener(new ActionShareTryDetailAdapter.OnActionClickListener() {
            @Override
            public void onFollow(String userId) {
                getViewModel().followUser(userId);
            }

            @Override
            public void onUnfollow(String userId) {
                confirmUnfollow(userId);
            }

            @Override
            public void onCommentLike(CommentInfo commentInfo) {
                // The CommentInfo from the adapter gets this moment's id set before it is sent, so
                // the request carries both the moment and the comment.
                commentInfo.setId(momentId);
                getViewModel().likeCommentItem(commentInfo);
            }

            @Override
            public void onCommentUnlike(CommentInfo commentInfo) {
                commentInfo.setId(momentId);
                getViewModel().unlikeCommentItem(commentInfo);
            }

            @Override
            public void onCommentClick(int position, CommentModel comment) {
                showCommentMenu(position, comment);
            }

            @Override
            public void onLikersClick() {
                LikedListActivity.launch(ActionShareTryDetailActivity.this, momentId);
            }

            @Override
            public void onLikeClick() {
                // The request sent depends on liked, which only flips when the code 4 or code 5
                // success arrives.
                if(liked){
                    getViewModel().unlikeMoment(momentId, 0);
                }else{
                    getViewModel().likeMoment(momentId,0);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh gesture during another load is cancelled at once; without a network it
                // is cancelled with a toast instead of calling loadFeedComments.
                if (loadingMore) {
                    refreshLayout.setRefreshing(false);
                } else {
                    if (!NetworkUtils.isNetworkAvailable(ActionShareTryDetailActivity.this)) {
                        ToastUtils.showRes(ActionShareTryDetailActivity.this, R.string.net_error_msg);
                        refreshLayout.setRefreshing(false);
                        return;
                    }
                    getViewModel().loadFeedComments(momentId);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging is skipped while finishing, when offline, and when the adapter has no
                // last comment id to page from.
                if (isFinishing()) {
                    return;
                }
                if(!NetworkUtils.isNetworkAvailable(ActionShareTryDetailActivity.this)){
                    return;
                }
                if (adapter.lastCommentId() == null) {
                    return;
                }
                int lastVisibleItem = ((LinearLayoutManager) ActionShareTryDetailActivity.this.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                boolean allCommentsLoaded = adapter.isAllCommentsLoaded();
                // A page is requested only when the last row is visible, e.g. 20 rows with last
                // visible index 19, and the list is not complete, refreshing or already loading.
                boolean shouldLoadMore = !allCommentsLoaded && !refreshLayout.isRefreshing() && !loadingMore && lastVisibleItem + 1 == adapter.getItemCount();
                if (shouldLoadMore) {
                    // Set before the request so later scroll events cannot send the same page
                    // again before the loading event updates the flag.
                    loadingMore = true;
                    getViewModel().loadReplies(momentId, adapter.lastCommentId());
                }
            }
        });

        moreButton.setOnClickListener(this);
        sendView.setOnClickListener(this);
        likeGroup.setOnClickListener(this);
        sendGiftGroup.setOnClickListener(this);
        chatGroup.setOnClickListener(this);

        //当点击评论按钮时，获取焦点
        commentGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touches on the comment group are forwarded to the edit field, so tapping the
                // group acts like tapping the field; the field's return value decides whether the
                // touch is consumed.
                return commentEdit.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.moreImageView) {
            // The more menu reads flags from the moment, so the button does nothing until a moment
            // has loaded.
            if (moment != null) {
                showMoreMenu();
            }
        } else if (id == R.id.sendTv) {
            // Empty input is refused with a toast. The request names replyTarget's id when a reply
            // is pending and null otherwise; input and target are cleared at once, before the send
            // result arrives.
            if(NetworkUtils.isEmpty(commentEdit)){
                ToastUtils.show(ActionShareTryDetailActivity.this,"评论内容不能为空!");
                return;
            }
            String str = commentEdit.getText().toString();
            CreateCommentModel request = new CreateCommentModel(str, replyTarget!=null ? replyTarget.getId() : null);
            getViewModel().sendComment(momentId, request);
            replyTarget = null;
            commentEdit.setText("");
            commentEdit.setHint("写评论");
        } else if (id == R.id.likeViewGroup) {
            // Same toggle as the adapter's onLikeClick, driven by the liked field.
            if (liked) {
                getViewModel().unlikeMoment(momentId, 0);
            } else {
                getViewModel().likeMoment(momentId, 0);
            }
        } else if (id == R.id.chatViewGroup) {
            ToastUtils.show(getContext(),"暂不支持此功能");
        } else if (id == R.id.sendGiftViewGroup) {
            ToastUtils.show(getContext(),"暂不支持此功能");
        }
    }
    
    @Override
    public void onBackPressed() {
        // Without a loaded moment the activity finishes with no result set, so the caller sees the
        // default RESULT_CANCELED.
        if (momentLoaded) {
            Intent intent = new Intent();
            intent.putExtra(MOMENT_ID_EXTRA, momentId);
            intent.putExtra(POSITION_EXTRA, position);
            intent.putExtra(COMMENT_COUNT_EXTRA, commentCount);
            intent.putExtra(LIKED_EXTRA, liked);

            intent.putExtra(RESULT_TAG_KEY, RESULT_MOMENT_UPDATED);
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    /**
     * The back key sets RESULT_OK only once the moment has loaded. This runs before
     * super.onKeyUp, which is where the platform calls onBackPressed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!momentLoaded) {
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra(MOMENT_ID_EXTRA, momentId);
                intent.putExtra(POSITION_EXTRA, position);
                intent.putExtra(COMMENT_COUNT_EXTRA, commentCount);
                intent.putExtra(LIKED_EXTRA, liked);

                intent.putExtra(RESULT_TAG_KEY, RESULT_MOMENT_UPDATED);
                setResult(Activity.RESULT_OK, intent);
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * 展开更多的操作菜单
     */
    private void showMoreMenu() {
        // Delete appears only when the moment allows it, and report only when the moment is not
        // the user's own.
        List<CharSequence> options = new ArrayList<>();
        if (moment.getCanDeleted()) {
            options.add("删除");
        }
        if (!Boolean.TRUE.equals(moment.getSelf())) {
            options.add("举报");
        }
        // The listener dispatches on label text, so the labels added above and compared here must
        // match exactly.
        moreMenuDialog.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(CharSequence item, int position) {
                String option = item.toString();
                if (option.equals("删除")) {
                    confirmDeleteMoment();
                } else if (option.equals("分享")) {
                    openReport();
                } else if (option.equals("举报")) {
                    showShare(momentId,null);
                }
            }
        }, options);
        // Closing the keyboard also fires the layout listener, which shows the bottom bar again
        // and drops any unsent text and reply target.
        NetworkUtils.hideKeyboard(this, this.commentEdit);
        moreMenuDialog.show();
    }

    /**
     * 确认删除的提示
     */
    private void confirmDeleteMoment() {
        DialogUtils.showTwoButtonDialog(this, "温馨提示", "是否确定删除该条动态？", "取消", null, "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm button sends deleteMoment; the cancel button is given
                        // no listener.
                        getViewModel().deleteMoment(momentId);
                    }
                });
    }

    /**
     * 展开分享对话框
     */
    private void openReport() {
        // The popup receives both the moment id and the loaded moment object.
        new SharePopupWindow(this, momentId, null, moment).show();
    }

    /**
     * 显示评论菜单
     */
    private void showCommentMenu(final int position, final CommentModel comment) {
        // Delete needs permission from the comment, reply is always offered, and report is offered
        // only for someone else's comment.
        List<CharSequence> options = new ArrayList<>();
        if (comment.getCanDeleted()) {
            options.add("删除");
        }
        options.add("评论");
        if (!comment.isSelf()) {
            options.add("举报");
        }
        commentMenuDialog.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(CharSequence item, int optionPosition) {
                String option = item.toString();
                if (option.equals("删除")) {
                    confirmDeleteComment(position, comment);
                } else if (option.equals("评论")) {
                    replyToComment(position, comment);
                } else if (option.equals("举报")) {
                    showShare(momentId, comment.getId());
                }
            }
        }, options);
        // As in showMoreMenu, closing the keyboard here lets the layout listener discard any
        // unsent draft.
        NetworkUtils.hideKeyboard(this, commentEdit);
        commentMenuDialog.show();
    }

    private void showShare(String momentId, String commentId){
        // Created on first use and reused; onDestroy releases it and clears the field.
        if(shareHelper == null){
            shareHelper = new ReportHelper();
        }
        shareHelper.show(this, momentId, commentId);
    }

    /**
     * 回复指定位置的评论
     */
    private void replyToComment(final int position, CommentModel comment) {
        // The target is kept for the next send and named in the hint; after the keyboard is
        // requested, a 200 ms timer scrolls to the comment's row on the main thread, with the
        // subscription handed to addDisposable.
        replyTarget = comment;
        commentEdit.setHint("回复: " + comment.getUserName());
        NetworkUtils.showKeyboard(this, commentEdit);
        addDisposable(Flowable.timer(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        recyclerView.scrollToPosition(position);
                    }
                }));
    }

    /**
     * 删除评论的确认提示
     */
    private void confirmDeleteComment(final int position, final CommentModel comment) {
        DialogUtils.showTwoButtonDialog(this, "温馨提示", "是否确认删除评论？", "取消", null, "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The CommentInfo holds the moment id, the list position and the comment
                        // id; the code-9 success reads position and id back from it to remove the
                        // row.
                        getViewModel().deleteCommentItem(new CommentInfo(momentId, position, comment.getId()));
                    }
                });
    }

    /**
     * 取消关注的确认提示
     */
    private void confirmUnfollow(final String userId) {
        DialogUtils.showTwoButtonDialog(this, "温馨提示", "是否确认取消关注", "取消", null, "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unfollowing waits for this confirmation, while onFollow sends its
                        // request immediately.
                        getViewModel().unfollowUser(userId);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(shareHelper != null){
            shareHelper.release();
            shareHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so its share flows get their callbacks; request
        // code 0 with RESULT_OK also calls WindowDimmer.dimWindow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0 && resultCode == Activity.RESULT_OK){
            WindowDimmer.dimWindow(this);
        }
    }

    /**
     * Opens the screen without asking for a result and without a position, so position stays -1.
     */
    public static void start(Context context, String momentId) {
        Intent intent = new Intent(context, ActionShareTryDetailActivity.class);
        intent.putExtra(MOMENT_ID_EXTRA, momentId);
        context.startActivity(intent);
    }

    /**
     * @param requestCode 使用onActivityResult时的请求码
     * @param momentId    动态的ID
     */
    public static void startForResult(Activity activity, int requestCode, int position, String momentId) {
        // The caller's onActivityResult later receives the extras set by onBackPressed, onKeyUp or
        // the code-3 branch.
        Intent intent = new Intent(activity, ActionShareTryDetailActivity.class);
        intent.putExtra(POSITION_EXTRA, position);
        intent.putExtra(MOMENT_ID_EXTRA, momentId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param requestCode fragment使用startActivityForResult时的请求码
     */
    public static void startForResultFromFragment(Fragment fragment, Context context, int requestCode, int position, String momentId) {
        // Started through the fragment, so the result goes to that fragment's onActivityResult;
        // the context only builds the intent.
        Intent intent = new Intent(context, ActionShareTryDetailActivity.class);
        intent.putExtra(POSITION_EXTRA, position);
        intent.putExtra(MOMENT_ID_EXTRA, momentId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Page name and title below are fixed strings handed to the base activity.
     */
    @Override
    protected String getPageName() {
        return "心得详情页";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String title() {
        return "动态详情";
    }
}
