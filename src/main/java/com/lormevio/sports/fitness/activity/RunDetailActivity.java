/*
 * Shows one running moment with its comment thread, and lets the user like it, comment, reply,
 * delete, report or share. The moment id comes from intent extras or from a Uri whose host is
 * "runMoment". loadData asks the CommentViewModel for the data, and the answers come back through
 * onSuccess, onLoading and onError, each keyed by a numeric code. Those callbacks update the
 * adapter and the shared fields liked, likeCount, commentCount and isLoading. Leaving with back
 * returns the launcher's list position, liked state and comment count as the activity result,
 * while a successful delete returns a deleted tag and finishes at once.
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

import com.lormevio.sports.fitness.adapter.RunDetailAdapter;
import com.lormevio.sports.fitness.data.request.CreateCommentModel;
import com.lormevio.sports.fitness.data.response.CommentInfo;
import com.lormevio.sports.fitness.utils.DialogUtils;
import com.lormevio.sports.fitness.viewmodel.CommentViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.ReportHelper;
import com.lormevio.sports.fitness.widget.dialog.BottomPopupWindow;
import com.lormevio.sports.fitness.widget.dialog.SharePopupWindow;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.ResponseDatas.CommentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.MomentModel;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.ScreenUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.pelrorex.tryfits.common.utils.WindowDimmer;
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
 * 跑步动态详情
 */
public class RunDetailActivity extends IBaseActivity<CommentViewModel> implements View.OnClickListener {

    public static final int REQUEST_CODE_MOMENT = 1000;
    public static final int REQUEST_CODE_REPLY = 1001;
    public static final int REQUEST_CODE_LIST = 1002;

    /**
     * These values go under EXTRA_RESULT_TAG in the result intent: 2000 after the delete succeeds
     * (success code 3), and 2001 on back once the first load has finished.
     */
    public static final int RESULT_MOMENT_DELETED = 2000;
    public static final int RESULT_MOMENT_UPDATED = 2001;

    /**
     * These keys are shared by the launch intents built in start, startForResult and
     * startFromFragment and by the result intents set on back or delete.
     */
    public static final String EXTRA_MOMENT_ID = "MomentModel.ID";
    public static final String EXTRA_COMMENT_COUNT = "CommentCount.ID";
    public static final String EXTRA_POSITION = "Position.ID";
    public static final String EXTRA_LIKED = "Liked.ID";
    public static final String EXTRA_RESULT_TAG = "ResultTag.ID";

    /**
     * momentId stays null until handleIntent runs. commentId uses "" to mean no target comment,
     * but a deep link without a commentId query parameter leaves it null, so onSuccess checks for
     * both null and empty.
     */
    private String momentId = null;
    private String commentId = "";

    private View likeGroup;
    private ImageView likeImage;
    private RecyclerView recyclerView;
    private RunDetailAdapter adapter;
    /**
     * This flag is shared by onLoading, the refresh guard and the paging scroll listener, so only
     * one load runs at a time.
     */
    private boolean isLoading;

    private SwipeRefreshLayout refreshLayout;
    private ImageView moreImageView;
    private EditText commentEdit;
    private BottomPopupWindow moreMenu;
    private BottomPopupWindow commentMenu;
    private View sendView;
    private View commentAndLikeGroup;
    private View commentGroup;
    private CommonView commonView;

    /**
     * moment stays null until success code 0 or 1 arrives, which is why onClick checks it before
     * opening the more menu.
     */
    private MomentModel moment;
    private boolean liked;
    private int likeCount;
    private int commentCount;
    /**
     * replyTarget holds the comment being replied to. Its id is sent as the parent of the next
     * comment. It is cleared after sending, or when the keyboard closes with text still typed.
     */
    private CommentModel replyTarget = null;
    private View chatGroup;
    private View sendGiftGroup;

    /**
     * This flag is set only by the first successful load (code 0). Back returns the updated state
     * only once it is true.
     */
    private boolean dataLoaded = false;
    private ReportHelper shareHelper;

