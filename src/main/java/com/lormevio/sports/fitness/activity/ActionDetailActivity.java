/*
 * Shows one moment with its comment thread, and lets the user like it, follow its author, comment,
 * reply, delete and report. Clicks and adapter callbacks call the view model. Results come back
 * through onSuccess, onLoading and onError, each keyed by an integer tag that selects which part
 * of the screen to update. The fields liked, likeCount and commentCount mirror the server state as
 * replies arrive. On back, if the moment loaded, they are returned to the caller with the moment
 * id and list position so the caller can patch its own row.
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

import com.lormevio.sports.fitness.adapter.ActionDetailAdapter;
import com.lormevio.sports.fitness.data.request.CreateCommentModel;
import com.lormevio.sports.fitness.data.response.CommentInfo;
import com.lormevio.sports.fitness.viewmodel.CommentViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.ReportHelper;
import com.lormevio.sports.fitness.widget.dialog.BottomPopupWindow;
import com.lormevio.sports.fitness.widget.dialog.SharePopupWindow;
import com.lormevio.sports.fitness.utils.DialogUtils;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.LoadingEvent;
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

public class ActionDetailActivity extends IBaseActivity<CommentViewModel> implements View.OnClickListener {

    /**
     * Intent extra name used both for the incoming moment id and for the id sent back in the
     * result.
     */
    public static final String MOMENT_ID_KEY = "MomentModel.ID";
    public static final String COMMENT_COUNT_KEY = "CommentCount.ID";
    public static final String POSITION_KEY = "Position.ID";

    public static final int RESULT_TAG_1000 = 1000;
    public static final int RESULT_TAG_1001 = 1001;
    public static final int RESULT_TAG_1002 = 1002;

    /**
     * Result extra that tells the caller whether the moment was deleted (RESULT_TAG_DELETED) or
     * only changed (RESULT_TAG_UPDATED).
     */
    public static final String RESULT_TAG_KEY = "ResultTag.ID";
    public static final int RESULT_TAG_DELETED = 2000;
    public static final int RESULT_TAG_UPDATED = 2001;
    public static final String LIKED_KEY = "Liked.ID";
    private ImageView moreImageView;

    private CommonView commonView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private ActionDetailAdapter adapter;
    private MomentModel moment;

    private BottomPopupWindow moreMenuDialog;
    private BottomPopupWindow commentMenuDialog;
    private ReportHelper  shareDialog;

    private EditText commentEdit;
    private View sendView;

    private View commentAndLikeGroup;
    private View commentGroup;

    private View likeGroup;
    private ImageView likeImageView;
    private View chatGroup;
    private View sendGiftGroup;

    /**
     * Taken from the intent extra, but a deep link with host "moment" overrides it in
     * handleIntent.
     */
    private String momentId = null ;
    /**
     * Empty means no comment to jump to; it becomes null if a deep link lacks a commentId
     * parameter, so onSuccess checks both.
     */
    private String commentId = "";
    /**
     * Caller's list index, echoed back on exit; stays -1 when started through start().
     */
    private int position = -1;

    private int commentCount;

    private boolean liked;

    private int likeCount;

    /**
     * Set only after the first full load succeeds; back-navigation returns a result only when this
     * is true.
     */
    private boolean dataLoaded = false;

    /**
     * Shared guard set from loading events and the paging scroll listener, so refresh and
     * load-more never start while another list request is in flight.
     */
    private boolean loadingInProgress;

    /**
     * Comment being replied to; its id goes into the next sent comment and it is cleared after
     * sending or when the keyboard closes with text in the field.
     */
    private CommentModel replyComment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myaction_detail_main_layout;
    }

    @Override
    protected void initView() {
        initViews();
        bindListeners();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        momentId = intent.getStringExtra(MOMENT_ID_KEY);
        position = intent.getIntExtra(POSITION_KEY,-1);

        Uri uri = intent.getData();
        if (uri != null) {
            if ("moment".equals(uri.getHost())) {
                momentId = uri.getQueryParameter("id");
                commentId = uri.getQueryParameter("commentId");
            }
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
        likeImageView  = (ImageView) findViewById(R.id.likeImageView);
        chatGroup = findViewById(R.id.chatViewGroup);
        sendGiftGroup = findViewById(R.id.sendGiftViewGroup);

        setTitleText("动态详情");
        moreImageView.setImageResource(R.drawable.black_more_icon);

        refreshLayout.setColorSchemeResources(R.color.text_color_black);

        // Change animations are turned off so that in-place item updates (like counts, follow
        // state) redraw without a cross-fade flicker.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        adapter = new ActionDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        moreMenuDialog = new BottomPopupWindow(this);
        commentMenuDialog = new BottomPopupWindow(this);
        NetworkUtils.hideSoftInput(this, commentEdit);
    }

    @Override
    protected void loadData() {
        super.loadData();

        if (getViewModel()!=null)
            getViewModel().loadComments(momentId,commentId);
    }


    @Override
    protected void onSuccess(SuccessEvent event) {

        int successTag = event.getTag();
        if (successTag == 0) {
            moment = (MomentModel) event.getData();
            adapter.setMoment(moment);
            // When a comment id came in, jump to index 1, or index 0 if the list holds fewer than
            // two items.
            if(commentId != null && !commentId.equals(""))
                //首条回显 直接定位到第一条
                recyclerView.scrollToPosition(adapter.getItemCount() >= 2?1:0);
            dataLoaded = true;
            commentCount = moment.getCommentCount() == null ? 0 : moment.getCommentCount();
            liked = moment.getLiked();
            likeCount  = moment.getLikeCount() == null ? 0 : moment.getLikeCount();
            commonView.showContent();
            likeImageView.setImageResource(liked?R.drawable.detail_like_icon:R.drawable.detail_unlike_icon);

            // The chat and gift buttons show only on other users' moments, and the like button
            // only on the user's own moment.
            chatGroup.setVisibility(Boolean.TRUE.equals(moment.getSelf())?View.GONE:View.VISIBLE);
            sendGiftGroup.setVisibility(Boolean.TRUE.equals(moment.getSelf())?View.GONE:View.VISIBLE);

            likeGroup.setVisibility(Boolean.TRUE.equals(moment.getSelf())?View.VISIBLE:View.GONE);

        } else if (successTag == 1) {
            // A refresh swaps the moment in the adapter and re-reads the counters, but leaves the
            // scroll position and button visibility as set by the first load.
            moment = (MomentModel) event.getData();
            adapter.replaceMoment(moment);

            commentCount = moment.getCommentCount() == null ? 0 : moment.getCommentCount();
            liked = moment.getLiked();
            likeCount  = moment.getLikeCount() == null ? 0 : moment.getLikeCount();
            commonView.showContent();
            likeImageView.setImageResource(liked?R.drawable.detail_like_icon:R.drawable.detail_unlike_icon);

        } else if (successTag == 2) {
            MomentModel page = (MomentModel) event.getData();
            adapter.appendCommentPage(page);
        } else if (successTag == 3) {
            // Deletion ends the screen at once with RESULT_TAG_DELETED, so the caller can drop the
            // row for momentId.
            Intent intent = new Intent();
            intent.putExtra(RESULT_TAG_KEY, RESULT_TAG_DELETED);
            intent.putExtra(MOMENT_ID_KEY,momentId);
            setResult(RESULT_OK,intent);
            finish();
        } else if (successTag == 4) {
            adapter.likeMoment();
            liked = true;
            likeImageView.setImageResource(liked?R.drawable.detail_like_icon:R.drawable.detail_unlike_icon);
            // Local counters change by one per confirmed like or unlike rather than being
            // reloaded, e.g. 7 likes become 8 after tag 4.
            likeCount ++ ;
        } else if (successTag == 5) {
            adapter.unlikeMoment();
            liked = false;
            likeImageView.setImageResource(liked?R.drawable.detail_like_icon:R.drawable.detail_unlike_icon);
            likeCount -- ;
        } else if (successTag == 6) {
            adapter.followMoment();
        } else if (successTag == 7) {
            adapter.unfollowMoment();
        } else if (successTag == 8) {
            CommentModel comment = (CommentModel) event.getData();
            adapter.addComment(comment);

            // A new comment is followed by a scroll to index 1 (or 0), and the keyboard is hidden.
            recyclerView.scrollToPosition(adapter.getItemCount() >= 2?1:0);

            NetworkUtils.hideSoftInput(this, commentEdit);

            commentCount ++ ;
        } else if (successTag == 9) {
            CommentInfo commentInfo = (CommentInfo) event.getData();
            // CommentInfo carries the adapter position and comment id given when the request was
            // made, so the adapter can find the row to remove.
            adapter.removeComment(commentInfo.getPosition(), commentInfo.getCommentId());
            commentCount -- ;
        } else if (successTag == 10) {
            CommentInfo commentInfo = (CommentInfo) event.getData();
            adapter.likeComment(commentInfo.getPosition(), commentInfo.getCommentId());
        } else if (successTag == 11) {
            CommentInfo commentInfo = (CommentInfo) event.getData();
            adapter.unlikeComment(commentInfo.getPosition(), commentInfo.getCommentId());
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        int loadingTag = event.getTag();
        boolean loading = event.isLoading();
        if (loadingTag == 0) {
            if (loading) {
                commonView.showLoading();
            }
            loadingInProgress = loading;
        } else if (loadingTag == 1) {
            if (!loading) {
                refreshLayout.setRefreshing(false);
            }
            loadingInProgress = loading;
        } else if (loadingTag == 2) {
            if (loading) {
                adapter.showLoadMoreFooter();
            } else {
                adapter.hideLoadMoreFooter();
            }
            loadingInProgress = loading;
        } else if (loadingTag == 3 || loadingTag == 8) {
            isShowProgress(loading);
        }
    }

    @Override
    protected void onError(RequestError error) {
        int fromWhat = error.getTag();
        if (fromWhat == 0) {
            if (error.isNetworkError()) {
                String errorMsg = error.getDescription();
                commonView.showNetworkError(errorMsg);
            } else {
                String errorMsg = error.getDescription();
                commonView.showError(errorMsg);
            }
        } else {
            String errorMsg = error.getDescription();
            ToastUtils.show(ActionDetailActivity.this, errorMsg);
        }
    }

    private void bindListeners() {
        // Status and navigation bar heights are subtracted so that only extra height lost to the
        // keyboard counts.
        final int insets = ScreenUtils.getStatusBarHeight(this) + ScreenUtils.getNavigationBarHeight(this);
        final View rootView = findViewById(R.id.activityRoot);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // a large height difference means the soft keyboard is shown
                int delta = rootView.getRootView().getHeight() - rootView.getHeight() - insets;
                if (delta > DensityUtils.dp2px(ActionDetailActivity.this, 50f)) {
                    commentAndLikeGroup.setVisibility(View.GONE);
                } else {
                    // When the keyboard closes with text still in the field, the draft and reply
                    // target are discarded, so a reply cannot be sent later to the wrong target.
                    if (!NetworkUtils.isEmpty(commentEdit)) {
                        replyComment = null;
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
                // Retry after an error repeats the same request as the first load.
                getViewModel().loadComments(momentId,commentId);
            }
        });

        adapter.setListener(new ActionDetailAdapter.OnActionListener() {

            @Override
            public void onFollowClicked(String userId) {
                getViewModel().followUser(userId);
            }

            @Override
            public void onUnfollowClicked(String userId) {
                showUnfollowDialog(userId);
            }

            @Override
            public void onCommentLiked(CommentInfo commentItem) {
                // The id field of the CommentInfo is overwritten with the moment id before the
                // request.
                commentItem.setId(momentId);
                getViewModel().likeCommentItem(commentItem);
            }

            @Override
            public void onCommentUnliked(CommentInfo commentItem) {
                commentItem.setId(momentId);
                getViewModel().unlikeCommentItem(commentItem);
            }

            @Override
            public void onCommentClicked(int position, CommentModel comment) {
                showCommentMenu(position, comment);
            }

            @Override
            public void onFollowMomentAndAvatars() {
                LikedListActivity.launch(ActionDetailActivity.this,momentId);
            }

            @Override
            public void onLikeClicked() {
                if(liked) {
                    getViewModel().unlikeMoment(momentId,0);
                }
                else {

                    getViewModel().likeMoment(momentId,0);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A request already in flight cancels this refresh at once, and so does a missing
                // network, so only one list request runs at a time.
                if (loadingInProgress) {
                    refreshLayout.setRefreshing(false);
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable(ActionDetailActivity.this)) {
                    ToastUtils.showRes(ActionDetailActivity.this, R.string.net_error_msg);
                    refreshLayout.setRefreshing(false);
                    return;
                }

                getViewModel().loadFeedComments(momentId);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isFinishing()) {
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable(ActionDetailActivity.this)) {
                    return;
                }

                if (adapter.getLastCommentId() == null) {
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) ActionDetailActivity.this.recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // Example: with 12 items and the last visible index 11, 11 + 1 == 12, so the next
                // page is requested. The flag is set before the call so that further state changes
                // do not send a duplicate request.
                if (!adapter.isNoMoreComments() && !refreshLayout.isRefreshing() && !loadingInProgress && (lastVisibleItemPosition + 1 == adapter.getItemCount())) {
                    loadingInProgress = true;
                    getViewModel().loadReplies(momentId,adapter.getLastCommentId());
                }
            }
        });

        moreImageView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        likeGroup.setOnClickListener(this);
        chatGroup.setOnClickListener(this);
        sendGiftGroup.setOnClickListener(this);
        // Touches on the whole comment bar are passed to the EditText, so tapping anywhere in the
        // bar acts like tapping the field.
        commentGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return commentEdit.onTouchEvent(motionEvent);
            }
        });
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moreImageView:
                if (moment != null) {
                    showMoreMenu();
                }
                break;
            case R.id.sendTv:
                // A reply goes out as a new comment whose parent is the id of replyComment; the
                // field and hint are reset right after the request is sent, before the server
                // answers.
                if (NetworkUtils.isEmpty(commentEdit)) {
                    ToastUtils.show(ActionDetailActivity.this, "评论内容不能为空!");
                    return;
                }

                String content = commentEdit.getText().toString();

                getViewModel().sendComment(momentId, new CreateCommentModel(content, replyComment != null ? replyComment.getId() : null));

                replyComment = null;
                commentEdit.setText("");
                commentEdit.setHint("写评论");

                break;
            case R.id.likeViewGroup:
                if(liked) {
                    getViewModel().unlikeMoment(momentId,0);
                }
                else {

                    getViewModel().likeMoment(momentId,0);
                }
                break;
            case R.id.chatViewGroup:
                ToastUtils.show(view.getContext(),"暂不支持该功能");
                break;
            case R.id.sendGiftViewGroup:
                ToastUtils.show(view.getContext(),"暂不支持该功能");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //返回键的点击事件
        if (dataLoaded) {
            //存储修改后的数据
            Intent intent = new Intent();
            intent.putExtra(MOMENT_ID_KEY,momentId);
            intent.putExtra(POSITION_KEY,position);
            intent.putExtra(COMMENT_COUNT_KEY,commentCount);
            intent.putExtra(LIKED_KEY,liked);

            intent.putExtra(RESULT_TAG_KEY, RESULT_TAG_UPDATED);
            setResult(RESULT_OK,intent);
        }

        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                if (!dataLoaded) break;
                //返回键的点击事件
                //存储修改后的数据
                Intent intent = new Intent();
                intent.putExtra(MOMENT_ID_KEY,momentId);
                intent.putExtra(POSITION_KEY,position);
                intent.putExtra(COMMENT_COUNT_KEY,commentCount);
                intent.putExtra(LIKED_KEY,liked);

                intent.putExtra(RESULT_TAG_KEY, RESULT_TAG_UPDATED);
                setResult(RESULT_OK,intent);
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void showMoreMenu() {
        // Delete appears only if the moment allows it, and report only on another user's moment;
        // with neither, the menu opens empty.
        List<CharSequence> options = new ArrayList<CharSequence>();

        if(moment.getCanDeleted()) {
            options.add("删除");
        }
       if(!Boolean.TRUE.equals(moment.getSelf()))
           options.add("举报");

        moreMenuDialog.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {

            @Override
            public void onOptionSelected(CharSequence text, int index) {
                String option = text.toString();
                if (option.equals("删除")) {
                    showDeleteMomentDialog();
                } else if(option.equals("分享")) {
                    showShareDialog();
                }
                else if (option.equals("举报")){
                    // Reporting the moment itself passes a null comment id.
                    showShareDialog(momentId,null);
                }
            }
        }, options);

        NetworkUtils.hideSoftInput(this, commentEdit);

        moreMenuDialog.show();
    }

    private void showShareDialog() {

        SharePopupWindow dialog = new SharePopupWindow(this,momentId,null,moment);
        dialog.show();
    }

    private void showCommentMenu(final int position, final CommentModel comment) {
        List<CharSequence> options = new ArrayList<CharSequence>();

        if (comment.getCanDeleted()) {
            options.add("删除");
        }
        // Reply is always offered; delete depends on the comment's permission, and report appears
        // only on other users' comments.
        options.add("评论");
        if(!comment.isSelf())
            options.add("举报");

        commentMenuDialog.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {

            @Override
            public void onOptionSelected(CharSequence text, int index) {
                String option = text.toString();
                if (option.equals("删除")) {
                    showDeleteCommentDialog(position, comment);
                } else if (option.equals("评论")) {
                    replyToComment(position, comment);
                }
                else if (option.equals("举报")) {
                    showShareDialog(momentId ,comment.getId());
                }
            }
        }, options);

        NetworkUtils.hideSoftInput(this, commentEdit);

        commentMenuDialog.show();
    }

    private void showShareDialog(String momentId,String commentId) {
        // A single ReportHelper is created lazily and reused for moment and comment reports;
        // onDestroy releases it.
        if(shareDialog == null)
            shareDialog = new ReportHelper();
        shareDialog.show(this,momentId,commentId);
    }

    private void replyToComment(final int position, CommentModel comment) {
        replyComment = comment;

        // The hint shows who is being replied to; the onGlobalLayout handler resets it to the
        // default hint when the keyboard closes with text in the field.
        commentEdit.setHint("回复: " + comment.getUserName());

        NetworkUtils.showSoftInput(this, commentEdit);

        // scroll to the replied comment once the keyboard has come up
        addDisposable(Flowable.timer(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object t1) throws Exception {
                        recyclerView.scrollToPosition(position);
                    }
                }));
    }

    private void showDeleteMomentDialog() {

        DialogUtils.showTwoButtonDialog(this,"温馨提示",
                "是否确定删除该条动态？","取消",null,"确定",new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                getViewModel().deleteMoment(momentId);
            }
        });
    }

    private void showDeleteCommentDialog(final int position, final CommentModel comment) {

        DialogUtils.showTwoButtonDialog(this,"温馨提示",
                "是否确认删除评论？","取消",null,"确定",new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The adapter position is sent with the request so that the tag 9 success can
                // remove the same row.
                getViewModel().deleteCommentItem(new CommentInfo(momentId,position, comment.getId()));
            }
        });

    }

    private void showUnfollowDialog(final String userId) {
        DialogUtils.showTwoButtonDialog(this,"温馨提示",
                "是否确认取消关注","取消",null,"确定",new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                getViewModel().unfollowUser(userId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the share SDK first so that its callbacks fire; then request code
        // 0 with RESULT_OK calls WindowDimmer.dimWindow.
        UMShareAPI.get(ActionDetailActivity.this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if(resultCode == Activity.RESULT_OK){
                    WindowDimmer.dimWindow(this);
                }
                break;
        }
    }

    /**
     * Starts the screen without a request code or position, so any result it sets has nowhere to
     * go.
     */
    public static void start(Context context,String momentId) {
        Intent intent = new Intent(context,ActionDetailActivity.class);
        intent.putExtra(ActionDetailActivity.MOMENT_ID_KEY,momentId);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, int requestCode, int position, String momentId) {
        Intent intent = new Intent(context,ActionDetailActivity.class);
        intent.putExtra(ActionDetailActivity.POSITION_KEY,position);
        intent.putExtra(ActionDetailActivity.MOMENT_ID_KEY,momentId);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * The fragment starts the activity, so onActivityResult is delivered to that fragment rather
     * than only to its host activity.
     */
    public static void startFromFragment(Fragment f, Context context, int requestCode, int position, String momentId) {
        Intent intent = new Intent(context,ActionDetailActivity.class);
        intent.putExtra(ActionDetailActivity.POSITION_KEY,position);
        intent.putExtra(ActionDetailActivity.MOMENT_ID_KEY,momentId);
        f.startActivityForResult(intent,requestCode);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "动态详情页";
    }
}
