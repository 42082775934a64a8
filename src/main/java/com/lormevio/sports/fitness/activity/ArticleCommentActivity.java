/*
 * Shows one moment and its comments, and lets the user like, reply to, delete and report comments.
 * loadData requests the moment with an optional comment id, and every result comes back through
 * onSuccess, onLoading and onError as integer-typed events that update the shared adapter.
 * Pull-to-refresh reloads through loadFeedComments, and scrolling to the last row pages through
 * loadReplies using the adapter's last comment id. The loadingMore flag and the refresh spinner
 * together keep refresh and paging from running at the same time. Tapping a comment opens a bottom
 * menu. Choosing reply stores replyTarget, and the send button uses it as the parent id and then
 * clears it.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.sports.fitness.adapter.ActionDetailAdapter;
import com.lormevio.sports.fitness.data.request.CreateCommentModel;
import com.lormevio.sports.fitness.data.response.CommentInfo;
import com.lormevio.sports.fitness.utils.DialogUtils;
import com.lormevio.sports.fitness.viewmodel.CommentViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.ReportHelper;
import com.lormevio.sports.fitness.widget.dialog.BottomPopupWindow;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.ResponseDatas.CommentModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.MomentModel;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @desc 文章评论页
 */
public class ArticleCommentActivity extends IBaseActivity<CommentViewModel> implements View.OnClickListener {

    /**
     * Both keys are written by the start() overloads and read back in handleIntent.
     */
    public static final String EXTRA_MOMENT_ID = "MomentId.Tag";
    public static final String EXTRA_COMMENT_ID = "CommentId.Tag";

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditText commentEdit;
    private TextView sendView;
    private CommonView commonView;

    private ActionDetailAdapter adapter;

    private BottomPopupWindow actionPopup;

    /**
     * Sent with every comment, like, delete and paging request made from this page.
     */
    private String momentId;//动态id
    /**
     * Null when the page was opened through the one-argument start().
     */
    private String commentId;

    private ReportHelper reportDialog;

    /**
     * Paging sets this to true before requesting, and loading events of types 1 and 2 update it.
     * While it is true, both refresh and further paging are blocked.
     */
    private boolean loadingMore = false;