    /**
     * position stays -1 when the screen is opened through start, which passes no position, so the
     * caller then gets -1 back.
     */
    private int position = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_run_detail_main_layout;
    }

    @Override
    protected void initView() {
        initViews();
        initListeners();
    }

    @Override
    protected void handleIntent(Intent intent) {
        momentId = intent.getStringExtra(EXTRA_MOMENT_ID);
        position = intent.getIntExtra(EXTRA_POSITION, -1);

        // Deep-link query parameters override the extras. A missing parameter comes back as null
        // from getQueryParameter, so momentId can be null here.
        Uri data = intent.getData();
        if (data != null && "runMoment".equals(data.getHost())) {
            momentId = data.getQueryParameter("id");
            commentId = data.getQueryParameter("commentId");
        }
    }

    private void initViews() {
        moreImageView = (ImageView) findViewById(R.id.moreImageView);
        commonView = (CommonView) findViewById(R.id.mCommonView);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        sendView = findViewById(R.id.sendTv);
        commentAndLikeGroup = findViewById(R.id.commentAndLikeViewGroup);
        commentGroup = findViewById(R.id.commentViewGroup);
        likeGroup = findViewById(R.id.likeViewGroup);
        likeImage = (ImageView) findViewById(R.id.likeImageView);
        chatGroup = findViewById(R.id.chatViewGroup);
        sendGiftGroup = findViewById(R.id.sendGiftViewGroup);

        setTitleText("动态详情");
        moreImageView.setImageResource(R.drawable.black_more_icon);

        refreshLayout.setColorSchemeResources(R.color.text_color_black);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new RunDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        moreMenu = new BottomPopupWindow(this);
        commentMenu = new BottomPopupWindow(this);

        NetworkUtils.hideSoftInput(this, commentEdit);
    }

    /**
     * loadComments receives both ids. commentId is non-empty only when a deep link pointed at a
     * specific comment.
     */
    @Override
    protected void loadData() {
        if (getViewModel() != null) {
            getViewModel().loadComments(momentId, commentId);
        }
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        // Each success code corresponds to one view-model request, and each case updates the
        // adapter and the local counters that back returns.
        switch (event.getCode()) {
            case 0: {
                moment = (MomentModel) event.getData();
                adapter.showMoment(moment);
                // When a deep link targets a comment, the list jumps to the second row, past the
                // first row, if there are at least two rows. For example, 5 rows scroll to 1,
                // while a single row scrolls to 0.
                if (this.commentId != null && !this.commentId.equals("")) {
                    int size = adapter.getItemCount();
                    if (size >= 2) {
                        recyclerView.scrollToPosition(1);
                    } else {
                        recyclerView.scrollToPosition(0);
                    }
                }

                dataLoaded = true;
                // Null counts become 0, so the later ++ and -- in codes 4, 5, 8 and 9 work on
                // plain ints.
                commentCount = moment.getCommentCount() == null ? 0 : moment.getCommentCount();
                liked = moment.getLiked();
                likeCount = moment.getLikeCount() == null ? 0 : moment.getLikeCount();
                commonView.showContent();
                likeImage.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);

                // On the user's own moment, chat and gift are hidden and the like button is shown.
                // On anyone else's moment it is the other way round.
                chatGroup.setVisibility(Boolean.TRUE.equals(moment.getSelf()) ? View.GONE : View.VISIBLE);
                sendGiftGroup.setVisibility(Boolean.TRUE.equals(moment.getSelf()) ? View.GONE : View.VISIBLE);
                likeGroup.setVisibility(Boolean.TRUE.equals(moment.getSelf()) ? View.VISIBLE : View.GONE);

                break;
            }
            // Code 1 replaces the moment already shown. It leaves dataLoaded and the visibility of
            // the bottom buttons as code 0 set them.
            case 1:
                moment = (MomentModel) event.getData();
                adapter.replaceMoment(moment);
                commentCount = moment.getCommentCount() == null ? 0 : moment.getCommentCount();
                liked = moment.getLiked();
                likeCount = moment.getLikeCount() == null ? 0 : moment.getLikeCount();
                commonView.showContent();
                likeImage.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
                break;
            case 2: {
                // Code 2 carries the next page of comments, which is appended below the existing
                // ones.
                MomentModel moment2 = (MomentModel) event.getData();
                adapter.appendComments(moment2);
                break;
            }
            case 3: {
                // After a delete, the activity finishes directly with a deleted tag and the moment
                // id. It skips onBackPressed, so no updated result overwrites this one.
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT_TAG, RESULT_MOMENT_DELETED);
                data.putExtra(EXTRA_MOMENT_ID, momentId);
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            case 4: {
                // Codes 4 and 5 come after the like or unlike request succeeds. likeCount is kept
                // only locally and is not part of the back result.
                adapter.likeMoment();
                liked = true;
                likeImage.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
                likeCount++;
                break;
            }
            case 5: {
                adapter.unlikeMoment();
                liked = false;
                likeImage.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
                likeCount--;
                break;
            }
            case 6: {
                adapter.toggleFollow();
                break;
            }
            case 7: {
                adapter.toggleFan();
                break;
            }
            case 8:
                // Code 8 is a newly posted comment. The list scrolls to the second row (or the
                // first if there is only one row), the keyboard is hidden, and commentCount goes
                // up for the back result.
                CommentModel comment = (CommentModel) event.getData();
                adapter.addComment(comment);
                int size = adapter.getItemCount();
                if (size >= 2) {
                    recyclerView.scrollToPosition(1);
                } else {
                    recyclerView.scrollToPosition(0);
                }

                NetworkUtils.hideSoftInput(this, commentEdit);
                commentCount++;
                break;
            case 9: {
                // The CommentInfo carries the adapter position and comment id built in
                // confirmDeleteComment, so the adapter removes that exact row.
                CommentInfo comment2 = (CommentInfo) event.getData();
                adapter.removeComment(comment2.getPosition(), comment2.getCommentId());
                commentCount--;
                break;
            }
            case 10: {
                CommentInfo comment2 = (CommentInfo) event.getData();
                adapter.likeComment(comment2.getPosition(), comment2.getCommentId());

                break;
            }
            case 11: {
                CommentInfo comment2 = (CommentInfo) event.getData();
                adapter.unlikeComment(comment2.getPosition(), comment2.getCommentId());
                break;
            }
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        // Loading types work as follows. Type 0 is the first load and shows the full-page loader.
        // Type 1 is pull-to-refresh and stops the spinner when it ends. Type 2 is paging and
        // toggles the footer. Types 3 and 8 show the blocking progress dialog. isLoading is only
        // tracked for types 0 to 2.
        switch (event.getType()) {
            case 0:
                if (event.isLoading()) {
                    commonView.showLoading();
                }
                isLoading = event.isLoading();
                break;
            case 1:
                if (!event.isLoading()) {
                    refreshLayout.setRefreshing(false);
                }
                isLoading = event.isLoading();
                break;
            case 2:
                isLoading = event.isLoading();
                if (isLoading) {
                    adapter.showLoadMore();
                } else {
                    adapter.hideLoadMore();
                }
                break;
            case 3:
            case 8:
                isShowProgress(event.isLoading());
                break;

        }
    }

    @Override
    protected void onError(RequestError error) {
        // Error code 0 is the first load. It replaces the page with an error view whose reload
        // calls loadData. Every other code only shows a toast.
        switch (error.getCode()) {
            case 0:
                if (error.isOtherError()) {
                    commonView.showError(error.getDescription());
                } else {
                    commonView.showNetworkError(error.getDescription());
                }
                break;
            default:
                ToastUtils.showToast(this, error.getDescription());
                break;
        }
    }


    private void initListeners() {
        // Subtracting the status bar and navigation bar heights means only the keyboard can push
        // the height difference past the threshold.
        final int offset = ScreenUtils.getStatusBarHeight(this) + ScreenUtils.getNavigationBarHeight(this);
        final View root = findViewById(R.id.activityRoot);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // a height difference above 50dp means the soft keyboard is open
                int diffHeight = root.getRootView().getHeight() - root.getHeight() - offset;
                // For example, a 2000px root view, a 1200px activity root and a 150px offset give
                // 650px, which is above 50dp (150px at 3x density). The keyboard counts as open,
                // so the comment and like bar is hidden.
                if (diffHeight > DensityUtils.dp2px(RunDetailActivity.this, 50.0F)) {
                    commentAndLikeGroup.setVisibility(View.GONE);
                } else {
                    // When the keyboard closes while text is still typed, the draft and the reply
                    // target are thrown away, and the hint goes back to the plain comment prompt.
                    if (!NetworkUtils.isTextEmpty(commentEdit)) {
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
                loadData();
            }
        });

        // The adapter's row actions are routed to view-model calls, or to the confirm dialogs and
        // menus below.
        adapter.setListener(new RunDetailAdapter.OnItemActionListener() {
            @Override
            public void onFollowClick(String userId) {
                getViewModel().followUser(userId);
            }

            @Override
            public void onUnfollowClick(String userId) {
                confirmUnfollow(userId);
            }

            @Override
            public void onCommentLike(CommentInfo info) {
                // Before sending, the info id is overwritten with the moment id, so the request is
                // made against this moment.
                info.setId(momentId);
                getViewModel().likeCommentItem(info);
            }

            @Override
            public void onCommentUnlike(CommentInfo info) {
                info.setId(momentId);
                getViewModel().unlikeCommentItem(info);
            }

            @Override
            public void onCommentClick(int position, CommentModel comment) {
                showCommentMenu(position, comment);
            }

            @Override
            public void onLikersClick() {
                LikedListActivity.launch(RunDetailActivity.this, RunDetailActivity.this.momentId);
            }

            @Override
            public void onLikeClick() {
                // The request is chosen from the current liked flag. The flag itself only flips
                // when success code 4 or 5 arrives.
                if (liked) {
                    getViewModel().unlikeMoment(momentId, 0);
                } else {
                    getViewModel().likeMoment(momentId, 0);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh started while another load is running is cancelled at once, so a
                // second request never overlaps the first.
                if (isLoading) {
                    refreshLayout.setRefreshing(false);
                    return;
                }

                if (!NetworkUtils.isNetworkConnected(RunDetailActivity.this)) {
                    ToastUtils.showToastRes(RunDetailActivity.this, R.string.net_error_msg);
                    refreshLayout.setRefreshing(false);
                    return;
                }

                getViewModel().loadFeedComments(momentId);
            }
        });

        // Paging starts on any scroll state change when all of these hold: the last adapter row is
        // visible, more comments exist, and neither a refresh nor a load is running. For example,
        // with 21 rows and the last visible index at 20, 20+1 == 21, so the next page loads.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                if (isFinishing()) {
                    return;
                }
                if (!NetworkUtils.isNetworkConnected(RunDetailActivity.this)) {
                    return;
                }
                // This local commentId hides the field. A null value means there is no comment to
                // page from.
                String commentId = adapter.lastCommentId();
                if (commentId == null) {
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (!adapter.isNoMoreComments() && !refreshLayout.isRefreshing() && !isLoading && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    // isLoading is set right away, before the type 2 loading event arrives, so
                    // repeated scroll events do not send duplicate page requests.
                    isLoading = true;
                    getViewModel().loadReplies(momentId, adapter.lastCommentId());
                }

            }

        });

        moreImageView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        likeGroup.setOnClickListener(this);
        chatGroup.setOnClickListener(this);
        sendGiftGroup.setOnClickListener(this);

        // Touches anywhere on the comment area are passed to the EditText, so tapping around it
        // still focuses the input.
        commentGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return commentEdit.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moreImageView:
                if (moment != null) {
                    showMoreMenu();
                }
                break;
            case R.id.sendTv:
                if (NetworkUtils.isTextEmpty(commentEdit)) {
                    ToastUtils.showToast(this, "评论内容不能为空!");
                    return;
                }

                String content = commentEdit.getText().toString();
                // The reply target's id becomes the parent comment. A null value posts a top-level
                // comment.
                String commentId = replyTarget != null ? replyTarget.getId() : null;
                CreateCommentModel request = new CreateCommentModel(content, commentId);
                getViewModel().sendComment(momentId, request);

                // The input and reply target are cleared as soon as the request is sent, without
                // waiting for the result (code 8).
                replyTarget = null;
                commentEdit.setText("");
                commentEdit.setHint("写评论");
                break;
            case R.id.likeViewGroup:
                if (liked) {
                    getViewModel().unlikeMoment(momentId, 0);
                } else {
                    getViewModel().likeMoment(momentId, 0);
                }
                break;
            case R.id.chatViewGroup:
                ToastUtils.showToast(getContext(), "暂不支持此功能");
                break;
            case R.id.sendGiftViewGroup:
                ToastUtils.showToast(getContext(), "暂不支持此功能");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The moment id, list position, comment count and liked flag are returned only after the
        // first load, so the caller can update its row without reloading.
        if (dataLoaded) {
            Intent data = new Intent();
            data.putExtra(EXTRA_MOMENT_ID, momentId);
            data.putExtra(EXTRA_POSITION, position);
            data.putExtra(EXTRA_COMMENT_COUNT, commentCount);
            data.putExtra(EXTRA_LIKED, liked);
            data.putExtra(EXTRA_RESULT_TAG, RESULT_MOMENT_UPDATED);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When the back key is released, this writes the same result as onBackPressed if the data
        // has loaded, then leaves the key handling to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && dataLoaded) {
            Intent data = new Intent();
            data.putExtra(EXTRA_MOMENT_ID, momentId);
            data.putExtra(EXTRA_POSITION, position);
            data.putExtra(EXTRA_COMMENT_COUNT, commentCount);
            data.putExtra(EXTRA_LIKED, liked);
            data.putExtra(EXTRA_RESULT_TAG, RESULT_MOMENT_UPDATED);
            setResult(RESULT_OK, data);
        }
        return super.onKeyUp(keyCode, event);
    }

    private void showMoreMenu() {
        List<CharSequence> options = new ArrayList<>();
        // The delete option appears only if the moment can be deleted, and the report option only
        // on someone else's moment.
        if (moment.getCanDeleted()) {
            options.add("删除");
        }
        if (!Boolean.TRUE.equals(moment.getSelf())) {
            options.add("举报");
        }
        moreMenu.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(CharSequence option, int position) {
                String action = option.toString();
                if (action.equals("删除")) {
                    confirmDeleteMoment();
                } else if (action.equals("分享")) {
                    showShareDialog();
                } else if (action.equals("举报")) {
                    // Reporting the whole moment passes a null comment id to the report helper.
                    showShareSheet(momentId, null);
                }
            }
        }, options);

        NetworkUtils.hideSoftInput(this, commentEdit);
        moreMenu.show();
    }

    private void showShareDialog() {
        new SharePopupWindow(this, momentId, null, moment).show();
    }

    private void showCommentMenu(final int position, final CommentModel comment) {
        List<CharSequence> options = new ArrayList<>();
        // Reply is always offered, delete only if the comment can be deleted, and report only on
        // someone else's comment.
        if (comment.getCanDeleted()) {
            options.add("删除");
        }
        options.add("评论");
        if (!comment.isSelf()) {
            options.add("举报");
        }
        commentMenu.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(CharSequence option, int index) {
                String action = option.toString();
                if (action.equals("删除")) {
                    confirmDeleteComment(position, comment);
                } else if (action.equals("评论")) {
                    startReply(position, comment);
                } else if (action.equals("举报")) {
                    showShareSheet(momentId, comment.getId());
                }
            }
        }, options);

        NetworkUtils.hideSoftInput(this, commentEdit);
        commentMenu.show();
    }

    private void showShareSheet(String momentId, String commentId) {
        // The ReportHelper is created lazily on first use, reused afterwards, and released in
        // onDestroy.
        if (shareHelper == null) {
            shareHelper = new ReportHelper();
        }
        shareHelper.show(this, momentId, commentId);
    }

    private void startReply(final int position, final CommentModel comment) {
        // The reply target and hint are set first, then the keyboard opens, and after 200ms the
        // list scrolls to the comment's row on the main thread. The timer is registered with
        // addDisposable.
        replyTarget = comment;
        commentEdit.setHint("回复: " + comment.getUserName());
        NetworkUtils.showSoftInput(this, commentEdit);

        addDisposable(Flowable.timer(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        recyclerView.scrollToPosition(position);
                    }
                }));
    }


    private void confirmDeleteMoment() {
        DialogUtils.showTwoButtonDialog(this, "温馨提示", "是否确定删除该条动态？", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().deleteMoment(momentId);
            }
        });
    }

    private void confirmDeleteComment(final int position, final CommentModel comment) {
        DialogUtils.showTwoButtonDialog(this, "温馨提示", "是否确认删除评论？", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and comment id packed here come back in success code 9 to remove
                // the matching row.
                getViewModel().deleteCommentItem(new CommentInfo(momentId, position, comment.getId()));
            }
        });
    }

    private void confirmUnfollow(final String userId) {
        DialogUtils.showTwoButtonDialog(this, "温馨提示", "是否确认取消关注", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().unfollowUser(userId);
            }
        });
    }

    @Override
    protected String getPageName() {
        return "跑步动态详情页";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The share helper is released and dropped when the activity is destroyed.
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so the sharing SDK can finish its own callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Request code 0 with RESULT_OK dims the window through WindowDimmer.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            WindowDimmer.dimWindow(this);
        }
    }

    /**
     * Starts the screen without asking for a result and without a position, so position stays -1.
     */
    public static void start(Context context, String momentId) {
        Intent intent = new Intent(context, RunDetailActivity.class);
        intent.putExtra(RunDetailActivity.EXTRA_MOMENT_ID, momentId);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode, int position, String momentId) {
        Intent data = new Intent(activity, RunDetailActivity.class);
        data.putExtra(RunDetailActivity.EXTRA_POSITION, position);
        data.putExtra(RunDetailActivity.EXTRA_MOMENT_ID, momentId);
        activity.startActivityForResult(data, requestCode);
    }

    /**
     * The fragment starts the activity, so the result goes to the fragment's onActivityResult,
     * while the Intent is built from the given context.
     */
    public static void startFromFragment(Fragment fragment, Context context, int requestCode, int position, String momentId) {
        Intent data = new Intent(context, RunDetailActivity.class);
        data.putExtra(RunDetailActivity.EXTRA_POSITION, position);
        data.putExtra(RunDetailActivity.EXTRA_MOMENT_ID, momentId);
        fragment.startActivityForResult(data, requestCode);
    }
}
