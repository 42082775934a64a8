/*
 * Shows one moment with its comments in a RecyclerView and lets the user like, favorite, comment
 * on, report or delete it, all through a CommentViewModel. handleIntent takes the moment id (and,
 * for an "article" deep link, a comment id), and loadData then requests the first page. The view
 * model answers through onSuccess, onLoading and onError, each switching on an integer event type;
 * onSuccess updates the adapter, the local counters and the bottom bar icons. A scroll listener
 * fades the toolbar in as the list moves. On back, a loaded screen hands the id, position, comment
 * count and liked flag to the caller.
 */
package com.lormevio.sports.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lormevio.sports.fitness.adapter.ArticleDetailAdapter;
import com.lormevio.sports.fitness.data.eventData.ArticleUpdateData;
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
import com.pelrorex.tryfits.common.event.EventBusUtils;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleDetailActivity extends IBaseActivity<CommentViewModel> implements View.OnClickListener {
    public static final int REQUEST_COMMENT = 1000;
    public static final int REQUEST_LIKE = 1001;
    public static final int REQUEST_FAVORITE = 1002;

    /**
     * Stored under EXTRA_RESULT_TAG in the result Intent: RESULT_DELETED is set when the moment is
     * deleted (success type 3), RESULT_CHANGED on back, so the caller can tell a removal from an
     * update.
     */
    public static final int RESULT_DELETED = 2000;
    public static final int RESULT_CHANGED = 2001;

    /**
     * The moment id and position are read in handleIntent; all five keys are written back into the
     * result Intent.
     */
    public static final String EXTRA_MOMENT_ID = "MomentModel.ID";
    public static final String EXTRA_COMMENT_COUNT = "CommentCount.ID";
    public static final String EXTRA_POSITION = "Position.ID";
    public static final String EXTRA_LIKED = "Liked.ID";
    public static final String EXTRA_RESULT_TAG = "ResultTag.ID";

    /**
     * Passed to loadCommentsPage for the first load only; pull-to-refresh calls loadFeedComments,
     * which takes no size.
     */
    private static final int PAGE_SIZE = 5;

    private ImageView moreView;
    private CommonView commonView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View commentGroup;
    private View likeGroup;
    private ImageView likeImage;
    private View favoriteGroup;
    private ImageView favoriteImage;
    private View writeGroup;

    private BottomPopupWindow commentMenu;
    private BottomPopupWindow moreMenu;

    private ReportHelper reportHelper;

    private ArticleDetailAdapter adapter;

    /**
     * The moment last received, set by success types 0 and 1; the counters below copy its values
     * and are then changed by one on each later like, comment or favorite event instead of being
     * fetched again.
     */
    private MomentModel moment;
    private String momentId;
    private int commentCount;
    private boolean liked;
    private int likeCount;
    private boolean favorited;

    private int favoritesCount;

    /**
     * Pixel bounds of the toolbar fade band, set in handleIntent: below min the toolbar is
     * transparent, above max it is opaque.
     */
    private int maxScrollOffset;
    private int minScrollOffset;

    /**
     * How far the first child has scrolled above the list top; if no child is found the previous
     * value is reused.
     */
    private int scrollY;

    /**
     * Set only by the first full load (success type 0); both back paths set a result only when it
     * is true.
     */
    private boolean loaded;

    private String title;
    private int firstVisiblePosition = -1;

    /**
     * Loading flag last reported for event types 0 to 2; pull-to-refresh does nothing while it is
     * true.
     */
    private boolean isLoading;

    /**
     * Stays empty unless a deep link supplies a comment id; the query lookup yields null when the
     * parameter is absent, so onSuccess checks both null and empty.
     */
    private String commentId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_article_detail_main_layout;
    }

    @Override
    protected void initView() {
        bindViews();
        setListeners();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Example: at a density of 2.0, 232dp gives 464 px and min is 464 * 2 / 5 = 185 after
        // integer division.
        maxScrollOffset = DensityUtils.dp2px(this, 232.0f);
        minScrollOffset = maxScrollOffset * 2 / 5;
        momentId = intent.getStringExtra(EXTRA_MOMENT_ID);
        // The field is declared further down with a default of -1, which is also the fallback when
        // the extra is missing.
        positionValue = intent.getIntExtra(EXTRA_POSITION, -1);

        // A data URI with host "article" replaces the extra's id with its id query parameter and
        // also supplies commentId; any other host leaves the extras as they are.
        Uri data = intent.getData();
        if (null != data) {
            String host = data.getHost();
            if ("article".equals(host)) {
                momentId = data.getQueryParameter("id");
                commentId = data.getQueryParameter("commentId");
            }
        }
    }

    @Override
    protected int getStatusBarColor() {
        // A translucent dark status bar; applyTransparentToolbar and the low-alpha branch of
        // applyScrollAlpha set the same value again.
        return Color.parseColor("#32000000");
    }

    @Override
    protected void initToolbarView() {
        super.initToolbarView();

        // The toolbar starts fully transparent with white title and icon, the same state the
        // scroll listener gives while the list is at its top.
        getToolBar().getBackground().setAlpha(0);

        setTitleColorRes(R.color.white_color_try);
        setNavigationIcon(R.drawable.white_navigation_icon);
    }

    /**
     * Must run before setListeners, which attaches listeners to the views, adapter and popups
     * created here.
     */
    private void bindViews() {
        moreView = findViewById(R.id.moreImageView);
        commonView = findViewById(R.id.mCommonView);
        recyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        commentGroup = findViewById(R.id.commentViewGroup);
        likeGroup = findViewById(R.id.likeViewGroup);
        likeImage = findViewById(R.id.likeImageView);
        favoriteGroup = findViewById(R.id.favoriteViewGroup);
        favoriteImage = findViewById(R.id.favoriteImageView);
        writeGroup = findViewById(R.id.writeViewGroup);

        moreView.setImageResource(R.drawable.white_more_icon);

        refreshLayout.setColorSchemeResources(R.color.text_color_black);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new ArticleDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        // The two popups are created once and reused; each show replaces their options.
        commentMenu = new BottomPopupWindow(this);
        moreMenu = new BottomPopupWindow(this);
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        if (event.getType() == 0) {
            moment = (MomentModel) event.getData();
            adapter.setMoment(moment);

            // When opened for a particular comment, jumps to position 1 if the list has at least
            // two items, otherwise to 0.
            if (commentId != null && !commentId.equals("")) {
                recyclerView.scrollToPosition(adapter.getItemCount() >= 2 ? 1 : 0);
            }

            loaded = true;
            // A null comment or like count from the server becomes 0.
            commentCount = moment.getCommentCount() == null ? 0 : moment.getCommentCount();
            liked = moment.getLiked();
            title = moment.getTitle();
            likeCount = moment.getLikeCount() == null ? 0 : moment.getLikeCount();
            likeImage.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);

            favorited = (moment).isFavorited();
            favoriteImage.setImageResource(favorited ? R.drawable.bottom_favorite_icon : R.drawable.bottom_unfavorite_icon);

            favoritesCount = moment.getFavoritesCount();

            // The write button shows only when getSelf is Boolean.TRUE; null counts as false.
            writeGroup.setVisibility(Boolean.TRUE.equals(moment.getSelf()) ? View.VISIBLE : View.GONE);

            // The content view is revealed after a 1.5 second timer delivered on the main thread,
            // so the loading view shown for type 0 stays up until then; the timer's single tick
            // value is ignored.
            addDisposable(Flowable.timer(1500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {

                @Override
                public void accept(Object o) throws Exception {
                    showContent((Long) o);
                }

                public void showContent(Long l) {
                    commonView.showContent();
                }

            }));
        } else if (event.getType() == 1) {
            // A refresh does the same as the first load but resets the adapter instead of setting
            // it, leaves loaded alone, does not scroll and reveals nothing.
            moment = (MomentModel) event.getData();
            adapter.resetMoment(moment);

            commentCount = moment.getCommentCount() == null ? 0 : moment.getCommentCount();
            liked = moment.getLiked();
            title = moment.getTitle();
            likeCount = moment.getLikeCount() == null ? 0 : moment.getLikeCount();
            likeImage.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
            favorited = moment.isFavorited();
            favoriteImage.setImageResource(favorited ? R.drawable.bottom_favorite_icon : R.drawable.bottom_unfavorite_icon);

            favoritesCount = moment.getFavoritesCount();

        } else if (event.getType() == 2) {
            // This local variable shadows the field, so the stored moment and counters stay as
            // they are and only the comments are appended.
            MomentModel moment = (MomentModel) event.getData();
            adapter.appendComments(moment);
        } else if (event.getType() == 3) {
            // Hands the caller RESULT_DELETED with the id, posts ArticleUpdateData(4) on the event
            // bus and closes the screen.
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT_TAG, RESULT_DELETED);
            data.putExtra(EXTRA_MOMENT_ID, momentId);
            setResult(RESULT_OK, data);

            EventBusUtils.post(new ArticleUpdateData(4));

            finish();
        } else if (event.getType() == 4) {
            // Like and unlike change the count by exactly one with no check against the server
            // total.
            adapter.likeMoment();
            liked = true;
            likeImage.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
            likeCount++;
        } else if (event.getType() == 5) {
            adapter.unlikeMoment();
            liked = false;
            likeImage.setImageResource(liked ? R.drawable.detail_like_icon : R.drawable.detail_unlike_icon);
            likeCount--;
        } else if (event.getType() == 6) {
            // follow
            adapter.switchFriendFollow();
        } else if (event.getType() == 7) {
            adapter.switchFanFollow();
        } else if (event.getType() == 8) {
            // 对心得发表评论
            CommentModel commentModel = (CommentModel) event.getData();
            // The new comment goes into the adapter, and the list scrolls to position 1 when it
            // holds two or more items, otherwise to 0.
            adapter.addComment(commentModel);
            recyclerView.scrollToPosition(adapter.getItemCount() >= 2 ? 1 : 0);
            commentCount++;
        } else if (event.getType() == 9) {
            // The position and comment id come from the CommentInfo built in confirmDeleteComment
            // or by the adapter.
            CommentInfo commentInfo = (CommentInfo) event.getData();
            adapter.removeComment(commentInfo.getPosition(), commentInfo.getCommentId());
            commentCount--;
        } else if (event.getType() == 10) {
            CommentInfo commentInfo = (CommentInfo) event.getData();
            adapter.likeComment(commentInfo.getPosition(), commentInfo.getCommentId());
        } else if (event.getType() == 11) {
            CommentInfo commentInfo = (CommentInfo) event.getData();
            adapter.unlikeComment(commentInfo.getPosition(), commentInfo.getCommentId());
        } else if (event.getType() == 12) {
            // Favorite and unfavorite flip the icon, change the count by one and show a toast.
            favorited = true;
            favoriteImage.setImageResource(favorited ? R.drawable.bottom_favorite_icon : R.drawable.bottom_unfavorite_icon);

            favoritesCount++;

            ToastUtils.show(this, "收藏成功!");
        } else if (event.getType() == 13) {
            favorited = false;
            favoriteImage.setImageResource(favorited ? R.drawable.bottom_favorite_icon : R.drawable.bottom_unfavorite_icon);

            favoritesCount--;

            ToastUtils.show(this, "取消收藏成功!");
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        if (event.getType() == 0) {
            if (event.isLoading()) {
                commonView.showLoading();
            }

            this.isLoading = event.isLoading();
        } else if (event.getType() == 1) {
            if (!event.isLoading()) {
                refreshLayout.setRefreshing(false);
            }

            this.isLoading = event.isLoading();
        } else if (event.getType() == 2) {
            if (event.isLoading()) {
                adapter.showLoadMore();
            } else {
                adapter.hideLoadMore();
            }

            this.isLoading = event.isLoading();
        } else if (event.getType() == 3 || event.getType() == 8 || event.getType() == 13 || event.getType() == 12) {
            isShowProgress(event.isLoading());
        }
    }

    @Override
    protected void onError(RequestError error) {
        // Code 0 errors are shown on the full-page view: sub codes 2043 and 2044, and any error
        // marked as other, use the plain error view, and the rest use the network error view. Any
        // other code only shows a toast.
        if (error.getCode() == 0) {
            int subCode = error.getSubCode();
            if (2043 == subCode || 2044 == subCode) {
                commonView.showError(error.getDescription());
            } else {
                if (error.isOtherError()) {
                    commonView.showError(error.getDescription());
                } else {
                    commonView.showNetworkError(error.getDescription());
                }
            }
        } else {
            ToastUtils.show(getContext(), error.getDescription());
        }
    }

    @Override
    protected void loadData() {
        if (getViewModel() != null) {
            getViewModel().loadCommentsPage(momentId, commentId, PAGE_SIZE);
        }
    }

    private void setListeners() {
        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                loadData();
            }
        });

        // Adapter actions go straight to the view model, except that unfollowing first asks for
        // confirmation and comment menus open a popup.
        adapter.setListener(new ArticleDetailAdapter.DetailActionListener() {
            @Override
            public void onUserFollowed(String uid) {
                getViewModel().followUser(uid);
            }

            @Override
            public void onUserUnfollowed(String uid) {
                showUnfollowDialog(uid);
            }

            @Override
            public void onCommentLiked(CommentInfo commentInfo) {
                // The adapter's CommentInfo carries no moment id, so it is stamped here before the
                // request.
                commentInfo.setId(momentId);
                getViewModel().likeCommentItem(commentInfo);
            }

            @Override
            public void onCommentUnliked(CommentInfo commentInfo) {
                commentInfo.setId(momentId);
                getViewModel().unlikeCommentItem(commentInfo);
            }

            @Override
            public void onCommentClicked(int index, CommentModel commentModel) {
                showCommentMenu(index, commentModel);
            }

            @Override
            public void onLikersClicked() {
                LikedListActivity.launch(ArticleDetailActivity.this, momentId);
            }

            @Override
            public void onCommentsMoreClicked() {
                ArticleCommentActivity.start(ArticleDetailActivity.this, momentId);
            }

            @Override
            public void onMomentLikeClicked() {
                // Uses the local liked flag, the same as the bottom bar's like button.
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
                // SwipeRefreshLayout starts its spinner on every pull, so each early return stops
                // it by hand.
                if (isLoading) {
                    refreshLayout.setRefreshing(false);
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable(ArticleDetailActivity.this)) {
                    ToastUtils.show(ArticleDetailActivity.this, R.string.net_error_msg);
                    refreshLayout.setRefreshing(false);
                    return;
                }

                getViewModel().loadFeedComments(momentId);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // firstVisiblePosition is only recorded here; the fade is decided by the adapter
                // position and the first child's offset.
                int mFirstVisibleItem = ((LinearLayoutManager) ArticleDetailActivity.this.recyclerView
                        .getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisiblePosition != mFirstVisibleItem) {
                    firstVisiblePosition = mFirstVisibleItem;
                }

                // Once the first row has scrolled away, the toolbar stays fully opaque.
                if (mFirstVisibleItem > 0) {
                    applyOpaqueToolbar();
                    return;
                }

                View item = ((LinearLayoutManager) ArticleDetailActivity.this.recyclerView.getLayoutManager())
                        .getChildAt(0);
                if (null != item) {
                    scrollY = Math.abs(item.getTop());
                }

                // Example with min 185 and max 464: a scrollY of 300 gives (300 - 185) * 255 / 279
                // = 105. The two ends give 0 and 255, so the band joins both outer states without
                // a jump.
                if (scrollY < minScrollOffset) {
                    applyTransparentToolbar();
                } else if (scrollY > maxScrollOffset) {
                    applyOpaqueToolbar();
                } else {
                    int alpha = (scrollY - minScrollOffset) * 255 / (maxScrollOffset - minScrollOffset);
                    applyScrollAlpha(alpha);
                }
            }
        });

        moreView.setOnClickListener(this);
        likeGroup.setOnClickListener(this);
        commentGroup.setOnClickListener(this);
        favoriteGroup.setOnClickListener(this);
        writeGroup.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moreImageView:
                if (moment != null) {
                    showMoreMenu();
                }
                break;
            case R.id.likeViewGroup:
                if (liked) {
                    getViewModel().unlikeMoment(momentId, 0);
                } else {
                    getViewModel().likeMoment(momentId, 0);
                }
                break;
            case R.id.commentViewGroup:
                ArticleCommentActivity.start(this, momentId);
                break;
            case R.id.favoriteViewGroup:
                if (favorited) {
                    getViewModel().removeFavorite(momentId, 1);
                } else {
                    getViewModel().addFavorite(momentId, 1);
                }

                break;
            case R.id.writeViewGroup:
                boolean self = Boolean.TRUE.equals(moment.getSelf());
                break;
        }
    }

    /**
     * Title and icon colors follow adapter.isLightBackground: dark icons on a light top row, white
     * ones otherwise. The generic page title is used while the toolbar is clear.
     */
    public void applyTransparentToolbar() {
        if (!adapter.isLightBackground()) {
            setNavigationIcon(R.drawable.white_navigation_icon);
            moreView.setImageResource(R.drawable.white_more_icon);
            setTitleColorRes(R.color.white_color_try);
        } else {
            setNavigationIcon(R.drawable.black_navigation_icon);
            moreView.setImageResource(R.drawable.black_more_icon);
            setTitleColorRes(R.color.black_color_try);
        }

        getToolBar().getBackground().setAlpha(0);
        setStatusBarColor(Color.parseColor("#32000000"));
        setTitleText("心得详情");
    }

    public void applyScrollAlpha(int alpha) {
        // Above 200 of 255 the background is mostly opaque, so icons turn black and the status bar
        // takes the toolbar color. At 200 or less the transparent state's colors stay on, while
        // the background still takes the partial alpha.
        if (alpha > 200) {
            setNavigationIcon(R.drawable.black_navigation_icon);
            moreView.setImageResource(R.drawable.black_more_icon);
            setTitleColorRes(R.color.black_color_try);

            setStatusBarColorRes(R.color.color_toolbar_bg);
        } else {
            if (!adapter.isLightBackground()) {
                setNavigationIcon(R.drawable.white_navigation_icon);
                moreView.setImageResource(R.drawable.white_more_icon);
                setTitleColorRes(R.color.white_color_try);
            } else {
                setNavigationIcon(R.drawable.black_navigation_icon);
                moreView.setImageResource(R.drawable.black_more_icon);
                setTitleColorRes(R.color.black_color_try);
            }

            setStatusBarColor(Color.parseColor("#32000000"));
        }


        getToolBar().getBackground().setAlpha(alpha);
        setTitleText("心得详情");
    }

    /**
     * Shows the moment's title, where the other two states show the generic page title.
     */
    public void applyOpaqueToolbar() {
        setNavigationIcon(R.drawable.black_navigation_icon);
        moreView.setImageResource(R.drawable.black_more_icon);
        setTitleColorRes(R.color.black_color_try);

        getToolBar().getBackground().setAlpha(255);
        setStatusBarColorRes(R.color.color_toolbar_bg);
        setTitleText(title + "");
    }

    @Override
    public void onBackPressed() {
        // Before a load nothing is set here, so the caller gets whatever result was set earlier,
        // if any.
        if (loaded) {
            Intent data = new Intent();
            data.putExtra(EXTRA_MOMENT_ID, momentId);
            data.putExtra(EXTRA_POSITION, positionValue);
            data.putExtra(EXTRA_COMMENT_COUNT, commentCount);
            data.putExtra(EXTRA_LIKED, liked);
            data.putExtra(EXTRA_RESULT_TAG, RESULT_CHANGED);
            setResult(RESULT_OK, data);
        }

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticleUpdate(ArticleUpdateData data) {
        if (isWindowAttached() && !isDestroyed() && getViewModel() != null) {
            getViewModel().loadFeedComments(momentId);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // This sets the result on key release, and like onBackPressed it does so only
        // after a load.
        if (keyCode == KeyEvent.KEYCODE_BACK && loaded) {
            Intent data = new Intent();
            data.putExtra(EXTRA_MOMENT_ID, momentId);
            data.putExtra(EXTRA_POSITION, positionValue);
            data.putExtra(EXTRA_COMMENT_COUNT, commentCount);
            data.putExtra(EXTRA_LIKED, liked);
            data.putExtra(EXTRA_RESULT_TAG, RESULT_CHANGED);
            setResult(RESULT_OK, data);

        }
        return super.onKeyUp(keyCode, event);
    }

    private void showMoreMenu() {
        // Options are rebuilt on every show: delete when the moment allows it, and report for
        // someone else's moment or edit for the user's own. The handler then matches the chosen
        // label's text.
        List<CharSequence> actions = new ArrayList<>();
        if (moment.getCanDeleted()) {
            actions.add("删除");
        }
        if (!Boolean.TRUE.equals(moment.getSelf())) {
            actions.add("举报");
        } else {
            actions.add("编辑");
        }

        moreMenu.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(CharSequence charSequence, int index) {
                String action = charSequence.toString();

                if (action.equals("删除")) {
                    showDeleteDialog();
                } else if (action.equals("分享")) {
                    showShareDialog();
                } else if (action.equals("举报")) {
                    showReportDialog(momentId, null);
                } else if (action.equals("编辑")) {
                    // editing is not handled here
                }
            }
        }, actions);

        moreMenu.show();
    }

    private void showShareDialog() {
        // A new share popup is built for each request, from the moment id and the loaded moment.
        SharePopupWindow sharePopupWindow = new SharePopupWindow(this, momentId, null, moment);
        sharePopupWindow.show();
    }

    private void showDeleteDialog() {
        // The moment is deleted only when the confirm button is pressed; cancel passes no
        // listener.
        DialogUtils.showTwoButtonDialog(this, "温馨提示", "删除后的心得无法恢复，是否确认删除？", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getViewModel().deleteMoment(momentId);
            }
        });
    }

    /**
     * List position supplied by the caller, or -1, returned unchanged in the back result so the
     * caller can find its row.
     */
    private int positionValue = -1;

    /**
     * Delete is offered when the comment allows it, comment is always offered, and report only for
     * other users' comments. The adapter index is carried through to the delete request.
     */
    private void showCommentMenu(int index, CommentModel commentModel) {
        List<CharSequence> actions = new ArrayList<>();
        if (commentModel.getCanDeleted()) {
            actions.add("删除");
        }

        actions.add("评论");
        if (!commentModel.isSelf()) {
            actions.add("举报");
        }

        commentMenu.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(CharSequence charSequence, int i) {
                String action = charSequence.toString();

                if (action.equals("删除")) {
                    confirmDeleteComment(index, commentModel);
                } else if (action.equals("评论")) {
                    ArticleCommentActivity.start(ArticleDetailActivity.this, momentId, commentModel.getId());
                } else if (action.equals("举报")) {
                    showReportDialog(momentId, commentModel.getId());
                }
            }
        }, actions);

        commentMenu.show();
    }

    private void showReportDialog(String momentId, String commentId) {
        // Created on first use, reused for every later report and released in onDestroy.
        if (null == reportHelper) {
            reportHelper = new ReportHelper();
        }

        reportHelper.show(this, momentId, commentId);
    }

    private void confirmDeleteComment(int index, CommentModel commentModel) {
        DialogUtils.showTwoButtonDialog(this, "温馨提示", "是否确认删除评论？", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CommentInfo holds the moment id, the adapter index and the comment id, which
                // type 9 later uses to remove the row.
                getViewModel().deleteCommentItem(new CommentInfo(momentId, index, commentModel.getId()));
            }
        });
    }

    private void showUnfollowDialog(final String uid) {
        DialogUtils.showTwoButtonDialog(this, "温馨提示", "是否确认取消关注", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getViewModel().unfollowUser(uid);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The helper is released and the field cleared, so a later report would build a new one.
        if (null != reportHelper) {
            reportHelper.release();
            reportHelper = null;
        }
    }

    @Override
    protected String getPageName() {
        return "心得详情页";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results to the Umeng share SDK so share flows started from this screen
        // can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String title() {
        return "心得详情";
    }

    /**
     * Starts the screen without asking for a result; the overloads below ask for one and also pass
     * the list position.
     */
    public static void start(Context context, String momentId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_MOMENT_ID, momentId);
        context.startActivity(intent);
    }

    public static void start(Activity context, int requestCode, int position, String momentId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_MOMENT_ID, momentId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment starts the activity so the result reaches the fragment's onActivityResult; the
     * context only builds the Intent.
     */
    public static void start(Fragment fragment, Context context, int requestCode, int position, String momentId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_MOMENT_ID, momentId);
        fragment.startActivityForResult(intent, requestCode);
    }
}