    /**
     * Null means the next comment is posted at top level; otherwise its id becomes the parent id.
     */
    private CommentModel replyTarget = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_article_comment_main_layout;
    }

    @Override
    protected void initView() {
        initViews();
        initListeners();
    }

    @Override
    protected void handleIntent(Intent bundle) {
        momentId = bundle.getStringExtra(EXTRA_MOMENT_ID);
        commentId = bundle.getStringExtra(EXTRA_COMMENT_ID);
    }

    private void initViews() {

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        sendView = (TextView) findViewById(R.id.sendTv);
        commonView = (CommonView) findViewById(R.id.mCommonView);

        refreshLayout.setColorSchemeResources(R.color.text_color_black);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new ActionDetailAdapter(this, true);
        recyclerView.setAdapter(adapter);

        actionPopup = new BottomPopupWindow(this);
    }

    @Override
    protected void loadData() {
        // The guard skips the request when the view model is null.
        if (getViewModel() != null) {
            getViewModel().loadComments(momentId, commentId);
        }
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        int eventType = event.getType();
        // Type 0 is the first load: it fills the adapter and swaps the loading view for content.
        if (eventType == 0) {
            MomentModel model = (MomentModel) event.getData();
            adapter.setMoment(model);
            commonView.showContent();

            // When opened for a specific comment, the comment at adapter position 1 (if any)
            // becomes the reply target and the input is focused.
            if (commentId != null) {
                CommentModel model1 = adapter.getComment(1);
                if (model1 != null) {
                    startReply(1, model1);
                }
            }

        } else if (eventType == 1) {
            // Type 1 replaces the whole moment after a refresh, while type 2 appends one more page
            // of comments.
            MomentModel model = (MomentModel) event.getData();
            adapter.replaceMoment(model);
        } else if (eventType == 2) {
            MomentModel model = (MomentModel) event.getData();
            adapter.appendCommentPage(model);
        } else if (eventType == 9) {
            CommentInfo info = (CommentInfo) event.getData();
            // Position and id come from the CommentInfo built in confirmDelete.
            adapter.removeComment(info.getPosition(), info.getCommentId());
        } else if (eventType == 8) {
            CommentModel model = (CommentModel) event.getData();
            // A newly posted comment is added, the list is scrolled to the top, and the keyboard
            // is hidden.
            adapter.addComment(model);
            recyclerView.scrollToPosition(0);
            NetworkUtils.hideKeyboard(this, commentEdit);
        } else if (eventType == 10) {
            CommentInfo info = (CommentInfo) event.getData();
            adapter.likeComment(info.getPosition(), info.getCommentId());
        } else if (eventType == 11) {
            CommentInfo info = (CommentInfo) event.getData();
            adapter.unlikeComment(info.getPosition(), info.getCommentId());
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        int eventType = event.getType();
        boolean loading = event.isLoading();
        if (eventType == 0) {
            if (loading) {
                commonView.showLoading();
            }
        } else if (eventType == 1) {
            // Only the end of a refresh is handled, by stopping the spinner; loadingMore mirrors
            // the request so the scroll listener cannot page during a refresh.
            if (!loading) {
                refreshLayout.setRefreshing(false);
            }
            loadingMore = loading;
        } else if (eventType == 2) {
            // The paging footer follows the request state.
            if (loading) {
                adapter.showLoadMoreFooter();
            } else {
                adapter.hideLoadMoreFooter();
            }
            loadingMore = loading;
        } else if (eventType == 3 || eventType == 8) {
            isShowProgress(loading);
        }
    }

    @Override
    protected void onError(RequestError event) {
        // Only code 0 failures replace the page with an error view, which reloads through
        // loadData; all others just toast.
        if (event.getCode() == 0) {
            if (event.isOtherError()) {
                commonView.showError(event.getDescription());
            } else {
                commonView.showNetworkError(event.getDescription());
            }
        } else {
            ToastUtils.show(getContext(), event.getDescription());
        }
    }

    @Override
    protected String getPageName() {
        return "文章评论页";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String title() {
        return "全部评论";
    }

    private void initListeners() {
        sendView.setOnClickListener(this);

        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                loadData();
            }
        });

        adapter.setListener(new ActionDetailAdapter.OnActionListener() {
            @Override
            public void onCommentLiked(CommentInfo info) {
                // The adapter's CommentInfo is given the moment id before being passed to the view
                // model.
                info.setId(momentId);
                getViewModel().likeCommentItem(info);
            }

            @Override
            public void onCommentUnliked(CommentInfo info) {
                info.setId(momentId);
                getViewModel().unlikeCommentItem(info);
            }

            // These callbacks have no action on this page.
            @Override
            public void onLikeClicked() {

            }

            @Override
            public void onFollowClicked(String content) {

            }

            @Override
            public void onUnfollowClicked(String topicId) {

            }

            @Override
            public void onFollowMomentAndAvatars() {

            }

            @Override
            public void onCommentClicked(int position, CommentModel comment) {
                showActionMenu(position, comment);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during paging is cancelled at once, so the two results cannot race in
                // the adapter.
                if (loadingMore) {//加载更多状态忽略刷新
                    refreshLayout.setRefreshing(false);
                    return;
                }

                // When offline, the spinner is stopped here because no loading event will arrive
                // to stop it.
                if (!NetworkUtils.isNetworkAvailable(ArticleCommentActivity.this)) {
                    ToastUtils.show(ArticleCommentActivity.this, R.string.net_error_msg);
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

                if (!NetworkUtils.isNetworkAvailable(ArticleCommentActivity.this)) {
                    return;
                }

                // Without a last comment id there is no cursor to page from.
                if (adapter.getLastCommentId() == null) {
                    return;
                }

                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = linearManager.findLastVisibleItemPosition();

                // Paging fires only when the last row is visible: with 21 items and last visible
                // position 20, 20 + 1 == 21 triggers a load.
                if (!adapter.isNoMoreComments() &&  //是否还有更多评论
                        !refreshLayout.isRefreshing()   //是否有下拉刷新操作
                        && !loadingMore  //是否有加载更多
                        && lastVisibleItem + 1 == adapter.getItemCount()) {//是否滑动到最后一项
                    // The flag is set before the request so the next scroll event cannot fire a
                    // second load before the type 2 loading event arrives.
                    loadingMore = true;

                    getViewModel().loadReplies(momentId, adapter.getLastCommentId());
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sendTv) {
            if (NetworkUtils.isEmpty(commentEdit)) {
                ToastUtils.show(this, "评论内容不能为空!");
                return;
            }
            String commentContent = commentEdit.getText().toString();
            // The parent id is the reply target's id, or null for a top-level comment.
            getViewModel().sendComment(momentId, new CreateCommentModel(commentContent, replyTarget != null ? replyTarget.getId() : null));

            // Reply state, text and hint are cleared as soon as the request is made, before its
            // result is known.
            replyTarget = null;
            commentEdit.setText("");
            commentEdit.setHint("写评论");
        }
    }

    private void showActionMenu(final int position,
                    final CommentModel comment) {

        List<CharSequence> list = new ArrayList<>();
        // Delete appears only when the comment allows it, reply always appears, and report appears
        // only for other users' comments.
        if (comment.getCanDeleted()) {
            list.add("删除");
        }
        list.add("评论");
        if(!comment.isSelf()){
            list.add("举报");
        }

        actionPopup.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(CharSequence item, int index) {
                String name = item.toString();
                // Options are matched by their label text, so these strings must match the ones
                // added to the list above.
                if (name.equals("删除")) {
                    confirmDelete(position, comment);
                } else if (name.equals("评论")) {
                    startReply(position, comment);
                } else if(name.equals("举报")){
                    showReportDialog(momentId, comment.getId());
                }
            }
        }, list);

        // The keyboard is hidden so the popup is not covered.
        NetworkUtils.hideKeyboard(this, commentEdit);
        actionPopup.show();
    }

    private void startReply(final int position,
                            CommentModel comment) {
        replyTarget = comment;
        commentEdit.setHint("回复: " + comment.getUserName());
        NetworkUtils.showKeyboard(this, commentEdit);
        // The scroll to the replied-to row waits 200 ms after the keyboard is shown and then runs
        // on the main thread; the subscription is handed to addDisposable.
        addDisposable(Flowable.timer(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        recyclerView.scrollToPosition(position);
                    }
                }));
    }

    // 询问用户是否删除评论
    private void confirmDelete(final int position, final CommentModel comment) {
        DialogUtils.showTwoButtonDialog(this, "温馨提示",
                "是否确认删除评论？", "取消", null, "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position and id are returned in the type 9 success so the adapter
                        // can remove the right row.
                        getViewModel().deleteCommentItem(new CommentInfo(momentId, position, comment.getId()));
                    }
                });
    }

    private void showReportDialog(String topicId, String commentId) {
        // One ReportHelper is created lazily and reused for every report on this page.
        if (reportDialog == null) {
            reportDialog = new ReportHelper();
        }
        reportDialog.show(this, topicId, commentId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The report helper is released and cleared when the page is destroyed.
        if(reportDialog != null){
            reportDialog.release();
            reportDialog = null;
        }
    }

    public static void start(Context context, String momentId){
        Intent intent = new Intent(context, ArticleCommentActivity.class);
        intent.putExtra(EXTRA_MOMENT_ID, momentId);
        context.startActivity(intent);
    }

    /**
     * The comment id makes the first load open a reply in onSuccess.
     */
    public static void start(Context context, String momentId, String commentId){
        Intent intent = new Intent(context, ArticleCommentActivity.class);
        intent.putExtra(EXTRA_MOMENT_ID, momentId);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        context.startActivity(intent);
    }
}
